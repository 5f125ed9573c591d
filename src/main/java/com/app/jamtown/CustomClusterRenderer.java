/*
 * Draws map markers for the clustering library from one inflated layout. The constructor inflates
 * the cluster item view, binds its fields and hands the view to an IconGenerator that has a
 * transparent background. Each render callback then fills that shared view and turns it into a
 * marker bitmap. Because one view is reused, every icon is a snapshot taken when makeIcon runs, so
 * the view must be filled before each call. The constructor also registers a click listener on the
 * given cluster manager that reveals the text row.
 */
package com.app.jamtown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.Random;

public class CustomClusterRenderer extends DefaultClusterRenderer<MainActivity.StringClusterItem> {
    private final Context mContext;
    private final IconGenerator mClusterIconGenerator;
    /**
     * Used as the generator's background so that only the inflated layout is drawn, without the
     * generator's default bubble frame.
     */
    private static final Drawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    private final ImageView mClusterImageView;

    int randomImage;

    @BindView(R.id.txt_schoolname)
    TextView txtSchoolname;
    @BindView(R.id.txt_schooladdress)
    TextView txtSchooladdress;
    @BindView(R.id.linear_text)
    LinearLayout linearText;
    final int min = 1;
    final int max = 4;
    int[] colors;
    public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<MainActivity.StringClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.mContext = context;

         colors = new int[]{ R.drawable.music_1,R.drawable.music_2,R.drawable.music_3, R.drawable.music_4};

        mClusterIconGenerator = new IconGenerator(mContext.getApplicationContext());

        // Set the OnClusterClickListener
        clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MainActivity.StringClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<MainActivity.StringClusterItem> cluster) {
                // linearText is bound later in this constructor, but this listener only runs on a
                // click after construction, so the field is set by then.
                linearText.setVisibility(View.VISIBLE);

                // Returning false leaves the click unconsumed, so the default cluster-click
                // handling still runs.
                return false;
            }

        });
        mClusterIconGenerator.setBackground(TRANSPARENT_DRAWABLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_cluster, null);
        // Binding against the inflated view fills the annotated fields, including linearText,
        // which the click listener above uses.
        ButterKnife.bind(this, view);
        mClusterIconGenerator.setContentView(view);
        mClusterImageView = view.findViewById(R.id.image);
        randomImage =   colors[new Random().nextInt(colors.length)];
        txtSchoolname = view.findViewById(R.id.txt_schoolname);
        txtSchooladdress = view.findViewById(R.id.txt_schooladdress);


    }





    @Override
    protected void onBeforeClusterItemRendered(MainActivity.StringClusterItem item, MarkerOptions markerOptions) {


        // Draw a single item: its title, distance and image
        txtSchoolname.setText(item.getTitle());
        txtSchooladdress.setText(item.getDistance());
        mClusterImageView.setImageResource(item.getImage());

        try {
            // The text and image set just above are drawn into a new bitmap here. An exception or
            // OutOfMemoryError while drawing is only logged, and markerOptions then has no custom
            // icon, so the marker keeps the default one.
            Bitmap icon = mClusterIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));


        }catch (Exception e)
        {
            e.printStackTrace();

        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }





    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MainActivity.StringClusterItem> cluster, MarkerOptions markerOptions) {
        // Draw a cluster labelled with its size.
        // Note: this method runs on the UI thread.
        Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));



    }

}
