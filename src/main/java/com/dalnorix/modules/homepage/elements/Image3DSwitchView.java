/*
 * Carousel that lays out its Image3DView children in five horizontal slots around a current index,
 * with the current image in the centre slot, and moves between them by drag or fling. Touches
 * shift the view's scroll offset. On release a Scroller animates one slot forward, one slot back,
 * or back to zero. A forward or back step changes currentIndex at once and posts a
 * ScrollCompleteTask that sets needsLayout, so onLayout re-centres the slots and clears the
 * scroll. After every layout, drag step and animation frame, updateRotations gives each child its
 * slot and the scroll offset, and Image3DView scales itself from these.
 */
package com.dalnorix.modules.homepage.elements;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dalnorix.base.AppContextProvider;
import com.dalnorix.component.core.ScreenUtils;

public class Image3DSwitchView extends ViewGroup {
    /**
     * Static, so it holds the width of whichever instance was laid out last; Image3DView reads it
     * in refreshCache.
     */
    public static int viewWidth;
    public static final int gapSize = ScreenUtils.dpToPx(AppContextProvider.getContext(), 4.0F);
    /**
     * ScrollCompleteTask sets this so onLayout rebuilds the slots even when the bounds have not
     * changed; it is cleared after each layout pass.
     */
    boolean needsLayout;

    private static Handler handler = new Handler();

    /**
     * Child index for each of the five slots, left to right; slot 2 holds currentIndex.
     */
    private int[] visibleIndices = new int[0];
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private OnIndexChangeListener listener;
    /**
     * Width of one slot, 60% of the view width, and also the scroll distance between neighbouring
     * images.
     */
    private int itemOffset;
    /**
     * Becomes 1 once a move passes touchSlop in onInterceptTouchEvent, and returns to 0 on any
     * action other than a move.
     */
    private int dragState = 0;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float lastTouchX;
    private int currentIndex;
    private int viewHeight;
    private int childCount;
    /**
     * Slots in the order they are placed: with fewer than five children a child fills two slots and
     * its last placement wins, so the far slots go first and the neighbours and the centre last.
     */
    private static final int[] SLOT_ORDER = {4, 0, 1, 3, 2};

    public Image3DSwitchView(Context context, AttributeSet attiributeSet) {
        super(context, attiributeSet);
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsLayout) {
            childCount = getChildCount();
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            itemOffset = (int) (viewWidth * 0.6);
            // Children are placed only when currentIndex is a valid child index, and every child
            // must be an Image3DView or the cast below fails.
            if (currentIndex >= 0 && currentIndex < childCount) {
                /* finish any scroll animation that this layout may have interrupted */
                scroller.abortAnimation();
                // The positions below already put the current image in the centre, so the scroll
                // offset starts again from zero.
                setScrollX(0);

                int invisibleIndex = -2;
                // Example: a width of 1000 gives itemOffset 600 and xpos -1000, so the slots start
                // at -1000, -400, 200, 800 and 1400 (plus gapSize), and slot 2 spans 200 to 800,
                // centred.
                int xpos = invisibleIndex * itemOffset + (viewWidth - itemOffset) / 2;
                // Covers indices currentIndex-2 to currentIndex+2, wrapped; with currentIndex 0
                // and three children this gives 1, 2, 0, 1, 2.
                visibleIndices = new int[]{
                        wrapIndex(1), wrapIndex(2), wrapIndex(3), wrapIndex(4), wrapIndex(5)
                };
                for (int i : SLOT_ORDER) {
                    Image3DView image3DView = (Image3DView) getChildAt(visibleIndices[i]);
                    image3DView.layout(gapSize + xpos + i * itemOffset, 0,
                            xpos + (i + 1) * itemOffset - gapSize, viewHeight);
                    image3DView.refreshCache();
                }
                updateRotations();
            }
            needsLayout = false;
        }
    }

    /*pass each visible image its position and the current scroll offset, then redraw it*/
    private void updateRotations() {
        Image3DView image3DView;
        // visibleIndices is empty until a layout with currentIndex in range. Slots go in onLayout's
        // order, so a child in two slots gets the mode of the slot it is placed in.
        for (int i = 0; i < visibleIndices.length; i++) {
            image3DView = (Image3DView) getChildAt(visibleIndices[SLOT_ORDER[i]]);
            image3DView.setRotateData(SLOT_ORDER[i], getScrollX());
            image3DView.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        /*ignore any touch events until startAnimation finished*/
        if (scroller.isFinished()) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            int action = event.getAction();
            int velocity;
            float lastX = event.getX();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive delta, which scrolls the content left
                    // toward the next image.
                    int targetScrollX = (int) (lastTouchX - lastX);
                    lastTouchX = lastX;
                    scrollBy(targetScrollX, 0);
                    updateRotations();
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = lastX;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Velocity is in pixels per second; a negative value means the finger moved
                    // left.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = (int) velocityTracker.getXVelocity();
                    if (isFlingLeft(velocity)) {
                        scrollToNext();
                    } else if (isFlingRight(velocity)) {
                        scrollToPrevious();
                    } else {
                        snapBack();
                    }
                    // when user lift up stands the stop of touching and we recycle the VelocityTracker
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInterrupt=true;
        int action=ev.getAction();
        float currentX;
        // Once a drag has started, every move is intercepted without further checks; all other
        // events are checked again.
        if (action != MotionEvent.ACTION_MOVE || dragState == 0) {
            currentX=ev.getX();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    // onTouchEvent keeps measuring moves from this down position, so the drag also
                    // covers the distance moved before the intercept.
                    lastTouchX=currentX;
                    dragState=0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltX=(int)Math.abs(lastTouchX-currentX);
                    if (deltX>touchSlop){
                        dragState=1;
                    }
                    break;
                default:
                 dragState=0;
            }
            isInterrupt=dragState!=0;
        }
        return isInterrupt;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            updateRotations();
            postInvalidate();
        }
    }

    /**
     * set the first display image
     *
     * @param index index of which image be displayed firstly
     */
    public void setCurrentImage(int index) {
        // No range check here; onLayout places nothing while the index is outside 0 to
        // childCount-1.
        currentIndex = index;
        requestLayout();
    }

    public void scrollToNext() {
        if (scroller.isFinished()) {
            // The animation ends at scrollX == itemOffset, with the next image centred; from
            // scrollX 200 with itemOffset 600 the delta is 400.
            int delta = itemOffset - getScrollX();
            // currentIndex and the listener change before the animation starts; the layout that
            // re-centres on the new index comes from ScrollCompleteTask when the animation ends.
            changeIndex(0);
            if (listener != null) {
                listener.onIndexChanged(currentIndex);
            }
            animateScroll(getScrollX(), 0, delta, 0, 0);
        }
    }


    public void scrollToPrevious() {
        if (scroller.isFinished()) {
            // Mirror of scrollToNext, ending at scrollX == -itemOffset.
            int delta = -itemOffset - getScrollX();
            changeIndex(1);
            if (listener != null) {
                listener.onIndexChanged(currentIndex);
            }
            animateScroll(getScrollX(), 0, delta, 0, 1);
        }
    }

    public void snapBack() {
        if (scroller.isFinished()) {
            // Mode 2 leaves currentIndex as it is, and its ScrollCompleteTask does not request a
            // layout because the slots are unchanged.
            animateScroll(getScrollX(), 0, -getScrollX(), 0, 2);
        }

    }

    private void animateScroll(int startX, int startY, int dX, int dY, int mode) {
        // A full slot takes 700 ms and shorter distances scale down: dX 300 with itemOffset 600
        // takes 350 ms, and dX 0 takes none.
        int duration = (int) (700.0F / itemOffset * Math.abs(dX));
        scroller.startScroll(startX, startY, dX, dY, duration);
        invalidate();
        handler.postDelayed(new ScrollCompleteTask(this, mode), duration);
    }

    /**
     * Maps slot offsets 1 to 5 onto child indices around currentIndex; the loops rely on
     * childCount being above zero, which the range check in onLayout ensures.
     */
    private int wrapIndex(int offset) {
        int realIndex = currentIndex + offset - 3;
        while (realIndex < 0 ){
            realIndex+=childCount;
        }
        while (realIndex>childCount-1){
            realIndex-=childCount;
        }
        return realIndex;
    }

    private void changeIndex(int mode) {
        // Mode 0 steps forward and wraps from the last child to 0, mode 1 steps back and wraps to
        // the last child, and any other mode leaves the index unchanged.
        if (mode == 0) {
            if (++currentIndex >= childCount) {
                currentIndex = 0;
            }
        } else if (mode == 1) {
            if (--currentIndex < 0) {
                currentIndex = childCount - 1;
            }
        }
    }

    private boolean isFlingLeft(int velocity) {
        // A slow release still counts as next once the drag passes half a slot: with itemOffset
        // 600, scrollX 301 goes forward.
        return velocity < -600 || getScrollX() > (itemOffset / 2);
    }

    private boolean isFlingRight(int velocity) {
        return velocity > 600 || getScrollX() < (-itemOffset/2);
    }
}
