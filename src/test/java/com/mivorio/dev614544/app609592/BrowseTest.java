/*
 * Robolectric tests of browsing: the index grid of thumbnails, the photo pager opened by a tap,
 * loading through ImageLoader and ImageLoadCallback, captions across recreation, and the up arrow.
 * Screens starts the screens and runs the main looper so that background loads get delivered.
 */
package com.mivorio.dev614544.app609592;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Only laid-out positions have a view holder. For any other position Screens.cell yields null
     * and this throws.
     */
    private static ImageView thumbnail(Gallery89778 activity, int position) {
        return (ImageView) Screens.cell(activity, position).itemView.findViewById(R.id.thumbnail);
    }

    /**
     * Reads the view of the fragment the pager adapter holds for a position, so only pages the
     * pager has already created can be inspected.
     */
    private static View page(Gallery89778_Content activity, int position) {
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /**
     * Robolectric records the intent the click starts instead of launching it. It is returned so
     * the test can start the next screen by hand.
     */
    private static Intent tap(Gallery89778 activity, int position) {
        Screens.cell(activity, position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browsesFromGridToPhotoPagerAndSwipes() throws Exception {
        Gallery89778 index = Screens.index();
        RecyclerView grid = index.findViewById(R.id.recycler);
        int photos = index.getResources().getStringArray(R.array.Gallery89778_photo_index_files).length;
        // One cell per entry of the photo index file array.
        assertEquals(photos, grid.getAdapter().getItemCount());
        // Every thumbnail must arrive within Screens.await's five seconds.
        assertTrue(Screens.await(() -> {
            for (int i = 0; i < photos; i++) {
                if (thumbnail(index, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }));
        ImageView cell = thumbnail(index, 1);
        assertEquals(cell.getLayoutParams().width, cell.getLayoutParams().height);

        Intent started = tap(index, 2);
        assertEquals(Gallery89778_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the index_position extra. The -1 default makes a missing extra
        // fail.
        assertEquals(2, started.getIntExtra("index_position", -1));

        Gallery89778_Content content = Screens.content(started).get();
        assertEquals(2, content.pager.getCurrentItem());
        assertEquals("Palms", ((TextView) page(content, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("Palm trees by the shore",
                ((TextView) page(content, 2).findViewById(R.id.caption)).getText().toString());
        ImageView photo = page(content, 2).findViewById(R.id.photo);
        assertTrue(Screens.await(() -> photo.getDrawable() != null));

        content.pager.setCurrentItem(3);
        // Idling lets the pager create the fragment for page 3 before its title is read.
        Screens.idle();
        assertEquals("Sea", ((TextView) page(content, 3).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void secondBindTakesTheCachedImage() throws Exception {
        Gallery89778 index = Screens.index();
        ImageView cell = thumbnail(index, 0);
        assertTrue(Screens.await(() -> cell.getDrawable() != null));
        // Clearing the drawable first proves that the next bind set it.
        cell.setImageDrawable(null);
        index.adapter.onBindViewHolder(Screens.cell(index, 0), 0);
        // Set at once, without a trip through the loader's thread and the main looper.
        assertNotNull(cell.getDrawable());
        assertNull(cell.getTag());
    }

    @Test
    public void missingAssetLeavesItsViewEmptyAndOthersStillLoad() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        ImageView present = new ImageView(RuntimeEnvironment.getApplication());
        missing.setTag(Screens.PHOTOS + "missing.jpg");
        present.setTag(Screens.PHOTOS + "sea.jpg");
        // Both loads return null because neither image is cached yet, so each view depends on its
        // callback.
        assertNull(loader.load(Screens.PHOTOS + "missing.jpg", new ImageLoadCallback(missing, Screens.PHOTOS + "missing.jpg")));
        assertNull(loader.load(Screens.PHOTOS + "sea.jpg", new ImageLoadCallback(present, Screens.PHOTOS + "sea.jpg")));
        assertTrue(Screens.await(() -> present.getDrawable() != null));
        assertNull(missing.getDrawable());
    }

    @Test
    public void lateImageIsNotSetOnAViewBoundToAnotherPhoto() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // This view's tag names another photo, as when a recycled view is rebound before its old
        // load returns.
        view.setTag(Screens.PHOTOS + "beach.jpg");
        ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        rebound.setTag(Screens.PHOTOS + "sea.jpg");
        loader.load(Screens.PHOTOS + "sea.jpg", new ImageLoadCallback(view, Screens.PHOTOS + "sea.jpg"));
        loader.load(Screens.PHOTOS + "sea.jpg", new ImageLoadCallback(rebound, Screens.PHOTOS + "sea.jpg"));
        // Delivered in order: once the second view has its image, the first callback has run.
        assertTrue(Screens.await(() -> rebound.getDrawable() != null));
        assertNull(view.getDrawable());
        // With differing paths the callback neither sets the image nor clears the tag, so the
        // newer binding keeps its claim.
        assertEquals(Screens.PHOTOS + "beach.jpg", view.getTag());
    }

    @Test
    public void captionsAreHiddenByDefaultAndKeptAcrossRecreation() {
        ActivityController<Gallery89778_Content> controller = Screens.content(tap(Screens.index(), 0));
        Gallery89778_Content content = controller.get();
        TextView caption = page(content, 0).findViewById(R.id.caption);
        assertEquals(View.GONE, caption.getVisibility());

        // The captions menu item shows the caption at once. Idling then runs the posted fade,
        // which appears as one animation.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, caption.getVisibility());
        Screens.idle();
        assertEquals("fades in through AnimationStarter", 1, shadowOf(caption).getAnimations().size());
        // The neighbouring page, already created, is updated too.
        assertEquals(View.VISIBLE, page(content, 1).findViewById(R.id.caption).getVisibility());

        // recreate rebuilds the screen from its saved state, and the caption must still be shown.
        controller.recreate();
        Screens.idle();
        content = controller.get();
        assertEquals(View.VISIBLE, page(content, 0).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void captionsShowWhenRecreatedFromABundleWithoutTheKey() {
        // setup with an empty Bundle restores from a state that lacks the caption key. Captions
        // are expected to show in that case.
        Gallery89778_Content content = Robolectric.buildActivity(Gallery89778_Content.class,
                tap(Screens.index(), 0)).setup(new Bundle()).get();
        Screens.idle();
        assertEquals(View.VISIBLE, page(content, 0).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void upArrowReturnsFromPagerToIndexOnly() {
        Gallery89778 index = Screens.index();
        // The index screen has no up arrow and, below, does not handle home.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery89778_Content content = Screens.content(tap(index, 1)).get();
        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home starts the index with CLEAR_TOP and finishes the photo screen.
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery89778.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(content.isFinishing());
        // With no parent, home goes to the framework, which returns false.
        assertFalse(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
