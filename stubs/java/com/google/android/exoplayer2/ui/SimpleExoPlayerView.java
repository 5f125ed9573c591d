package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayerView, which no served version holds: the thin subclass
 * of the served PlayerView that it once was.
 */
public class SimpleExoPlayerView extends PlayerView {
    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
