package com.samsung.android.watch.findmyphone.ui.base;

/**
 * Interface for base [Presenter] in MVP.
 */
public interface BasePresenter {
    /**
     * MainActivity calls start in onCreate and end in onDestroy.
     */
    void start();

    void end();
}
