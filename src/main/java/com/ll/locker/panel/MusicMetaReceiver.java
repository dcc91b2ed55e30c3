/*
 * Copies track metadata from music players' broadcasts into the panel and then refreshes the
 * panel's media display. It works in two steps. A listed player action stores the artist and track
 * extras on the panel and rebroadcasts media_state_change. That intent, when delivered back to
 * this receiver, calls updateMediaInfo. Any other action is ignored.
 */
package com.ll.locker.panel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicMetaReceiver extends BroadcastReceiver {
    final SwitchPanel panel;

    MusicMetaReceiver(SwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String cmd = intent.getAction();
        if (cmd.equals("com.ting.mp3.playinfo_changed")
                || cmd.equals("com.android.music.metachanged")
                || cmd.equals("com.android.music.playbackcomplete")
                || cmd.equals("com.android.music.playstatechanged")
                || cmd.equals("com.htc.music.metachanged")
                || cmd.equals("fm.last.android.metachanged")
                || cmd.equals("com.sec.android.app.music.metachanged")
                || cmd.equals("com.nullsoft.winamp.metachanged")
                || cmd.equals("com.amazon.mp3.metachanged")
                || cmd.equals("com.miui.player.metachanged")
                || cmd.equals("com.real.IMP.metachanged")
                || cmd.equals("com.sonyericsson.music.metachanged")
                || cmd.equals("com.rdio.android.metachanged")
                || cmd.equals("com.samsung.sec.android.MusicPlayer.metachanged")
                || cmd.equals("com.andrew.apollo.metachanged")
                || cmd.equals("com.kugou.android.music.metachanged")
                || cmd.equals("com.google.android.music.medialist.CaqPlayQueueSongList")) {
            // A missing extra yields null, which is stored as it is and replaces the earlier
            // value.
            panel.artist = intent.getStringExtra("artist");
            panel.track = intent.getStringExtra("track");

            Intent i = new Intent();
            i.setAction("media_state_change");
            panel.getContext().sendBroadcast(i);
        }

        // The refresh runs only if this receiver is also registered for media_state_change.
        if (intent.getAction().equals("media_state_change")) {
            panel.updateMediaInfo();
        }
    }
}
