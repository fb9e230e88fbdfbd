/*
 * Drives the watch's find-my-phone screen. It builds the views, creates a MainPresenter with
 * itself as the view, and forwards button clicks, lifecycle calls, the sleep key and start-alert
 * intents to the presenter. The presenter calls back through the View methods to switch between a
 * searching state (animation running, screen kept on, lower frame rate) and an idle state, and to
 * show toasts or one error dialog at a time. mPresenter is assigned only through setPresenter,
 * which onCreate never calls itself, so every handler that uses it depends on the presenter built
 * in onCreate having made that call.
 */
package com.samsung.android.watch.findmyphone.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.watch.findmyphone.ApplicationConstants;
import com.samsung.android.watch.findmyphone.R;
import com.samsung.android.watch.findmyphone.bixby.BixbyActionHandler;
import com.samsung.android.watch.findmyphone.util.Logger;
import com.samsung.android.watch.findmyphone.util.SamsungAnalyticsConstants;
import com.samsung.android.watch.findmyphone.util.SamsungAnalyticsLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity extends FragmentActivity implements MainContract.View {
    private static final String TAG = "MainActivity";
    private static final String VERIFICATION_LOG = "VerificationLog";
    /**
     * Set in onCreate and onRestart and cleared in the next onResume, so "Executed" is logged once
     * per fresh start or restart.
     */
    private boolean mExecutedFlag = false;
    private View mView;
    private MainContract.Presenter mPresenter;
    private Button mButton;
    private Intent mIntent;
    private ImageView mTtsFullView;
    private TextView mTitleText;
    /**
     * Non-null exactly while an error dialog is showing; it is both the guard that allows only one
     * dialog and the value isShowingErrorPopup reports.
     */
    private AlertDialog.Builder mErrorPopup = null;
    private BixbyActionHandler mBixbyActionHandler;
    private ImageView mSearchIconImageView;
    private LottieAnimationView mSearchIconAnimView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate()");

        Log.i(VERIFICATION_LOG, "onCreate");
        mExecutedFlag = true;

        setContentView(R.layout.activity_main);

        mView = findViewById(R.id.main_container);
        mTtsFullView = findViewById(R.id.tts_full_view);
        mTitleText = findViewById(R.id.find_my_phone_text);
        mSearchIconAnimView = findViewById(R.id.search_icon_anim_view);
        mSearchIconImageView = findViewById(R.id.search_icon_image_view);
        mButton = findViewById(R.id.start_stop_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onButtonClicked();
            }
        });
        // Gives TalkBack the start label for the button's click action in its initial idle state;
        // the presenter can relabel it later through setTalkbackCustomHint.
        setTalkbackCustomHint(getString(R.string.main_start_button));
        // start and the launch-intent check use this local reference, because mPresenter is filled
        // only when setPresenter is called.
        MainPresenter mainPresenter = new MainPresenter(getApplicationContext(), this);
        mainPresenter.start();

        mIntent = getIntent();
        // A launch whose action is the start-alert action begins the search at once; a missing or
        // different action only shows the screen.
        String action = mIntent.getAction();
        if (action != null) {
            Logger.d(TAG, "action : " + action);
            if (action.equals(ApplicationConstants.INTENT_ACTION_MSG_ID_FMP_START_ALERT)) {
                Logger.d(TAG, "action : " + action + " found");

                mainPresenter.startFindMyPhone();
            }
        }
    }

    @Override
    protected void onResume() {
        Logger.d(TAG, "onResume()");
        Log.i(VERIFICATION_LOG, "ON-RESUME");
        super.onResume();
        // Logs "Executed" only on the first resume after onCreate or onRestart, not after a plain
        // pause and resume.
        if (mExecutedFlag) {
            mExecutedFlag = false;
            Log.i(VERIFICATION_LOG, "Executed");
        }

        mPresenter.onResume();
        SamsungAnalyticsLogUtil.insertScreenView(SamsungAnalyticsConstants.SCREEN_ID_START_STOP_PAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause()");

        mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");
        // Ending the presenter here is the last call the activity makes to it.
        mPresenter.end();
    }

    @Override
    protected void onRestart() {
        Logger.d(TAG, "onRestart()");
        mExecutedFlag = true;
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a start-alert intent that reaches an activity already running, through
        // mPresenter rather than a new presenter; mIntent still holds the launch intent.
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent()");

        String action = intent.getAction();
        if (action != null) {
            Logger.d(TAG, "action : " + action);
            if (action.equals(ApplicationConstants.INTENT_ACTION_MSG_ID_FMP_START_ALERT)) {
                Logger.d(TAG, "action : " + action + " found");

                mPresenter.startFindMyPhone();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.d(TAG, "dispatchKeyEvent : " + event.getKeyCode());
        // The sleep key goes to the presenter's palm-touch handler and is consumed, so the default
        // handling never sees it; the handler's boolean result is ignored, and all other keys go
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SLEEP) {
            mPresenter.onPalmTouchEvent();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showStartView(String text) {
        Logger.d(TAG, "showStartView()");

        // Keeps the display on while searching; showStopView clears this flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setFrameRate maps 30 to a divisor of 2, lowering the frame rate while the animation
        // plays; showStopView restores 60.
        setFrameRate(30);
        mSearchIconImageView.setVisibility(View.GONE);
        mSearchIconAnimView.setVisibility(View.VISIBLE);
        mSearchIconAnimView.playAnimation();

        mButton.setText(text);
        mButton.setContentDescription(text);
        mButton.setBackgroundResource(R.drawable.stop_button_background);

        // Swaps which view TalkBack reads: the full-screen view gets focus while searching, and
        // the title is read again in the idle state.
        mTitleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mTtsFullView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mTtsFullView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showStopView(String text) {
        Logger.d(TAG, "showStopView()");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setFrameRate(60);
        mSearchIconImageView.setVisibility(View.VISIBLE);
        mSearchIconAnimView.setVisibility(View.GONE);
        mSearchIconAnimView.pauseAnimation();

        mButton.setText(text);
        mButton.setContentDescription(text);
        mButton.setBackgroundResource(R.drawable.start_button_background);

        mTitleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mTtsFullView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void showToastPopup(String text) {
        Logger.d(TAG, "showToastPopup()");
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorPopup(String text) {
        Logger.d(TAG, "showErrorPopup()");

        // While a dialog is open, later errors are dropped, so the first message stays on screen.
        if (mErrorPopup != null) {
            Logger.w(TAG, "showErrorPopup already exist");
            return;
        }

        mErrorPopup = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
        mErrorPopup.setMessage(text);
        // Clearing the field before dismissing lets the next error open a new dialog.
        mErrorPopup.setNeutralButton(getString(R.string.popup_ok), (dialogInterface, i) -> {
            mErrorPopup = null;
            dialogInterface.dismiss();
        });
        // Back, swipe or an outside tap cancels the popup without the button, and clears it too.
        mErrorPopup.setOnCancelListener(dialogInterface -> mErrorPopup = null);

        mErrorPopup.show();
    }

    @Override
    public boolean isShowingErrorPopup() {
        return mErrorPopup != null;
    }

    /**
     * Looks up Choreographer's semSetFPSDivisor by name at run time. Where that method does not
     * exist, NoSuchMethodException is only logged and the rate stays as it was. The divisor is 60
     * divided by the requested rate, so 30 gives 2 and 60 gives 1. Any other rate changes nothing.
     */
    private void setFrameRate(int rate) {
        Logger.d(TAG, "setFrameRate:" + rate);
        final Choreographer choreographer = Choreographer.getInstance();

        try {
            Method semSetFPSDivisorMethod = Choreographer.class.getDeclaredMethod("semSetFPSDivisor", int.class);
            if (rate == 30) {
                semSetFPSDivisorMethod.invoke(choreographer, 2);
            } else if (rate == 60) {
                semSetFPSDivisorMethod.invoke(choreographer, 1);
            }
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "setFrameRate error:" + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "setFrameRate error:" + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e(TAG, "setFrameRate error:" + e.getMessage());
        }
    }

    @Override
    public void setTalkbackCustomHint(String hintText) {
        // Each call replaces the earlier delegate, so the latest hint wins; it changes only the
        // label TalkBack announces for a click, not what the click does.
        mButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                Logger.d(TAG, hintText);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, hintText));
            }
        });
    }
}
