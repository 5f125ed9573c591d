/*
 * Runs the home screen of a venue finder. It takes a location fix, asks the server page by page
 * for nearby venues filtered by the search box, and shows them both as a paged list and as
 * clustered map markers. restaurantLists is the shared store: loadFirstPage replaces it,
 * loadNextPage appends to it, and setMap rebuilds every marker from it once onMapReady has made
 * the cluster manager. The fix is the newer of the network and GPS last-known locations, kept in a
 * static field that the list and ad requests read. While the screen is visible a handler asks for
 * an ad every minute, then shows an image over the home layout for ten seconds or opens a video
 * screen.
 */
package com.app.jamtown;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jamtown.Api.ApiService;
import com.app.jamtown.Api.RetrofitSingleton;
import com.app.jamtown.adapter.RestaurantAdapterNew;
import com.app.jamtown.model.AdsResponse;
import com.app.jamtown.model.RestaurantResponse;
import com.app.jamtown.model.RestaurantResponse.RestaurantList;
import com.app.jamtown.pagination.PaginationAdapterCallback;
import com.app.jamtown.pagination.PaginationScrollListener;
import com.app.jamtown.utils.Global;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.testfairy.TestFairy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so the map fragment hands its GoogleMap to onMapReady, and
 * PaginationAdapterCallback for the list adapter.
 */
public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, PaginationAdapterCallback
{


    @BindView(R.id.btn_list)
    Button btnList;
    @BindView(R.id.btn_map)
    Button btnMap;
    @BindView(R.id.btn_song)
    Button btnSong;
    @BindView(R.id.btn_artist)
    Button btnArtist;
    @BindView(R.id.btn_bar)
    Button btnBar;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.notfoundlayout)
    LinearLayout notfoundlayout;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.btn_web)
    Button btnWeb;
    private static final String TAG = "TypeOneVideoView";
    private SimpleExoPlayer player;
    @BindView(R.id.player_view)
    SimpleExoPlayerView playerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.imageadv)
    ImageView imageadv;
    @BindView(R.id.layout_adverdisment)
    LinearLayout layoutAdverdisment;
    @BindView(R.id.linear_add)
    RelativeLayout linearAdd;
    Context context;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    /**
     * Venues loaded so far for the current search, in server order. Marker positions and info
     * windows index into it, so its order must match what setMap built the markers from.
     */
    private List<RestaurantList> restaurantLists = new ArrayList<>();
    /**
     * Replaced by each new search and each first-page response; loadNextPage appends to whichever
     * adapter is current.
     */
    RestaurantAdapterNew adapter;
    /**
     * Replaced whenever the list is rebuilt, and each scroll listener is built on the manager that
     * is current at that time.
     */
    LinearLayoutManager linearLayoutManager;
    ApiService apiService;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    @BindView(R.id.layout_map)
    LinearLayout layoutMap;
    Dialog popDialog;
    Timer timer;
    MediaSource mediaSource;
    int count;
    Double latitude;
    Double longitude;
    /**
     * Search text sent with every page request. loadFirstPage copies it from the search box, so
     * next pages reuse the filter the first page used.
     */
    String searchkey = "";
    /**
     * Links and names for the four header buttons come from each first-page response. They start
     * empty, so a click before any response shows the not-available toast. web_url comes from the
     * last ad response.
     */
    String song_link = "", artist_link = "", bar_link = "", join_link = "", song_name, artist_name, bar_name,web_url="";
    /**
     * Four marker drawables that setMap hands out in turn.
     */
    int[] colors = new int[]{R.drawable.music_1, R.drawable.music_2, R.drawable.music_3, R.drawable.music_4};
    /**
     * Static, so it outlives this activity and is read through getCurrentLocation(). It stays at
     * (0, 0) until fetchCurrentLocation finds a last-known fix, and requests made before that send
     * 0 and 0.
     */
    private static LatLng currentLocation=new LatLng(0, 0);
    @BindView(R.id.lauout_homepage)
    LinearLayout lauoutHomepage;
    /**
     * Set when loadMoreItems starts a request and cleared in both loadNextPage callbacks; the
     * scroll listeners read it through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Set when a next page comes back empty, when page TOTAL_PAGES arrives, or when a first page
     * arrives past that limit. Only a new search in the text watcher resets it.
     */
    private boolean isLastPage = false;
    /**
     * Upper page limit rather than a count from the server. With 1000, paging stops at page 1000
     * at the latest, and normally earlier, when a page comes back empty.
     */
    private int TOTAL_PAGES = 1000;
    private static final int PAGE_START = 1;
    /**
     * Page number sent by callRestaurantListApi. loadMoreItems raises it before the request, and
     * loadNextPage's failure paths lower it again.
     */
    private int currentPage = PAGE_START;
    /**
     * Request code for the combined request in callMultiplePermissions, matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    String res_latitude, res_longitude;
    /**
     * Index into restaurantLists of the last tapped marker, read by the info window and its click
     * listener.
     */
    int marker_click_position = 0;
    /**
     * True while the map tab is shown. Only then does an empty result show the no-results toast.
     */
    boolean is_map = true;

    final long DELAY_MS = 5 * 1000;
    /**
     * Gap between ad requests: 60 * 1000 = 60 000 ms.
     */
    final long PERIOD_MS = 60 * 1000;

    /**
     * Created during construction on the main thread, so waitRunner and the ad view changes it
     * triggers run on that thread.
     */
    private Handler waitHandler = new Handler();
    private Runnable waitRunner;
    private int waitTime = 60;
    /**
     * Set only by getLocationPermission, once fine location is held. Until then
     * detectCurrentLocation goes through the permission check.
     */
    private boolean locationPermissionGranted = false;
    private LocationManager locationManager;
    /**
     * Request code used only by getLocationPermission.
     */
    public final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the @BindView fields. It must come after setContentView, and every view access
        // below depends on it.
        ButterKnife.bind(this);
        context=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //********************Test Fairy Code*************
        TestFairy.begin(this, "YOUR_TESTFAIRY_APP_TOKEN");

        // Runtime permissions exist from API 23; older versions grant them at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            callMultiplePermissions();
        }

        apiService = RetrofitSingleton.getApiService();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map arrives through onMapReady. Until then setMap does nothing, since
        // mClusterManager is still null.
        mapFragment.getMapAsync(this);

        restaurantLists = new ArrayList<>();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every text change restarts the search from page 1 with a new adapter and an empty
            // cluster set. loadFirstPage then reads the current text as the search key. Before
            // onMapReady there is no cluster set yet.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                restaurantLists = new ArrayList<>();
                if (mClusterManager != null) mClusterManager.clearItems();
                currentPage = PAGE_START;
                isLastPage = false;
                Log.e("i am in", "edit search" + restaurantLists.size());
                // A new adapter drops the old rows at once, before the first page of the new
                // search arrives.
                adapter = new RestaurantAdapterNew(MainActivity.this);

                linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.setAdapter(adapter);
                // Clears earlier listeners so that only one listener, tied to the layout manager
                // just set, triggers paging.
                recyclerview.clearOnScrollListeners();
                recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                    @Override
                    protected void loadMoreItems() {
                        // Marks a request in flight and moves to the next page before the call,
                        // because callRestaurantListApi reads currentPage. loadNextPage's failure
                        // paths undo the increment.
                        isLoading = true;
                        currentPage = currentPage + 1;
                        Log.e("addOnScrollListener", "" + currentPage);
                        loadNextPage();

                    }

                    @Override
                    public int getTotalPageCount() {
                        return TOTAL_PAGES;
                    }

                    @Override
                    public boolean isLastPage() {
                        return isLastPage;
                    }

                    @Override
                    public boolean isLoading() {
                        return isLoading;
                    }
                });

                // Without a connection the list stays empty under the new adapter, and only a
                // toast is shown.
                if (Global.isNetworkAvailable(context)) {
                    loadFirstPage();
                }else {
                    Global.Toast(context,"No Internet Connection");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initial adapter and listener, so the list can page before any search.
        // getCurrentLocationHome below replaces the listener.
        adapter = new RestaurantAdapterNew(this);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);

        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage = currentPage + 1;
                Log.e("addOnScrollListener", currentPage + " restaurantLists" + restaurantLists.size());
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Shows an ad popup and reschedules itself every minute
        waitRunner = new Runnable() {
            public void run() {

               // toShowadv catches its exceptions, so the next run is still posted below even when
               // the request cannot be made.
               toShowadv();

                waitHandler.postDelayed(waitRunner, PERIOD_MS);
                Log.e("After 1 min","yes");

            }
        };

        // Used by fetchCurrentLocation to read the last-known fixes.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        // Finds a fix if fine location is already held, or asks for it. getCurrentLocationHome
        // then reads whatever fix exists, which is (0, 0) before any.
        detectCurrentLocation();

        getCurrentLocationHome();
    }

    /**
     * Copies the static fix into the fields that the requests and the map use, both as numbers and
     * as strings, then loads the first page around it. Example: a fix of 51.5, -0.12 sends
     * res_latitude "51.5" and res_longitude "-0.12".
     */
    private void getCurrentLocationHome() {
        LatLng latLng = getCurrentLocation();
        // current_latLng is where the map camera goes when the map is ready and when a search
        // finds nothing.
        current_latLng = new LatLng(latLng.latitude, latLng.longitude);
        Log.e("Current Lat", latLng.latitude + " nan");
        Log.e("Current Long", latLng.longitude + " nan");
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        res_latitude = String.valueOf(latLng.latitude);
        res_longitude = String.valueOf(latLng.longitude);


       if (Global.isNetworkAvailable(context)) {
           loadFirstPage();
       }else {
           Global.Toast(context,"No Internet Connection");
       }

        // Replaces the listener added in onCreate. Clearing first keeps a single listener, so one
        // scroll does not start two page loads.
        recyclerview.clearOnScrollListeners();
        recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage = currentPage + 1;
                Log.e("addOnScrollListener", currentPage + " restaurantLists" + restaurantLists.size());
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

    }

    /**
     * Runs on each waitRunner tick. Any exception is printed, so the schedule keeps going.
     */
    private void toShowadv() {
        try
        {
            toShowAdvpopups(res_latitude, res_longitude);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Asks the ads endpoint for an ad near the fix. The coordinates it sends come from
     * getCurrentLocation() at the time of the call.
     */
    private void toShowAdvpopups(String latitude, String longitude) {


        LatLng latLng=getCurrentLocation();
        String lat = String.valueOf(latLng.latitude);
        String lng = String.valueOf(latLng.longitude);

        Log.e("AdsRequest", lat + " " + lng);

        Call<AdsResponse> adsResponseCall = apiService.adpopups(lat, lng);

        adsResponseCall.enqueue(new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {

                Log.e("AdsResponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    AdsResponse adsResponse = response.body();
                    if (adsResponse != null) {

                        // Only status "1" shows an ad. Any other status only logs the server's
                        // message.
                        if (adsResponse.getStatus().equals("1")) {
                            Log.e("Response", response.body().getMessage() + " " + adsResponse.getRandom());
                            web_url=adsResponse.getWebUrl();

                            // A blank web URL hides the button that opens it; another shows it.
                            if (web_url.trim().equals("")) {
                                btnWeb.setVisibility(View.GONE);
                            } else {
                                btnWeb.setVisibility(View.VISIBLE);
                            }

                            // An image is shown in place for ten seconds, and a video opens
                            // VideoViewActivity with the file and web URLs. Any other format does
                            // nothing beyond setting the web button.
                            if (adsResponse.getFileFormat().equals("image")) {
                                Log.e("Response", "yes");
                                Glide.with(getApplicationContext()).load(adsResponse.getFileUrl())
                                        .into(imageadv);
                                // The ad layout replaces the home layout. The progress bar and
                                // player are hidden because only the image is used here.
                                lauoutHomepage.setVisibility(View.GONE);
                                linearAdd.setVisibility(View.VISIBLE);
                                imageadv.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                                playerView.setVisibility(View.GONE);
                                txtCount.setVisibility(View.VISIBLE);


                                // Counts the seconds down on txtCount. Ticks come every 1000 ms,
                                // and integer division shows, for example, 7400 ms left as "7".
                                new CountDownTimer(10000, 1000) {

                                    public void onTick(long millisUntilFinished) {

                                        txtCount.setText("" + millisUntilFinished / 1000);
                                    }

                                    public void onFinish() {
                                        txtCount.setText("0");
                                    }
                                }.start();

                                // Restores the home layout after the same 10 000 ms the countdown
                                // runs. The two are separate timers started together.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lauoutHomepage.setVisibility(View.VISIBLE);
                                        linearAdd.setVisibility(View.GONE);
                                        txtCount.setVisibility(View.GONE);
                                    }
                                }, 10000);

                            } else if (adsResponse.getFileFormat().equals("video")) {

                                Log.e("Response", "no");
                                Intent intent = new Intent(MainActivity.this, VideoViewActivity.class);
                                intent.putExtra("video", adsResponse.getFileUrl());
                                intent.putExtra("web_url", web_url);
                                startActivity(intent);
                            }

                        } else {
                            Log.d("Response", response.body().getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                // A failed ad call is only logged; the next attempt comes with the next tick.
                Log.e("AdsResponseFail", t.getMessage());
            }
        });
    }


    /**
     * Builds the venue request from the current coordinate strings, the search key and the page
     * number, so callers must set currentPage before calling.
     */
    private Call<RestaurantResponse> callRestaurantListApi() {
        Log.e("currentPage", currentPage + " " + res_latitude + " " + res_longitude + " " + searchkey);

        return apiService.restaurantlist(res_latitude, res_longitude, searchkey, currentPage);
    }

    /**
     * Starts a search at currentPage, which the text watcher resets to PAGE_START first. The
     * response replaces the adapter, the list and the markers rather than adding to them.
     */
    private void loadFirstPage() {
        searchkey = edtSearch.getText().toString();

        Log.e("SearchKey", searchkey + " ");

        callRestaurantListApi().enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                Log.e("Resp", new Gson().toJson(response.body()));

                // An HTTP error has no body, and leaves the screen as it is.
                if (response.body() == null) return;
                List<RestaurantList> results = fetchResults(response);
                Log.e("AfterFetch", results.size() + " nan");

                // A fresh adapter and layout manager drop the rows of any earlier search or
                // response. The scroll listener is then rebound to the new manager.
                adapter = new RestaurantAdapterNew(MainActivity.this);

                linearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerview.setLayoutManager(linearLayoutManager);
                recyclerview.setAdapter(adapter);

                // The header button targets follow the latest first page; next pages leave them as
                // they are.
                song_link = response.body().getSong_link();
                artist_link = response.body().getArtist_link();
                bar_link = response.body().getBar_link();
                join_link = response.body().getJoin_link();
                song_name = response.body().getSong_name();
                artist_name = response.body().getArtist_name();
                bar_name = response.body().getBar_name();
                recyclerview.clearOnScrollListeners();
                recyclerview.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                    @Override
                    protected void loadMoreItems() {
                        isLoading = true;
                        currentPage = currentPage + 1;
                        Log.e("addOnScrollListener", currentPage + " restaurantLists" + restaurantLists.size());
                        loadNextPage();
                    }

                    @Override
                    public int getTotalPageCount() {
                        return TOTAL_PAGES;
                    }

                    @Override
                    public boolean isLastPage() {
                        return isLastPage;
                    }

                    @Override
                    public boolean isLoading() {
                        return isLoading;
                    }
                });

                // The rows go to the adapter together with the numeric fix and the page number.
                adapter.addAll(results, latitude, longitude, currentPage);


                // The shared list is replaced, not appended, so markers from an earlier search
                // disappear when setMap rebuilds.
                restaurantLists = new ArrayList<>();
                Log.e("TAG First", "ONE" + response.body().getRestaurantList().size());
                restaurantLists.addAll(results);
                Log.e("TAG  First", "TWO" + restaurantLists.size());
                setMap();
                // With currentPage 1 and TOTAL_PAGES 1000 the footer is added to show that more
                // can load. The else branch is reached only when a first page is loaded beyond the
                // limit.
                if (currentPage <= TOTAL_PAGES) {
                    Log.e("TOTAL_PAGES", "" + TOTAL_PAGES);
                    adapter.addLoadingFooter();
                } else {

                    isLastPage = true;
                }
            }

            // A failed first page leaves the screen and the paging state as they were.
            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Loads the page that loadMoreItems has just selected, and appends it to the adapter,
     * restaurantLists and the map.
     */
    private void loadNextPage() {

        callRestaurantListApi().enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                // The loading footer is removed first, on success and on an HTTP error alike.
                adapter.removeLoadingFooter();
                isLoading = false;
                // An HTTP error has no body: the same page is asked for on the next scroll.
                if (response.body() == null) {
                    currentPage = currentPage - 1;
                    return;
                }
                List<RestaurantList> results = fetchResults(response);

                // An empty page marks the end: isLastPage turns true and no footer is added.
                // Example: if pages 1 to 3 are full and page 4 is empty, paging ends with three
                // pages of rows.
                if (results.size() > 0) {
                    adapter.addAll(results, latitude, longitude, currentPage);
                    Log.e("TAG Next", "ONE" + response.body().getRestaurantList().size());
                    restaurantLists.addAll(results);
                    // setMap rebuilds every marker from the whole list, so its cost grows with the
                    // number of pages loaded.
                    setMap();
                    Log.e("TAG Next", "TWO" + restaurantLists.size());
                    // At page 1000 the limit ends paging even if the page was full.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                // The same page is asked for on the next scroll.
                isLoading = false;
                currentPage = currentPage - 1;
            }
        });
    }

    /**
     * Returns the body's venue list. Both callers check that the body is not null before calling.
     */
    private List<RestaurantList> fetchResults(Response<RestaurantResponse> response) {
        RestaurantResponse restaurantResponse = response.body();
        Log.e("FetchListSise", restaurantResponse.getRestaurantList().size() + " nan");
        return restaurantResponse.getRestaurantList();
    }


    /**
     * One handler for the two tab buttons, the four header links and the ad web button.
     */
    @OnClick({R.id.btn_song, R.id.btn_artist, R.id.btn_bar, R.id.btn_join,R.id.btn_list, R.id.btn_map, R.id.btn_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The list and map tabs swap visibility, text colours and corner backgrounds. is_map
            // records the choice for setMap's toast.
            case R.id.btn_list:
                is_map = false;
                btnMap.setTextColor(getResources().getColor(R.color.white));
                btnList.setTextColor(getResources().getColor(R.color.black));
                btnMap.setBackgroundResource(R.drawable.btn_left_corner_unselect);
                btnList.setBackgroundResource(R.drawable.btn_right_corner_select);
                layoutList.setVisibility(View.VISIBLE);
                layoutMap.setVisibility(View.GONE);
                break;
            case R.id.btn_map:
                is_map = true;
                btnMap.setTextColor(getResources().getColor(R.color.black));
                btnList.setTextColor(getResources().getColor(R.color.white));
                btnMap.setBackgroundResource(R.drawable.btn_left_corner_select);
                btnList.setBackgroundResource(R.drawable.btn_right_corner_unselect);
                layoutMap.setVisibility(View.VISIBLE);
                layoutList.setVisibility(View.GONE);
                break;
            // Each header button opens its link in MapWebActivity with the matching name, or shows
            // a toast when the latest first page gave an empty link.
            case R.id.btn_song:
                if (!song_link.equals("")) {
                    Intent intent = new Intent(this, MapWebActivity.class);
                    intent.putExtra("website", song_link);
                    intent.putExtra("name", song_name);
                    startActivity(intent);
                } else {
                    Global.Toast(context, "Webpage not available");
                }
                break;
            case R.id.btn_artist:
                if (!artist_link.equals("")) {
                    Intent intent = new Intent(this, MapWebActivity.class);
                    intent.putExtra("website", artist_link);
                    intent.putExtra("name", artist_name);
                    startActivity(intent);
                } else {
                    Global.Toast(context, "Webpage not available");
                }

                break;
            case R.id.btn_bar:
                if (!bar_link.equals("")) {
                    Intent intent = new Intent(this, MapWebActivity.class);
                    intent.putExtra("website", bar_link);
                    intent.putExtra("name", bar_name);
                    startActivity(intent);
                } else {
                    Global.Toast(context, "Webpage not available");
                }

                break;
            case R.id.btn_join:

                    if (!join_link.equals("")) {
                        Intent intent = new Intent(this, MapWebActivity.class);
                        intent.putExtra("website", join_link);
                        intent.putExtra("name", "");
                        startActivity(intent);
                    } else {
                        Global.Toast(context, "Webpage not available");
                    }

                break;
 case R.id.btn_web:

                    // Opens the last ad's web URL. The ad response hides this button while that
                    // URL is blank.
                    Intent intent = new Intent(this, MapWebActivity.class);
                    intent.putExtra("website", web_url);
                    intent.putExtra("name", "");
                    startActivity(intent);

                break;
        }
    }


    /**
     * Set by onMapReady and null before it.
     */
    GoogleMap my_map;


    MapView mapView;
    LatLng current_latLng;

    CustomClusterRenderer renderer;


    /**
     * The cluster manager is created whatever the permissions; the my-location layer only with a
     * location permission.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        my_map = googleMap;
        my_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Created here and only here. setMap checks it for null to know whether the map is ready.
        mClusterManager = new ClusterManager<StringClusterItem>(MainActivity.this, my_map);
        renderer = new CustomClusterRenderer(this, my_map, mClusterManager);
        mClusterManager.setRenderer(renderer);
        // Starts at the fix read in getCurrentLocationHome, at zoom 10.
        my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(current_latLng, 10));
        // The cluster manager takes the camera-idle and marker-click events, so it re-clusters
        // after pans and zooms and receives marker taps.
        my_map.setOnCameraIdleListener(mClusterManager);

        my_map.setOnMarkerClickListener(mClusterManager);
        mClusterManager.cluster();
        // Adds markers for venues that arrived before the map was ready.
        if (restaurantLists.size() > 0) setMap();


        // The my-location layer needs fine or coarse location. Without either, the method stops
        // here, after the markers are set up.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Rebuilds all markers from restaurantLists. Before onMapReady has created my_map and
     * mClusterManager it does nothing, and onMapReady calls it.
     */
    private void setMap() {
        if (mClusterManager == null) return;

        if (restaurantLists.size() > 0) {
            mClusterManager.clearItems();
            Log.e("RestaruntSize", "" + restaurantLists.size());
            // i picks the marker drawable. It is raised before use and wraps after 3, so venues 0
            // to 4 get colors[1], colors[2], colors[3], colors[0] and colors[1].
            int i = 0;
            for (int ii = 0; ii < restaurantLists.size(); ii++) {
                // Coordinates arrive as strings and are parsed here. A value that is not a number
                // throws NumberFormatException and stops the rebuild partway.
                Double lat = Double.parseDouble(restaurantLists.get(ii).getLattitude());
                Double lng = Double.parseDouble(restaurantLists.get(ii).getLongitude());
                if (i == 3) {
                    i = 0;
                } else {
                    i++;
                }
                int integer_image = colors[i];
                LatLng latLng = new LatLng(lat, lng);
                // Moves the camera for each venue in turn, so it ends on the last one in the list.
                my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));

                notfoundlayout.setVisibility(View.GONE);
                layoutList.setVisibility(View.VISIBLE);

                // Position ii ties the marker to its index in restaurantLists. The arguments
                // follow the constructor's order of email, address, then phone.
                mClusterManager.addItem(new StringClusterItem(ii, latLng, integer_image, restaurantLists.get(ii).getDistanceInKm(), restaurantLists.get(ii).getName(), restaurantLists.get(ii).getEmailId(), restaurantLists.get(ii).getAddress(), restaurantLists.get(ii).getMobileNo(), restaurantLists.get(ii).getWebsite()));
                mClusterManager.cluster();
                // The listeners are set again on every pass, each replacing the last. Returning
                // false does not consume the click.
                mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<StringClusterItem>() {
                    @Override
                    public boolean onClusterClick(Cluster<StringClusterItem> cluster) {
                        return false;
                    }
                });

                // A marker tap records its index, then installs an info window and a click
                // listener that read restaurantLists at that index when they run. Returning false
                // lets the map go on to show the info window.
                mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StringClusterItem>() {
                    @Override
                    public boolean onClusterItemClick(StringClusterItem stringClusterItem) {
                        marker_click_position = stringClusterItem.position;
                        my_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker arg0) {
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {

                                View myContentView = getLayoutInflater().inflate(
                                        R.layout.item_cluster, null);
                                LinearLayout linear_text = myContentView.findViewById(R.id.linear_text);
                                linear_text.setVisibility(View.VISIBLE);
                                TextView tvTitle = myContentView.findViewById(R.id.txt_schoolname);
                                TextView tvSnippet = myContentView.findViewById(R.id.txt_schooladdress);
                                ImageView imageView = myContentView.findViewById(R.id.img_info);
                                tvTitle.setText(restaurantLists.get(marker_click_position).getName());
                                tvSnippet.setText(restaurantLists.get(marker_click_position).getDistanceInKm() + " Miles");

                                return myContentView;
                            }
                        });

                        my_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick(Marker arg0) {

                                // Opens MapActivity with the tapped venue's coordinates and
                                // details as extras.
                                Double lat = Double.parseDouble(restaurantLists.get(marker_click_position).getLattitude());
                                Double lng = Double.parseDouble(restaurantLists.get(marker_click_position).getLongitude());
                                final LatLng start = new LatLng(lat, lng);
                                Intent intent = new Intent(MainActivity.this, MapActivity.class);
                                intent.putExtra("latlng", start);
                                intent.putExtra("id", restaurantLists.get(marker_click_position).getId());
                                intent.putExtra("dist", restaurantLists.get(marker_click_position).getDistanceInKm());
                                intent.putExtra("res_name", restaurantLists.get(marker_click_position).getName());
                                intent.putExtra("res_email", restaurantLists.get(marker_click_position).getEmailId());
                                intent.putExtra("res_ph", restaurantLists.get(marker_click_position).getMobileNo());
                                intent.putExtra("res_website", restaurantLists.get(marker_click_position).getWebsite());
                                intent.putExtra("res_address", restaurantLists.get(marker_click_position).getAddress());
                                startActivity(intent);

                            }
                        });

                        return false;
                    }
                });

            }
        } else {
            // With no venues, the markers are cleared, the not-found view replaces the list, and
            // the camera returns to the fix.
            mClusterManager.clearItems();
            notfoundlayout.setVisibility(View.VISIBLE);
            layoutList.setVisibility(View.GONE);
            if (is_map) {
                Global.Toast(context, "No Restaurants Found");
            }
            my_map.animateCamera(CameraUpdateFactory.newLatLngZoom(current_latLng, 10));
        }

    }


    private ClusterManager<StringClusterItem> mClusterManager;

    /**
     * Map marker payload for one venue. ClusterItem supplies its position and title, and the extra
     * getters expose its drawable and venue details.
     */
    public static class StringClusterItem implements ClusterItem {
        final LatLng latLng;
        final int image;
        final String distance;
        final String name;
        final String email;
        final String phone;
        final String address;
        final String website;
        /**
         * Index of the venue in restaurantLists when setMap built this item.
         */
        final int position;


        public StringClusterItem(int position, LatLng latLng, int image, String distance, String name, String email, String address, String phone, String website) {
            this.latLng = latLng;
            this.position = position;

            this.distance = distance;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.address = address;
            this.website = website;
            this.image = image;
        }

        @Override
        public LatLng getPosition() {
            return latLng;
        }

        @Override
        public String getTitle() {
            return name;
        }


        @Override
        public String getSnippet() {
            // No snippet here; the info window text is built from restaurantLists instead.
            return null;
        }

        public int getImage() {
            return image;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public String getDistance() {
            return distance;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getWebsite() {
            return website;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The first ad request runs PERIOD_MS (60 000 ms) after resume, not immediately. A pause
        // without a stop leaves the last one posted, so it is taken off first.
        waitHandler.removeCallbacks(waitRunner);
        waitHandler.postDelayed(waitRunner, PERIOD_MS);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the minute-by-minute ad requests while the screen is not visible; onResume posts
        // them again.
        waitHandler.removeCallbacks(waitRunner);
    }


    @Override
    public void retryPageLoad()
    {

    }



    /**
     * Asks in one request for whichever of storage, camera and the two location permissions are
     * not yet held. Example: with only camera granted, the other three are requested under code
     * 124. When all four are held it returns without asking.
     */
    private void callMultiplePermissions() {
        List<String> permissionNeeds = new ArrayList<>();
        List<String> listPermissionsNeeded = new ArrayList<>();


        if (!addPermission(listPermissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionNeeds.add("READ EXTERNAL STORAGE");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.CAMERA)) {
            permissionNeeds.add(" CAMERA");
        }

        if (!addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionNeeds.add("ACCESS COARSE LOCATION");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionNeeds.add("ACCESS FINE LOCATION");
        }


        // permissionNeeds lists the missing permissions for which no rationale is due. The request
        // covers every missing permission either way.
        if (listPermissionsNeeded.size() > 0) {
            if (permissionNeeds.size() > 0) {
                String message = "You need to grant access to " + permissionNeeds.get(0);
                for (int i = 1; i < permissionNeeds.size(); i++)
                    message = message + ", " + permissionNeeds.get(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
            return;
        }


    }

    /**
     * On API 23 and later, adds the permission to permissionsList when it is not held. Returns
     * false only when it is missing and no rationale should be shown, which the platform reports
     * on a first ask and after a permanent denial. Below API 23 it adds nothing and returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Every checked permission starts as granted and is overwritten only by the
                // results actually returned. A permission left out of the request therefore counts
                // as granted, and empty result arrays, as on a cancelled dialog, show no toast.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);


                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

                {
                } else {
                    Toast.makeText(this, "Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                // A location granted here gives the fix, and the venues are asked for around it.
                if (!locationPermissionGranted && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // getLocationPermission, reached through this call, sets the flag, so a later
                    // result with fine location does not reload a second time.
                    detectCurrentLocation();
                    getCurrentLocationHome();
                }
                break;
            default:
                // Other codes go to the superclass, including
                // PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION from getLocationPermission.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }



    /**
     * Fetches a fix if fine location is already known to be held; otherwise it checks and asks for
     * it.
     */
    private void detectCurrentLocation() {
        if (locationPermissionGranted) {
            fetchCurrentLocation();
        } else {
            getLocationPermission();
        }
    }

    /**
     * If fine location is held, it records that and fetches the fix. Otherwise it asks under code
     * 1, whose result onRequestPermissionsResult passes to the superclass.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
            fetchCurrentLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Takes the newer of the network and GPS last-known fixes by their timestamps, with network
     * winning a tie. Example: network at time 5 000 and GPS at 8 000 gives the GPS fix. With
     * neither, currentLocation keeps its previous value.
     */
    private void fetchCurrentLocation() {
        Location networkLocation = null;
        Location gpsLocation = null;
        // getLastKnownLocation throws SecurityException without permission. Catching each call
        // separately lets the other provider still answer.
        try {
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        try {
            gpsLocation = locationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        Location mostRecentLocation = null;
        if (networkLocation != null && gpsLocation == null) {
            mostRecentLocation = networkLocation;
        } else if (networkLocation == null && gpsLocation != null) {
            mostRecentLocation = gpsLocation;
        } else if (networkLocation != null && gpsLocation != null) {
            if (networkLocation.getTime() >= gpsLocation.getTime()) {
                mostRecentLocation = networkLocation;
            } else {
                mostRecentLocation = gpsLocation;
            }
        }
        if (mostRecentLocation != null) {
            currentLocation = new LatLng(mostRecentLocation.getLatitude(), mostRecentLocation.getLongitude());
        }


    }


    /**
     * Static access to the last fix, used by the ad request and the first-page setup. It is (0, 0)
     * until a fix has been found.
     */
    public static LatLng getCurrentLocation()
    {
        return currentLocation;
    }
}
