/*
 * Keeps one process-wide list of activities in the order they were added, so they can be finished
 * all at once or by exact class. Entries come in through addActivity, and only when
 * ContextUtils.checkContext accepts the activity. They leave only through removeActivity, because
 * the two finish methods call finish but never remove entries themselves.
 */
package com.zendevan.helper;

import android.app.Activity;

import com.zendevan.library1.util.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityStack {

    /**
     * Holds strong references until removeActivity is called for each entry; it is a plain
     * ArrayList with no locking.
     */
    private final List<Activity> activities = new ArrayList<>();

    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    public void addActivity(Activity activity) {
        try {
            if (ContextUtils.checkContext(activity)) {
                this.activities.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the newest activity first by reversing the stored list in place, so the list keeps
     * that reversed order afterwards. A failure from any single finish is printed and the loop
     * moves on.
     */
    public void finishAll() {
        // 需要反序关闭
        Collections.reverse(activities);
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeActivity(Activity activity) {
        try {
            this.activities.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by exact runtime class, so subclasses are not finished, and every matching instance
     * is finished, not only the first.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity == null || cls == null) {
                continue;
            }
            try {
                if (cls.equals(activity.getClass())) {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
