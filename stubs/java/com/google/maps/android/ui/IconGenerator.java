package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the Maps utility library, which needs the real map: draws its content view, on its
 * background, into a Bitmap; makeIcon(text) writes the text on a black disc at its left.
 */
public class IconGenerator {
    private View contentView;
    private Drawable background;

    /**
     * Context is ignored, so makeIcon fails until setContentView is called; the library inflates a
     * default text bubble.
     */
    public IconGenerator(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public Bitmap makeIcon() {
        return makeIcon(null);
    }

    public Bitmap makeIcon(String text) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(unspecified, unspecified);
        int width = Math.max(1, contentView.getMeasuredWidth());
        int height = Math.max(1, contentView.getMeasuredHeight());
        contentView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        contentView.draw(canvas);
        // The library puts the text in the content view instead of drawing this disc.
        if (text != null) {
            float radius = height / 2f;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius);
            canvas.drawText(text, radius, radius * 4 / 3, paint);
        }
        return bitmap;
    }
}
