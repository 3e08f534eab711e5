/*
 * Shared base of the app's activities. onCreate applies the detail overrides, sets the layout,
 * turns on the up arrow when getParentClass finds a parent, and reports the screen type to
 * Analytics. Home then starts that parent. Start, resume and stop go to FallbackNetworkManager
 * after the framework's own handling.
 */
package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout, reports the page view, shows the up arrow towards
 * the parent screen and hands the lifecycle on to the ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets this screen's layout.
     */
    protected abstract void setContentView();

    /**
     * Theme overrides applied before the layout of a detail screen.
     */
    protected int getDetailOverridesResId() {
        // Detail screens get this style unless a subclass returns another.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        // Both checks are needed: a screen may switch its toolbar off, and getSupportActionBar is
        // null when no action bar is set up.
        if (isToolbarEnabled() && actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    /**
     * The first screen of getParentClassNamesArray other than this one, or null when there is none
     * or the parent is not reachable.
     */
    private Class<?> getParentClass() {
        if (isParentReachable()) {
            for (String name : getParentClassNamesArray()) {
                // Names equal to this class are skipped, so a screen is never its own parent. The
                // first other name that loads as a class wins, so the order of the array decides.
                if (!name.equals(getClass().getName())) {
                    try {
                        return Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        // Not a screen of this app: no up arrow for it.
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // This must run before super.onCreate and setContentView, because views inflated later
            // read the theme. Passing true lets the overrides replace values the theme already
            // sets.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // getParentClass is resolved afresh here and again in onOptionsItemSelected. The two agree
        // only while the subclass answers stay the same.
        if (actionBar != null && getParentClass() != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Analytics.trackActivityView(getActivityTypeForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = getParentClass();
        if (item.getItemId() == android.R.id.home && parent != null) {
            // CLEAR_TOP closes the screens above an existing parent in the task instead of
            // stacking another copy. finish also ends this screen when it was not opened from that
            // parent.
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FallbackNetworkManager.dispatchStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackNetworkManager.dispatchResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FallbackNetworkManager.dispatchStop(this);
    }

    /**
     * Reads the app's style setting (the app_style string).
     */
    public static class StyleHelper {
        public static boolean usesStyle(Context context, String style) {
            // The style is fixed by the app_style string resource, so it can differ per resource
            // configuration but not at run time.
            return style.equals(context.getString(R.string.app_style));
        }
    }

    /**
     * A parent screen is reachable in the styles that show an up arrow.
     */
    public static class ParentChecker {
        public static boolean isReachable(Context context, String style) {
            return StyleHelper.usesStyle(context, style);
        }
    }
}
