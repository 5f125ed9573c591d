package com.testfairy;

import android.content.Context;

/** Stand-in for the TestFairy SDK, which is not served: begin records no session. */
public class TestFairy {
    public static void begin(Context context, String appToken) {
    }
}
