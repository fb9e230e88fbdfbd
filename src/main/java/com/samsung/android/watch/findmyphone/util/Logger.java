/*
 * Wraps android.util.Log so each tag gets the APP_TAG prefix; for example, tag "MainPresenter"
 * becomes "FMP$MainPresenter". It also adds helpers for time formatting, class prefixes and a
 * build-type flag that is set once at class load.
 */
package com.samsung.android.watch.findmyphone.util;

import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Custom Log
 */
public final class Logger {

  private static final boolean engBuildType;

  private static String APP_TAG = "FMP$";
  /**
   * SimpleDateFormat is not thread-safe, so getTimeString locks on this shared instance. The
   * pattern gives a two-digit year, month and day, then the time to milliseconds.
   */
  private static final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HH:mm:ss.SSS", Locale.getDefault());

  private Logger() {
  }

  public static void d(String tag, String message) {
    Log.d(APP_TAG.concat(tag), message);
  }

  public static void d(String tag, String message, Throwable throwable) {
    Log.d(APP_TAG.concat(tag), message, throwable);
  }

  public static void i(String tag, String message) {
    Log.i(APP_TAG.concat(tag), message);
  }

  public static void w(String tag, String message) {
    Log.w(APP_TAG.concat(tag), message);
  }

  public static void e(String tag, String message) {
    Log.e(APP_TAG.concat(tag), message);
  }

  public static void e(String tag, String message, Throwable throwable) {
    Log.e(APP_TAG.concat(tag), message, throwable);
  }

  public static void v(String tag, String message) {
    Log.v(APP_TAG.concat(tag), message);
  }

  public static void v(String tag, String message, Throwable throwable) {
    Log.v(APP_TAG.concat(tag), message, throwable);
  }

  public static String getTimeString(long time) {
    synchronized (sdf) {
      return sdf.format(time);
    }
  }

  static {
    // Sets both flags from Build.TYPE at class load: userBuildType is true only for the exact
    // string "user", and engBuildType is its negation. Java allows assigning the blank final
    // declared below from this block.
    engBuildType = !(userBuildType = "user".equals(Build.TYPE));
  }

  private static final boolean userBuildType;

  public static boolean isUserBuildType() {
    return userBuildType;
  }

  public static String getClassPrefix(String className) {
    return "[" + className + "] ";
  }

  /**
   * Logs at debug level, with the time rendered by Date.toString in the default time zone rather
   * than the sdf pattern.
   */
  public static void time(String prefix, String message, long timeMillis) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeMillis);
    d(prefix, message + " :: " + cal.getTime().toString());
  }
}
