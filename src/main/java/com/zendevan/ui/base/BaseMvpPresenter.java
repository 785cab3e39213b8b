/*
 * Holds a single view reference. getMvpView returns null before attachView and after detachView,
 * so callers must handle null.
 */
package com.zendevan.ui.base;

/**
 * 持有页面视图的 Presenter，视图销毁时解除
 */
public class BaseMvpPresenter<V> {
    private V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
