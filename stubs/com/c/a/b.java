// Stand-in for an analytics SDK that cannot be had here (obfuscated entry class com.c.a.b):
// c(ctx) starts it, b(ctx)/a(ctx) mark a screen's resume/pause, a(ctx, event[, value]) logs events.
// It keeps what it is told in memory, in order, for a test to read.
package com.c.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    /** Everything recorded: "init", "resume:Screen", "pause:Screen", "event" or "event=value". */
    public static final List<String> events = new ArrayList<String>();

    public static void c(Context context) {
        events.add("init");
    }

    public static void b(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static void a(Context context, String event) {
        events.add(event);
    }

    public static void a(Context context, String event, String value) {
        events.add(event + "=" + value);
    }
}
