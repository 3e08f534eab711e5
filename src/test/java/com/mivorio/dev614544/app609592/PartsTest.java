/*
 * Robolectric tests of smaller parts: ColumnGridLayoutManager's column count on tablet and phone,
 * SparseItemArray's bounds, text form, equality and hashing, and Glide's decode format. Screen
 * sizes come from each test's qualifiers.
 */
package com.mivorio.dev614544.app609592;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /** A grid asking for 3 columns, attached to a screen, laid out at width first when width > 0. */
    private static RecyclerView grid(int width) {
        // A plain activity hosts the grid so the layout manager goes through a real attach.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new ColumnGridLayoutManager(activity, 3));
        // Laying out before setContentView gives the grid its width before it attaches. With width
        // 0 it has no width until the framework lays it out.
        recycler.layout(0, 0, width, 100);
        activity.setContentView(recycler);
        return recycler;
    }

    private static int spans(RecyclerView recycler) {
        return ((ColumnGridLayoutManager) recycler.getLayoutManager()).getSpanCount();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xhdpi")
    public void tabletColumnsComeNearestTheFullScreenWidthOfTheAskedCount() {
        // 1280 dp / 3 = 426: 2560 px / 6 columns comes nearest.
        RecyclerView recycler = grid(2560);
        assertEquals(6, spans(recycler));
        // Scrolled away and back: each attach starts again from the 3 asked for.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(6, spans(recycler));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xhdpi")
    public void tabletWithoutWidthWaitsForLayout() {
        RecyclerView recycler = grid(0);
        // With no width at attach, the count stays at the 3 asked for.
        assertEquals(3, spans(recycler));
        // Idling 100 ms lets the framework lay the grid out at 2560 px, which is 1280 dp at
        // xhdpi's factor 2. After that the count becomes 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2560, recycler.getWidth());
        assertEquals(6, spans(recycler));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneKeepsTheAskedSpanCount() {
        // A 360 dp phone at xhdpi is 720 px wide, and the count stays at 3.
        assertEquals(3, spans(grid(720)));
    }

    private static ListItem item(String text) {
        // toString returns the given text, so SparseItemArray.toString shows readable entries.
        return new ListItem() {
            @Override
            public String toString() {
                return text;
            }
        };
    }

    @Test
    public void sparseItemArraySetsAndGetsWithinCapacity() {
        SparseItemArray array = new SparseItemArray(3);
        ListItem a = item("a");
        array.set(1, a);
        // Indices -1 and 3 lie outside capacity 3. The text below lists only 0 and 1, so neither
        // was stored.
        array.set(-1, item("x"));
        array.set(3, item("y"));
        assertSame(a, array.get(1));
        assertNull(array.get(0));
        assertNull(array.get(2));
        // Every index from 0 up to the highest one set is listed, with null for gaps.
        assertEquals(SparseItemArray.class.getName() + "{0:null, 1:a}", array.toString());

        // Setting null never shrinks the size.
        array.set(2, item("b"));
        array.set(2, null);
        assertEquals(SparseItemArray.class.getName() + "{0:null, 1:a, 2:null}", array.toString());
    }

    @Test
    public void equalSparseItemArraysHaveEqualHashes() {
        ListItem a = item("a");
        SparseItemArray first = new SparseItemArray();
        SparseItemArray second = new SparseItemArray();
        first.set(4, a);
        second.set(4, a);
        // Arrays holding the same item at index 4 are equal and hash alike. A differing item at
        // index 0 changes both.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        second.set(0, item("b"));
        assertNotEquals(first, second);
        assertNotEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void glideFindsTheModuleThroughTheManifest() throws Exception {
        // getDecodeFormat is private, so it is found by reflection and made accessible before
        // invoke. It is read from the instance Glide.get builds for the application.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
