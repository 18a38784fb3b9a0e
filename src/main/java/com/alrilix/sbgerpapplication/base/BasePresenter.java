package com.alrilix.sbgerpapplication.base;

/** Holds the screen's view; the screen calls onViewCreated after creating it and onViewDestroyed when it goes. */
public abstract class BasePresenter<V extends BaseView> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onViewCreated() {
    }

    public void onViewDestroyed() {
    }
}
