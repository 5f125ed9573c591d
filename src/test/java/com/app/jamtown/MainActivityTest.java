/*
 * Drives MainActivity end to end under Robolectric, against a local HTTP backend fed from a data
 * file. Before each test, permissions are granted and the device gets a last known location.
 * Helpers read the result from two sides: names() from the list's adapter and markers() from the
 * children of the map fragment's view. Answers arrive over a real socket, so tests use waitFor
 * when the screen changes and settle() when it does not. Screens that a tap opens are checked
 * through the shadow activity's queue of started intents.
 */
package com.app.jamtown;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.jamtown.adapter.RestaurantAdapterNew;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's venues, search, paging, tabs, row and marker actions and link buttons, against
 * the backend stand-in's data.
 */
public class MainActivityTest extends AppHost {
    /**
     * The first page of venues, nearest first, for stubs/backend/data.tsv at the location set by
     * setUpDevice. Several tests compare against it.
     */
    static final List<String> PAGE_1 = Arrays.asList(
            "Blue Lantern Hall", "Harmony Yard", "Harmony Yard Cellar", "Riverside Blues Bar", "Cedar Stage");

    /**
     * Set by launchAndLoad or by a test itself; row() reads it.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the default data file, the granted permissions and the GPS fix. A
        // test that needs something else changes it before launching.
        useBackend("stubs/backend/data.tsv");
        setUpDevice();
    }

    static RestaurantAdapterNew adapter(MainActivity activity) {
        // The adapter holds every loaded venue, including those whose rows are not laid out.
        return (RestaurantAdapterNew) activity.recyclerview.getAdapter();
    }

    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter, not from the rows on screen, so off-screen venues count
        // too.
        for (int i = 0; i < adapter(activity).getItemCount(); i++) names.add(adapter(activity).getItem(i).getName());
        return names;
    }

    /** The stand-in map's view: its markers, then the open info window. */
    static ViewGroup map(FragmentActivity activity) {
        // The map fragment's view is a ViewGroup whose children are the marker views, followed by
        // the open info window if there is one.
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.mapView).getView();
    }

    /** The stand-in map's marker views, by title; a cluster marker has none. */
    static List<String> markers(MainActivity activity) {
        ViewGroup map = map(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // A marker view carries its title as its content description; a cluster marker has
            // none, so the list gets null there.
            CharSequence title = map.getChildAt(i).getContentDescription();
            titles.add(title == null ? null : title.toString());
        }
        return titles;
    }

    void launchAndLoad() throws InterruptedException {
        activity = launch();
        // Five names make a full first page. The child count ensures rows are laid out as well, so
        // row() can find them.
        waitFor(() -> names(activity).size() == 5 && activity.recyclerview.getChildCount() > 0);
    }

    /** A tap; ButterKnife's listener takes the next tap only once the main looper has run. */
    static void click(View view) {
        view.performClick();
        // idle() runs only the tasks already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets an answer that changes nothing on the screen arrive. */
    static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms give about one second of real time, with due main-looper tasks run
        // after each, so answers from the local socket get delivered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    View row(int position) {
        // Only rows that are laid out have a view holder, so callers wait for rows before calling
        // this.
        return activity.recyclerview.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNearestVenuesAsRowsAndMarkers() throws Exception {
        launchAndLoad();
        // FLAG_FULLSCREEN is one bit of the flags mask, so it is tested with & instead of
        // equality.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(PAGE_1, names(activity));
        // The distance is shown with two decimals and a Miles suffix.
        assertEquals("0.20 Miles", text(row(0), R.id.distance));
        assertEquals("hello@bluelantern.example.com", text(row(0), R.id.email));
        assertEquals("615-555-0101", text(row(0), R.id.phone_num));
        assertEquals("101 Lantern Row, Nashville", text(row(0), R.id.txt_address));
        assertEquals("https://example.com/blue-lantern", text(row(0), R.id.txt_web));
        // The two Harmony Yard venues share a position: one cluster marker.
        assertEquals(Arrays.asList("Blue Lantern Hall", null, "Riverside Blues Bar", "Cedar Stage"), markers(activity));
    }

    @Test
    public void theNewestLastKnownLocationIsUsed() throws Exception {
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(36.2500);
        network.setLongitude(-86.9000);
        // Adding 60000 ms makes this network fix one minute newer than the GPS fix from
        // setUpDevice. The newer fix moves the nearest venue to Echo Garage, at 0.00 Miles.
        network.setTime(System.currentTimeMillis() + 60000);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        launchAndLoad();
        assertEquals("Echo Garage", names(activity).get(0));
        assertEquals("0.00 Miles", text(row(0), R.id.distance));
    }

    @Test
    public void withoutNetworkItSaysSo() {
        // With no active network, launching shows a toast and the link buttons open no pages.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        click(activity.btnSong);
        assertEquals("Webpage not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anHttpErrorLeavesTheListEmpty() throws Exception {
        // Appending a path the backend does not serve makes every request fail with an HTTP error.
        System.setProperty("jamtown.base_url", System.getProperty("jamtown.base_url") + "missing/");
        activity = launch();
        // There is no screen change to wait for, so settle() gives the failing answer time to
        // arrive.
        settle();
        assertEquals(0, names(activity).size());
    }

    @Test
    public void deniedPermissionsAreToldAndGrantedOnesGiveTheVenuesAround() throws Exception {
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Denying first makes the activity's own permission request end in denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        launchAndLoad();
        // Passed as the request code; -1 and 0 are PackageManager's PERMISSION_DENIED and
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(124, asked, new int[]{-1, -1, -1, -1});
        assertEquals("Permission is Denied", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(124, asked, new int[]{0, 0, 0, 0});
        // After the grant, venues around the device load again, and the first row's distance is
        // back to 0.20 Miles.
        waitFor(() -> activity.recyclerview.getChildCount() > 0 && text(row(0), R.id.distance).equals("0.20 Miles"));
    }

    @Test
    public void searchShowsOnlyTheNewAnswerAndNothingFoundIsShown() throws Exception {
        launchAndLoad();
        // The answer replaces the list instead of being appended to it: exactly four names, with
        // the markers matching them one for one.
        activity.edtSearch.setText("BLUE");
        waitFor(() -> names(activity).size() == 4);
        List<String> blue = Arrays.asList("Blue Lantern Hall", "Riverside Blues Bar", "Blue Room Tavern", "Southside Bluegrass Barn");
        assertEquals(blue, names(activity));
        assertEquals(blue, markers(activity));

        // An empty answer empties both the list and the markers, hides the list layout and shows
        // the not-found layout and its toast.
        activity.edtSearch.setText("no such venue");
        waitFor(() -> activity.notfoundlayout.getVisibility() == View.VISIBLE);
        assertEquals(0, names(activity).size());
        assertEquals(0, markers(activity).size());
        assertEquals(View.GONE, activity.layoutList.getVisibility());
        assertEquals("No Restaurants Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingBeforeTheMapIsReadySearchesAndTheMapShowsTheAnswer() throws Exception {
        // This skips setup()'s postCreate and visible steps, so text arrives before the map is
        // ready. The markers must still end up showing the answer.
        activity = fromLauncher().create().start().resume().get();
        activity.edtSearch.setText("BLUE");
        waitFor(() -> markers(activity).size() == 4);
    }

    void scrollToEnd() {
        // Scrolling to the last adapter item is what triggers the request for the next page.
        activity.recyclerview.scrollToPosition(adapter(activity).getItemCount() - 1);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOne() throws Exception {
        launchAndLoad();
        scrollToEnd();
        // Page 2 adds five venues, 10 in all, after page 1 unchanged. There are nine markers for
        // ten venues.
        waitFor(() -> names(activity).size() == 10);
        assertEquals(PAGE_1, names(activity).subList(0, 5));
        assertEquals(9, markers(activity).size());
        scrollToEnd();
        // The third page holds only two more, 12 in all. The scroll after it gets an empty page,
        // and settle() leaves time for that answer.
        waitFor(() -> names(activity).size() == 12);
        assertTrue(markers(activity).containsAll(Arrays.asList("Southside Bluegrass Barn", "Echo Garage")));
        scrollToEnd();
        settle();

        // A new search after the last page pages again.
        activity.edtSearch.setText("e");
        // The new search starts again at five results, and scrolling to the end appends beyond
        // them.
        waitFor(() -> names(activity).size() == 5);
        scrollToEnd();
        waitFor(() -> names(activity).size() > 5);
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        // The test starts its own server instead of using useBackend, so it can stop the server
        // and start it again on the same port.
        HttpServer server = startBackend(0, "stubs/backend/data.tsv");
        int port = server.getAddress().getPort();
        System.setProperty("jamtown.base_url", "http://127.0.0.1:" + port + "/");
        launchAndLoad();
        // With the server down, the page 2 request fails.
        server.stop(0);
        scrollToEnd();
        settle();
        server = startBackend(port, "stubs/backend/data.tsv");
        // Scrolling away and back produces a fresh reach-the-end, which asks for page 2 again now
        // that the server is back.
        activity.recyclerview.scrollToPosition(0);
        settle();
        scrollToEnd();
        waitFor(() -> names(activity).size() == 10);
        // AppHost does not keep this server, so the test stops it itself.
        server.stop(0);
    }

    @Test
    public void tabsSwitchLayoutsAndLooks() throws Exception {
        launchAndLoad();
        click(activity.btnList);
        assertEquals(View.VISIBLE, activity.layoutList.getVisibility());
        assertEquals(View.GONE, activity.layoutMap.getVisibility());
        // 0xFF000000 is opaque black and 0xFFFFFFFF opaque white: the selected tab has black text,
        // the other white.
        assertEquals(0xFF000000, activity.btnList.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, activity.btnMap.getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource built the background, which shows
        // whether a tab looks selected or unselected.
        assertEquals(R.drawable.btn_right_corner_select, shadowOf(activity.btnList.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_left_corner_unselect, shadowOf(activity.btnMap.getBackground()).getCreatedFromResId());

        click(activity.btnMap);
        assertEquals(View.VISIBLE, activity.layoutMap.getVisibility());
        assertEquals(View.GONE, activity.layoutList.getVisibility());
        assertEquals(0xFF000000, activity.btnMap.getCurrentTextColor());
        assertEquals(0xFFFFFFFF, activity.btnList.getCurrentTextColor());
        assertEquals(R.drawable.btn_left_corner_select, shadowOf(activity.btnMap.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_right_corner_unselect, shadowOf(activity.btnList.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowActionsOpenTheVenueDialerEmailAndDirections() throws Exception {
        launchAndLoad();
        row(0).performClick();
        // Each getNextStartedActivity takes one intent off the queue, so the checks consume them
        // in the order of the taps.
        Intent venue = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("Blue Lantern Hall", venue.getStringExtra("res_name"));
        // dist carries the distance without the Miles suffix; currentPage is 1 for a venue from
        // the first page.
        assertEquals("0.20", venue.getStringExtra("dist"));
        assertEquals(1, venue.getIntExtra("currentPage", 0));

        row(0).findViewById(R.id.phone_num).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:615-555-0101", dial.getDataString());

        row(0).findViewById(R.id.email).performClick();
        // The email action starts a chooser; the mailto intent sits inside it as EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromParts("mailto", "hello@bluelantern.example.com", null), email.getData());

        row(0).findViewById(R.id.txt_address).performClick();
        // saddr is the device position from setUpDevice and daddr is the venue's position.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .contains("saddr=36.1627,-86.7816&daddr=36.1612,-86.7785"));
    }

    @Test
    public void venueMarkerShowsItsInfoWindowWhichOpensTheVenue() throws Exception {
        launchAndLoad();
        ViewGroup map = map(activity);
        // Marker views come in the same order as markers(), so a title's index finds its view.
        map.getChildAt(markers(activity).indexOf("Riverside Blues Bar")).performClick();
        // The info window is added after the markers, so it is the last child.
        View infoWindow = map.getChildAt(map.getChildCount() - 1);
        assertEquals("Riverside Blues Bar", text(infoWindow, R.id.txt_schoolname));
        // The info window's address field shows the venue's distance.
        assertEquals("0.61 Miles", text(infoWindow, R.id.txt_schooladdress));

        infoWindow.performClick();
        Intent venue = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("Riverside Blues Bar", venue.getStringExtra("res_name"));
        assertEquals("44 River Rd, Nashville", venue.getStringExtra("res_address"));
    }

    @Test
    public void linkButtonsOpenTheirPagesOrSayThereIsNone() throws Exception {
        launchAndLoad();
        // The expected title and URL of each button, in the same order as buttons.
        String[][] links = {{"Song of the week", "https://example.com/song-of-the-week"},
                {"Featured artist", "https://example.com/featured-artist"},
                {"Bar of the month", "https://example.com/bar-of-the-month"}};
        View[] buttons = {activity.btnSong, activity.btnArtist, activity.btnBar};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(MapWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(links[i][0], page.getStringExtra("name"));
            assertEquals(links[i][1], page.getStringExtra("website"));
        }
        click(activity.btnJoin);
        // There is no join link, so nothing is started and only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Webpage not available", ShadowToast.getTextOfLatestToast());
    }
}
