package com.samsung.android.watch.findmyphone.ui.base;

/**
 * Interface for base [View] in MVP.
 *
 * @param <T> Presenter's type
 */
public interface BaseView<T> {
    /**
     * MainActivity stores the presenter only through this callback.
     */
    void setPresenter(T presenter);
}
