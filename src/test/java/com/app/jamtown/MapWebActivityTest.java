/*
 * Builds MapWebActivity straight from an intent carrying the website and name extras, then checks
 * that the title shows the name and that the WebView was told to load the website; it uses the
 * plain Robolectric runner and no backend.
 */
package com.app.jamtown;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen. */
@RunWith(RobolectricTestRunner.class)
public class MapWebActivityTest {

    @Test
    public void loadsTheWebsiteUnderItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapWebActivity.class)
                .putExtra("website", "https://example.com/song-of-the-week")
                .putExtra("name", "Song of the week");
        MapWebActivity activity = Robolectric.buildActivity(MapWebActivity.class, intent).setup().get();
        assertEquals("Song of the week", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        WebView webview = activity.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing, but it records the last URL it was asked to load.
        assertEquals("https://example.com/song-of-the-week", shadowOf(webview).getLastLoadedUrl());
    }
}
