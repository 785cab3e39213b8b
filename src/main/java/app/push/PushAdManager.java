/*
 * Keeps one process-wide instance that holds an on/off flag, false at start, and the current
 * IJPushAdListener. Callers reach it through getInstance and use plain getters and setters;
 * clearAdListener drops the listener.
 */
package app.push;

import com.galdetix.push.thirdjguang.ad.IJPushAdListener;

/**
 * 推送广告监听器及开关状态管理（单例）
 */
public class PushAdManager {
    private boolean enabled = false;
    private IJPushAdListener adListener;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * lock is taken only while instance is still null.
     */
    private volatile static PushAdManager instance;

    public static PushAdManager getInstance() {
        if (instance == null) {
            synchronized (PushAdManager.class) {
                if (instance == null) {
                    instance = new PushAdManager();
                }
            }
        }
        return instance;
    }

    public IJPushAdListener getAdListener() {
        return adListener;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setAdListener(IJPushAdListener listener) {
        this.adListener = listener;
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    public void clearAdListener() {
        this.adListener = null;
    }
}
