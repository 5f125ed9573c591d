package com.app.jamtown;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video ad screen plays the ad's video from the backend stand-in and closes at its end. */
public class VideoViewActivityTest extends AppHost {

    VideoViewActivity open(String webUrl) throws Exception {
        useBackend("src/test/resources/ads-video.tsv");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("video", System.getProperty("jamtown.base_url") + "media/0")
                .putExtra("web_url", webUrl);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoOffersItsPageAndClosesAtTheEnd() throws Exception {
        VideoViewActivity activity = open("https://example.com/ad-page");
        View web = activity.findViewById(R.id.btn_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        web.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/ad-page", page.getStringExtra("website"));

        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        // Waiting for the ready state first shows the player actually loaded the video before the
        // finish is awaited.
        waitFor(activity::isFinishing);
    }

    @Test
    public void blankWebUrlHidesTheWebButton() throws Exception {
        assertEquals(View.GONE, open(" ").findViewById(R.id.btn_web).getVisibility());
    }
}
