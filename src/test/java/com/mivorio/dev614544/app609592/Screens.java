/*
 * Test helpers that start the index and photo screens with the intents the app uses, find grid
 * cells and read photo assets. They build long-press menus through the views' own listeners, and
 * poll the main looper until background image loads have been delivered.
 */
package com.mivorio.dev614544.app609592;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens as the app joins them, and waits for background image loads. */
final class Screens {
    /**
     * Photo folder relative to the assets root. Tests build loader paths by appending a file name
     * to it.
     */
    static final String PHOTOS = "Gallery89778/gallery_609592_614544_89778/";

    private Screens() {
    }

    /** The index screen, started from the launcher intent, laid out. */
    static Gallery89778 index() {
        // A launcher intent, as the system would send. setup runs create through resume, and idle
        // then drains what setup posted.
        Gallery89778 activity = Robolectric.buildActivity(Gallery89778.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return activity;
    }

    /** The photo screen, started with the intent that the index screen started. */
    static ActivityController<Gallery89778_Content> content(Intent started) {
        // Passing the recorded intent keeps the extras, such as index_position, as the index
        // screen set them.
        ActivityController<Gallery89778_Content> controller =
                Robolectric.buildActivity(Gallery89778_Content.class, started).setup();
        idle();
        return controller;
    }

    static RecyclerView.ViewHolder cell(Gallery89778 activity, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        return ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
    }

    static byte[] asset(String name) throws IOException {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (loads finish on ImageLoader's thread). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // A five-second deadline. Every 10 ms the main looper is idled so that callbacks posted
        // from the loader's thread run. Returning false on timeout lets the caller's assertTrue
        // fail.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
            idle();
        }
        return true;
    }

    /** The index screen's long-press menu of a cell, as the cell builds it. */
    static MenuItem cellMenuItem(Gallery89778 index, int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        Gallery89778.PhotoAdapter.PhotoViewHolder holder =
                (Gallery89778.PhotoAdapter.PhotoViewHolder) cell(index, position);
        // Calls the holder's own onCreateContextMenu with no menu info, as a long press would.
        holder.onCreateContextMenu(menu, holder.itemView, null);
        return inGroup(menu, group);
    }

    /** The photo screen's long-press menu of its photo, as the photo's view opens it. */
    static MenuItem photoMenuItem(Gallery89778_Content content, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(content);
        View photo = content.pagerAdapter.fragmentRefs.get(content.pager.getCurrentItem()).get()
                .getView().findViewById(R.id.photo);
        // Uses the listener that registerForContextMenu put on the current page's photo.
        shadowOf(photo).getOnCreateContextMenuListener().onCreateContextMenu(menu, photo, null);
        return inGroup(menu, group);
    }

    /**
     * Returns the first item whose group matches, or null when the menu has none in that group.
     */
    private static MenuItem inGroup(Menu menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
