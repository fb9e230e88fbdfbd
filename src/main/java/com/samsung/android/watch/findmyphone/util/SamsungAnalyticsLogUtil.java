/*
 * Sends analytics events, status settings and screen views through the SamsungAnalytics SDK
 * instance held in a static field. init must run first: it configures the SDK with the tracking
 * ID, an automatic device ID and the app's version name, then stores the instance that every send
 * method uses. For events, a value of -1 means no value is attached.
 */
package com.samsung.android.watch.findmyphone.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

public class SamsungAnalyticsLogUtil {

	public static final String TAG = "AnalyticsUtil";
	/**
	 * This field is static, so each constructor or setCallingPackage call overwrites it for all
	 * instances; null is stored as a single space.
	 */
	private static String mCallingPackage;
	private static final String TRACKING_ID = "YOUR_TRACKING_ID";
	private static final String DEFAULT_VERSION = "0.1";
	private static SamsungAnalytics mSamsungAnalytics;

	public SamsungAnalyticsLogUtil() {
		setCallingPackage(null);
	}

	public SamsungAnalyticsLogUtil(String callingPackage) {
		this();
		setCallingPackage(callingPackage);
	}

	public static void init(Application application) {
		setConfiguration(application);
		mSamsungAnalytics = SamsungAnalytics.getInstance();
	}

	public void setCallingPackage(String callingPackage) {
		mCallingPackage = callingPackage == null ? " " : callingPackage;
	}

	public static void setConfiguration(Application application) {
		Logger.d(TAG, "setConfiguration");
		SamsungAnalytics.setConfiguration(application, new Configuration()
				.setTrackingId(TRACKING_ID)
				.setVersion(getVersionName(application.getApplicationContext()))
				.enableAutoDeviceId());
	}
	public static void insertEvent(String screenId, String eventId) {
		// Passes -1 as the no-value marker, so the event is built without setEventValue.
		insertEvent(screenId, eventId, -1);
	}

	public static void sendEventLog(String screenId, String eventId, long eventValue) {
		insertEvent(screenId, eventId, eventValue);
	}

	public static void sendEventLog(String screenId, String eventId, boolean isSuccess) {
		// Maps true to 1 and false to 0.
		insertEvent(screenId, eventId, isSuccess ? 1 : 0);
	}

	public static void insertEvent(String screenId, String eventId, long eventValue) {
		Logger.d(TAG, "insertEvent - screenId:" + screenId + ", eventId:" + eventId + ", value:" + eventValue);
		LogBuilders.EventBuilder eventLog = new LogBuilders.EventBuilder()
				.setScreenView(screenId)
				.setEventName(eventId);
		// Because -1 is the no-value marker, an actual value of -1 is sent with no value.
		if (eventValue != -1)
			eventLog = eventLog.setEventValue(eventValue);

		// mSamsungAnalytics is only set in init, so this call needs init to have run.
		mSamsungAnalytics.sendLog(eventLog.build());
	}
	public static void sendStatusLog(String screenId, int value) {
		Logger.d(TAG, "sendStatusLog - statusId:" + screenId + ", value:" + value);
		LogBuilders.QuickSettingBuilder status = new LogBuilders.QuickSettingBuilder();
		// Records screenId as a setting key paired with the given value.
		status.set(screenId, value);
		mSamsungAnalytics.sendLog(status.build());
	}
	public static void sendStatusLog(String screenId, String value) {
		Logger.d(TAG, "sendStatusLog - statusId:" + screenId + ", value:" + value);
		LogBuilders.QuickSettingBuilder status = new LogBuilders.QuickSettingBuilder();
		status.set(screenId, value);
		mSamsungAnalytics.sendLog(status.build());
	}
	public static void insertScreenView(String screenId) {
		Logger.d(TAG, "insertScreenView - screenId:" + screenId);
		mSamsungAnalytics.sendLog(new LogBuilders.ScreenViewBuilder()
				.setScreenView(screenId)
				.build());
	}

	/**
	 * Returns the installed versionName, falling back to DEFAULT_VERSION when the name is empty or
	 * the package lookup throws NameNotFoundException.
	 */
	private static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String aVersionName = packageInfo.versionName;
			if (!aVersionName.isEmpty()) {
				Logger.d(TAG, "getVersionName:" + aVersionName);
				return aVersionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return DEFAULT_VERSION;
	}
}
