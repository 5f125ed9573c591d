package com.app.jamtown.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Global {


    //Base url
    public static final String BASE_URL = "https://203.0.113.10/app/api/";
    public static final String BASE_IMAGE_URL = "";

    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    public static final String MOBILE_PATTERN = "^[789]\\d{9}$";


    public static void Toast(Context context, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return false;
    }


    public static boolean validateEmailAddressFormat(String mailto) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[\\w\\-]([\\.\\w])*[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(mailto);
        return matcher.matches();
    }


    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String DateTimeConvertion(String value) {

        String newDate = null;

        try {
            //need to mention the format of input date
            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // need to mention the output format
            SimpleDateFormat outputSdf = new SimpleDateFormat("dd MMM yy hh:mm a");
            // parse the input date using input date formated
            Date date = inputSdf.parse(value);

            newDate = outputSdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String TimeConvertion(String value) {

        String newDate = null;

        try {
            //need to mention the format of input date
            SimpleDateFormat inputSdf = new SimpleDateFormat("HH:mm:ss");
            // need to mention the output format
            SimpleDateFormat outputSdf = new SimpleDateFormat("HH:mm:ss");
            // parse the input date using input date formated
            Date date = inputSdf.parse(value);

            newDate = outputSdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }



    public static String DateTimeConvertion1(String value) {

        String newDate = null;

        try {
            //need to mention the format of input date
            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // need to mention the output format
            SimpleDateFormat outputSdf = new SimpleDateFormat("dd MMM yy hh:mm a");
            // parse the input date using input date formated
            Date date = inputSdf.parse(value);

            newDate = outputSdf.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }




}
