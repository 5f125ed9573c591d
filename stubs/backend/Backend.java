/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that
 * answers ApiService's two POST form requests from a data file (data.tsv beside this file describes
 * its rows) and serves the ads' files.
 *   listRestaurant: the venues whose name holds search_key (any case), nearest to user_lattitude,
 *                   user_longitude first, with their distance in miles; page `page` of PAGE_SIZE.
 *   ads:            one ad of the data picked at random, its file served under /media/.
 * Run from the project's root: java stubs/backend/Backend.java [port [data file]]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Backend {
    static final int PAGE_SIZE = 5;
    static final double EARTH_RADIUS_MILES = 3958.8;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/backend/data.tsv");
        System.out.println("Backend stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns it. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        Path data = Paths.get(dataFile);
        List<String[]> venues = new ArrayList<>(), ads = new ArrayList<>();
        Map<String, String[]> links = new HashMap<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] row = line.split("\t", -1);
            if (row[0].equals("venue")) venues.add(row);
            else if (row[0].equals("ad")) ads.add(row);
            else if (row[0].equals("link")) links.put(row[1], row);
        }
        Random random = new Random();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/listRestaurant", exchange -> reply(exchange, "application/json",
                listRestaurant(venues, links, form(exchange))));
        server.createContext("/ads", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            reply(exchange, "application/json", ads(ads, random, "http://" + host + "/media/"));
        });
        server.createContext("/media/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = data.resolveSibling(ads.get(Integer.parseInt(path.substring(7)))[2]);
            String type = Files.probeContentType(file);
            reply(exchange, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        });
        server.start();
        return server;
    }

    static byte[] listRestaurant(List<String[]> venues, Map<String, String[]> links, Map<String, String> form) {
        double lat = Double.parseDouble(form.get("user_lattitude"));
        double lng = Double.parseDouble(form.get("user_longitude"));
        String key = form.getOrDefault("search_key", "").toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        List<String[]> found = new ArrayList<>();
        for (String[] venue : venues) {
            if (venue[2].toLowerCase(Locale.ROOT).contains(key)) {
                found.add(new String[]{venue[1], venue[2], venue[3], venue[4], venue[5], venue[6], venue[7], venue[8],
                        String.format(Locale.US, "%.2f", miles(lat, lng, Double.parseDouble(venue[3]), Double.parseDouble(venue[4])))});
            }
        }
        found.sort(Comparator.comparingDouble(v -> Double.parseDouble(v[8])));
        StringBuilder json = new StringBuilder("{\"restaurantList\":[");
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            String[] v = found.get(i);
            json.append(i > (page - 1) * PAGE_SIZE ? "," : "").append("{\"id\":").append(quote(v[0]))
                    .append(",\"name\":").append(quote(v[1])).append(",\"lattitude\":").append(quote(v[2]))
                    .append(",\"longitude\":").append(quote(v[3])).append(",\"emailId\":").append(quote(v[4]))
                    .append(",\"mobileNo\":").append(quote(v[5])).append(",\"address\":").append(quote(v[6]))
                    .append(",\"website\":").append(quote(v[7])).append(",\"distanceInKm\":").append(quote(v[8])).append('}');
        }
        json.append(']');
        for (String[] link : links.values()) {
            json.append(",\"").append(link[1]).append("_link\":").append(quote(link[2]))
                    .append(",\"").append(link[1]).append("_name\":").append(quote(link[3]));
        }
        return json.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] ads(List<String[]> ads, Random random, String mediaUrl) {
        String json;
        if (ads.isEmpty()) {
            json = "{\"status\":\"0\",\"message\":\"No ads available\"}";
        } else {
            int pick = random.nextInt(ads.size());
            String[] ad = ads.get(pick);
            json = "{\"status\":\"1\",\"message\":\"Ad found\",\"random\":\"" + pick + "\",\"fileFormat\":" + quote(ad[1])
                    + ",\"fileUrl\":" + quote(mediaUrl + pick) + ",\"webUrl\":" + quote(ad[3]) + "}";
        }
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** Great-circle distance in miles (haversine). */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
