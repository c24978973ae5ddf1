/*
 * Writes each log message twice: once to logcat with a "(File.java:line)" prefix that points at
 * the calling code, and once appended to log.txt under the application's Log directory. Every
 * level method passes through appendLog. appendLog first makes sure the directory exists, then
 * compares today's date with the one kept in PreferenceStore and deletes the file when the day has
 * changed, so the file only holds the current day's entries. Because of that date check,
 * PreferenceStore.init must have run before the first log call. The one-argument variants take the
 * tag from the calling class's simple name.
 */
package com.dalnorix.component.core;

import android.util.Log;

import com.dalnorix.DalnoRixApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志操作类
 */
public class AppLog {

    /**
     * 日志文件所在目录
     */
    public static final String logDirectory = DalnoRixApplication.rootPath + "/Log";

    /**
     * 日志开关，默认为关闭
     */
    public static boolean logEnabled = false;

    /**
     * 打印error信息
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, formatMessage(msg));
        appendLog("", tag, msg);
    }

    /**
     * 打印warn信息
     */
    public static void logWarn(String tag, String msg) {
        Log.w(tag, formatMessage(msg));
        appendLog("", tag, msg);
    }

    /**
     * 打印debug信息
     */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, formatMessage(msg));
        appendLog("", tag, msg);
    }

    /**
     * 打印info信息
     */
    public static void logInfo(String tag, String msg) {
        Log.i(tag, formatMessage(msg));
        appendLog("", tag, msg);
    }

    /**
     * 打印error信息，默认tag为类名
     */
    public static void logError(String msg) {
        // This must call logError(tag, msg) directly, because callerClassName reads a fixed stack
        // depth; an extra wrapper in between would make it name the wrong class.
        logError(callerClassName(), msg);
    }

    /**
     * 打印info信息，默认tag为类名
     */
    public static void logInfo(String msg) {
        logInfo(callerClassName(), msg);
    }

    /**
     * 打印warn信息，默认tag为类名
     */
    public static void logWarn(String msg) {
        logWarn(callerClassName(), msg);
    }

    /**
     * 写入日志
     *
     * @param category 分类，输出debug、info、warn、error
     * @param TAG      标签，一般是当前类名
     * @param msg      日志文本
     */
    private static void appendLog(String category, String TAG, String msg) {
        // This runs on every call, so the directory is created again if it was removed while the
        // app runs.
        ensureDirectory(logDirectory);

        // 判断是否是上一天的日志，是则先删除
        checkLogDate();

        // Each entry is a line break, the timestamp, then the category and tag separated by four
        // spaces, then the message on its own line.
        String content = "\r\n" + TimeFormatter.formatNow() + "\r\n" +
                category + "    " + TAG + "\r\n" +
                msg;
        File file = new File(logDirectory, "log.txt");
        // Append mode keeps earlier entries. try-with-resources closes the writer after each
        // entry, so nothing stays buffered between calls, and a write failure only prints its
        // stack trace.
        try (FileWriter fileWriter = new FileWriter(file, true);
             BufferedWriter bufferWriter = new BufferedWriter(fileWriter)) {
            bufferWriter.write(content);
            bufferWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是上一天的日志
     * 是则先删除日志文件
     */
    private static void checkLogDate() {
        String riqi = TimeFormatter.formatToday();
        String last = PreferenceStore.getLogDate();
        if (!last.equals(riqi))
            deleteLog();
        // The date is stored after the comparison on every call, so only the first entry of a new
        // day triggers the delete.
        PreferenceStore.setLogDate(riqi);
    }

    /**
     * 删除老的日志
     */
    public static void deleteLog() {
        File file = new File(logDirectory, "log.txt");
        if (file.exists())
            file.delete();
    }

    /**
     * 如果 dir路径目录不存在，就创建它
     */
    public static void ensureDirectory(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 获取调用者类名
     */
    private static String callerClassName() {
        // A Throwable's trace starts here on every VM: 0 this method, 1 the one-argument log method, 2 its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();

        // Splitting on the escaped dot keeps the simple name, e.g. a.b.MainActivity$1 gives
        // MainActivity$1. The "$" cut below then gives MainActivity, so inner and anonymous
        // classes log under their outer class.
        String[] result = className.split("\\.");
        String fileName = result[result.length - 1];

        // 修复内部类的写法
        int id = fileName.indexOf("$");
        if (id != -1)
            fileName = fileName.substring(0, id);
        return fileName;
    }

    /**
     * 获取调用日志输出的方法的相关信息
     */
    private static String formatMessage(String msg) {
        // This reads the frame at a fixed depth of the current thread's trace, so the reported
        // location depends on how many calls sit between the logging site and this method.
        StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[5];

        String className = stackTrace.getClassName();
        int id = className.indexOf("$");
        if (id != -1)
            className = className.substring(0, id);

        // 46 is the char code of '.', so this keeps the part after the last package separator and
        // adds ".java", e.g. a.b.Main becomes Main.java.
        String fileName = className.substring(className.lastIndexOf(46) + 1) + ".java";
        int lineNumber = stackTrace.getLineNumber();
        // getLineNumber gives a negative value when the line is unknown or the frame is native;
        // clamping it gives "(Main.java:0)" instead.
        if (lineNumber < 0)
            lineNumber = 0;
        String pre = "(" + fileName + ":" + lineNumber + ")";
        return pre + ' ' + msg;
    }
}
