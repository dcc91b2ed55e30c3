/*
 * Shows a full-screen lock screen styled like the Android L keyguard: a clock and date, a
 * notification list, an optional native ad, a wallpaper with optional accelerometer parallax, and
 * a bottom area with left, centre and right affordances. onCreate builds all of this from shared
 * preferences and writes a locked flag to the "sp_lock" preferences. onDestroy clears that flag,
 * unregisters receivers, and frees the wallpaper bitmap and the sound pool. Static helpers such as
 * handleAffordanceTap, applyScale, applyAlpha and animateContentOut, together with package-visible
 * gesture fields, let the listener, runnable and animator classes created here work on the
 * activity's state. The screen is left through unlock(), which is called from affordance actions,
 * refreshNotification and the emergency key chords in dispatchKeyEvent.
 */
package com.zennolix.locker;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.android_l.KeyguardActionListener;
import com.ll.locker.android_l.KeyguardAffordanceView;
import com.ll.locker.android_l.KeyguardAnimator;
import com.ll.locker.android_l.KeyguardBottomAreaView;
import com.ll.locker.android_l.KeyguardIndicationTextView;
import com.ll.locker.android_l.KeyguardInterpolator;
import com.ll.locker.notifier.NotificationListView;
import com.ll.locker.service.LockService;
import com.ll.locker.service.WindowService;
import com.ll.locker.setting.MainSettingActivity;
import com.ll.locker.util.AdManager;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.StoragePaths;
import com.ll.locker.wallpaper.WallpaperBitmapLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AndroidLStyleActivity extends BaseActivity implements SensorEventListener,
        KeyguardActionListener, LockEventCallback {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no lock
     * screen is alive.
     */
    private static AndroidLStyleActivity instance;

    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isActive = false;
    // this view is activity root layout view
    FrameLayout mRootView;
    LinearLayout mContentView;
    private RelativeLayout mTimePanel;
    TextView mTimeView, mDateView;
    private TextClock mClockView, mDateClockView;
    LinearLayout mDialogLayout;
    /**
     * Static so other classes can reach the notification container; it keeps pointing at the last
     * activity's view until the next onCreate replaces it.
     */
    public static LinearLayout mNotifiView;
    public static LinearLayout.LayoutParams sharedLayoutParams;
    public static LinearLayout.LayoutParams sharedLayoutParamsAlt;
    private boolean isBackPressed = false;
    private boolean isVolumeDownPressed = false;
    private boolean isBackPressedWithVolumeUp = false;
    private boolean isVolumeUpPressed = false;
    // sensor part
    private float mTiltX;
    private float mTiltY;

    /**
     * Hold the most recent accelerometer x and z readings, at most 20 Floats each, for
     * onSensorChanged's moving average.
     */
    private List mXTiltHistory = new ArrayList();
    private List mYTiltHistory = new ArrayList();
    private SensorManager mSensorMgr;
    private Bitmap wallpaperBitmap;
    private boolean mUseSystemWP = false;

    View mDialogView = null;
    boolean isCustomLayout;
    public static boolean keyguardVisible;
    /**
     * Read from AppUtils.getPasswordViewMode: 1 inflates the PIN layout, 2 the pattern layout, and
     * any other value means no dialog; 0 lets refreshNotification unlock at once.
     */
    int lockMode;

    private BroadcastReceiver mDisplaySecurityReceiver = new NotificationLaunchReceiver(this);

    Context mContext;

    private int mTimeFormat;
    private int mDateFormat;
    private AdManager mAdManager;

    /**
     * Static and reread on every onCreate from "pre_urgent_unlock" (default "2"); dispatchKeyEvent
     * uses 2 for the back-plus-volume chords and 1 for a long-held volume key.
     */
    private static int urgentUnlockMode;

    public static boolean PENDING_FINISH = false;


    private float mDensity;

    private ImageView mImageView;

    /**
     * Static, so it counts ad impressions across every lock screen shown in this process, not just
     * this activity.
     */
    private static int adShowCount = 0;
    // ad clicks, counted by AndroidLStyleFbAdClickCounter
    static int adClickCount = 0;

    private View.OnTouchListener mTouchListener = new AndroidLStyleTouchListener(this);

    private RelativeLayout mAdLayout;
    private ImageView mAdIcon;
    private TextView mAdTitle, mAdSubtitle;
    private Button mAdAction;
    TextView adTextView;

    private String mTitle;
    private String mSubtitle;
    private String mIconUrl;
    private String mActionText;

    private com.facebook.ads.k mNativeAd;
    private com.facebook.ads.v mNativeAdResponse;

    NotificationListView mListView;

    // KEYGUARD VIEW

    protected int mTouchSlop;
    protected boolean mIsAnimating;

    /**
     * Static and shared by all instances; loadLockSound replaces it on every call and onDestroy
     * releases it.
     */
    static SoundPool soundPool;
    static int soundID;
    static int streamID = 0;

    private Handler soundHandler = new Handler();

    protected KeyguardBottomAreaView keyguardBottomArea;
    KeyguardIndicationTextView indicationArea;
    Interpolator fadeOutInterpolator;
    Interpolator mAnimInterpolator;
    KeyguardAnimator keyguardAnimator;

    /**
     * The time a shown hint stays up before hintRunnable resets it; showHint restarts this delay
     * on each call.
     */
    private final int hintDelayMs = 2000;
    private final Handler hintHandler = new Handler();

    /**
     * Run once and then cleared by onActionSelected; clearPendingAction drops it without running
     * it.
     */
    private Runnable pendingAction;
    private BroadcastReceiver mOpenPushMessageReceiver;

    LockEventCallback onLockCallback;
    private final Runnable hintRunnable = new AndroidLStyleHintResetRunnable(this);

    private Runnable soundReleaseRunnable = new AndroidLStyleSoundReleaseRunnable(this);

    public static AndroidLStyleActivity getInstance() {
        return instance;
    }

    /**
     * Forces portrait only when landscape is disabled and the new orientation is reported as
     * undefined; a defined landscape orientation is left alone here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppUtils.isLandscapeEnabled(this) && newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Published first so getInstance callers see this activity while the rest of setup is
        // still running.
        instance = this;


        mContext = this;

        // lock screen on portrait orientation
        if (!AppUtils.isLandscapeEnabled(AndroidLStyleActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //init animation

        if (Build.VERSION.SDK_INT < 21) {
            mAnimInterpolator = new LinearInterpolator();
        } else {
            mAnimInterpolator = AnimationUtils.loadInterpolator(mContext, R.interpolator.fast_out_slow_in);
        }

        fadeOutInterpolator = new KeyguardInterpolator();

        // conditionally use the system wallpaper or not
        mUseSystemWP = PreferenceManager.getDefaultSharedPreferences(
                this).getBoolean("sys_wallpaper", false);

        isActive = true;

        // Loads the lock sound, not the unlock sound; unlock() later calls loadLockSound(true) to
        // swap in the unlock sound.
        loadLockSound(false);

        int txtColor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("pre_textcolor", Color.WHITE);

        // Both preferences are stored as strings; 0 keeps the layout's or the system's default,
        // and n picks entry n-1 of AppUtils.TIME_FORMATS or DATE_FORMATS, so "2" selects index 1.
        mTimeFormat = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pre_time_format", "0"));
        mDateFormat = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pre_date_format", "0"));

        // init content layout
        if (Build.VERSION.SDK_INT >= 17) {
            setContentView(R.layout.android_20_style_keygurad);
            mClockView = (TextClock) findViewById(R.id.clock_time);
            mDateClockView = (TextClock) findViewById(R.id.date_clock);
            // The colour is applied only when it differs from the white default, so a
            // layout-defined colour stays in place when no colour is chosen.
            if (txtColor != Color.WHITE && mClockView != null && mDateClockView != null) {
                mClockView.setTextColor(txtColor);
                mDateClockView.setTextColor(txtColor);
            }

            if (mTimeFormat != 0) {
                mClockView.setFormat12Hour(AppUtils.TIME_FORMATS[mTimeFormat - 1]);
                mClockView.setFormat24Hour(AppUtils.TIME_FORMATS[mTimeFormat - 1]);
            }
            if (mDateFormat != 0) {
                mDateClockView.setFormat12Hour(AppUtils.DATE_FORMATS[mDateFormat - 1]);
                mDateClockView.setFormat24Hour(AppUtils.DATE_FORMATS[mDateFormat - 1]);
            }

            // AD Area
            if (!MainSettingActivity.isAdFree(mContext)) {
                mAdLayout = (RelativeLayout) findViewById(R.id.adLayout);
                mAdIcon = (ImageView) findViewById(R.id.ad_icon);
                mAdTitle = (TextView) findViewById(R.id.ad_title);
                mAdSubtitle = (TextView) findViewById(R.id.ad_subtitle);
                mAdAction = (Button) findViewById(R.id.ad_action);

            }
        } else {
            // android 4.1.x
            this.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            setContentView(R.layout.android_41_style_keygurad);
            mTimeView = (TextView) findViewById(R.id.clock_time);
            mDateView = (TextView) findViewById(R.id.date_clock);
            if (mTimeView != null) {
                // Below API 17 the time and date are filled once here; after that,
                // timeTickReceiver, registered above, keeps them current.
                mTimeView.setText(getFormattedTime());
                if (txtColor != Color.WHITE) {
                    mTimeView.setTextColor(txtColor);
                }
            }
            if (mDateView != null) {
                mDateView.setText(getFormattedDate());
                if (txtColor != Color.WHITE) {
                    mDateView.setTextColor(txtColor);
                }
            }
        }


        mRootView = (FrameLayout) findViewById(R.id.rootView);
        mRootView.setContentDescription("AndroidLLayout");
        mContentView = (LinearLayout) findViewById(R.id.contentView);
        mTimePanel = (RelativeLayout) findViewById(R.id.time_panel);
        mDialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        mNotifiView = (LinearLayout) findViewById(R.id.notifi_view);
        // init keyguard bottom area

        keyguardBottomArea = (KeyguardBottomAreaView) findViewById(R.id.keyguard_bottom_area);
        // The indication text lives inside the bottom area, so the bottom area must be found
        // before any hint can be shown.
        indicationArea = (KeyguardIndicationTextView) keyguardBottomArea.getIndicationText();

        keyguardAnimator = new KeyguardAnimator(this, mContext);


        // affordanceEdgeWidth is the width in pixels of the left and right tap zones that
        // handleAffordanceTap checks.
        affordanceEdgeWidth = getResources().getDimensionPixelSize(R.dimen.keyguard_affordance_height);


        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        hintMoveDistance = getResources().getDimension(R.dimen.hint_move_distance);

        mDensity = AppUtils.getDensity(getApplicationContext());
        // The swipe threshold grows with screen density: at density 2.0 it is 300 px, and at 3.0
        // it is 450 px.
        SWIPE_DISTANCE = mDensity * 150;

        urgentUnlockMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pre_urgent_unlock", "2"));


        // This receiver stays registered for the life of the activity and is unregistered in
        // onDestroy's guarded block.
        IntentFilter filter1 = new IntentFilter("com.ll.locker.action_display_security");
        registerReceiver(mDisplaySecurityReceiver, filter1);


        // notification
        if (mNotifiView != null) {
            addNotifiListView(mNotifiView);
        }

        // find other view by layout inflater
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lockMode = AppUtils.getPasswordViewMode(mContext);
        // Only modes 1 and 2 inflate a dialog view and set isCustomLayout; with any other mode,
        // mDialogView stays null and onActionSelected opens the dialer straight away.
        if (lockMode == 1) {
            isCustomLayout = true;
            mDialogView = inflater.inflate(R.layout.keyguard_pin_view, null);
        } else if (lockMode == 2) {
            isCustomLayout = true;
            mDialogView = inflater.inflate(R.layout.keyguard_pattern_view, null);
        }

        if (mDialogView != null) {
            mDialogLayout.addView(mDialogView);
        }

        if (mRootView != null) {
            mRootView.setOnTouchListener(mTouchListener);
        }


        // set the wallpaper
        try {
            mImageView = (ImageView) findViewById(R.id.wallpaperView);

            // With the system wallpaper, the image view is cleared so the window background shows
            // through. With parallax on, it is scaled to 120% so onSensorChanged's padding shifts
            // never expose its edges.
            if (mUseSystemWP) {
                try {
                    mImageView.setImageDrawable(null);

                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_parallax_3d", false)) {
                        mImageView.setScaleY(1.2f);
                        mImageView.setScaleX(1.2f);
                    }
                } catch (Exception | Error ex) {

                }
            } else {
                SharedPreferences perf = mContext.getSharedPreferences("wallpaper_perfs", Context.MODE_MULTI_PROCESS);
                // The wallpaper action comes from a multi-process preference file. Case 1 looks up
                // a drawable by the stored name; case 2 decodes temp.png, first from the primary
                // and then from the secondary storage path. Any other value loads nothing, so the
                // default below applies.
                int action = perf.getInt("key_wallpaper_action", 0);
                switch (action) {
                    case 1:
                        // set wallpaper from theme.
                        String ImageName = perf.getString("key_wallpaper_imagename", null);
                        if (ImageName != null) {
                            int imageId = mContext.getResources().getIdentifier(ImageName, "drawable", getPackageName());
                            // getIdentifier returns 0 for an unknown name, so a missing drawable
                            // leaves the view empty and falls through to the default wallpaper.
                            if (imageId > 0) {
                                mImageView.setImageResource(imageId);
                            }
                        }
                        break;
                    case 2:
                        // set wallpaper from picture.
                        Point outSizes = WallpaperBitmapLoader
                                .getScreenSize(getWindowManager().getDefaultDisplay());
                        int targetWidth = outSizes.x;
                        int targetHeight = outSizes.y;

                        // The bitmap is decoded to the screen size, and wallpaperBitmap stays
                        // non-null only in this case, which onDestroy uses to decide whether to
                        // recycle.
                        wallpaperBitmap = WallpaperBitmapLoader.loadBitmap(StoragePaths.getPrimaryPath() + "/temp.png", targetWidth, targetHeight);

                        if (wallpaperBitmap == null) {
                            wallpaperBitmap = WallpaperBitmapLoader.loadBitmap(StoragePaths.getSecondaryPath() + "/temp.png", targetWidth, targetHeight);
                        }
                        if (wallpaperBitmap != null) {
                            BitmapDrawable bd = new BitmapDrawable(wallpaperBitmap);

                            mImageView.setImageDrawable(bd);
                        } else {
                            mImageView.setImageResource(0);
                        }
                        break;
                }
            }
            // The bundled default is used only for a custom wallpaper that ended up with no
            // drawable; with the system wallpaper, an empty view is intended.
            if (null == mImageView.getDrawable()) {
                if (!mUseSystemWP) {
                    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_wallpaper));
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = getSharedPreferences("sp_lock",
                Context.MODE_MULTI_PROCESS);

        // commit() writes synchronously, so the locked flag in the multi-process "sp_lock" file is
        // on disk before setup continues; onDestroy writes false the same way.
        prefs.edit().putBoolean("key_hi_locker_is_locked", true)
                .commit();
        boolean enableSwitchBtn = getSharedPreferences(
                "sp_lock", Context.MODE_MULTI_PROCESS).getBoolean("key_enable_switch",
                true);

        // WindowService is started only when "key_enable_switch" is true (default true); onDestroy
        // reads the same key to decide whether to stop it.
        if (enableSwitchBtn) {
            startService(new Intent(getApplicationContext(), WindowService.class));
        }

        onLockCallback = this;
        // Calling onUnlock here registers the open-notification receiver for the life of the
        // screen; onDestroy calls onLock to unregister it.
        onLockCallback.onUnlock();
        // Each branch of the nested checks that does not show an ad sets mAdLayout to GONE:
        // ad-free, ads disabled, no response, or no ad object.
        if (!MainSettingActivity.isAdFree(this)) {
            if (AppUtils.isAdEnabled(mContext)) {
                // The ad manager held by LockApplication is preferred; AdManager.getInstance is
                // the fallback when none is held.
                mAdManager = LockApplication.getLockManager();
                if (mAdManager == null) {
                    mAdManager = AdManager.getInstance(AndroidLStyleActivity.this);
                }
                if (mAdManager != null) {
                    mNativeAdResponse = mAdManager.getNativeAdResponse();
                }
                if (mNativeAdResponse != null) {
                    mNativeAd = mNativeAdResponse.a();

                    if (mNativeAd != null) {

                        mTitle = mNativeAd.b();

                        mSubtitle = mNativeAd.c();

                        mIconUrl = mNativeAd.a().a();

                        mActionText = mNativeAd.d();

                        // Each value read from the ad object is shown only when both the target
                        // view and the value are non-null, so a partial ad leaves the layout's
                        // default text in place.
                        if (mAdTitle != null && mTitle != null) {
                            mAdTitle.setText(mTitle);
                        }

                        if (mAdSubtitle != null && mSubtitle != null) {
                            mAdSubtitle.setText(mSubtitle);
                        }

                        if (mAdIcon != null && mIconUrl != null) {
                            com.b.a.ad.a(mContext).a(Uri.parse(mIconUrl)).a(mAdIcon);

                        }

                        if (mAdAction != null && mActionText != null) {
                            mAdAction.setText(mActionText);
                        }

                        if (mAdLayout != null) {
                            adTextView = new TextView(mContext);

                            mAdLayout.setVisibility(View.VISIBLE);
                            mNativeAd.a(adTextView);

                            // Example: the third impression shown in this process sends the value
                            // "3" with the "fb_ad_show" event.
                            adShowCount++;
                            SessionTracker.onEventValue(mContext,
                                    "fb_ad_show", String.valueOf(adShowCount));


                            mAdLayout.setOnClickListener(new AndroidLStyleClickListener(this));

                        }

                        mNativeAd.a(new AndroidLStyleFbAdClickCounter(this));


                    } else {
                        if (mAdLayout != null) {
                            mAdLayout.setVisibility(View.GONE);
                        }
                    }


                } else {
                    if (mAdLayout != null) {
                        mAdLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mAdLayout != null) {
                    mAdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (mAdLayout != null) {
                mAdLayout.setVisibility(View.GONE);
            }
        }

        //track event
        SessionTracker.onEvent(this, "locker_lock");


    }

    @Override
    public final void onUnlock() {
        // A new receiver is created on every call, so the field always refers to the most recently
        // registered one, which onLock unregisters.
        mOpenPushMessageReceiver = new AndroidLStyleFloatNotifyReceiver(AndroidLStyleActivity.this);
        this.registerReceiver(mOpenPushMessageReceiver, new IntentFilter(
                "com.kk.notifications.action_open_notification_at_lockscreen"));
    }

    @Override
    public final void onLock() {
        unregisterReceiver(mOpenPushMessageReceiver);
    }

    @Override
    public final void refreshNotification() {
        // With no password view (lockMode 0), the pending notification intent is launched and the
        // screen unlocks. Otherwise the keyguard content is hidden and the PIN or pattern dialog
        // is shown, so the user must pass it first.
        AppUtils.launchIntent = null;
        if (lockMode == 0) {
            AppUtils.launchPendingIntent(this);
            unlock();
        } else {
            setContentVisibility(View.GONE);
            if (mDialogLayout != null) {
                mDialogLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    public void addNotifiListView(View parent) {

        // The list is sized to full width and content height and is appended after any children
        // the container already has.
        mListView = new NotificationListView(mContext);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(layoutParam);

        ((ViewGroup) parent).addView(mListView);
    }


    @Override
    public void onResume() {
        super.onResume();

        SessionTracker.onResume(this);
        AppUtils.setLockScreenShowing(getApplicationContext(), true);
        // register sensor listener
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_parallax_3d", false)) {
            if (mSensorMgr == null) {
                mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
            }
            mSensorMgr.registerListener(this,
                    mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_FASTEST);

        }

        // Showing the bottom area on every resume resets the affordance icons after a swipe or
        // animation left them changed.
        showBottomArea();
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
        // Keeps the shared "showing" state in AppUtils in step with visibility; it is set true in
        // onResume and false here.
        AppUtils.setLockScreenShowing(getApplicationContext(), false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregister sensor listener
        if (mSensorMgr != null) {
            mSensorMgr.unregisterListener(this);
        }
    }

    // Intent for the shortcut action configured in the settings
    static Intent createShortcutIntent(AndroidLStyleActivity activity) {
        return new Intent(AppUtils.getQuickLaunchTarget(activity));
    }

    // Launch intent of an installed calculator app, or null when none is found
    static Intent createCalculatorIntent(AndroidLStyleActivity activity) {
        Intent launchIntent;
        if (!Build.MANUFACTURER.contains("LENOVO")) {
            for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
                if (!info.packageName.contains("calculator") && !info.packageName.contains("calculator2")) {
                    continue;
                }
                String packageName = info.packageName.toString();
                launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                if (launchIntent != null) {
                    return launchIntent;
                }
            }
            return null;
        }
        launchIntent = new Intent();
        launchIntent.setComponent(new ComponentName("com.wingtech.calc", "com.wingtech.calc.Calculator"));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        return launchIntent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stopPropagation = true;
        // Back is always consumed here by returning true, so it never finishes the lock screen. It
        // only closes a visible PIN or pattern dialog and drops any parked launch intents, so a
        // later unlock launches nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mDialogLayout != null && mDialogLayout.getVisibility() == View.VISIBLE) {

                if (mDialogLayout != null) {
                    mDialogLayout.setVisibility(View.GONE);
                }
                keyguardVisible = false;
            }


            AppUtils.notifyPendingIntent = null;
            AppUtils.launchIntent = null;
        } else {
            // All other keys follow the default Activity handling.
            stopPropagation = super.onKeyDown(keyCode, event);
        }


        return stopPropagation;
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses onCreate: the locked flag, WindowService, static references, wallpaper
        // bitmap, receivers, the lock flags in LockService, and the sound pool.
        super.onDestroy();

        SharedPreferences prefs = getSharedPreferences("sp_lock",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("key_hi_locker_is_locked", false)
                .commit();

        boolean enableSwitchBtn = getSharedPreferences(
                "sp_lock", Context.MODE_MULTI_PROCESS).getBoolean("key_enable_switch",
                true);

        if (enableSwitchBtn) {
            stopService(new Intent(this, WindowService.class));
        }

        if (mDialogLayout != null) {
            mDialogLayout = null;
        }

        instance = null;

        if (mImageView != null) {
            // Only a decoded picture is recycled; a bundled wallpaper's bitmap is shared.
            BitmapDrawable bd = wallpaperBitmap != null ? (BitmapDrawable) mImageView.getDrawable() : null;
            // The view is detached from the drawable before the bitmap is recycled, so it never
            // draws a recycled bitmap.
            mImageView.setImageDrawable(null);
            mImageView.setImageResource(0);
            if (bd != null) {
                bd.setCallback(null);
                bd.getBitmap().recycle();
            }
            mImageView = null;
        }
        AppUtils.launchIntent = null;
        AppUtils.notifyPendingIntent = null;

        // These static layout params are cleared so they do not keep this activity's views alive
        // after it is gone.
        sharedLayoutParams = null;
        sharedLayoutParamsAlt = null;
        // The unregister calls sit in one try, so if an earlier one throws, the later ones,
        // including onLock, are skipped without an error.
        try {
            if (Build.VERSION.SDK_INT < 17) {
                this.unregisterReceiver(timeTickReceiver);
            }
            this.unregisterReceiver(mDisplaySecurityReceiver);
            onLockCallback.onLock();
        } catch (Exception ex) {
        }
        isActive = false;
        LockService.lockEnabled = false;

        if (soundPool != null) {
            try {
                soundPool.release();
            } catch (Exception ex) {

            }
        }


        keyguardVisible = false;
        //track event
        SessionTracker.onEvent(this, "locker_unlock");

        System.gc();
    }


    float lastMoveY;

    // Accessors used by the touch and animation helpers
    static void applyScale(AndroidLStyleActivity activity, float scale) {
        activity.applyScale(scale);
    }

    private void applyScale(float scale) {
        mTimePanel.setScaleX(scale);
        mTimePanel.setScaleY(scale);
        mNotifiView.setScaleX(scale);
        mNotifiView.setScaleY(scale);

        keyguardBottomArea.getCenterAffordance().setScaleX(bottomScale);
        keyguardBottomArea.getCenterAffordance().setScaleY(bottomScale);
        if (!MainSettingActivity.isAdFree(mContext)) {
            if (mAdLayout != null) {
                mAdLayout.setScaleX(scale);
                mAdLayout.setScaleY(scale);
            }
        }
    }

    static void applyAlpha(AndroidLStyleActivity activity, float alpha) {
        activity.applyAlpha(alpha);
    }

    /**
     * Fades the same views that applyScale scales, except the bottom area, which keeps full
     * opacity.
     */
    private void applyAlpha(float alpha) {
        mTimePanel.setAlpha(alpha);
        mNotifiView.setAlpha(alpha);
        if (!MainSettingActivity.isAdFree(mContext)) {
            if (mAdLayout != null) {
                mAdLayout.setAlpha(alpha);
            }
        }
    }

    private SimpleDateFormat sdf;

    /**
     * With no chosen format, the pattern follows the system 24-hour setting: 14:05 shows as
     * "02:05" with "hh:mm" or as "14:05" with "HH:mm". The formatter is rebuilt on every call.
     */
    public final String getFormattedTime() {
        try {
            if (mTimeFormat != 0) {
                sdf = new SimpleDateFormat(AppUtils.TIME_FORMATS[mTimeFormat - 1]);
            } else {
                if (!DateFormat.is24HourFormat(this)) {
                    sdf = new SimpleDateFormat("hh:mm");

                } else {
                    sdf = new SimpleDateFormat("HH:mm");
                }
            }

        } catch (NullPointerException ex) {

        }
        return sdf.format(new Date());
    }

    // ///////////////////////////////////////////////////
    // UI method
    // ///////////////////////////////////////////
    public final String getFormattedDate() {

        SimpleDateFormat dateFormat;

        // With no chosen format, locales with country CN or TW get the pattern with the 日 suffix.
        // All others get abbreviated month, two-digit day, then the full weekday name.
        if (mDateFormat != 0) {
            dateFormat = new SimpleDateFormat(AppUtils.DATE_FORMATS[mDateFormat - 1]);
        } else {

            if (!mContext.getResources().getConfiguration().locale.getCountry()
                    .equals("CN") && !mContext.getResources().getConfiguration().locale.getCountry()
                    .equals("TW")) {
                dateFormat = new SimpleDateFormat("MMM dd, EEEE");
            } else {
                dateFormat = new SimpleDateFormat("E, MMMdd日");
            }
        }

        return dateFormat.format(new Date());

    }

    /**
     * Any open settings activity is finished first. FLAG_ACTIVITY_NEW_TASK is required because the
     * context may be a service or receiver, not an activity.
     */
    public static void startLockScreen(Context context) {

        if (MainSettingActivity.getInstance() != null) {

            MainSettingActivity.getInstance().finish();
        }

        Intent starter = new Intent(context, AndroidLStyleActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private BroadcastReceiver timeTickReceiver = new AndroidLStyleTimeReceiver(this);

    public final void unlock() {
        // Swaps the sound pool to the unlock sound before finishing; the delayed
        // soundReleaseRunnable then runs one second later.
        loadLockSound(true);
        // Broadcasts the pass action and sets LockService.unlockPassed before finish(), so both
        // are in place when teardown begins.
        sendBroadcast(new Intent("com.ll.locker.ACTION_SCREEN_LOCK_PASS"));

        LockService.unlockPassed = true; // mark unlock success
        finish();
        // soundHandler is never cleared in onDestroy, so this runnable still runs one second after
        // finish().
        soundHandler.postDelayed(soundReleaseRunnable, 1000);
        keyguardVisible = false;
    }

    private void loadLockSound(boolean isUnlockSound) {
        boolean isEnableSound = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_locksound_button", true);
        if (isEnableSound) {
            // Each call releases the static SoundPool and replaces it with a new one allowing one
            // stream. Nothing is loaded when the "enable_locksound_button" preference is off.
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
            try {
                if (isUnlockSound) {
                    soundID = soundPool.load(getApplicationContext(), R.raw.unlock, 1);
                } else {
                    soundID = soundPool.load(getApplicationContext(), R.raw.lock, 1);
                }
            } catch (android.content.res.Resources.NotFoundException nfe) {
                // A missing sound resource returns before the load listener is attached, leaving
                // an empty pool that onDestroy or the next call releases.
                return;
            }
            soundPool.setOnLoadCompleteListener(new AndroidLStyleSoundLoadListener(this));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The x value and the z value (values[2]) are each smoothed over their last 20 readings.
        // The padding is then computed so that opposite sides move in opposite directions and the
        // image shifts with the tilt.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                mTiltX = event.values[0];
                if (mXTiltHistory.size() == 20) {
                    mXTiltHistory.remove(0);
                }
                mXTiltHistory.add(mTiltX);
                mTiltX = average(mXTiltHistory);

                mTiltY = event.values[2];
                if (mYTiltHistory.size() == 20) {
                    mYTiltHistory.remove(0);
                }
                mYTiltHistory.add(mTiltY);
                mTiltY = average(mYTiltHistory);
                int w = getDefaultDisplay().getWidth();
                int h = getDefaultDisplay().getHeight();
                // k is the height-to-width ratio, which makes the vertical base offset larger on
                // taller screens: for 1920 by 1080, k is about 1.78, so top's base is about -347
                // and bottom's about -116.
                float k = h / (float) w;

                // Example: a smoothed x of 2 gives left = round(30 - 130) = -100 and right =
                // round(-30 - 130) = -160, so the image moves 60 px toward the right.
                int left = Math.round((mTiltX * 15 - 130));
                int top = Math.round(mTiltY * 15 - (float) (130 * k * 1.5));
                int right = Math.round((-mTiltX * 15 - 130));
                int bottom = Math.round(-mTiltY * 15 - (float) (130 * k * 0.5));

                if (mImageView != null) {
                    mImageView.setPadding(left, top, right, bottom);
                    mImageView.invalidate();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private Display getDefaultDisplay() {
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        return w.getDefaultDisplay();
    }

    /**
     * Sums the Float values and divides by the list size; onSensorChanged always adds a value
     * first, so the list is never empty when it is called.
     */
    private static Float average(List area) {
        Float sum = 0.0f;
        Iterator iter = null;
        if (!area.isEmpty()) {
            iter = area.iterator();
        }
        while (iter.hasNext()) {
            Float element = (Float) iter.next();
            // adds up the values
            sum += element;
        }
        // divides by their count
        return sum / area.size();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // In mode 2, two chords unlock: back with volume down, or back with volume up. Each chord
        // fires on the first ACTION_UP of either key once both are down, in any order. Any other
        // key resets that chord's flags.
        if (urgentUnlockMode == 2) {

            // Every back ACTION_DOWN passes this branch, including repeats while back is held. Its
            // reset of content, scale and alpha therefore runs on each repeat.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back going down also restores the keyguard content to full size and opacity and
                // resets alphaFactor and scaleFactor. This undoes a partly dragged or faded state.
                isBackPressed = true;
                showBottomArea();
                setContentVisibility(View.VISIBLE);
                applyScale(1);
                applyAlpha(1f);
                alphaFactor = 1f;
                scaleFactor = 1f;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                isVolumeDownPressed = true;
            } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !isBackPressed)
                    || (keyCode == KeyEvent.KEYCODE_BACK && !isVolumeDownPressed)) {
                isBackPressed = false;
                isVolumeDownPressed = false;
            } else if (isBackPressed
                    && isVolumeDownPressed
                    && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getAction() == KeyEvent.ACTION_UP) {
                // unlock
                postUnlock();
                unlock();
                isBackPressed = false;
                isVolumeDownPressed = false;
            } else {
                isBackPressed = false;
                isVolumeDownPressed = false;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                isBackPressedWithVolumeUp = true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                isVolumeUpPressed = true;
            } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP && !isBackPressedWithVolumeUp)
                    || (keyCode == KeyEvent.KEYCODE_BACK && !isVolumeUpPressed)) {
                isBackPressedWithVolumeUp = false;
                isVolumeUpPressed = false;
            } else if (isBackPressedWithVolumeUp
                    && isVolumeUpPressed
                    && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getAction() == KeyEvent.ACTION_UP) {
                // unlock
                postUnlock();
                unlock();
                isBackPressedWithVolumeUp = false;
                isVolumeUpPressed = false;
            } else {
                isBackPressedWithVolumeUp = false;
                isVolumeUpPressed = false;
            }

        } else {
            // In mode 1, holding either volume key until its 15th repeat unlocks, and that event
            // is consumed. Other modes fall through to the default dispatch.
            if (urgentUnlockMode == 1) {
                if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getRepeatCount() == 15)
                        || (keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.getRepeatCount() == 15)) {
                    postUnlock();
                    unlock();
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * dispatchKeyEvent runs on the UI thread, so runOnUiThread runs the callback immediately,
     * before unlock() that follows it.
     */
    private void postUnlock() {
        runOnUiThread(new AndroidLStyleCallbackRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();

        // The exit transition is overridden right after super.finish(): 1 fade, 2 push down, 3
        // slide to bottom. Any other value, including the default "0", keeps the system animation.
        int effectValue = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pre_unlock_anim", "0"));

        switch (effectValue) {
            case 1:
                overridePendingTransition(R.anim.fade, R.anim.fade);
                break;
            case 2:
                overridePendingTransition(R.anim.push_down_out, R.anim.push_down_out);
                break;
            case 3:
                overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_bottom_out);
                break;

        }

    }

    // KEYGURD CODES

    // Tap on the keyguard: near an edge shows the affordance hint, elsewhere starts the unlock animation
    static boolean handleAffordanceTap(AndroidLStyleActivity activity, float x) {
        // Taps are ignored while an affordance or unlock animation runs; mIsAnimating gates them.
        // A tap within affordanceEdgeWidth of the left or right edge launches that side's
        // affordance. A tap anywhere else lifts the indication text by hintMoveDistance over 250
        // ms. The touch always counts as handled.
        if (!activity.mIsAnimating) {
            if (x < activity.affordanceEdgeWidth) {
                activity.animateSwipeTo(false);
                activity.showHint(activity.getResources().getString(R.string.android_l_unlock_for_phone));
            } else if (x > activity.mContentView.getWidth() - activity.affordanceEdgeWidth) {
                activity.animateSwipeTo(true);
                activity.showHint(activity.getResources().getString(R.string.android_l_unlock_for_camera));
            } else {
                activity.setIndicatorAlpha(true, true);
                AndroidLStyleClearFlagRunnable clearFlag = new AndroidLStyleClearFlagRunnable(activity);
                // The animator runs from 0 to 0, so its value never changes; it only drives the
                // update listener for 250 ms and fires the end listener.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.0f);
                animator.addUpdateListener(new AndroidLStyleCollapseAnimListener(activity));
                animator.setDuration(250);
                animator.setInterpolator(activity.mAnimInterpolator);
                animator.addListener(new AndroidLStyleAnimEndListener(activity, clearFlag));
                animator.start();
                // The resting Y is saved before the text starts moving up by hintMoveDistance.
                activity.originalY = activity.keyguardBottomArea.getIndicationText().getY();
                // ViewPropertyAnimator.withEndAction needs API 16, so on older versions the
                // indication text does not move, though the tap still sets mIsAnimating and shows
                // the hint.
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.keyguardBottomArea.getIndicationText().animate()
                            .y(activity.originalY - activity.hintMoveDistance).setDuration(250)
                            .setInterpolator(activity.mAnimInterpolator)
                            .withEndAction(new AndroidLStyleSlideUpRunnable(activity)).start();
                }
                activity.mIsAnimating = true;
                activity.showHint(activity.getResources().getString(R.string.android_l_unlock));
            }
        }
        return true;
    }

    static void updateIndicatorAlpha(AndroidLStyleActivity activity, boolean visible) {
        activity.setIndicatorAlpha(visible, false);
    }

    final void setIndicatorAlpha(boolean visible, boolean animate) {
        // Nothing happens while the centre affordance's view alpha is 0. Otherwise it is set to
        // full image alpha, or to half, over 300 ms when animating; a non-animated half uses 0 ms.
        if (keyguardBottomArea.getCenterAffordance().getAlpha() != 0)
            if (visible) {
                keyguardBottomArea.getCenterAffordance().setImageAlpha(1.0f, animate,
                        300);
            } else {
                if (animate) {
                    keyguardBottomArea.getCenterAffordance().setImageAlpha(0.5f,
                            animate, 300);
                } else {
                    keyguardBottomArea.getCenterAffordance().setImageAlpha(0.5f,
                            animate, 0);
                }
            }
    }


    private void showBottomArea() {
        // All three affordances are made visible, then each is passed to
        // keyguardAnimator.updateIcon with the same arguments, so every icon starts from the same
        // state.
        if (keyguardBottomArea != null) {
            keyguardBottomArea.setVisibility(View.VISIBLE);
            keyguardBottomArea.getLeftAffordance().setVisibility(View.VISIBLE);
            keyguardBottomArea.getRightAffordance().setVisibility(View.VISIBLE);
            keyguardBottomArea.getCenterAffordance().setVisibility(View.VISIBLE);
            if (keyguardBottomArea.getLeftAffordance() != null && keyguardBottomArea.getRightAffordance() != null && keyguardBottomArea.getCenterAffordance() != null) {
                keyguardAnimator.updateIcon(keyguardBottomArea.getLeftAffordance(), 0, 0.5f, false, false);
                keyguardAnimator.updateIcon(keyguardBottomArea.getRightAffordance(), 0, 0.5f, false, false);
                keyguardAnimator.updateIcon(keyguardBottomArea.getCenterAffordance(), 0, 0.5f, false, false);
            }
        }
    }

    static void hideContent(AndroidLStyleActivity activity) {
        activity.setContentVisibility(View.GONE);
    }

    /**
     * Hides or shows the main content and the notification list together; the bottom area is
     * handled separately.
     */
    final void setContentVisibility(int visibility) {
        mContentView.setVisibility(visibility);
        if (mNotifiView != null) {
            mNotifiView.setVisibility(visibility);
        }
    }

    /**
     * The same 0-to-0 timing animator as the tap, but 450 ms with the fade-out interpolator; the
     * end listener receives endAction.
     */
    static void animateContentOut(AndroidLStyleActivity activity, Runnable endAction) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.0f);
        animator.addUpdateListener(new AndroidLStyleExpandAnimListener(activity));
        animator.setDuration(450);
        animator.setInterpolator(activity.fadeOutInterpolator);
        animator.addListener(new AndroidLStyleRunOnEndListener(activity, endAction));
        animator.start();
    }

    static void clearSwipeStarted(AndroidLStyleActivity activity) {
        activity.swipeStarted = false;
    }

    float downRawX;
    float downRawY;
    float distance;
    float originalY;
    /**
     * alphaFactor and scaleFactor start at 1, and a back press in dispatchKeyEvent resets them to
     * 1 along with the views they act on.
     */
    float alphaFactor = 1.0f;
    float scaleFactor = 1.0f;
    float bottomScale = 1.0f;
    float minScale = 0.8f;
    float hintMoveDistance;
    /**
     * Set in onCreate to 150 density-independent pixels converted to pixels.
     */
    float SWIPE_DISTANCE;
    float previousY;
    int affordanceEdgeWidth;
    int dragTransitionDelta;
    int swipeDirection;
    boolean isFlinging;

    boolean swipeStarted;
    // AndroidLStyleTouchListener's gesture state: a vertical drag is tracked, the content moved,
    // the tracked pointer's down X and its id
    boolean verticalDrag;
    boolean contentMoved;
    float downX;
    int activePointerId;

    private void showHint(final String hint) {
        // Removing the pending reset first leaves only one reset scheduled: hints at 0 s and 1.5 s
        // clear together at 3.5 s.
        hintHandler.removeCallbacks(hintRunnable);
        hintHandler.postDelayed(hintRunnable, hintDelayMs);
        indicationArea.showIndication(hint);
    }

    private void animateSwipeTo(final boolean right) {
        // A hidden affordance on the requested side leaves mIsAnimating untouched and starts no
        // launch, though the caller still shows its hint.
        if (right && keyguardBottomArea.getRightAffordance().getVisibility() != View.VISIBLE) {
            return;
        }
        if (!right && keyguardBottomArea.getLeftAffordance().getVisibility() != View.VISIBLE) {
            return;
        }
        mIsAnimating = true;

        // The clear-flag runnable passed here is what keyguardAnimator receives to end the launch
        // animation.
        keyguardAnimator.launchAffordance(right, new AndroidLStyleClearFlagRunnable(this));


    }

    boolean isSwipingAffordance;

    @Override
    public final void clearPendingAction() {
        pendingAction = null;
    }

    @Override
    public final void onActionSelected(final int action) {
        // Any pending action runs before the chosen target is handled and is dropped afterwards,
        // so it runs at most once.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
        if (action == KeyguardAnimator.PHONE_TARGET) {
            Intent dialer = new Intent(Intent.ACTION_DIAL);
            dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a custom dialog layout, the screen unlocks and the dialer opens at once.
            // With one, the dialer intent is parked in AppUtils.launchIntent and the dialog
            // layout is shown in place of the keyguard content and bottom area.
            if (mDialogLayout == null || !isCustomLayout) {
                try {
                    unlock();
                    startActivity(dialer);
                } catch (Exception ex) {
                }
            } else {
                AppUtils.launchIntent = dialer;
                mDialogLayout.setVisibility(View.VISIBLE);
                if (keyguardBottomArea != null) {
                    keyguardBottomArea.setVisibility(View.INVISIBLE);
                }
                setContentVisibility(View.GONE);
            }
        } else if (action == KeyguardAnimator.CAMERA_TARGET) {
            // The camera opens over the lock screen without calling unlock, so the lock screen
            // stays underneath. A failed start, such as no camera app, is ignored.
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(camera);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onSwipeStarted() {
        // Cleared again through clearSwipeStarted by the helper classes.
        swipeStarted = true;
    }

    @Override
    public final KeyguardAffordanceView getLeftAffordance() {
        return keyguardBottomArea.getLeftAffordance();
    }


    @Override
    public final KeyguardAffordanceView getCenterAffordance() {
        return keyguardBottomArea.getCenterAffordance();
    }

    @Override
    public final KeyguardAffordanceView getRightAffordance() {
        return keyguardBottomArea.getRightAffordance();
    }

    @Override
    public final View getIndicationArea() {
        return keyguardBottomArea.getIndicationArea();
    }

    @Override
    public final View getBottomArea() {
        return keyguardBottomArea;
    }

    @Override
    public final View getBottomContainer() {
        return keyguardBottomArea.getBottomContainer();
    }

}
