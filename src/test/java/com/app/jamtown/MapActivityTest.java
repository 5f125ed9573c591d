package com.app.jamtown;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProgressDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The venue screen, opened from the first row of the main screen's list. */
public class MapActivityTest extends AppHost {

    @Test
    public void showsTheVenueItsPageAndOnTheFirstFixItsMarker() throws Exception {
        useBackend("stubs/backend/data.tsv");
        setUpDevice();
        MainActivity main = launch();
        waitFor(() -> main.recyclerview.getChildCount() > 0);
        main.recyclerview.getChildAt(0).performClick();
        // Robolectric records started intents rather than starting them, so this one is built into
        // the activity by hand.
        Intent venue = shadowOf(main).getNextStartedActivity();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, venue).setup().get();

        assertEquals("Blue Lantern Hall", activity.txtRestaurantname.getText().toString());
        assertEquals("101 Lantern Row, Nashville", activity.txtAddress.getText().toString());
        assertEquals("615-555-0101", activity.txtNo.getText().toString());
        assertEquals("hello@bluelantern.example.com", activity.txtEmail.getText().toString());
        assertEquals("https://example.com/blue-lantern", activity.txtWebsite.getText().toString());
        assertEquals("0.20 Miles", activity.txtDistance.getText().toString());
        assertEquals("https://example.com/blue-lantern", shadowOf(activity.webview).getLastLoadedUrl());
        ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Robolectric's WebView loads nothing, so the client the activity installed is called
        // directly to run the path that dismisses the dialog.
        shadowOf(activity.webview).getWebViewClient().onPageFinished(activity.webview, "https://example.com/blue-lantern");
        assertFalse(progress.isShowing());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.17);
        fix.setLongitude(-86.78);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        ViewGroup map = MainActivityTest.map(activity);
        assertEquals(1, map.getChildCount());
        map.getChildAt(0).performClick();
        assertEquals("Blue Lantern Hall", MainActivityTest.text(map.getChildAt(1), R.id.txt_schoolname));
        assertEquals("0.20 Miles", MainActivityTest.text(map.getChildAt(1), R.id.txt_schooladdress));

        activity.txtAddress.performClick();
        // The directions link must start at the simulated fix, 36.17,-86.78.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .contains("saddr=36.17,-86.78&daddr=36.1612,-86.7785"));
        activity.txtNo.performClick();
        assertEquals("tel:615-555-0101", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.txtEmail.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        activity.btnMoredetails.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/blue-lantern", page.getStringExtra("website"));
        assertEquals("Blue Lantern Hall", page.getStringExtra("name"));

        activity.imgBack.performClick();
        assertTrue(activity.isFinishing());

        // Without the website extra, no progress dialog may be left showing.
        venue.removeExtra("res_website");
        Robolectric.buildActivity(MapActivity.class, venue).setup();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
