package com.mivorio.dev614544.app609592;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid manager that widens its span count on tablets so each column comes near the width the
 * requested span count would give on the full screen.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager does not keep a detached RecyclerView alive; it is cleared again on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /** The count asked for; each calculation starts from it, not from the count last applied. */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * The spanCount argument must be positive or the screen width division throws. With no
     * attached view, or on non-tablets, it is returned unchanged.
     */
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();

        if (recyclerView != null) {

            // There may not be enough width in the RecyclerView to calculate the appropriate span count yet.
            if (recyclerView.getWidth() == 0) {
                // Each call made while the width is still zero registers one more listener.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(recyclerView));

            } else {

                // Adjust span count so each column comes closest to the desired width.
                Context context = recyclerView.getContext();

                if (DeviceUtils.isTablet(context)) {

                    int recyclerViewWidth = recyclerView.getWidth();
                    int desiredColumnWidth = DeviceUtils.getScreenWidth(context) / spanCount;
                    int bestSpanCountDiff = Integer.MAX_VALUE;
                    int bestSpanCount = spanCount;

                    // Checks first 9 possible span count options.
                    for (int i = 0, lastSpanCountDiff = Integer.MAX_VALUE; i < 9; i++) {
                        int adjustedSpanCount = spanCount + i;
                        int adjustedColumnWidth = recyclerViewWidth / adjustedSpanCount;
                        int adjustedSpanCountDiff = Math.abs(adjustedColumnWidth - desiredColumnWidth);

                        if (adjustedSpanCountDiff < bestSpanCountDiff) {
                            bestSpanCountDiff = adjustedSpanCountDiff;
                            bestSpanCount = adjustedSpanCount;

                        } else if (adjustedSpanCountDiff > lastSpanCountDiff) {
                            break;
                        }

                        lastSpanCountDiff = adjustedSpanCountDiff;
                    }

                    return bestSpanCount;
                }
            }
        }

        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // Runs on every attach, starting from the span count asked for.
        this.setSpanCount(this.calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        this.recyclerViewRef = new WeakReference<>(null);
    }

    protected final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public LayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Removed before recalculating so the listener runs once. Before API 16 only the
            // deprecated name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Set span count again now that there is enough information about the RecyclerView to do this properly.
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
