/*
 * Each method sends PermissionStatistics.reportEvent one fixed event name with the given context
 * and nothing more, so the events differ only by name and each call site chooses which step it
 * records. No method checks the context, and no state is kept between calls.
 */
package util;

import android.content.Context;

import permission.util.PermissionStatistics;

/**
 * Reports the steps of PermissionActivity's life through the permission statistics.
 */
public class PermissionEventReporter {

    public static void reportRequestStart(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityRequestStart");
    }

    public static void reportNoRequest(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityNoRequest");
    }

    public static void reportLaunchFailed(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityLaunchFailed");
    }

    public static void reportFinished(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityFinished");
    }

    public static void reportActivityResult(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityResult");
    }

    public static void reportResumed(Context context) {
        PermissionStatistics.reportEvent(context, "epermission_activityResumed");
    }
}
