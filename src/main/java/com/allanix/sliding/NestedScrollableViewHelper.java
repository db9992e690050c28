/*
 * Tells the sliding panel how far a NestedScrollView sits from its scroll edge: the top offset
 * when sliding up, otherwise the distance left to the bottom. Any other view reports 0.
 */
package com.allanix.sliding;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class NestedScrollableViewHelper extends ScrollableViewHelper {
    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        int scrollerPosition = 0;
        if (scrollableView instanceof NestedScrollView) {
            if (isSlidingUp) {
                scrollerPosition = scrollableView.getScrollY();
            } else {
                NestedScrollView nsv = (NestedScrollView) scrollableView;
                // Only the first child is measured; for example, bottom 500, height 300 and
                // scrollY 100 leave 100.
                View child = nsv.getChildAt(0);

                // Distance left to scroll before the bottom of the content is reached
                scrollerPosition = (child.getBottom() - (nsv.getHeight() + nsv.getScrollY()));
            }
        }
        return scrollerPosition;
    }
}
