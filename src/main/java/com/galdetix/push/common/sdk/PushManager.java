/*
 * Singleton holding the push SDK state: the application, alias, message listener, vendor enable
 * flags and a lazily built PushClientProxy. init2 initializes StatisticClient, stores the
 * application and initializes the proxy. It then registers a connectivity receiver, starts a
 * statistics submit timer only in the main process, and queues the daily status report. Other
 * classes read back the application, proxy and vendor flags. Apart from the instance reference,
 * these fields are read and written without locking.
 */
package com.galdetix.push.common.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Process;
import android.text.TextUtils;

import app.logging.PushLogger;
import app.logging.WlbUidUtils;
import app.statistics.StatisticClient;
import com.galdetix.push.common.interfaces.IPushClient;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.receiver.MNetChangeReceiver;

import java.util.List;

public class PushManager {

    /**
     * The timer runs for one minute (60 * 1000 ms) and ticks every 15 s, so a submit is tried a
     * few times before onFinish.
     */
    private static final long SUBMIT_TIMER_TOTAL_MS = 60 * 1000;
    private static final long SUBMIT_TIMER_INTERVAL_MS = 15 * 1000;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PushManager instance;

    private boolean debug = false;
    private Application application;

    private boolean initialized = false; // init 锁
    /**
     * Both flags start true, and PushClientFactory clears one when that vendor's client cannot be
     * created.
     */
    private boolean jpushEnabled = true; //极光sdk是否可用
    private boolean gtEnabled = true;   // 个推sdk是否可用

    private String alias;
    private PushClientProxy clientProxy = null;
    private IPushMessageListener messageListener;

    /**
     * Matches Process.myPid() against the running app processes and returns that process's name.
     * It returns null for a null context, a missing service or process list, no match, or any
     * exception.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager activityManager = ((ActivityManager) context.getSystemService("activity"));
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                    .getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess != null) {
                    int myPid = Process.myPid();
                    if (appProcess.pid == myPid) {
                        String processName = appProcess.processName;
                        if (processName != null) {
                            return processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call registers a new MNetChangeReceiver for CONNECTIVITY_ACTION, and this class never
     * unregisters it, so calling init2 twice leaves two receivers.
     */
    private void registerNetChangeReceiver() {
        try {
            if (application != null) {
                BroadcastReceiver netChangeReceiver = new MNetChangeReceiver();
                IntentFilter netFilter = new IntentFilter();
                netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                application.registerReceiver(netChangeReceiver, netFilter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The main process is the one whose name equals the package name. Other processes of the app
     * skip the timer, and so does a null process name.
     */
    private void startSubmitTimerIfMainProcess(Application application) {
        if (application == null) {
            return;
        }
        try {
            String packageName = application.getPackageName();
            String processName = getCurrentProcessName(application);
            PushLogger.debug("packageName：" + packageName + ",processName：" + processName);
            if (TextUtils.equals(packageName, processName)) {
                startSubmitTimer(application);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSubmitTimer(final Application application) {
        if (application == null) {
            return;
        }
        // Each tick submits once there is a non-empty WlbUid and every enabled vendor has a
        // registration ID, then cancels. If that never happens within the minute, onFinish just
        // stops the timer and no submit happens here.
        CountDownTimer countDownTimer = new CountDownTimer(SUBMIT_TIMER_TOTAL_MS, SUBMIT_TIMER_INTERVAL_MS) {
            @Override
            public void onFinish() {
                cancel();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                PushLogger.debug("startReSumitTimer onTick" + " statisticSubmit millisUntilFinished:" + millisUntilFinished);
                if (!TextUtils.isEmpty(WlbUidUtils.getWlbUid(application, ""))
                        && StatisticStateManager.isRegisterIdAllExist()) {
                    PushLogger.debug("PushSDK init" + " PushStatisticSubmit submit");
                    StatisticSubmitter.create().submit(false);
                    cancel();
                }
            }
        };
        countDownTimer.start();
    }


    /**
     * 描述: 获取 PushManager 唯一实例对象
     *
     * @return PushManager-实例
     */
    public static PushManager getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null, so later calls read the field
            // without synchronizing.
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }

        return instance;
    }

    /**
     * 描 述：是否debug模式
     *
     * @return true or false
     */
    public boolean isDebug() {
        return debug;
    }

    public Application getApplication() {
        return application;
    }

    public IPushMessageListener getMessageListener() {
        return messageListener;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * 描 述：获取push客户端代理
     *
     * @return PushClientProxy
     */
    public PushClientProxy getClientProxy() {
        // Created on first use, so a caller arriving before init2 gets a proxy whose init has not
        // run yet.
        if (clientProxy == null) {
            clientProxy = new PushClientProxy();
        }

        return clientProxy;
    }

    public IPushClient getPushClient() {
        return getClientProxy();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 描 述: SDK初始化
     *
     * @param application 应用对象
     */
    public void init2(Application application) {
        if (application == null) {
            return;
        }
        try {
            // StatisticClient is set up first, ahead of the proxy and the receiver and timer that
            // submit statistics.
            StatisticClient.init(application, "4.7", 40700);

            // Must be set before registerNetChangeReceiver, which does nothing while application
            // is null, and before the timer, whose StatisticStateManager checks read
            // getApplication().
            this.application = application;
            getClientProxy().init(application);

            registerNetChangeReceiver();

            startSubmitTimerIfMainProcess(application);

            AsyncInitHelper.startAsyncInit(application);

            // 设置初始化标志
            initialized = true;

            PushLogger.debug("init: " + "sdk version is " + "4.7");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 个推是否可用
     *
     * @return true可用，false不可用
     */
    public boolean isGtEnabled() {
        return gtEnabled;
    }

    public boolean isJpushEnabled() {
        return jpushEnabled;
    }

    /**
     * 描 述：设置消息监听器
     *
     * @param listener 消息监听器
     */
    public void setMessageListener(IPushMessageListener listener) {
        messageListener = listener;
    }

    /**
     * 描 述：设置Application
     *
     * @param application 应用对象
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 描 述：是否debug模式
     *
     * @param debug true or false
     */
    public void setDebug2(boolean debug) {
        this.debug = debug;
        // Forwards the flag to the proxy, creating the proxy if needed, so setting debug before
        // init2 still reaches it.
        getClientProxy().setDebug(this.debug);
    }

    /**
     * 设置个推是否可用
     *
     * @param gtEnabled true 可用，false 不可用
     */
    public void setGtEnabled(boolean gtEnabled) {
        this.gtEnabled = gtEnabled;
    }

    /**
     * 描述: 设置别名
     *
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 描述: 设置jpush是否可用
     *
     * @param jpushEnabled
     */
    public void setJpushEnabled(boolean jpushEnabled) {
        this.jpushEnabled = jpushEnabled;
    }

    /**
     * 描 述：销毁消息监听器
     */
    public void clearMessageListener() {
        messageListener = null;
    }
}
