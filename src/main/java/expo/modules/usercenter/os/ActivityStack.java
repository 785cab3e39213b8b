/*
 * Tracks activities in a process-wide singleton that holds two separate stacks, one of Activity
 * objects and one of canonical class names, each with the newest entry on top. addActivity fills
 * only the object stack, and recordActivityName or addActivityName fill only the name stack, so
 * callers must push to both to keep them matched. finishActivity and removeActivity drop an object
 * together with one entry of its name. The other finish and remove helpers select their targets by
 * exact class and route through those two.
 */
package expo.modules.usercenter.os;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps track of open activities and their canonical class names.
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ActivityStack instance = null;

    private Stack<Activity> activities;

    private Stack<String> activityNames;

    private ActivityStack() {
        if (activities == null) {
            activities = new Stack<>();
        }
        if (activityNames == null) {
            activityNames = new Stack<>();
        }
    }


    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishActivitiesOfClass(Class<?> cls) {
        if (cls != null && activities != null && (activities == null || activities.size() != 0)) {
            // Walks from the top down because finishActivity removes the element at i, which
            // shifts only the higher indices already visited, so no entry is skipped.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().equals(cls)) {
                    finishActivity(activities.get(i));
                }
            }
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, so such an activity pushes a
     * null name that removeActivityName will not clear.
     */
    public void recordActivityName(Activity activity) {
        addActivityName(activity.getClass().getCanonicalName());
    }

    public void addActivityName(String activityName) {
        activityNames.add(activityName);
    }

    public Activity getTopActivity() {
        if (activities != null && !activities.empty()) {
            return activities.lastElement();
        }
        return null;
    }

    public void finishTopActivity() {
        finishActivity(getTopActivity());
    }

    public String getTopActivityName() {
        if (activityNames != null && !activityNames.empty()) {
            return activityNames.lastElement();
        } else {
            return "";
        }
    }

    /**
     * Does nothing on an empty stack; otherwise it calls finish() even for an untracked activity.
     * Stack.remove drops only the first equal name, so with two activities of one class, one name
     * entry remains for the other.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activities != null && !activities.empty()) {
            activities.remove(activity);
            removeActivityName(activity.getClass().getCanonicalName());
            activity.finish();
        }
    }

    /**
     * Iterates from the bottom, so it finishes the earliest added instance of cls, whereas
     * findActivity returns the latest; with no match it passes null, which finishActivity ignores.
     */
    public void finishActivityOfClass(Class<?> cls) {
        Activity act = null;
        if (cls != null && activities != null) {
            Iterator iterator = activities.iterator();

            while (iterator.hasNext()) {
                Activity activity = (Activity) iterator.next();
                if (activity.getClass().equals(cls)) {
                    act = activity;
                    break;
                }
            }

            finishActivity(act);
        }
    }

    /**
     * Matching uses exact class equality, so activities whose class merely subclasses cls are
     * finished too.
     */
    public void finishAllExcept(Class<?> cls) {
        if (activities != null && cls != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * A null cls1 makes this a no-op, here and in the three-class version. A null cls2 or cls3
     * excludes nothing extra, because getClass().equals(null) is false.
     */
    public void finishAllExcept(Class<?> cls1, Class<?> cls2) {
        if (activities != null && cls1 != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.getClass().equals(cls1) && !activity.getClass().equals(cls2)) {
                    finishActivity(activity);
                }
            }
        }
    }

    public void finishAllExcept(Class<?> cls1, Class<?> cls2, Class<?> cls3) {
        if (activities != null && cls1 != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !activity.getClass().equals(cls1) && !activity.getClass().equals(cls2) && !activity.getClass().equals(cls3)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * Calls finish() directly instead of finishActivity, so the list does not shrink during the
     * loop and a forward walk is sound; both stacks are cleared afterwards.
     */
    public void finishAll() {
        if (activities == null) {
            return;
        }
        int i = 0;
        for (int size = activities.size(); i < size; ++i) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }

        activities.clear();
        activityNames.clear();
    }

    public void finishAllExceptName(String name) {
        if (activities != null && name != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                // Compares getName, not the canonical name stored in activityNames; for a nested
                // class the two differ, as in a.Outer$Inner versus a.Outer.Inner.
                if (activity != null && !activity.getClass().getName().equals(name)) {
                    finishActivity(activity);
                }
            }
        }
    }


    /**
     * Returns the most recently added instance of cls, or null if there is none.
     */
    public Activity findActivity(Class cls) {
        if (cls != null && activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && activity.getClass().equals(cls)) {
                    return activity;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Counts only tracked Activity objects, not names.
     */
    public int getActivityCount() {
        return activities == null ? 0 : activities.size();
    }

    public boolean hasActivity(Class<?> cls) {
        boolean has = false;
        if (cls == null) {
            return false;
        } else {
            if (activities != null) {
                Iterator iterator = activities.iterator();

                while (iterator.hasNext()) {
                    Activity activity = (Activity) iterator.next();
                    if (activity.getClass().equals(cls)) {
                        has = true;
                        break;
                    }
                }
            }

            return has;
        }
    }

    /**
     * Stops tracking the activity without calling finish().
     */
    public void removeActivity(Activity activity) {
        if (activities != null && activity != null) {
            activities.remove(activity);
            removeActivityName(activity.getClass().getCanonicalName());
        }
    }

    /**
     * Ignores null or empty names; otherwise it removes only the first equal entry.
     */
    public void removeActivityName(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        activityNames.remove(activityName);
    }

    /**
     * Drops every instance of cls from tracking, top down, without finishing any of them.
     */
    public void removeActivitiesOfClass(Class cls) {
        if (activities != null && cls != null && activities != null && (activities == null || activities.size() != 0)) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && activity.getClass().equals(cls)) {
                    removeActivity(activity);
                }
            }
        }
    }
}
