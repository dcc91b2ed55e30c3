/*
 * Checks the ad area on both lock screens, AndroidLStyleActivity and ScreenLockActivity. Without a
 * purchase the ad view is visible, its texts and icon are filled in, and a click appends
 * "fb_ad_click=N" to SessionTracker.events, where N is that screen's adClickCount after the click.
 * Once the item is owned through InAppBillingService, MainSettingActivity reports the app as
 * ad-free and both ad views are GONE. resetStore clears the billing state after each test so an
 * owned item does not carry over.
 */
package com.zennolix.locker;

import static org.junit.Assert.*;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.analytics.tracker.SessionTracker;
import com.android.vending.billing.InAppBillingService;
import com.ll.locker.setting.MainSettingActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAdTest {
    @After
    public void resetStore() {
        InAppBillingService.reset();
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String lastEvent() {
        // Reads the newest event and throws IndexOutOfBoundsException if nothing has been
        // recorded.
        return SessionTracker.events.get(SessionTracker.events.size() - 1);
    }

    @Test
    public void withoutPremiumBothLockScreensShowTheAdAndCountItsClicks() {
        AndroidLStyleActivity lStyle = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        View ad = lStyle.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Sample app", text(lStyle, R.id.ad_title));
        assertEquals("A sample ad served by the ad stand-in.", text(lStyle, R.id.ad_subtitle));
        assertEquals("Install", text(lStyle, R.id.ad_action));
        assertNotNull(((ImageView) lStyle.findViewById(R.id.ad_icon)).getDrawable());
        // The count is static and may already be raised by earlier tests, so the expected value is
        // relative: for example, 3 before the click expects "fb_ad_click=4".
        int clicks = AndroidLStyleActivity.adClickCount;
        ad.performClick();
        assertEquals("fb_ad_click=" + (clicks + 1), lastEvent());

        ScreenLockActivity classic = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        ad = classic.findViewById(R.id.screenlock_rl_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Sample app", text(classic, R.id.screenlock_ad_title));
        assertEquals("Install", text(classic, R.id.screenlock_ad_actionbutton));
        clicks = ScreenLockActivity.adClickCount;
        ad.performClick();
        assertEquals("fb_ad_click=" + (clicks + 1), lastEvent());
    }

    @Test
    public void premiumHidesTheAdArea() {
        InAppBillingService.giveOwnedItem("hi.locker.kk.prokey");
        // The settings screen is set up before the ad-free check; the test relies on this order so
        // the owned item counts before either lock screen opens.
        Robolectric.buildActivity(MainSettingActivity.class).setup();
        assertTrue(MainSettingActivity.isAdFree(RuntimeEnvironment.getApplication()));
        AndroidLStyleActivity lStyle = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        assertEquals(View.GONE, lStyle.findViewById(R.id.adLayout).getVisibility());
        ScreenLockActivity classic = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        assertEquals(View.GONE, classic.findViewById(R.id.screenlock_rl_ad).getVisibility());
    }
}
