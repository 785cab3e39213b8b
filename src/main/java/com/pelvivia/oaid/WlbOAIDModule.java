/*
 * Obtains the device OAID once per process through MdidSdkHelper and reports it both to a listener
 * and as a broadcast. initOaid first tries a cached value in the global preferences that is not
 * the DEFULT_OAID placeholder. Otherwise it posts work to WorkerHandler that downloads a
 * certificate for the package and calls InitCert and InitSdk, then waits for onSupport. Every
 * outcome goes through one shared OaidResultDispatcher: a cache hit, onSupport, a failure code, a
 * caught Throwable or the maxWaitSeconds timeout. The static sOaid and the preference keep the
 * value for getOaid and for later launches.
 */
package com.pelvivia.oaid;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.HttpRequestHelper;
import com.pelvivia.internal.SdkAppState;
import com.pelvivia.internal.WorkerHandler;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.internal.response.RemoteCertificateResponse;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbOAIDUtils;

import java.math.BigDecimal;

public class WlbOAIDModule {

    public static final String ASSET_FILE_NAME_CERT = "com.pelvivia.demo.cert.pem";

    private static final String TAG = "OAIDUtils";
    /**
     * system_oaid缓存于WlbSDK内部的preference中
     */
    private static final String KEY_SYSTEM_OAID = "system_oaid";

    public static final String EXTRA_KEY_OAID = "EXTRA_KEY_OAID";

    private static final String EVENT_CREATE_OAID_EMPTY = "oaid_create_empty";
    private static final String EVENT_CREATE_OAID_EXCEPTION = "oaid_create_exception_";
    private static final String EVENT_CREATE_OAID_TIME_OUT = "oaid_create_time_out";
    private static final String EVENT_DEVICE_CREATE_OAID_SUCCESS = "oaid_device_create_success_";
    private static final String EVENT_DEVICE_SUPPORT_OAID = "oaid_device_support_";
    private static final String EVENT_INIT_OAID_COST = "oaid_init_cost_";
    private static final String EVENT_INIT_OAID_ERROR = "oaid_init_error_";

    /**
     * Set from the preference cache or by saveOaid, and null until one of them runs; getOaid
     * returns it as is.
     */
    private static String sOaid;
    /**
     * Becomes true only when InitCert accepts the downloaded certificate; once true, the worker
     * skips both the download and InitCert.
     */
    private static boolean isCertInit;

    /**
     * Set by the first initOaid call that passes the context and timeout checks and never cleared,
     * so the fetch runs at most once per process and later calls return without calling their
     * listener.
     */
    private static volatile boolean initStarted;

    /**
     * 防止 initOaid 回调两次
     */
    private static volatile boolean hasInited;

    /**
     * 防止 loadLibrary 两次
     */
    private static volatile boolean hasLoaded;

    public static void tryLoad() {
        // hasLoaded is set only after loadLibrary returns, so a failed load is tried again on the
        // next call while a successful one is never repeated.
        if (!hasLoaded) {
            System.loadLibrary("msaoaidsec");
            hasLoaded = true;
        }


    }

    /**
     * 初始化OAID，结果通过OAIDInitListener回调。
     */
    public static void initOaid(final Context context, WlbOAIDUtils.OAIDInitListener callback, int maxWaitSeconds) {
        // A null context returns before initStarted is set, so this callback is never called and a
        // later call with a context still runs.
        if (context == null) {
            return;
        }

        // maxWaitSeconds becomes the delay of the timeout fallback, so zero or negative values are
        // rejected in the same way as a null context.
        if (maxWaitSeconds <= 0) {
            return;
        }

        if (initStarted) {
            return;
        }
        initStarted = true;

        tryLoad();
        // One dispatcher is shared by the cache path, the SDK listener, the failure codes, the
        // timeout and the catch block, so whichever reports first decides the single result.
        final OaidResultDispatcher dispatcher = new OaidResultDispatcher(callback);
        if (Thread.currentThread() != null) {
            WlbLogger.t(TAG).d("initOaid:" + Thread.currentThread().getName());
        }

        String oaidCache = getOaidFromUserCache(context);
        // A cached value that is empty or equals DEFULT_OAID is ignored and a fresh fetch runs; a
        // usable one is reported at once, without the certificate step or InitSdk.
        if (!TextUtils.isEmpty(oaidCache) && !oaidCache.equals(DEFULT_OAID)) {
            sOaid = oaidCache;
            // Set here because the cache path schedules no timeout and hasInited() reads this
            // flag.
            hasInited = true;

            dispatcher.dispatchResult(true, oaidCache);
            WlbLogger.t(TAG).w("oaidCache is alreadyExist");

            return;
        }

        // The certificate request and the SDK calls are posted to WorkerHandler, and their result
        // reaches the caller only through the dispatcher.
        WorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                String certMessage = "";

                try {
                    // The certificate comes from HttpRequestHelper for this package name; InitCert
                    // runs only when the response has non-empty data, and the response message is
                    // kept in certMessage for the logs below.
                    if (!isCertInit) {
                        String packageName = context.getPackageName();
                        WlbLogger.t(TAG).d("packageName:" + packageName);

                        RemoteCertificateResponse remoteCertificateResponse = HttpRequestHelper.getRemoteCertificate(packageName);
                        String str = "";
                        if (remoteCertificateResponse != null) {
                            str = remoteCertificateResponse.data;
                            certMessage = remoteCertificateResponse.msg;
                            WlbLogger.t(TAG).d("remoteCertificateResponse.data:" + str);

                            if (!TextUtils.isEmpty(str)) {
                                isCertInit = MdidSdkHelper.InitCert(context, str);
                            }
                        }

                        if (!isCertInit) {
                            WlbLogger.t(TAG).w("安全联盟证书 InitCert: cert init failed " + certMessage);
                        } else {
                            WlbLogger.t(TAG).w("安全联盟证书 InitCert: cert init success " + certMessage);
                        }
                    }

                } catch (Error e) {
                    // An Error here is printed and the SDK init below still runs, with isCertInit
                    // left false if InitCert was not reached.
                    e.printStackTrace();
                }

                try {
                    // Sets the SDK's own global timeout, which is separate from the maxWaitSeconds
                    // fallback scheduled below.
                    MdidSdkHelper.setGlobalTimeout(5000);
                } catch (Error e) {
                    e.printStackTrace();
                }


                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // InitSdk returns a status code at once and may later call onSupport; the
                    // currentTimeMillis captured above measures the time until that callback.
                    int code = MdidSdkHelper.InitSdk(context, WlbConfigure.isDebugEnable(), new IIdentifierListener() {
                        @Override
                        public void onSupport(IdSupplier iService) {
                            // Setting hasInited first keeps the delayed timeout from dispatching,
                            // even when this callback ends up reporting a failure.
                            hasInited = true;
                            long endTime = System.currentTimeMillis();

                            // The cost is cut to tenths of a second: 2345 ms gives 2345 / 100 = 23
                            // by long division, then 23 / 10 gives 2.3.
                            BigDecimal bigDecimal = BigDecimal.valueOf( ( ( endTime - currentTimeMillis ) / 100 ) );//保留1位小数
                            String costSecond = bigDecimal.divide(new BigDecimal(10)).toString();

                            WlbLogger.t(TAG).d("OAID创建耗时：%s s", costSecond);

                            try {
                                if (iService != null && iService.isSupported()) {

                                    String oaid = iService.getOAID();
                                    if (!TextUtils.isEmpty(oaid)) {
                                        WlbLogger.t(TAG).d("OAID 创建成功:%s", oaid);
                                        // saveOaid updates sOaid and the preference before the
                                        // dispatch, so a listener that calls getOaid sees the new
                                        // value.
                                        saveOaid(context, oaid);

                                        dispatcher.dispatchResult(true, oaid);


                                        // Returning skips the failure dispatch below; an
                                        // unsupported device, an empty OAID or an exception falls
                                        // through to it.
                                        return;
                                    } else {
                                        WlbLogger.t(TAG).d("返回OAID为空");
                                    }

                                } else {
                                    WlbLogger.t(TAG).d("该机型不支持OAID");
                                }

                            } catch (Exception e) {
                                WlbLogger.t(TAG).e("OAID 读取异常:%s", e.toString());
                            }

                            // OAID获取失败
                            dispatcher.dispatchResult(false, null);
                        }
                    });

                    // These branches only log, with the meaning of each code as their messages
                    // state.
                    if (code == 1008616) {
                        WlbLogger.t(TAG).w("安全联盟证书失效或不匹配 cert not init or check not pass " + certMessage);
                    } else if (code == 1008612) {
                        WlbLogger.t(TAG).w("device not supported");
                    } else if (code == 1008613) {
                        WlbLogger.t(TAG).w("failed to load config file");
                    } else if (code == 1008611) {
                        WlbLogger.t(TAG).w("manufacturer not supported");
                    } else if (code == 1008615) {
                        WlbLogger.t(TAG).w("sdk call error");
                    } else if (code == 1008614) {
                        WlbLogger.t(TAG).i("result delay (async)");
                    } else if (code == 1008610) {
                        WlbLogger.t(TAG).i("result ok (sync)");
                    } else {
                        WlbLogger.t(TAG).w("getDeviceIds: unknown code: " + code);
                    }

                    // Only these failure codes dispatch at once; 1008610, 1008614 and any other
                    // code leave the result to onSupport or the timeout.
                    switch (code) {
                        case 1008611:
                        case 1008612:
                        case 1008613:
                        case 1008615:
                        case 1008616:
                            //SDK初始化返回失败码
                            WlbLogger.t(TAG).d("SDK初始化返回失败码：%d", code);
                            // The dispatcher would drop a later timeout result anyway, but the
                            // flag stops the timeout from trying and makes hasInited() true.
                            hasInited = true;
                            dispatcher.dispatchResult(false, null);
                            break;
                    }

                    // new Handler() binds to the current thread's Looper, so the check runs on the
                    // thread that called InitSdk; for example, maxWaitSeconds 3 gives a 3000 ms
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reports failure only if no other path has set hasInited by the time
                            // the delay ends.
                            if (!hasInited) {
                                hasInited = true;

                                dispatcher.dispatchResult(false, null);
                                WlbLogger.t(TAG).d("OAID创建超时");
                                return;
                            }

                        }
                    }, maxWaitSeconds * 1000);


                } catch (Throwable e) {
                    // A Throwable from InitSdk, the code handling or the timeout scheduling ends
                    // here and is reported as unsupported with a null OAID.
                    e.printStackTrace();
                    hasInited = true;

                    WlbLogger.t(TAG).e("OAID 初始化异常%s", e.toString());
                    dispatcher.dispatchResult(false, null);
                }

            }
        });

    }

    /**
     * 内部使用。发送oaid结果广播
     *
     * @param oaidValue
     */
    private static void notifyOaidResult(String oaidValue) {
        // With no context from SdkAppState no broadcast is sent, but dispatchResult still calls
        // the listener afterwards.
        Context context = SdkAppState.getContext();
        if (context == null) {
            return;
        }

        // 发送oaid结果广播
        Intent intent = new Intent(getOaidNotifyAction(context));
        // On failure oaidValue is null, so receivers get a null extra.
        intent.putExtra(EXTRA_KEY_OAID, oaidValue);
        context.sendBroadcast(intent);
    }


    /**
     * 返回oaid值。此oaid处于可能尚未获取的状态，子进程可以在oaid回调的广播中获取该值。
     */
    public static String getOaid() {
        // May be null while the fetch is pending, or after it failed with nothing cached.
        return sOaid;
    }

    /**
     * apply() writes the preference asynchronously, and the stored value is what
     * getOaidFromUserCache returns on a later launch.
     */
    private static void saveOaid(Context context, String oaid2) {
        sOaid = oaid2;
        SdkUsages.getGlobalPref(context).putString(KEY_SYSTEM_OAID, oaid2).apply();
    }

    private static String getOaidFromUserCache(Context context) {
        // Returns null when nothing has been saved yet.
        return SdkUsages.getGlobalPref(context).getString(KEY_SYSTEM_OAID, null);

    }

    private static final String DEFULT_OAID = "00000000-000000-00000";


    /*======================== oaid广播 start ===================== */

    /**
     * oaid结果广播的action
     */
    public static String getOaidNotifyAction(Context context) {
        if (context != null) {
            // The action carries the package name; with no context only the unprefixed suffix is
            // returned.
            return context.getPackageName() + ".statistic.oaid.result.ACTION";
        }
        return "statistic.oaid.result.ACTION";
    }

    /**
     * Wraps the listener so that only the first dispatchResult is delivered; each later call is
     * logged and dropped.
     */
    static class OaidResultDispatcher {
        WlbOAIDUtils.OAIDInitListener listener;
        boolean notified;

        public OaidResultDispatcher(WlbOAIDUtils.OAIDInitListener listener) {
            this.listener = listener;
        }

        /**
         * notified is set before the broadcast and the listener run, so a dispatch started from
         * inside the listener is dropped as a repeat.
         */
        void dispatchResult(boolean supported, String oaid) {

            if (notified) {
                WlbLogger.t(TAG).d("OAIDInitListener，回调已经调用过了");
                return;
            }

            notified = true;

            // The broadcast is sent for success and for failure, before the listener runs, and is
            // sent even when the listener is null.
            notifyOaidResult(oaid);

            if (listener != null) {
                listener.onOaidInited(supported, oaid);
            }

        }
    }


    /*======================== oaid广播 end ===================== */


    public static boolean hasInited() {
        // True once any result path has run: the cache hit, onSupport, a failure code, the timeout
        // or the caught exception.
        return hasInited;
    }
}
