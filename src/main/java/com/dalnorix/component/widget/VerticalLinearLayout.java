/*
 * Pages full-screen children vertically: each child is laid out one display height below the
 * previous one, and the view scrolls its own content with a Scroller. Touch moves drag the content
 * within bounds. On release, the content snaps to the next or previous page if the drag passed
 * half a screen or the fling was faster than 600 px/s, and otherwise back to where it started.
 * computeScroll drives the snap animation and, when it ends, works out the page index and reports
 * changes to pageListener. The scrolling flag links the two: it is set when a snap starts and
 * cleared when it finishes, and touches in between go to the default handler.
 */
package com.dalnorix.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

/**
 * 自定义垂直的一屏一屏滑动的布局文件
 */
public class VerticalLinearLayout extends ViewGroup {
    /**
     * Display height in pixels, read once; page size, layout slots and snap distances are all
     * multiples of it.
     */
    private int screenHeight;
    private Scroller scroller; // 滑动控制器
    private int upScrollY; // 当手指离开屏幕时y轴滑动
    private int currentPage = 0; // 当前页面ID,最上面为第一页
    private int downY; // 按下时触屏的Y坐标
    private int downScrollY; // 当触屏时Y轴滚动的坐标
    private VelocityTracker velocityTracker; // 用于判断甩动手势
    private boolean scrolling; // 是否在滚动，布局中字控件是否在滚动

    /**
     * Notified from computeScroll, and only when the page index differs from currentPage.
     */
    private PositionListener pageListener;

    public VerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm); // 获取手机屏幕的大小
        screenHeight = dm.heightPixels;// 获取手机屏幕的高度

        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //让所有的子view进行测量
        for (int index = 0; index < getChildCount(); index++) {
            measureChild(getChildAt(index), widthMeasureSpec, screenHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int childCount = getChildCount();
            //设置该布局容器的高度
            MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
            // The layout's own height becomes one screen per child, e.g. 3 children on a 1920 px
            // display give 5760. This needs the parent to supply MarginLayoutParams for the cast
            // above.
            lp.height = screenHeight * (childCount);
            setLayoutParams(lp);

            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    // Slots are assigned by index, so a GONE child still leaves an empty page at
                    // its position; in the example, child 1 spans 1920 to 3840.
                    childView.layout(l, i * screenHeight, r,
                            (i + 1) * screenHeight);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a snap is running, touches fall through to ViewGroup's default handling, so a new
        // drag cannot fight the animation.
        if (scrolling) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        int touchY = (int) event.getY();

        // Every event is fed to the tracker before the switch so that UP can read the release
        // velocity.
        trackVelocity(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                /**
                 * 设置按下时候的Y坐标和滑动的Y坐标
                 */
                downScrollY = getScrollY();
                downY = touchY;
                break;

            case MotionEvent.ACTION_MOVE:
                // A drag stops any remaining Scroller motion so the finger takes over at once.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // A finger moving up gives a positive dy and scrolls the content down. downY is
                // reset after each move, so dy is the step since the last event.
                int dy = downY - touchY;
                int scrollTo = getScrollY();

                // 边界判断,第一张不能大于0，最后一张不能小于最大值
                if (dy < 0) {
                    // This clamp keeps the view from scrolling above the first page: at scrollY
                    // 100, a step of -150 is cut to -100.
                    if (scrollTo + dy < 0) {
                        dy = -scrollTo;
                    }
                }
                if (dy > 0) {
                    // Likewise, the top of the last page, getHeight() - screenHeight, is the
                    // furthest the view can scroll.
                    if (scrollTo + dy > getHeight() - screenHeight) {
                        dy = getHeight() - screenHeight - scrollTo;
                    }
                }

                scrollBy(0, dy);
                downY = touchY;
                break;

            case MotionEvent.ACTION_UP:
                upScrollY = getScrollY();

                int dScrollY = upScrollY - downScrollY;

                if (isScrollingDown()) {
                    if (shouldSnapToNext()) {
                        // This scrolls the remaining distance to the page below the starting one,
                        // e.g. on a 1920 px screen a drag of 1000 from 0 gives 920 and ends at
                        // 1920. It assumes the drag began on a page boundary.
                        scroller.startScroll(0, getScrollY(), 0, screenHeight
                                - dScrollY);
                    } else {
                        // This returns to the starting offset by undoing the whole drag.
                        scroller.startScroll(0, getScrollY(), 0, -dScrollY);
                    }
                }

                if (isScrollingUp()) {
                    if (shouldSnapToPrevious()) {
                        // dScrollY is negative here, e.g. a drag of -1000 starting at 1920 scrolls
                        // by -920 and ends at 0.
                        scroller.startScroll(0, getScrollY(), 0, -screenHeight
                                - dScrollY);
                    } else {
                        scroller.startScroll(0, getScrollY(), 0, -dScrollY);
                    }
                }

                // This is set even when the finger ended where it started; computeScroll then
                // finds the Scroller finished and clears the flag on the next frame.
                scrolling = true;
                postInvalidate();

                releaseVelocityTracker();
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * 向上滑走的判定依据
     */
    private boolean shouldSnapToNext() {
        // The velocity is compared without its direction, so a fast fling counts even when the
        // drag was short.
        return upScrollY - downScrollY > screenHeight / 2
                || Math.abs(getVelocity()) > 600;
    }

    private boolean isScrollingDown() {
        return upScrollY > downScrollY;
    }

    /**
     * 向下滑走的标准
     */
    private boolean shouldSnapToPrevious() {
        return -upScrollY + downScrollY > screenHeight / 2
                || Math.abs(getVelocity()) > 600;
    }

    private boolean isScrollingUp() {
        return upScrollY < downScrollY;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        } else {
            // Integer division of the settled offset gives the page, e.g. 3840 / 1920 = 2.
            // currentPage is only updated when a listener is registered.
            int newPosition = getScrollY() / screenHeight;
            Log.e(VerticalLinearLayout.class.getSimpleName(), newPosition + "," + currentPage);
            if (newPosition != currentPage && pageListener != null) {
                currentPage = newPosition;
                pageListener.onPositionChanged(currentPage);
            }
            scrolling = false;
        }
    }

    private int getVelocity() {
        // 1000 asks for pixels per second, the unit of the 600 threshold.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getYVelocity();
    }

    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            // The tracker is recycled on release and obtained again on the next event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }


}
