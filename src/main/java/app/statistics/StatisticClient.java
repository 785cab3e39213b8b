/*
 * Keeps a process-wide statistics client. init records the version name and code, initializes
 * WlbStatistic, and builds and caches the client before signalling SDK launch. getClient returns
 * the cached client or builds one on demand.
 */
package app.statistics;

import android.app.Application;
import android.content.Context;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

import app.logging.AppInfoUtils;

public class StatisticClient {

    private static IWlbClient client;
    private static String versionName;
    private static int versionCode;

    public static IWlbClient getClient(Context context) {
        // Only init stores the client. Before init, each call builds a new, uncached client with a
        // null version name and version code 0.
        if (null != client) {
            return client;
        }
        return createClient(context);
    }

    private static IWlbClient createClient(Context context) {
        if (context == null) {
            return null;
        }
        // The channel value joins the cached app label and the app version code with an
        // underscore.
        return WlbStatistic.newClientBuilder(context.getApplicationContext())
                .projectName("pushsdk")
                .appKey("YOUR_APP_KEY")
                .module("ab_test")
                .versionName(versionName)
                .versionCode(versionCode)
                .channel(AppInfoUtils.getAppLabelCached(context) + "_" + AppInfoUtils.getAppVersionCode(context))
                .build();
    }

    public static void init(Application application, String versionName, int versionCode) {
        StatisticClient.versionName = versionName;
        StatisticClient.versionCode = versionCode;

        if (application != null) {
            WlbStatistic.init(application);

            IWlbClient client = getClient(application.getApplicationContext());
            if (client != null) {
                StatisticClient.client = client;
                client.onSdkLaunch();
            }
        }
    }
}
