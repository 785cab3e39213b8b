/*
 * Provides an abstract FragmentActivity base class. Its onCreate applies the configured theme,
 * sets up the status bar, inflates the subclass layout, passes intent extras to handleExtras and
 * finally calls initViews. It also offers fragment replacement helpers and posting to the main
 * looper through one Handler. onDestroy clears that Handler's queue and nulls the field, so any
 * later posts are ignored.
 */
package app.ui.base;

import env.core.EnvConfigHolder;

import app.common.StatusBarUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * 基础Activity类，封装常用功能和代码
 */
public abstract class BaseActivity2 extends FragmentActivity {

    /** 主线程Handler，用于在主线程执行操作 */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取布局资源ID
     * 子类必须实现该方法，返回Activity的布局资源ID
     *
     * @return 布局资源ID
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 初始化视图组件
     * 子类必须实现该方法，完成UI组件的初始化和事件绑定
     */
    public abstract void initViews();

    /**
     * 处理启动参数
     * 子类可以重写该方法，处理启动Activity时传递的参数
     *
     * @param extras 启动参数
     */
    public void handleExtras(@NonNull final Bundle extras) {

    }

    /**
     * 替换Fragment
     * 将当前Activity中的Fragment替换为新的Fragment
     *
     * @param newFragment 新的Fragment
     * @param layoutResId 容器布局ID
     * @param isAddStack 是否添加到返回栈
     */
    public void replaceFragment(final Fragment newFragment, @IdRes final int layoutResId,
                                final boolean isAddStack) {
        // Any exception from the transaction is printed and swallowed, so the caller gets no
        // signal that the replace failed.
        try {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(layoutResId, newFragment);
            if (isAddStack) {
                // With a null back-stack name, pressing back pops this replace and shows the
                // previous fragment again.
                ft.addToBackStack(null);
            }
            // Allows committing after the activity state is saved, but the change can be lost if
            // the activity is later recreated from that state.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换Fragment（不添加到返回栈）
     * 将当前Activity中的Fragment替换为新的Fragment，不添加到返回栈
     *
     * @param newFragment 新的Fragment
     * @param layoutResId 容器布局ID
     */
    public void replaceFragmentNoStack(final Fragment newFragment, @IdRes final int layoutResId) {
        replaceFragment(newFragment, layoutResId, false);
    }

    /**
     * 在主线程执行操作
     * 使用主线程Handler，在主线程执行指定的Runnable
     *
     * @param runnable 要执行的操作
     */
    public void postOnMainThread(Runnable runnable) {
        // mainHandler is null only after onDestroy, so runnables posted after that are silently
        // dropped.
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * 延迟执行主线程操作
     * 使用主线程Handler，延迟指定时间后在主线程执行Runnable
     *
     * @param runnable 要执行的操作
     * @param delayMillis 延迟时间（毫秒）
     */
    public void postOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        // Same null check as postOnMainThread; the delay is counted on the uptime clock the main
        // looper uses.
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Activity生命周期方法：onCreate
     * 在这里进行一些初始化工作
     *
     * @param savedInstanceState Bundle对象，可以包含Activity的先前状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(EnvConfigHolder.getConfig().getTheme());//更换主题 必须在super.onCreate()之前调用
        super.onCreate(savedInstanceState);

        // 初始化状态栏
        initStatusBar();

        // 设置布局（如果子类提供了布局资源ID）
        if (getLayoutResId() != -1) {
            // getLayoutResId is called a second time here, so it must return the same value on
            // each call; a subclass returning -1 skips setContentView and has to set its content
            // itself.
            setContentView(getLayoutResId());
        }

        // 处理启动参数
        final Bundle extras = getIntent().getExtras();
        // Extras are handled after the layout is set and before initViews, so values read from
        // them can drive view setup; when the intent has no extras, handleExtras is not called.
        if (extras != null) {
            handleExtras(extras);
        }

        // 初始化视图（子类必须实现）
        initViews();
    }

    /**
     * 初始化状态栏
     * 子类可以重写该方法，设置自定义的状态栏样式
     */
    public void initStatusBar() {
        StatusBarUtils.setTransparentStatusBar(this);
        // The dark-mode flag is read from the same environment config that supplied the theme in
        // onCreate.
        StatusBarUtils.setDarkMode(this, EnvConfigHolder.getConfig().isDarkMode());
    }

    /**
     * Activity生命周期方法：onDestroy
     * 在这里进行一些资源释放等工作
     */
    @Override
    public void onDestroy() {
        // The handler queue is emptied after super.onDestroy so that no queued runnable runs
        // against the destroyed activity, and nulling the field turns later post calls into
        // no-ops.
        super.onDestroy();

        // 释放Handler资源
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null); // 移除所有未执行的消息和任务
            mainHandler = null; // 释放Handler对象
        }
    }
}
