/*
 * Fixes the setup order of every subclass in onCreate: theme before super.onCreate, registration
 * in ActivityStack, then arguments, layout, views, events and data. The main-thread Handler lets
 * subclasses post and cancel delayed work.
 */
package com.zendevan.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zendevan.helper.ActivityStack;
import com.zendevan.theme.ThemeManager;

/**
 * 用户中心页面的基类：按主题建页面，读入参数，设置布局，然后依次初始化视图、绑定事件、请求数据；
 * 打开着的页面记在 ActivityStack，登录或找回密码完成时一起关闭
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views inflated afterwards use it.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Subclasses always receive a non-null Bundle, which is empty when the Intent has no
        // extras.
        onHandleArguments(extras != null ? extras : new Bundle());
        // The layout is set before onViewInitialized, so findViewById works there; the three hooks
        // then run in this fixed order.
        setContentView(provideContentView());
        onViewInitialized();
        bindEvent();
        performDataRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal mirrors the add in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 页面参数，来自启动页面的 Intent
     */
    protected void onHandleArguments(@NonNull Bundle bundle) {
    }

    /**
     * Null runnables are ignored. Cancelling needs the same Runnable instance that was posted.
     */
    protected void handlerPostDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    protected void handlerRemoveCallback(Runnable runnable) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Gives callers an Activity reference without casting.
     */
    public Activity getHostActivity() {
        return this;
    }

    protected abstract int provideContentView();

    protected abstract void onViewInitialized();

    protected abstract void bindEvent();

    protected abstract void performDataRequest();
}
