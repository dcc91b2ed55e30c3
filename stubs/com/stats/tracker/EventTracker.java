// Stand-in for an event statistics SDK that cannot be had here: onEvent logs an event with a value.
// It keeps what it is told in memory for a test to read.
package com.stats.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {
    /** Everything recorded, as "event=value". */
    public static final List<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String event, String value) {
        events.add(event + "=" + value);
    }
}
