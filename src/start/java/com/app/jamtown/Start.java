package com.app.jamtown;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The app's start here (README): the backend stand-in, then MainActivity opened as the launcher
 * does on a phone-sized screen; prints the list rows that the main screen shows.
 */
@Config(qualifiers = "w411dp-h891dp")
public class Start extends AppHost {

    @Test
    public void start() throws Exception {
        useBackend("stubs/backend/data.tsv");
        setUpDevice();
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        System.out.println("MainActivity's list:");
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder line = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                line.append(j == 0 ? "  " : " | ").append(((TextView) row.getChildAt(j)).getText());
            }
            System.out.println(line);
        }
    }
}
