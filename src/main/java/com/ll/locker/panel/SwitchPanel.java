/*
 * Panel view inflated from switch_panel_view. The slider runs 0 to 255, the range of the system
 * brightness setting, and refresh() reads that setting back into it. The constructor registers a
 * receiver for many music players' broadcasts on the given context, so every panel must be
 * released with release() or the receiver stays registered. The artist and track fields start
 * null, and updateMediaInfo() turns them into the media line. Each launch button passes a fixed
 * action code from 1 to 5.
 */
package com.ll.locker.panel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennolix.locker.R;

/**
 * The control panel: a brightness slider, the playing track, and the quick-launch buttons.
 */
public final class SwitchPanel extends FrameLayout {

    /**
     * Every action here goes into one filter, so any of these players' broadcasts reaches the same
     * receiver.
     */
    private static final String[] PLAYER_ACTIONS = {
            "com.ting.mp3.playinfo_changed", "com.android.music.metachanged",
            "com.android.music.playbackcomplete", "com.android.music.playstatechanged",
            "com.htc.music.metachanged", "fm.last.android.metachanged",
            "com.sec.android.app.music.metachanged", "com.nullsoft.winamp.metachanged",
            "com.amazon.mp3.metachanged", "com.miui.player.metachanged",
            "com.real.IMP.metachanged", "com.sonyericsson.music.metachanged",
            "com.rdio.android.metachanged", "com.samsung.sec.android.MusicPlayer.metachanged",
            "com.andrew.apollo.metachanged", "com.kugou.android.music.metachanged",
            "com.google.android.music.medialist.CaqPlayQueueSongList", "media_state_change"};

    Context context;
    String artist;
    /**
     * While track is null the media line shows the placeholder string.
     */
    String track;
    private SeekBar seekBar;
    private TextView mediaData;
    private BroadcastReceiver musicReceiver;

    public SwitchPanel(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.switch_panel_view, this);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // 255 is the top of the system brightness setting.
        seekBar.setMax(255);
        // An activity's panel sets the brightness itself; a service's goes through PanelActiivity,
        // which has a window.
        if (context instanceof Activity) {
            seekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
        } else {
            seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        }
        mediaData = (TextView) findViewById(R.id.media_data);
        // The action codes are phone 1, camera 2, clock 3, calculator 4 and wifi 5.
        findViewById(R.id.phonecall).setOnClickListener(new PanelButtonClickListener(this, 1));
        findViewById(R.id.sq_camera).setOnClickListener(new PanelButtonClickListener(this, 2));
        findViewById(R.id.clock).setOnClickListener(new PanelButtonClickListener(this, 3));
        findViewById(R.id.calculator).setOnClickListener(new PanelButtonClickListener(this, 4));
        findViewById(R.id.wifi).setOnClickListener(new PanelButtonClickListener(this, 5));

        musicReceiver = new MusicMetaReceiver(this);
        IntentFilter filter = new IntentFilter();
        for (String action : PLAYER_ACTIONS) {
            filter.addAction(action);
        }
        // Registered on the given context, which release() must later unregister.
        context.registerReceiver(musicReceiver, filter);
        // Run last, once every view it writes to has been found.
        refresh();
    }

    /**
     * Shows the current brightness and track.
     */
    public final void refresh() {
        // 128 is used when the setting cannot be read.
        seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128));
        updateMediaInfo();
    }

    public final void updateMediaInfo() {
        if (track == null) {
            mediaData.setText(R.string.panel_unopen_music_app);
        } else {
            // For example, track "Song" with no artist shows "Song"; with artist "Band" it shows
            // "Band - Song".
            mediaData.setText(artist == null ? track : artist + " - " + track);
        }
    }

    public final void release() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this once per panel.
        context.unregisterReceiver(musicReceiver);
    }
}
