/*
 * Converts dp to pixels and holds the screen size, all read through the context from
 * ApplicationHolder while the class loads. Static initializers run in textual order, so the dp
 * constants are computed before the static block fills in the screen size. Loading the class
 * therefore needs that context to be available.
 */
package com.dalnorix.component.core;

import android.content.Context;
import android.view.WindowManager;

import com.dalnorix.common.ApplicationHolder;

/**
 * 屏幕相关的辅助类
 * 
 *
 */
public final class ScreenUtils{

    private static float density = 0;

    /** 屏幕宽度和高度 */
    private static int screenWidth = 320;
    private static int screenHeight = 480;

    /** 2dp */
    public static final int dp2 = dpToPx(ApplicationHolder.getContext(), 2);
    /** 5dp */
    public static final int dp5 = dpToPx(ApplicationHolder.getContext(), 5);
    /** 9dp */
    public static final int dp9 = dpToPx(ApplicationHolder.getContext(), 9);
    /** 10dp */
    public static final int dp10 = dpToPx(ApplicationHolder.getContext(), 10);
    /** 15dp */
    public static final int dp15 = dpToPx(ApplicationHolder.getContext(), 15);
    /** 21dp */
    public static final int dp21 = dpToPx(ApplicationHolder.getContext(), 21);
    /** 34dp */
    public static final int dp34 = dpToPx(ApplicationHolder.getContext(), 34);
    /** 92dp */
    public static final int dp92 = dpToPx(ApplicationHolder.getContext(), 92);
    /** 150dp */
    public static final int dp150 = dpToPx(ApplicationHolder.getContext(), 150);

    /**
     * 获取density
     * 
     * @param context
     * @return
     */
    private static float getDensity(Context context) {
        // Density is read once and cached, so later calls ignore their context argument.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * 将dp值转换为px
     * 
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp gives 7.5
        // + 0.5 = 8 px, and at density 2, 15dp gives 30.5, truncated to 30.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     * 
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    static {

        /** 获取屏幕宽度和高度 */
        WindowManager manager = (WindowManager) ApplicationHolder
                .getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display.getWidth and getHeight replace the 320 by 480 defaults.
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

    }
}
