/*
 * Sets up crash reporting, session tracking and, where ads apply, a shared AdManager when the
 * process starts. It keeps the application context and that manager in static fields for code that
 * has no Context of its own. The annotation has ACRA report crashes through a dialog built from
 * the named string resources, with mail as the sending route.
 */
package com.zennolix.locker;

import android.app.Application;
import android.content.Context;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.setting.MainSettingActivity;
import com.ll.locker.util.AdManager;
import com.ll.locker.util.AppUtils;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "",
        mailTo = "crash-reports@example.com", mode = ReportingInteractionMode.DIALOG, resDialogText = R.string.crash_dialog_text, resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        resToastText = R.string.send_crash_detail)
public class LockApplication extends Application {
    public static Context appContext;
    /**
     * Stays null when the app is ad-free or ads are disabled, so callers of getLockManager must
     * handle null.
     */
    public static AdManager  lockManager;

    @Override
    public void onCreate() {
    	// ACRA is initialised first so that crashes in the rest of startup are reported.
    	ACRA.init(this);
        super.onCreate();
		SessionTracker.init(this);
        // Must be set before getAppContext() is called below, otherwise AdManager would receive
        // null.
        appContext = this; 
		if(!MainSettingActivity.isAdFree(this)) {
			if (AppUtils.isAdEnabled(this)) {
				lockManager = AdManager.getInstance(getAppContext());
			}
		}
    }

    public static AdManager getLockManager() {
        return lockManager;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
