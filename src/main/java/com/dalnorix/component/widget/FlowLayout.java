/*
 * Arranges children left to right and wraps to a new row when the next child, margins included,
 * would pass the content width inside the padding. onMeasure runs this row-breaking pass only to
 * find the widest row and the sum of row heights. onLayout repeats the pass to fill rows and
 * rowHeights, then places each row below the previous one. Each row is as tall as its tallest
 * child including vertical margins. The LayoutParams overrides give every child
 * MarginLayoutParams, which both passes cast to.
 */
package com.dalnorix.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局，一行放不下时自动换行
 */
public class FlowLayout extends ViewGroup {

    // 内部的view,分行存放
    protected List<List<View>> rows = new ArrayList<>();
    // 存放每一行的高度
    protected List<Integer> rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available row width is sizeWidth minus horizontal padding. Under UNSPECIFIED the
        // size can be 0, and then every child wraps onto its own row.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 记录该ViewGroup的宽和高
        int width = 0;
        int height = 0;

        // 每一行的宽和高
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();// 子View数量

        // 遍历每个子view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 子view不显示的话，可以跳过
            if (child.getVisibility() == View.GONE) {
                // 若为最后一个
                if (i == cCount - 1) {
                    // Without this, a GONE last child would skip the closing step below and leave
                    // the final row out of the totals.
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // 对子view进行测量
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // This cast depends on the LayoutParams overrides at the bottom of this class.
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            // 子view占用的宽和高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // 若加上当前子view后，宽度越界，则换行，高度为当前行的最大高度
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
                    - getPaddingRight()) {
                // Example: with a content width of 300 and children 120, 120 and 100 wide, the
                // first row reaches 240. Adding 100 makes 340 > 300, so 240 is kept as a candidate
                // for the widest row and the third child starts row two.
                width = Math.max(width, lineWidth);// 取最大的
                lineWidth = childWidth; // 重新开启新行
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 其他情况下，一直叠加行宽和取行内子view高度的最大值
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 若为最后一个
            if (i == cCount - 1) {
                // This closes the last row, which never reaches the wrap branch; without it, that
                // row's width and height would be missing from the totals.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // EXACTLY keeps the parent's size; the other modes use the measured content plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height
                        + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on every layout pass, so the lists always match the
        // current children and width.
        rows.clear();
        rowHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        // 存储每一行的子view
        List<View> lineViews = new ArrayList<View>();
        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                // 记录这一行所有的View以及最大高度
                rowHeights.add(lineHeight);
                // 将当前行的viewList添加至总集合中
                rows.add(lineViews);
                // A new list is needed because the previous one now belongs to rows. If the very
                // first child is too wide, an empty row of height 0 is recorded before it and
                // takes no space when placed.
                lineViews = new ArrayList<View>();

                // 重置行的宽高
                lineWidth = 0;
                // lineWidth restarts at 0 and the child is added below, whereas onMeasure sets it
                // to the child width directly; both give the same rows.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        rowHeights.add(lineHeight);
        // The last row is added after the loop because it never triggers a wrap. With no visible
        // children this leaves one empty row of height 0.
        rows.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = rows.size();

        for (int i = 0; i < lineNum; i++) {
            // 每一行
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            // 遍历当前行所有的View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;// 同一行View的top都一样，而且不再加上lineHeight
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                // The child is placed at its measured size, shifted by its left and top margins;
                // its bottom margin only counts through lineHeight.
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            left = getPaddingLeft();
            // The next row starts below this row's tallest child, e.g. rows 40 and 60 tall put the
            // third row at paddingTop + 100.
            top += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // This lets layout_margin attributes from XML be read into the params that the casts
        // expect.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
