package com.alrilix.sbgerpapplication.base;

/** What every screen's view interface shares: errors, success notes and the loading state. */
public interface BaseView {

    void showError(String message);

    void showLoading();

    void hideLoading();

    default void showSuccess(String message) {
    }
}
