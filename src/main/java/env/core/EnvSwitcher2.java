package env.core;

import app.common.EnvLogger;

import env.ui.EnvSwitcherPage;

import android.content.Context;
import android.util.Log;

import com.galdetix.env.CoreDataStore;
import com.galdetix.env.EnvSwitcherConfig;
import com.galdetix.env.framework.FragmentContainerActivity;

import env.bundle.BundleBuilder;
import env.log.LogTagHelper;

public class EnvSwitcher2 {
    /**
     * 获取项目配置环境
     *
     * @param projectName 项目标识（项目包名）
     * @return 所配置的环境
     */
    public static String getProjectEnv(String projectName) {
        return CoreDataStore.getInstance().getEnv(projectName);
    }
    /**
     * 打开环境切换页面
     */
    public static void openEnvPage() {
        // Throws if init has not run, because the application context is required.
        FragmentContainerActivity.launch(ContextHolder.getAppContext(), EnvSwitcherPage.class, BundleBuilder.create().getBundle());
    }
    /**
     * sdk 初始化
     *
     * @param context           Context对象
     * @param envSwitcherConfig {@link EnvSwitcherConfig}配置参数对象
     */
    public static void init(Context context, EnvSwitcherConfig envSwitcherConfig) {
        // The context is stored first so anything reaching ContextHolder during the later steps
        // finds it.
        ContextHolder.init(context);
        EnvConfigHolder.setConfig(envSwitcherConfig);
        LogTagHelper.initTagPrefix(context);
        EnvLogger.loadEnvTag(context);
    }

    /**
     * 设置项目下的环境
     *
     * @param projectName 项目标识
     * @param envName     环境名称
     */
    public static void saveProjectEnv(String projectName, String envName) {
        // Failures are printed and swallowed; callers get no signal that the save failed.
        try {
            CoreDataStore.getInstance().registerEnv(projectName, envName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置默认使用的环境
     *
     * @param envName 环境名称
     */
    public static void setDefaultEnv(String envName) {
        try {
            // getAppContext throws rather than returning null before init, so the missing-init
            // case lands in the catch below.
            if (ContextHolder.getAppContext() != null) {
                CoreDataStore.getInstance().setDefaultEnv(envName);
            }
        } catch (Exception e) {
            // Logged only when debug logging is on; otherwise the failure is silent.
            if (EnvLogger.isDebugEnabled()) {
                Log.e("EnvSwitcherSDK", "setDefaultEnv u should init first");
            }
        }
    }

    /**
     * 配置是否调试模式
     *
     * @param debugMode true：调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        EnvLogger.setDebugMode(debugMode);
    }
}
