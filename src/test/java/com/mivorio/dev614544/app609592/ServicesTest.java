/*
 * Tests the store link, analytics and ad helpers by running them from the screens or calling them
 * directly, then reading what they leave behind. The evidence is the intents the screens started,
 * log lines under the "Analytics" and "AdManager" tags, the state of the banner views, and a
 * private static counter read by reflection. The launch check expects exactly three Analytics
 * lines, so each test sees only the lines written since its own application was created.
 * StoreUtils.targetStore is static, which is why tearDown puts it back.
 */
package com.mivorio.dev614544.app609592;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Store link, analytics and the ad stand-in, each from its caller as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static final String PACKAGE = "com.mivorio.dev614544.app609592";

    /**
     * targetStore outlives a test, so without this reset a test that switches to AMAZON would send
     * a later test's store link to the Amazon address.
     */
    @After
    public void tearDown() {
        StoreUtils.targetStore = StoreUtils.GOOGLE_PLAY;
    }

    /**
     * Returns the message of every Analytics log line in the order written: session start and end,
     * properties and events.
     */
    private static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns the newest Analytics message; with nothing logged, size() - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    private static String lastEvent() {
        List<String> messages = analytics();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void storeLinkOpensThePlayPageOrItsWebFallback() {
        Activity activity = Screens.index();
        new Market215343().runIntent(activity);
        // getNextStartedActivity hands out each started intent once, so every later check reads
        // only the intent from the latest runIntent.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE), web.getData());

        // Registering an activity for the market: intent makes the package manager resolve it, so
        // the second runIntent starts the market uri instead of the web fallback.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        new Market215343().runIntent(activity);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // With AMAZON chosen, the link goes to the Amazon web address even though the market
        // intent now resolves.
        StoreUtils.targetStore = StoreUtils.AMAZON;
        new Market215343().runIntent(activity);
        assertEquals(Uri.parse("http://www.amazon.com/gp/mas/dl/" + PACKAGE),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void startSendsTheLaunchAndEachScreenItsPageView() {
        // The session is already open before the test calls anything, so creating the app must
        // have started it.
        assertTrue(Analytics.isFlurryEnabled());
        // The launch leaves exactly three lines in this order: the session start, the package_name
        // property, then app_launch with the package name as its only parameter.
        List<String> launch = analytics();
        assertTrue(launch.get(0).startsWith("session start"));
        assertEquals("property package_name=" + PACKAGE, launch.get(1));
        assertEquals("event app_launch {package_name=" + PACKAGE + "}", launch.get(2));
        assertEquals(3, launch.size());

        Screens.index();
        assertTrue(lastEvent().startsWith("event page_view"));
        assertTrue(lastEvent().contains("activity_type=Photo Index"));
        Screens.content(new Intent());
        // The regex needs the type to end at a comma or a closing brace, so the index screen's
        // "Photo Index" could not satisfy it.
        assertTrue(lastEvent().matches("event page_view \\{.*activity_type=Photo[,}].*"));
    }

    @Test
    public void pageViewLeavesOutAnEmptyTypeAndNothingIsSentWithoutASession() {
        // A null or empty type both give a page_view whose map holds only package_name, with no
        // activity_type key.
        Analytics.trackActivityView(null);
        assertEquals("event page_view {package_name=" + PACKAGE + "}", lastEvent());
        Analytics.trackActivityView("");
        assertEquals("event page_view {package_name=" + PACKAGE + "}", lastEvent());
        Analytics.trackBannerAd();
        assertEquals("event banner_ad {package_name=" + PACKAGE + "}", lastEvent());

        // Once the session has ended, page views, banner events and a second end each add no line,
        // not even another "session end".
        Analytics.endFlurrySession();
        assertFalse(Analytics.isFlurryEnabled());
        int logged = analytics().size();
        Analytics.trackActivityView("Photo");
        Analytics.trackBannerAd();
        Analytics.endFlurrySession();
        assertEquals(logged, analytics().size());
    }

    @Test
    public void bannerLayoutsStayEmptyAndHidden() {
        // Both screens put their banner in a layout with id contentAdLayout; with no ad served, it
        // must stay GONE and childless.
        LinearLayout index = Screens.index().findViewById(R.id.contentAdLayout);
        LinearLayout content = Screens.content(new Intent()).get().findViewById(R.id.contentAdLayout);
        for (LinearLayout banner : new LinearLayout[] {index, content}) {
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void fallbackIndexAdvancesOnlyWithAContainerAndResets() throws Exception {
        // The field is static (getInt(null)), so every FallbackNetworkManager shares it; resetting
        // first makes the counts start from 0 whatever ran before.
        Field index = FallbackNetworkManager.class.getDeclaredField("currentFallbackIndex");
        index.setAccessible(true);
        Activity activity = Screens.index();
        FallbackHandler handler = new FallbackNetworkManager();
        handler.resetFallbackIndex();
        // A null container leaves the index at 0, while each call with the screen's layout moves
        // it on by one: 0, then 1, then 2.
        handler.showNextFallbackNetwork(activity, null);
        assertEquals(0, index.getInt(null));
        handler.showNextFallbackNetwork(activity, activity.findViewById(R.id.contentAdLayout));
        handler.showNextFallbackNetwork(activity, activity.findViewById(R.id.contentAdLayout));
        assertEquals(2, index.getInt(null));
        handler.resetFallbackIndex();
        assertEquals(0, index.getInt(null));
    }

    /** An interstitial whose timing and ad the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * Returned as the ad state, so it must be one of the ActionTiming values; ad answers both
         * isReady and hasAd.
         */
        final int timing;
        final boolean ad;

        Interstitial(int timing, boolean ad) {
            this.timing = timing;
            this.ad = ad;
        }

        @Override
        protected int getAdState() {
            return timing;
        }

        @Override
        protected boolean canShowFrom(Activity parentActivity) {
            return true;
        }

        @Override
        protected boolean isReady() {
            return ad;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean hasAd() {
            return ad;
        }
    }

    /**
     * Each AdManager line is one onInterstitialDone call, so the difference between two counts is
     * how many times an interstitial reported being done.
     */
    private static int done() {
        return ShadowLog.getLogsForTag("AdManager").size();
    }

    @Test
    public void interstitialRunsItsActionOnceWhenTheTimingSays() {
        // The lambda cannot change a local int, so the counter lives in a one-element array.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;

        // Running count: IMMEDIATELY with an ad gives 1, ON_FINISH_SHOWING with no ad gives 2 and
        // show returns false, and AFTER_SHOW gives 3 by the time show returns.
        assertTrue(new Interstitial(ActionTiming.IMMEDIATELY, true).show(action));
        assertEquals(1, runs[0]);
        assertFalse(new Interstitial(ActionTiming.ON_FINISH_SHOWING, false).show(action));
        assertEquals("no ad: the action runs at once", 2, runs[0]);
        new Interstitial(ActionTiming.AFTER_SHOW, true).show(action);
        assertEquals(3, runs[0]);

        Interstitial showing = new Interstitial(ActionTiming.ON_FINISH_SHOWING, true);
        showing.show(action);
        // With ON_FINISH_SHOWING, dismissing leaves the count at 3 and only finishShowing runs the
        // action.
        showing.finishDismissing();
        assertEquals(3, runs[0]);
        showing.finishShowing();
        assertEquals(4, runs[0]);

        Interstitial any = new Interstitial(ActionTiming.ON_FINISH_ANY, true);
        int reported = done();
        // With ON_FINISH_ANY, the dismiss runs the action (count 5) and the later finishShowing
        // does not run it again, yet both finish calls log a done line, giving 2.
        any.show(action);
        any.finishDismissing();
        any.finishShowing();
        assertEquals(5, runs[0]);
        assertEquals(2, done() - reported);
    }
}
