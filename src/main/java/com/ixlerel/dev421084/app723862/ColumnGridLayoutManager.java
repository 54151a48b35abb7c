/*
 * GridLayoutManager that can widen its column count to fit the RecyclerView's width.
 * onAttachedToWindow keeps a weak reference to the RecyclerView and applies a count computed from
 * the base spanCount. If the view has no width yet, a one-shot global layout listener repeats the
 * computation after layout. Recomputed counts go straight to the superclass, so the base set
 * through setSpanCount stays the starting point for every later recomputation.
 */
package com.ixlerel.dev421084.app723862;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Holds the last value given to setSpanCount. Recomputation starts from this value, and its
     * result goes to the superclass alone, so it never replaces this base.
     */
    protected int spanCount;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive. While detached it is
     * empty, which makes computeSpanCount return its input.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return baseSpanCount;
        }

        // Width is 0 before the first layout pass, so the search has nothing to measure against.
        // The base is used for now, and the listener recomputes once layout has run.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanLayoutListener(recyclerView));

            return baseSpanCount;
        }

        Context context = recyclerView.getContext();
        if (ScreenUtils.isAdaptiveColumnsEnabled(context)) {
            // Pick the span count whose column width is closest to the reference column width
            int MAX_COLUMNS = 10;
            int recyclerWidth = recyclerView.getWidth();
            int columnWidth = ScreenUtils.getReferenceWidth(context) / baseSpanCount;
            int calculatedSpanCount = baseSpanCount;
            int spanError = Integer.MAX_VALUE;
            int lastSpanError = spanError;
            // Tries counts from the base up to the base plus 8 and stops once the error starts
            // rising. With a 1080 px view, reference width 720 and base 2, the target column is
            // 360. Count 2 gives an error of 180, count 3 gives 0, and count 4 gives 90, which is
            // a rise, so 3 is returned.
            for (int spanCountOffset = 0; spanCountOffset < MAX_COLUMNS - 1; spanCountOffset++) {
                int spanCount = baseSpanCount + spanCountOffset;
                int columnWidthError = Math.abs(recyclerWidth / spanCount - columnWidth);
                // The strict comparison keeps the smaller count when two counts tie.
                if (columnWidthError < spanError) {
                    spanError = columnWidthError;
                    calculatedSpanCount = spanCount;
                } else if (columnWidthError > lastSpanError) {
                    break;
                }
                lastSpanError = columnWidthError;
            }

            return calculatedSpanCount;
        }

        return baseSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerRef = new WeakReference<>(view);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        // Cleared so that a pending layout listener, or any later call, falls back to the base
        // count instead of measuring the detached view.
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    protected final class SpanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so that each registration recomputes only once.
            // Below API 16, only the deprecated removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
