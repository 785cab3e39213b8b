/*
 * Reports the IDs of installed accessibility services that either declare no package filter or
 * list a given package. It reports them only when that ID list differs from the one saved in the
 * global preferences last time. getAccListIfChanged takes a fresh scan from
 * getInstalledAccessibilityServiceList and compares it with the stored list. On a difference it
 * writes the new list back and returns it; otherwise it returns an empty list, so repeated calls
 * with no change report nothing.
 */
package com.pelvivia.internal.higuard;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.sp.IPrefAccessor;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityServiceUtils {

    /**
     * Preference key that holds the list returned by the last reported change.
     */
    private static final String S_KEY_ACCESSIBILITY_LIST = "key_accessibility_list";

    public static List<String> getAccListIfChanged(Context context, String targetPkg) {
        List<String> currentList = getInstalledAccessibilityServiceList(context, targetPkg);
        List<String> lastestList = getLastestAccessibilityList(context);
        // List.equals is order-sensitive, so the same IDs scanned in a different order count as a
        // change and are reported again.
        if (!currentList.equals(lastestList)) {
            updateLastestAccessibilityList(context, currentList);
            return currentList;
        }
        // An empty result means "unchanged", but a change from some services to none also returns
        // an empty list.
        return new ArrayList<>();
    }

    /**
     * 获取所有可以读取当前页面内容的服务列表
     */
    @SuppressWarnings("deprecation")
    public static List<String> getInstalledAccessibilityServiceList(Context context, String pkgName) {
        List<String> result = new ArrayList<>();
        // 未限定包名或包含指定包名的已安装无障碍服务
        List<AccessibilityServiceInfo> enabledServices = new ArrayList<>();
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        if (accessibilityManager == null) {
            return result;
        }

        List<AccessibilityServiceInfo> services = accessibilityManager.getInstalledAccessibilityServiceList();
        if (services == null || services.size() == 0) {
            return result;
        }

        for (AccessibilityServiceInfo info : services) {
            // A null packageNames means the service receives events from every app, so it matches
            // whatever pkgName is.
            if (info.packageNames == null) {
                enabledServices.add(info);
            } else {
                // There is no break after a match, so a service that lists pkgName twice is added
                // twice and its ID appears twice in the result.
                for (String pkg : info.packageNames) {
                    if (pkgName.equals(pkg)) {
                        enabledServices.add(info);
                    }
                }
            }
        }
        for (AccessibilityServiceInfo info : enabledServices) {
            result.add(info.getId());
        }
        return result;
    }

    private static List<String> getLastestAccessibilityList(Context context) {
        IPrefAccessor prefAccessor = SdkUsages.getGlobalPref(context);
        return prefAccessor.getStrList(S_KEY_ACCESSIBILITY_LIST);
    }

    private static void updateLastestAccessibilityList(Context context, List<String> accList) {
        IPrefAccessor prefAccessor = SdkUsages.getGlobalPref(context);
        prefAccessor.putStrList(S_KEY_ACCESSIBILITY_LIST, accList);
    }
}
