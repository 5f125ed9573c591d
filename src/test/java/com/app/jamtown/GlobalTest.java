/*
 * Exercises the static helpers of utils.Global under Robolectric: the email format check, three
 * date and time reformatters, the network check, the device id and the toast helper. Two tests
 * change shared Android state, the active network and Settings.Secure. Each of those tests still
 * starts from defaults, because Robolectric builds a fresh application for every test method.
 */
package com.app.jamtown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.app.jamtown.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** utils.Global's public calls. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
    /**
     * The Robolectric application, created anew for each test method.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void validatesEmailAddresses() {
        assertTrue(Global.validateEmailAddressFormat("hello@bluelantern.example.com"));
        // A domain without a dot is refused, and so is a string without @.
        assertFalse(Global.validateEmailAddressFormat("hello@localhost"));
        assertFalse(Global.validateEmailAddressFormat("hello.example.com"));
    }

    @Test
    public void reformatsDatesAndTimesOrGivesNull() {
        // 24-hour input becomes a two-digit year and a 12-hour clock, so 13:30 gives 01:30 PM.
        // TimeConvertion keeps the 24-hour form.
        assertEquals("05 Mar 24 01:30 PM", Global.DateTimeConvertion("2024-03-05 13:30:00"));
        assertEquals("05 Mar 24 01:30 AM", Global.DateTimeConvertion1("2024-03-05 01:30"));
        assertEquals("13:05:09", Global.TimeConvertion("13:05:09"));
        // Noon stays 12, not 00, in all three formats.
        assertEquals("05 Mar 24 12:30 PM", Global.DateTimeConvertion("2024-03-05 12:30:00"));
        assertEquals("05 Mar 24 12:30 PM", Global.DateTimeConvertion1("2024-03-05 12:30"));
        assertEquals("12:05:09", Global.TimeConvertion("12:05:09"));
        // Input that doesn't fit the expected pattern gives null rather than an exception.
        // DateTimeConvertion1 also needs the time part.
        assertNull(Global.DateTimeConvertion("5 March"));
        assertNull(Global.DateTimeConvertion1("2024-03-05"));
        assertNull(Global.TimeConvertion("noon"));
    }

    @Test
    public void tellsWhetherANetworkIsConnected() {
        // Robolectric starts with a connected active network.
        assertTrue(Global.isNetworkAvailable(context));
        // A null context gives false.
        assertFalse(Global.isNetworkAvailable(null));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Global.isNetworkAvailable(context));
    }

    @Test
    public void givesTheDeviceIdAndToasts() {
        // ANDROID_ID is written first so the value read back is known.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", Global.getUniqueId(context));
        Global.Toast(context, "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
