/*
 * Pairs the main screen's view and presenter. The presenter receives user and lifecycle events,
 * and the view offers display operations to switch between start and stop states, show messages
 * and report whether an error popup is open.
 */
package com.samsung.android.watch.findmyphone.ui.main;

import com.samsung.android.watch.findmyphone.ui.base.BasePresenter;
import com.samsung.android.watch.findmyphone.ui.base.BaseView;

/**
 * The main screen contract in MVP.
 */

public interface MainContract {
    interface View extends BaseView<Presenter> {
        void showStartView(String message);

        void showStopView(String message);

        void showToastPopup(String message);

        void showErrorPopup(String message);

        boolean isShowingErrorPopup();

        void setTalkbackCustomHint(String text);
    }

    interface Presenter extends BasePresenter {
        void onButtonClicked();

        void onResume();

        void onPause();

        void startFindMyPhone();

        boolean onPalmTouchEvent();
    }
}
