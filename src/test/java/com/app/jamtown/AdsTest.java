/*
 * Checks that MainActivity asks for an ad and shows it, using two data files for the local test
 * backend: one with an image ad and one with a video ad. launchForAMinute points the app at a
 * file, sets up the device, opens the activity and moves the main looper's clock on by sixty
 * seconds, so the ad request comes due. Each test then waits for the answer to reach the screen.
 */
package com.app.jamtown;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** A minute after the main screen comes to the front it asks for an ad and shows it. */
public class AdsTest extends AppHost {

    MainActivity launchForAMinute(String dataFile) throws Exception {
        useBackend(dataFile);
        setUpDevice();
        // Paused and resumed without a stop, as under the permission dialog.
        MainActivity activity = fromLauncher().setup().pause().resume().get();
        // Moving the shadow clock fires the delayed ad request without a real minute passing. The
        // answer still comes over a real socket, so the tests wait for it separately.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        return activity;
    }

    @Test
    public void imageAdFillsTheScreenForTenSecondsWithItsWebButton() throws Exception {
        MainActivity activity = launchForAMinute("src/test/resources/ads-image.tsv");
        // The ad layout turning visible is the sign that the ad answer has arrived.
        waitFor(() -> activity.linearAdd.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.lauoutHomepage.getVisibility());
        assertEquals(View.VISIBLE, activity.imageadv.getVisibility());
        // The countdown text starts at 10 when the image ad opens.
        assertEquals("10", activity.txtCount.getText().toString());
        // The image loads after the layout shows, so it gets its own wait.
        waitFor(() -> activity.imageadv.getDrawable() != null);

        MainActivityTest.click(activity.btnWeb);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/ad-page", page.getStringExtra("website"));

        // Ten more seconds on the clock run the countdown out, which brings the home layout back
        // and hides the ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, activity.lauoutHomepage.getVisibility());
        assertEquals(View.GONE, activity.linearAdd.getVisibility());
    }

    @Test
    public void videoAdOpensTheVideoScreenAndABlankWebUrlHidesTheWebButton() throws Exception {
        MainActivity activity = launchForAMinute("src/test/resources/ads-video.tsv");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The file URL points at the test backend on whatever free port it got, hence the \d+ in
        // the pattern.
        assertTrue(video.getStringExtra("video").matches("http://127\\.0\\.0\\.1:\\d+/media/0"));
        // A blank web URL still arrives as an extra, not null. The main screen's Web button is
        // hidden because of it.
        assertNotNull(video.getStringExtra("web_url"));
        assertEquals(View.GONE, activity.btnWeb.getVisibility());
        // Gives any further answer time to arrive, then checks that no second screen was started.
        MainActivityTest.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
