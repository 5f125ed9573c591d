package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Stand-in for the Google Maps SDK, which can't run here: a marker's icon, a bitmap or a drawable. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public void applyTo(ImageView view) {
        if (bitmap != null) view.setImageBitmap(bitmap);
        else view.setImageResource(resourceId);
    }
}
