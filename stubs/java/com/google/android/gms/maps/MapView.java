package com.google.android.gms.maps;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the Google Maps SDK, which can't run here: the map's view. It draws no map, only
 * one tappable view for each marker and the open info window, one under the other.
 */
public class MapView extends LinearLayout {
    public MapView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
