/*
 * Header that lets a RecyclerView judge each touch. onInterceptTouchEvent stores the
 * RecyclerView's answer in intercepted, and onTouchEvent then forwards copies of the events to it
 * instead of handling them itself. The forwarded y is reduced by currentOffset minus the value
 * saved at the gesture's down event.
 */
package com.dalnorix.modules.homepage.elements;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Header that hands touch events to the RecyclerView; while recyclerView is null it takes touches
 * as a plain RelativeLayout.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;
    private int downOffset, currentOffset;
    private boolean intercepted;

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //由RecyclerView判断是否拦截该事件
        intercepted = recyclerView != null && recyclerView.onInterceptTouchEvent(ev);
        // The base offset is saved only at the start of an intercepted gesture.
        if (intercepted && ev.getAction() == MotionEvent.ACTION_DOWN) {
            //首次事件down
            downOffset = currentOffset;
        }
        return intercepted || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //如果检测为滚动，就转交给RecyclerView处理
        if (intercepted) {
            // Example: currentOffset 30 and downOffset 10 move the copy's y up by 20.
            int realOffset = currentOffset - downOffset;
            MotionEvent clone = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getX(), ev.getY() - realOffset, ev.getMetaState());
            recyclerView.onTouchEvent(clone);
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
