/*
 * Invisible activity that runs one permission request and reports its result. launch parks a
 * RequestListener in a static field and starts the activity. onCreate shrinks the window to one
 * pixel, and startRequest takes the listener and asks it to request. The permission or activity
 * result triggers finish, which hands permissions and grantResults back to the listener after a
 * short delay. onDestroy delivers the result at once if the delayed delivery has not run, and both
 * paths clear listener after dispatch so it is called once.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galdetix.epermission.callback.RequestListener;

import java.util.Arrays;

import permission.util.PermissionLogger;
import permission.util.MainThreadRunner;
import util.PermissionEventReporter;

public class PermissionActivity extends Activity {

    private int[] grantResults;

    private String[] permissions;

    /**
     * Static handoff slot between launch and the new instance; it holds at most one listener at a
     * time.
     */
    public static RequestListener pendingListener;

    private RequestListener listener;

    private boolean stopped;

    private boolean hasResumed;

    private Runnable finishRunnable;

    private void startRequest() {
        listener = pendingListener;
        if (listener != null) {
            PermissionLogger.warn("startRequest");
            PermissionEventReporter.reportRequestStart(this);
            listener.requestPermission(this);
        } else {
            PermissionEventReporter.reportNoRequest(this);
            finish();
        }
        // Cleared after taking it so a later instance cannot pick up the same listener.
        pendingListener = null;
    }

    /**
     * 启动PermissionActivity
     */
    public static void launch(Context context, RequestListener listener) {
        if (null == context || null == listener) return;
        try {
            // A listener still waiting is answered with null results before being replaced, so it
            // is not left hanging.
            if (pendingListener != null) {
                pendingListener.dispatchResult(null, null);
            }
            pendingListener = listener;
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            PermissionEventReporter.reportLaunchFailed(context);
            // 启动失败时直接返回结果
            pendingListener = null;
            listener.dispatchResult(null, null);
        }
    }

    @Override
    public void finish() {
        // The isFinishing guard keeps repeated calls from posting the dispatch more than once.
        if (!isFinishing()) {
            super.finish();
            if (finishRunnable == null) {
                finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PermissionEventReporter.reportFinished(PermissionActivity.this);
                        if (listener != null) {
                            listener.dispatchResult(permissions, grantResults);
                            listener = null;
                        }
                    }
                };
            }
            // The result goes out 500 ms after finishing starts; onDestroy cancels this and
            // dispatches itself if it comes first.
            MainThreadRunner.runOnMainThreadDelayed(finishRunnable, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reported only while the activity is not stopped, as tracked by onStart and onStop.
        if (!stopped) PermissionEventReporter.reportActivityResult(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口缩小为居中的1x1像素
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = 0;
        attrs.y = 0;
        attrs.height = 1;
        attrs.width = 1;
        window.setAttributes(attrs);

        startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainThreadRunner.cancelOnMainThread(finishRunnable);
        if (listener != null) {
            listener.dispatchResult(permissions, grantResults);
            listener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁止back键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissions = permissions;
        this.grantResults = grantResults;
        PermissionLogger.info("onRequestPermissionsResult:" + Arrays.toString(grantResults));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume; only later resumes are reported.
        if (hasResumed) {
            PermissionEventReporter.reportResumed(this);
        }
        hasResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
