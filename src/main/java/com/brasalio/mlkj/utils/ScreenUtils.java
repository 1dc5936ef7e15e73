/*
 * Reads the default display's metrics through the window manager service and returns its width or
 * height in pixels. Each call fills a fresh DisplayMetrics, so the value follows the current
 * rotation. DialogUtil uses the width to size its dialogs.
 */
package com.brasalio.mlkj.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关辅助类
 *
 */
public class ScreenUtils {

	/**
	 * 获取屏幕的宽度px
	 * 
	 * @param context 上下文
	 * @return 屏幕宽px
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// For example, 1080 on a 1080x1920 portrait screen, and 1920 once the screen is turned to
		// landscape.
		return outMetrics.widthPixels;
	}


	/**
	 * 获取屏幕的高度px
	 * 
	 * @param context 上下文
	 * @return 屏幕高px
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
}
