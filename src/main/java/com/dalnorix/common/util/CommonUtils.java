package com.dalnorix.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return versionName
	 */
	public static String getVersionName(Context context) {
		// Returns null when the package lookup fails.
		String versionName = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Huh, why can't we get our own package info?
		}
		return versionName;
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @param context
	 * @return 是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network both report false.
		if (context != null) {
			ConnectivityManager manager = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 显示消息
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查是否wifi网络
	 * 
	 * @param context
	 * @return true if wifi . <br>
	 *         false if not wifi.
	 */
	public static boolean isWifi(Context context) {
		// Unlike isNetworkAvailable, a null context is not checked here.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
			}
		}
		return false;
	}

	/**
	 * 检查字符串是否全部是中文
	 * 
	 * @param para
	 *            要检查的字符串
	 * @return.<br>
	 *         true 是中文<br>
	 *         false 不是中文
	 */
	public static boolean isAllChinese(String para) {
		// A null para throws; an empty string returns false.
		char[] cArray = para.toCharArray();

		if (cArray.length > 0)
			for (char c : cArray) {
				// '一' is the first CJK unified ideograph, so only letters below it fail; digits,
				// punctuation and spaces still pass.
				if (Character.isLetter(c) && c < '一')
					return false;
			}
		else
			return false;
		return true;
	}

	/**
	 * 将字符串中的HTML标签img替换为[图片]
	 * @param targetStr 目标字符串
	 * @return 替换img标签后的字符串
	 */
	public static String replaceImgTags(String targetStr) {
		Pattern p_image;
		Matcher m_image;
		// Lazy match ends at the first '>'; needs a space after "img", and '.' does not cross line
		// breaks.
		String regEx_img = "<img .*?>";
		p_image = Pattern.compile(regEx_img);
		m_image = p_image.matcher(targetStr);
		targetStr = m_image.replaceAll("[图片]"); // 过滤img标签
		return targetStr;
	}

	/**
	 * 将空字符串转为""
	 */
	public static String nullToEmpty(String orig) {
		// TextUtils.isEmpty treats both null and "" as empty.
		if (!TextUtils.isEmpty(orig)) {
			return orig;
		}
		return "";
	}
}
