/*
 * A right-to-left counterpart of the collapsing behavior that slides its child toward a target
 * view while an AppBarLayout collapses. It reads the target id from its own styleable, reacts only
 * to AppBarLayout dependencies, and snapshots the target and child bounds on the first change. It
 * then translates the child by the collapsed fraction of fixed x and y ranges. The only difference
 * in the math is that the app bar half-width term is subtracted after being negated, so it adds to
 * the x range instead of reducing it.
 */
package com.galbenia.jazzworld.utils.collapseselfcare;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galbenia.jazzworld.R;

/**
 * A custom behavior for using on an <code>View</code> inside a <code>CoordinatorLayout</code>.
 * <p>
 * Right-to-left variant: translates the view towards a target view as the
 * <code>AppBarLayout</code> collapses.
 */
public class CollapsingRtlImageViewBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Set only by the attribute constructor; 0 when absent.
     */
    private int targetViewId;
    /**
     * Null until the first dependent change, then fixed for the life of this behavior instance.
     */
    private int[] targetBounds;
    private int[] imageBounds;

    @SuppressWarnings("unused")
    public CollapsingRtlImageViewBehavior() {
    }

    @SuppressWarnings("unused")
    public CollapsingRtlImageViewBehavior(Context context, AttributeSet attrs) {
        // The IllegalStateException for a missing attribute is caught here and only logged, so
        // inflation continues with id 0.
        try {
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(
                        attrs, R.styleable.CollapsingRtlImageViewBehavior);
                targetViewId = a.getResourceId(0, 0);
                a.recycle();
            }

            if (targetViewId == 0) {
                throw new IllegalStateException("target_place_icon attribute must" +
                        " be specified on view for CollapsingViewBehavior");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Ties this behavior to any AppBarLayout in the same CoordinatorLayout.
        return dependency instanceof AppBarLayout;
    }

    private void translateView(View view, int x, int y) {
        view.requestLayout();
        //noinspection all
        view.setTranslationX(x);
        //noinspection all
        view.setTranslationY(y);
    }

    private void captureImageBounds(View child) {
        // Keeps the pre-translation position, since getX and getY would later include the applied
        // translation.
        if (imageBounds != null) {
            return;
        }

        imageBounds = new int[4]; // x, y, width, height
        imageBounds[0] = (int) child.getX();
        imageBounds[1] = (int) child.getY();
        imageBounds[2] = child.getWidth();
        imageBounds[3] = child.getHeight();
    }

    private void captureTargetBounds(CoordinatorLayout parent) {
        try {
            if (targetBounds != null) {
                return;
            }
            // Allocating first means that a failed lookup leaves zeros that are never recaptured.
            targetBounds = new int[4]; // x, y, width, height
            View target = parent.findViewById(targetViewId);
            if (target == null) {
                throw new IllegalStateException("target view not found");
            }

            targetBounds[0] = (int) target.getX();
            targetBounds[1] = (int) target.getY();
            targetBounds[2] = target.getWidth();
            targetBounds[3] = target.getHeight();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {
        captureTargetBounds(parent);
        captureImageBounds(child);

        int maxScroll = ((AppBarLayout) dependency).getTotalScrollRange();
        // The collapsed fraction runs from 0 when fully expanded toward 1 when fully collapsed;
        // for example, -75 over 300 gives 0.25.
        float percentage = ((float) -dependency.getY()) / (float) maxScroll;
        // Subtracting the negated half-width adds it; for example, 600 + 50 - (-490) = 1140, so at
        // 0.25 the child shifts 285 px.
        float xRange = (float) (targetBounds[0] + (int) (targetBounds[2] / 2.2d)) -
                (int) (-dependency.getWidth() / 2.2);
        // The average of the target's y and the child's first y; 40 and 200 give 120, which is 30
        // px at 0.25.
        float yRange = (float) (targetBounds[1] + imageBounds[1]) / 2.0f;
        int childXTranslation = (int) (percentage * xRange);
        int childYTranslation = (int) (percentage * yRange);
        //noinspection all
        translateView((View) child, childXTranslation, childYTranslation);
        // True signals to the CoordinatorLayout that the child moved.
        return true;
    }
}
