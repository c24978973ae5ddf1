/*
 * Logs uncaught exceptions through AppLog with device details and a full stack trace, then passes
 * the exception to the handler that was the default before install. install must run before any
 * crash, because it saves the previous handler that uncaughtException forwards to.
 */
package com.dalnorix.component.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	//系统默认的UncaughtException处理类
	private static Thread.UncaughtExceptionHandler defaultHandler = null;

	private Context context = null;

	private final String tag = CrashHandler.class.getSimpleName();

	public CrashHandler(Context context) {
		this.context = context;
	}

	public static void install(CrashHandler globalHandler) {
		// The previous handler is saved before it is replaced, so crashes still reach it after
		// logging.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(globalHandler);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
        AppLog.logError(e.toString());
        AppLog.logError(getDeviceInfo());
        AppLog.logError(stackTraceOf(e));
        defaultHandler.uncaughtException(thread, e);
	}


	/**
	 * 错误信息
	 * 
	 * @param exception
	 * @return
	 */
	public String stackTraceOf(Throwable exception) {
		String stackTrace = null;
		StringWriter stringWriter = new StringWriter();

		try {
			PrintWriter writer = new PrintWriter(stringWriter);
			exception.setStackTrace(exception.getStackTrace());
			// printStackTrace writes the trace, including any cause chain, into the StringWriter
			// read below.
			exception.printStackTrace(writer);

		} catch (Exception e) {
			Log.e(tag, e.toString());
		}

		stackTrace = stringWriter.toString();

		return stackTrace;
	}

	/**
	 * 获取设备信息
	 * 
	 * @return
	 */
	public String getDeviceInfo() {
		StringBuffer sb = new StringBuffer();
		// Fields are joined with two spaces: app version, model, OS release and manufacturer.
		sb.append(getAppVersion() + "  "); // 应用版本
		sb.append(Build.MODEL + "  "); // 型号
		sb.append(Build.VERSION.RELEASE + "  "); // 系统版本
		sb.append(Build.MANUFACTURER); // 厂商

		return sb.toString();
	}

	/**
	 * 获取版本名称
	 * 
	 * @return
	 */
	public String getAppVersion() {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;

		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup of the app's own package yields "0.0.0" instead of throwing.
			return "0.0.0";
		}
		
		return pi.versionName;
	}
}
