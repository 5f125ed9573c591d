/*
 * Plays a video ad full screen. onCreate reads the intent extras, sets up the Web button, then
 * builds an ExoPlayer, attaches it to the player view and starts playback without a tap. A
 * listener on the player closes the screen at the end state, and onDestroy releases the player
 * that onCreate built.
 */
package com.app.jamtown;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * Plays the video ad of the extra "video" full screen and closes when it ends. Its Web button
 * opens the extra "web_url" in MapWebActivity and is hidden when that is blank.
 */
public class VideoViewActivity extends AppCompatActivity {

    /**
     * The player is created in onCreate and released in onDestroy, so onDestroy relies on onCreate
     * having reached the player's creation.
     */
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final String webUrl = getIntent().getStringExtra("web_url");
        Button btnWeb = findViewById(R.id.btn_web);
        // A null or whitespace-only URL, such as "  ", hides the button. The listener is still
        // set, but a gone view takes no taps.
        if (webUrl == null || webUrl.trim().equals("")) {
            btnWeb.setVisibility(View.GONE);
        }
        btnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoViewActivity.this, MapWebActivity.class);
                intent.putExtra("website", webUrl);
                // The name extra is empty, so MapWebActivity shows a blank title above the ad
                // page.
                intent.putExtra("name", "");
                startActivity(intent);
            }
        });

        player = new SimpleExoPlayer.Builder(this).build();
        ((SimpleExoPlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ended state matters here; idle, buffering and ready leave the screen
                // open.
                if (state == Player.STATE_ENDED) {
                    finish();
                }
            }
        });
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("video")));
        player.prepare();
        // Playback begins as soon as preparation completes.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
