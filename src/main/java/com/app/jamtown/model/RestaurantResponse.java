/*
 * Gson fills these fields by name from the listRestaurant JSON, so each field name, underscores
 * included, must match its key exactly. Only getters are offered, so a parsed answer is read-only.
 */
package com.app.jamtown.model;

import java.util.List;

/**
 * The listRestaurant answer: one page of venues, nearest first, and the links of the Song, Artist,
 * Bar and Join buttons.
 */
public class RestaurantResponse {
    /**
     * This stays null when the JSON has no such key, because Gson sets only the keys it finds.
     */
    private List<RestaurantList> restaurantList;
    /**
     * Every value stays a String as sent. Nothing is parsed or checked here.
     */
    private String song_link, artist_link, bar_link, join_link, song_name, artist_name, bar_name;

    public List<RestaurantList> getRestaurantList() {
        return restaurantList;
    }

    public String getSong_link() {
        return song_link;
    }

    public String getArtist_link() {
        return artist_link;
    }

    public String getBar_link() {
        return bar_link;
    }

    public String getJoin_link() {
        return join_link;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getBar_name() {
        return bar_name;
    }

    /** One venue; distanceInKm holds its distance from the user in miles. */
    public static class RestaurantList {
        /**
         * Coordinates and distance stay text, so whoever uses them must parse them. These field
         * names, like the others, must keep their exact spelling to match the JSON keys.
         */
        private String id, name, lattitude, longitude, distanceInKm, emailId, mobileNo, address, website;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLattitude() {
            return lattitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDistanceInKm() {
            return distanceInKm;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getAddress() {
            return address;
        }

        public String getWebsite() {
            return website;
        }
    }
}
