/*
 * Drives the find-my-phone screen as a two-state machine held in mCurrentState, switching between
 * "start" and "stop" and updating the view on each change. Starting comes from the button or
 * startFindMyPhone. Stopping comes from the button, a palm touch, leaving the screen, a call, a
 * lost connection, a 180-second timer or a broadcast about the alert. setStartView and setStopView
 * send the matching sync message through DataLayerManager unless the "shopdemo" secure setting is
 * 1, while setStopViewWithoutSyncMsg only changes local state. start() must run before the click
 * handlers, and end() undoes its registrations.
 */
package com.samsung.android.watch.findmyphone.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.samsung.android.view.SemWindowManager;
import com.samsung.android.watch.findmyphone.Application;
import com.samsung.android.watch.findmyphone.R;
import com.samsung.android.watch.findmyphone.manager.DataLayerManager;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpStartAlertReq;
import com.samsung.android.watch.findmyphone.sync.message.SyncMsgFmpStopAlertReq;
import com.samsung.android.watch.findmyphone.util.Logger;
import com.samsung.android.watch.findmyphone.util.SamsungAnalyticsConstants;
import com.samsung.android.watch.findmyphone.util.SamsungAnalyticsLogUtil;
import com.samsung.android.watch.findmyphone.util.broadcast.BroadcastUtil;

public class MainPresenter implements MainContract.Presenter, DataLayerManager.DataLayerConnectionListener {

  private static final String TAG = "MainPresenter";

  private static final String FIND_MY_PHONE_START = "start";
  private static final String FIND_MY_PHONE_STOP = "stop";

  private static final String ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN";
  private static final String ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL";
  private static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE";
  private static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER";
  private static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL";
  private static final String ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN =
      "com.samsung.android.watch.findmyphone.ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN";

  private final Context mContext;
  private final MainContract.View mView;
  private TelephonyManager mTelephonyManager;

  /**
   * Holds FIND_MY_PHONE_START or FIND_MY_PHONE_STOP. The transitions check it first, so a repeated
   * start or stop request is ignored.
   */
  private String mCurrentState = FIND_MY_PHONE_STOP;
  private boolean mIsPhoneConnected = false;

  private static final String MAIN_ACTIVITY =
      "com.samsung.android.watch.findmyphone.ui.main.MainActivity";

  /**
   * Stops an active alert when this device's call state becomes ringing or off-hook. An idle
   * change, or any change while stopped, does nothing.
   */
  private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      if (mCurrentState.equals(FIND_MY_PHONE_START)) {
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
          Logger.e(TAG, "Can't use Find My Phone during calls : " + state);

          // Goes through setStopView, so the phone is also sent a stop message.
          setStopView();
        }
      }
      super.onCallStateChanged(state, incomingNumber);
    }
  };

  private final static int COUNT_DOWN_INTERVAL = 1000;
  private final static int ALERT_MAX_TIME = 180;

  /**
   * Caps an alert at 180 * 1000 = 180000 ms, with ticks every 1000 ms that do nothing.
   * setStartView starts it, and every stop path cancels it through setStopViewWithoutSyncMsg.
   */
  private final CountDownTimer mCountDownTimer = new CountDownTimer(ALERT_MAX_TIME * 1000, COUNT_DOWN_INTERVAL) {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
      Logger.e(TAG, "max time is over !! stop find my phone");

      // Uses setStopView, so the phone is also told to stop when time runs out.
      setStopView();
    }
  };

  /**
   * Handles broadcasts about the alert failing to start or ending. Each case acts only while the
   * state is start, so a late or duplicate broadcast leaves a stopped screen untouched.
   */
  private final BroadcastUtil.Receiver mReceiver = new BroadcastUtil.Receiver() {
    @Override
    public void setIntentFilter(IntentFilter filter) {
      filter.addAction(ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN);
      filter.addAction(ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL);
      filter.addAction(ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE);
      filter.addAction(ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER);
      filter.addAction(ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL);
      filter.addAction(ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction() != null) {
        Logger.d(TAG, "onReceive() : " + intent.getAction());
        switch (intent.getAction()) {
          case ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_UNKNOWN:
          case ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_FOUND_DEVICE:
          case ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_TIME_OVER:
          case ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_UNKNOWN:
            if (mCurrentState.equals(FIND_MY_PHONE_START)) {
              // Uses the variant that sends no stop message, since the broadcast already reports
              // that the alert failed or ended.
              setStopViewWithoutSyncMsg();
            }
            break;

          case ACTION_MSG_ID_FMP_START_ALERT_FAILURE_FOR_DURING_CALL:
          case ACTION_MSG_ID_FMP_FINISH_ALERT_FOR_INCOMING_CALL:
            if (mCurrentState.equals(FIND_MY_PHONE_START)) {
              // Call-related reasons also show a toast explaining why the alert stopped.
              mView.showToastPopup(mContext.getString(R.string.main_during_call_toast_popup));
              setStopViewWithoutSyncMsg();
            }
            break;

          default:
            break;
        }
      } else {
        Logger.e(TAG, "getAction() is null !!");
      }
    }
  };

  /**
   * Hands itself to the view through setPresenter; no listeners or receivers are registered until
   * start().
   */
  MainPresenter(Context context, MainContract.View view) {
    mContext = context;
    mView = view;
    mView.setPresenter(this);
  }

  @Override
  public void start() {
    // The manager stored here is also read by onButtonClicked and startFindMyPhone, so those need
    // start() to have run first or the field is still null.
    mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    DataLayerManager.getInstance().init(Application.getContext());
    DataLayerManager.getInstance().addDataLayerConnectionListener(this);

    BroadcastUtil.register(mContext, mReceiver);

    requestSystemKeyEvent();
  }

  @Override
  public void end() {
    // The null check covers end() being called without a prior start().
    if (mTelephonyManager != null) {
      mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    // Cancelling keeps a pending timeout from calling setStopView after teardown.
    mCountDownTimer.cancel();

    BroadcastUtil.unregister(mContext, mReceiver);

    DataLayerManager.getInstance().removeDataLayerConnectionListener(this);
    DataLayerManager.getInstance().deInit(mContext);
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
    // Leaving the screen while alerting stops the alert and notifies the phone.
    if (mCurrentState.equals(FIND_MY_PHONE_START)) {
      setStopView();
    }
  }

  @Override
  public void onButtonClicked() {
    Logger.d(TAG, "onButtonClicked()");

    if (mCurrentState.equals(FIND_MY_PHONE_START)) {
      Logger.d(TAG, "currentState(FIND_MY_PHONE_START => FIND_MY_PHONE_STOP)");
      SamsungAnalyticsLogUtil.insertEvent(SamsungAnalyticsConstants.SCREEN_ID_START_STOP_PAGE, SamsungAnalyticsConstants.EVENT_ID_STOP);
      setStopView();
    } else if (mCurrentState.equals(FIND_MY_PHONE_STOP)) {
      // Starting is refused while this device is ringing or in a call; the user gets a toast and
      // the state stays at stop.
      int callState = mTelephonyManager.getCallState();

      if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
        Logger.e(TAG, "Can't use Find My Phone during calls : " + callState);
        mView.showToastPopup(mContext.getString(R.string.main_during_call_toast_popup));
      } else {
        Logger.d(TAG, "currentState(FIND_MY_PHONE_STOP => FIND_MY_PHONE_START)");
        SamsungAnalyticsLogUtil.insertEvent(SamsungAnalyticsConstants.SCREEN_ID_START_STOP_PAGE, SamsungAnalyticsConstants.EVENT_ID_START);
        setStartView();
      }
    } else {
      Logger.e(TAG, "no matched currentState !!");
    }
  }

  /**
   * Follows the button's start path but logs no analytics event and does nothing while already
   * started.
   */
  @Override
  public void startFindMyPhone() {
    Logger.d(TAG, "startFindMyPhone()");

    if (mCurrentState.equals(FIND_MY_PHONE_STOP)) {
      int callState = mTelephonyManager.getCallState();

      if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
        Logger.e(TAG, "Can't use Find My Phone during calls : " + callState);
        mView.showToastPopup(mContext.getString(R.string.main_during_call_toast_popup));
      } else {
        Logger.d(TAG, "currentState(FIND_MY_PHONE_STOP => FIND_MY_PHONE_START)");
        setStartView();
      }
    }
  }

  @Override
  public void onCapabilityChanged(boolean connected) {
    Logger.i(TAG, "onCapabilityChanged: " + connected);

    // Only a lost connection during an alert matters; a regained connection, or a loss while
    // stopped, is ignored.
    if (!connected && mCurrentState.equals(FIND_MY_PHONE_START)) {
      mView.showErrorPopup(mContext.getString(R.string.popup_couldnt_connect_to_phone));
      setStopView();
    }
  }

  /**
   * Asks SemWindowManager to route system key event 223 to this package's MainActivity, with the
   * last argument set to true.
   */
  private void requestSystemKeyEvent() {
    Logger.d(TAG, "requestSystemKeyEvent");

    ComponentName componentName = new ComponentName(mContext.getPackageName(), MAIN_ACTIVITY);
    SemWindowManager.getInstance().requestSystemKeyEvent(223, componentName, true);
  }

  @Override
  public boolean onPalmTouchEvent() {
    Logger.d(TAG, "onPalmTouchEvent");

    // Returns true only when the touch stopped an active alert, and false when already stopped.
    if (mCurrentState.equals(FIND_MY_PHONE_START)) {
      setStopView();
      return true;
    }
    return false;
  }

  private void setStartView() {
    Logger.d(TAG, "setStartView");

    if (mCurrentState.equals(FIND_MY_PHONE_START)) {
      Logger.w(TAG, "already started");
      return;
    }

    // A showing error popup blocks starting and leaves the state at stop.
    if (mView.isShowingErrorPopup()) {
      Logger.w(TAG, "error popup is top");
      return;
    }

    // The state is switched before the message goes out, so the failure callback's check sees
    // start and can roll back.
    mCurrentState = FIND_MY_PHONE_START;
    mView.showStartView(mContext.getString(R.string.main_stop_button));
    mView.setTalkbackCustomHint(mContext.getString(R.string.main_stop_button));

    mCountDownTimer.start();

    // In retail mode the alert and its timer run on this device only, and no start message is
    // sent.
    if (isRetailMode()) {
      Logger.d(TAG, "retailMode, do not send message");
      return;
    }

    SyncMsgFmpStartAlertReq request = new SyncMsgFmpStartAlertReq();

    String startMsg = request.getJsonMsg();

    // Success is only logged. On failure, if the alert is still active, the user sees a connection
    // error, and setStopView stops locally and sends a stop message.
    DataLayerManager.getInstance().sendMessage(Application.getContext(), startMsg,
      (integer) -> {
        Logger.i(TAG, "send start message success :" + startMsg);
      }, (e) -> {
        Logger.e(TAG, "send start message failure : " + startMsg + ", error :" + e.getMessage());
        if (mCurrentState.equals(FIND_MY_PHONE_START)) {
          mView.showErrorPopup(mContext.getString(R.string.popup_couldnt_connect_to_phone));
          setStopView();
        }
      });
  }

  private void setStopView() {
    Logger.d(TAG, "setStopView");

    // Returning early keeps repeated stop triggers such as timer, palm touch and pause from
    // sending extra stop messages.
    if (mCurrentState.equals(FIND_MY_PHONE_STOP)) {
      Logger.d(TAG, "already stopped");
      return;
    }

    setStopViewWithoutSyncMsg();

    if (isRetailMode()) {
      Logger.d(TAG, "retailMode, do not send message");
      return;
    }

    SyncMsgFmpStopAlertReq request = new SyncMsgFmpStopAlertReq();
    String stopMsg = request.getJsonMsg();
    DataLayerManager.getInstance().sendMessage(Application.getContext(), stopMsg);
  }

  /**
   * Local-only stop: cancels the timeout, sets the state, and restores the start button and its
   * talkback hint. It has no state check, so callers guard it themselves.
   */
  private void setStopViewWithoutSyncMsg() {
    mCountDownTimer.cancel();
    mCurrentState = FIND_MY_PHONE_STOP;
    mView.showStopView(mContext.getString(R.string.main_start_button));
    mView.setTalkbackCustomHint(mContext.getString(R.string.main_start_button));
  }

  /**
   * Reads the secure setting "shopdemo" with a default of 0 when absent; only exactly 1 counts as
   * retail mode.
   */
  private boolean isRetailMode() {
    return Settings.Secure.getInt(mContext.getContentResolver(), "shopdemo", 0) == 1;
  }
}
