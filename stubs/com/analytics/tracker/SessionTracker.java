// Stand-in for a session analytics SDK that cannot be had here: init starts it, onResume/onPause
// mark a screen's session, onEvent/onEventValue log events. It keeps what it is told in memory for
// a test to read.
package com.analytics.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SessionTracker {
    /** Everything recorded: "init", "resume:Screen", "pause:Screen", "event" or "event=value". */
    public static final List<String> events = new ArrayList<String>();

    public static void init(Context context) {
        events.add("init");
    }

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        events.add(event);
    }

    public static void onEventValue(Context context, String event, String value) {
        events.add(event + "=" + value);
    }
}
