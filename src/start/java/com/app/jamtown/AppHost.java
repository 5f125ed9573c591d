package com.app.jamtown;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric: the backend stand-in of stubs/, the
 * granted permissions and the device's location. The README's start and the tests build on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    static final double LATITUDE = 36.1627, LONGITUDE = -86.7816;
    private static final Map<String, String> backends = new HashMap<>();

    /** Starts a backend stand-in (stubs/backend) serving dataFile on port (0: any free one). */
    static HttpServer startBackend(int port, String dataFile) throws Exception {
        return (HttpServer) Class.forName("Backend").getMethod("start", int.class, String.class).invoke(null, port, dataFile);
    }

    /** Points the app at a backend stand-in serving dataFile, started once for it. */
    static void useBackend(String dataFile) throws Exception {
        if (!backends.containsKey(dataFile)) {
            backends.put(dataFile, "http://127.0.0.1:" + startBackend(0, dataFile).getAddress().getPort() + "/");
        }
        System.setProperty("jamtown.base_url", backends.get(dataFile));
    }

    /** Grants the permissions MainActivity asks for and gives the device a last known location. */
    static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** MainActivity as the launcher opens it, not yet through any step of its life. */
    static ActivityController<MainActivity> fromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    /** Opens MainActivity as the launcher does. */
    static MainActivity launch() {
        return fromLauncher().setup().get();
    }

    /** Runs the main looper, its clock included, until the condition holds, as answers arrive. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
