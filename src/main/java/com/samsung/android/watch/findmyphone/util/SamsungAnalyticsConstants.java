/*
 * Holds the screen and event IDs and names for analytics; MainPresenter sends
 * SCREEN_ID_START_STOP_PAGE with EVENT_ID_START or EVENT_ID_STOP on button presses.
 */
package com.samsung.android.watch.findmyphone.util;

public class SamsungAnalyticsConstants {
  public static final String SCREEN_ID_START_STOP_PAGE = "FMP001";
  public static final String SCREEN_NAME_START_STOP_PAGE = "Ring";

  public static final String EVENT_ID_START = "FMP0001";
  public static final String EVENT_NAME_START = "Start";

  public static final String EVENT_ID_STOP = "FMP0002";
  public static final String EVENT_NAME_STOP = "Stop";

  private SamsungAnalyticsConstants() {
  }
}
