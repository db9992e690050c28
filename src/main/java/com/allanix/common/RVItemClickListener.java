/*
 * Turns a single tap on a RecyclerView row into onItemClick with the row's view and adapter
 * position, without consuming the touch.
 */
package com.allanix.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on an item of a RecyclerView with the item's view and adapter position.
 */
public class RVItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RVItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Because onSingleTapUp returns true, the detector reports true only on the up event that
        // completes a tap. Down events, moves and scrolls never fire a click.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returns null when the touch lands between rows, and no click is reported then.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can be NO_POSITION (-1) for a row that is being removed.
            mListener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false keeps the gesture with RecyclerView and its children, so scrolling and
        // the rows' own clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
