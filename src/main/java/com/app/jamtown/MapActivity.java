/*
 * Shows the detail screen for one venue passed in through intent extras. It fills the name,
 * address, phone, email, website and distance fields, loads the website in a WebView behind a
 * progress dialog, and puts the venue on a map. onCreate binds views before init and setListener,
 * which both use them; init starts the asynchronous map load and creates the location tracker.
 * Location fixes are ignored until onMapReady has set my_map, and the first accepted fix moves the
 * camera to the venue, adds its marker and installs marker and info-window handling. The tracker
 * is connected in onResume and disconnected in onPause.
 */
package com.app.jamtown;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jamtown.Api.ApiService;
import com.app.jamtown.Api.RetrofitSingleton;
import com.app.jamtown.utils.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Random;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, Tracker.LocationCallback {

    ApiService apiService;
    GoogleMap my_map;
    Context context;
    String mapid, distance;
    String res_latitude, res_longitude;
    ProgressDialog prDialog;
    private Tracker tracker;
    LatLng latlng;
    Double latitude, longitude;
    String name, address, phone, email, website;
    /**
     * Filled as "latitude,longitude" on the first fix (40.5 and -73.9 give "40.5,-73.9") and used
     * as the start point for directions.
     */
    String currentlocation = "";
    LatLng current_latLng;
    /**
     * Counts handled fixes; only the fix seen while this is 0 places the marker.
     */
    int count = 0;

    MapView mapView;
    String searchkey;
    int currentPage;

    private ClusterManager<MainActivity.StringClusterItem> mClusterManager;

    /**
     * Four marker drawables; one is picked at random for the venue marker.
     */
    int[] colors = new int[]{R.drawable.music_1, R.drawable.music_2, R.drawable.music_3, R.drawable.music_4};

    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.rest_name)
    TextView txtRestaurantname;
    @BindView(R.id.btn_moredetails)
    Button btnMoredetails;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_no)
    TextView txtNo;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_website)
    TextView txtWebsite;
    @BindView(R.id.webview)
    WebView webview;
    CustomClusterRenderer renderer;
    @BindView(R.id.txt_distance)
    TextView txtDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restaurant_detail);
        // Binding must come before init and setListener, which set text and listeners on these
        // fields.
        ButterKnife.bind(this);

        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        init();
        setListener();

    }

    private void setListener() {

        btnMoredetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The next screen gets the venue's website and name; either may be null when its
                // extra was absent.
                Intent intent = new Intent(MapActivity.this, MapWebActivity.class);
                intent.putExtra("website", website);
                intent.putExtra("name", name);

                startActivity(intent);
            }
        });
        txtAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentlocation stays empty until the first fix, so a tap before then leaves
                // saddr empty.
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d" + "&saddr=" + currentlocation + "&daddr=" + latlng.latitude + "," + latlng.longitude + "&hl=zh&t=m&dirflg=d"));
                intent.addFlags(0);
                // Pinning the class name sends the intent only to the Google Maps app; if that app
                // is missing, startActivity throws ActivityNotFoundException.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });

        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mailto URI carries the venue email as the recipient, and the chooser lets
                // the user pick a mail app each time.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", email, null));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

            }
        });

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        });
    }

    private void init() {
        if (getIntent() != null) {

            // Each getStringExtra returns null when its extra is missing, and those nulls flow
            // into the text fields and into the intents built by the listeners.
            mapid = getIntent().getStringExtra("id");
            distance = getIntent().getStringExtra("dist");
            // latlng is the venue position; the camera, the marker and the directions link all use
            // it rather than the device location.
            latlng = getIntent().getParcelableExtra("latlng");
            name = getIntent().getStringExtra("res_name");
            address = getIntent().getStringExtra("res_address");
            phone = getIntent().getStringExtra("res_ph");
            email = getIntent().getStringExtra("res_email");
            website = getIntent().getStringExtra("res_website");
        }


        apiService = RetrofitSingleton.getApiService();

        // The tracker reports fixes back through onLocationReceived, because this activity is
        // passed as its callback.
        tracker = new Tracker(this, this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // onMapReady runs later, so my_map stays null until then, and fixes that arrive earlier
        // are skipped.
        mapFragment.getMapAsync(this);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        txtRestaurantname.setText(name);
        txtAddress.setText(address);
        txtNo.setText(phone);
        txtEmail.setText(email);
        txtWebsite.setText(website);
        // The distance is shown as given, so "2.3" becomes "2.3 Miles"; no unit conversion happens
        // here.
        txtDistance.setText(distance + " Miles");

        // The dialog has no title or message and uses a custom layout. It stays up until the
        // WebView reports the page finished, or closes at once when there is no website.
        prDialog = ProgressDialog.show(context, "", "", false);
        prDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        prDialog.setContentView(R.layout.dialog_progress);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView, and returning true stops the system from
                // handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog closes once a page finishes loading.
                prDialog.dismiss();
            }
        });
        // Without a website nothing loads, so the dialog is closed at once instead of waiting for
        // onPageFinished.
        if (website != null) webview.loadUrl(website); else prDialog.dismiss();

    }


    /**
     * Once the map is ready, a new ClusterManager and renderer are built on every call, before the
     * count check. Only the first such fix, with count at 0, places the marker and listeners.
     */
    @Override
    public void onLocationReceived(Location location) {
        // Both a fix and a ready map are needed; otherwise the call does nothing and updates are
        // not stopped.
        if (location != null && my_map != null) {
            try {
                mClusterManager = new ClusterManager<MainActivity.StringClusterItem>(this, my_map);
                renderer = new CustomClusterRenderer(this, my_map, mClusterManager);
                mClusterManager.setRenderer(renderer);
                if (count == 0) {

                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    Log.e("Current Lat", location.getLatitude() + " nan");
                    Log.e("Current Long", location.getLongitude() + " nan");
                    // The camera goes to the venue at zoom 16, not to the device position just
                    // received.
                    my_map.animateCamera(CameraUpdateFactory.newLatLngZoom
                            (latlng, 16));
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    currentlocation = latitude + "," + longitude;
                    // For example, nextInt(4) returning 2 picks music_3.
                    int randomImage = colors[new Random().nextInt(colors.length)];
                    res_latitude = String.valueOf(location.getLatitude());
                    res_longitude = String.valueOf(location.getLongitude());
                    my_map.addMarker(new MarkerOptions()
                            .position(latlng)
                            .snippet(address)
                            .title(name)
                            .icon(BitmapDescriptorFactory.fromResource(randomImage)));



                    count++;

                    // The cluster manager receives camera-idle events, so it re-clusters whenever
                    // the camera stops moving.
                    my_map.setOnCameraIdleListener(mClusterManager);
                    // The next setOnMarkerClickListener call replaces this listener, because the
                    // map keeps only one marker-click listener.
                    my_map.setOnMarkerClickListener(mClusterManager);
                    mClusterManager.cluster();
                    my_map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // The adapter is set on each marker click, before the map shows the
                            // info window for that click.
                            my_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                                @Override
                                public View getInfoContents(Marker marker) {
                                    // A fresh layout is inflated for every info window; its text
                                    // row is made visible and filled from the venue's name and
                                    // distance.
                                    View myContentsView = getLayoutInflater().inflate(R.layout.item_cluster, null);
                                   LinearLayout linearLayout = myContentsView.findViewById(R.id.linear_text);
                                   linearLayout.setVisibility(View.VISIBLE);
                                    TextView  txtSchoolname = myContentsView.findViewById(R.id.txt_schoolname);
                                    TextView txtDistance = myContentsView.findViewById(R.id.txt_schooladdress);
                                    ImageView img = myContentsView.findViewById(R.id.img_info);
                                    txtSchoolname.setText(name);
                                    txtDistance.setText(distance+" Miles");

                                    return myContentsView;
                                }

                                // This changes the frame of the info window; returning null uses the default frame.
                                // This is just the information in the window, and not the window itself.
                                @Override
                                public View getInfoWindow(Marker marker) {
                                    return null;
                                }
                            });

                            my_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick(Marker marker) {


                                }
                            });
                            // Returning false keeps the default behavior: the map centers on the
                            // marker and opens its info window with the adapter set above.
                            return false;
                        }
                    });
                    // If location permission is missing, this throws a SecurityException, which
                    // the catch below logs.
                    my_map.setMyLocationEnabled(true);
                    my_map.getUiSettings().setMapToolbarEnabled(false);


                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Updates stop after the first fix once the map is ready, even if the block above threw.
            tracker.stopLocationUpdates();
        }

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        my_map = googleMap;
        my_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // When neither fine nor coarse location is granted, the map keeps its normal type, but the
        // my-location layer and toolbar settings are left unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connecting here and disconnecting in onPause ties location updates to the time the
        // screen is in the foreground.
        tracker.connectClient();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();
    }

    @Override
    public void onDestroy() {
        // Only defers to the superclass; the tracker was already disconnected in onPause.
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
