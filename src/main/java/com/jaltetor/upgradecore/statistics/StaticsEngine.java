/*
 * Records analytics for each stage of an app upgrade flow: the update request, the upgrade dialog,
 * the download, the file check and the install. Every method is static, pulls the application
 * Context from CommonUtil and asks NetStateUtils whether the device is on WiFi, then reports
 * through EventTracker. Most methods send both a keyed event (an event name, a label and a string
 * parameter map) and a flat counter whose name encodes the same flags, so one call yields two
 * records. Callers are expected to fire these methods in flow order, for example request start,
 * then request finish, then need upgrade or no upgrade, but nothing here enforces that order or
 * keeps state between calls.
 */
package com.jaltetor.upgradecore.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;

import java.util.HashMap;

/**
 * Holds no fields besides the log tag, so all methods can be called from any thread that
 * EventTracker and NetStateUtils tolerate.
 */
public class StaticsEngine {
    private static final String TAG = "StaticsEngine";

    /**
     * Button codes passed to reportDialogClick; that method compares against the literals 1 and 2
     * rather than these names, so renumbering them would silently change which counters fire.
     */
    public interface ClickId {
        int confirm = 1;
        int cancle = 2;
        int ignore = 3;
    }

    /**
     * Logs the start of an update request, tagged manual ("initiative") or background ("passive")
     * and by network type.
     */
    public static void reportRequestStart(boolean isManual) {
        Context context = CommonUtil.getContext();
        // Any connection that is not WiFi, including no connection at all, is labeled "G" in every
        // method of this class.
        boolean isWifiNetwork = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "start request, iaManual=" + isManual + ", isWIfi=" + isWifiNetwork);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", isWifiNetwork ? "WiFi" : "G");
        params.put("result", "start");
        // The keyed event always carries result "start" so it can be paired with the "success" or
        // "failure" result that reportRequestFinish later sends under the same "request" name and
        // label.
        EventTracker.onEvent(context, "request", isManual ? "initiative" : "passive", params);
        // Picks one of four counters from the two flags, e.g. manual on mobile data gives
        // "app_upgrade_request_g_initiative".
        if(isManual) {
            if(isWifiNetwork) {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_initiative");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_request_g_initiative");
            }
        } else if(isWifiNetwork) {
            EventTracker.onCountEvent(context, "app_upgrade_request_wifi_passive");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_passive");
        }
    }

    /**
     * Closes out a request with its outcome; reason is optional and only added to the parameter
     * map when it is non-empty.
     */
    public static void reportRequestFinish(boolean isManual, boolean isSuccess, String reason) {
        Context context = CommonUtil.getContext();
        // Despite its name, this flag is the WiFi check, not general network availability, and it
        // decides both the netType value and the counter branch.
        boolean netAvailable = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "finish request, isManual=" + isManual + ", isWIfi=" + netAvailable + ", isSuccess=" + isSuccess);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", netAvailable ? "WiFi" : "G");
        params.put("result", isSuccess ? "success" : "failure");
        // TextUtils.isEmpty treats null and "" alike, so a missing reason simply leaves the
        // "reason" key out of the map.
        if(!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }

        // Same event name and label scheme as reportRequestStart, so start and finish for one
        // request share a label.
        EventTracker.onEvent(context, "request", isManual ? "initiative" : "passive", params);
        // Eight counters from three flags; e.g. passive, not WiFi, failed gives
        // "app_upgrade_request_g_passive_failure".
        if(isManual) {
            if(netAvailable) {
                if(isSuccess) {
                    EventTracker.onCountEvent(context, "app_upgrade_request_wifi_initiative_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_request_wifi_initiative_failure");
                }
            } else if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_request_g_initiative_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_request_g_initiative_failure");
            }
        } else if(netAvailable) {
            if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_passive_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_passive_failure");
            }
        } else if(isSuccess) {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_passive_success");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_passive_failure");
        }

    }

    /**
     * Reports that a completed request found a newer version; it sends the counter first, then a
     * "request" event whose "info" is "need" and which has no "result" key.
     */
    public static void reportRequestFinishNeedUpgrade(boolean isManual) {
        Context context = CommonUtil.getContext();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "request finish need upgrade, isManual=" + isManual + ", isWIfi=" + isWifi);
        // Counter name has the pattern
        // app_upgrade_request_<wifi|g>_<initiative|passive>_success_need_to_upgrade, so e.g.
        // manual on WiFi gives the "wifi_initiative" variant.
        if(isWifi){

            if(isManual) {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_initiative_success_need_to_upgrade");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_passive_success_need_to_upgrade");
            }
        } else if(isManual) {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_initiative_success_need_to_upgrade");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_passive_success_need_to_upgrade");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("netType", isWifi ? "WiFi":"G");
        map.put("info", "need");
        EventTracker.onEvent(context,"request",isManual ? "initiative":"passive",map);
    }

    /**
     * Reports whether the install step succeeded, with the target version code and name taken from
     * the response; a null response sends nothing.
     */
    public static void reportInstallResult(UnityUpdateResponse response, boolean isSuccess) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "dialog not show, isSuccess=" + isSuccess + ", isWifi=" + isWifi);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", isWifi ? "WiFi" : "G");
        params.put("result", isSuccess ? "success" : "failure");
        params.put("tarVersionCode", response.getVersion());
        params.put("tarVersionName", response.getUser_version());
        // Uses an empty label, so install events are not split by manual or passive, and no
        // counter is sent for installs.
        EventTracker.onEvent(context, "install", "", params);
    }

    /**
     * Mirror of reportRequestFinishNeedUpgrade for the case where no newer version exists; "info"
     * is "noneed" and counters end in "do_not_need_to_upgrade".
     */
    public static void reportRequestFinishNoUpgrade(boolean isManual) {
        Context context = CommonUtil.getContext();
        // Holds the WiFi check, as in reportRequestFinish, not a general connectivity check.
        boolean netAvailable = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "request finish dont need upgrade, isManual=" + isManual + ", isWIfi=" + netAvailable);
        if(netAvailable) {
            if(isManual) {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_initiative_success_do_not_need_to_upgrade");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_request_wifi_passive_success_do_not_need_to_upgrade");
            }
        } else if(isManual) {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_initiative_success_do_not_need_to_upgrade");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_request_g_passive_success_do_not_need_to_upgrade");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", netAvailable ? "WiFi":"G");
        params.put("info", "noneed");
        EventTracker.onEvent(context, "request", isManual ? "initiative" : "passive", params);
    }

    /**
     * Reports that the upgrade dialog was shown; force dialogs and optional dialogs take different
     * label and counter paths, and a null response sends nothing.
     */
    public static void reportDialogShow(boolean isForce, UnityUpdateResponse response) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        // Whether the target package is already downloaded only matters for optional dialogs; the
        // force branch ignores it.
        boolean mTagApkReady = response.isTagApkReady();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "dialog show, isforce=" + isForce + ", isWifi=" + isWifi + ", downloadSuccess=" + mTagApkReady);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", isWifi ? "WiFi" : "G");
        params.put("tarVersionCode", response.getVersion());
        params.put("tarVersionName", response.getUser_version());
        // A force dialog yields one of two counters by network and the label "force", e.g. not
        // WiFi gives "app_upgrade_show_g_force".
        if(isForce) {
            if(isWifi) {
                EventTracker.onCountEvent(context, "app_upgrade_show_wifi_force");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_force");
            }
            EventTracker.onEvent(context, "show", "force", params);
        } else {
            // For an optional dialog the counter combines network and download state, e.g. WiFi
            // with the package ready gives "app_upgrade_show_wifi_download_success".
            if(isWifi) {
                if(mTagApkReady) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_failure");
                }
            } else if(mTagApkReady) {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_download_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_download_failure");
            }

            // Label "download" when the package is ready, "downloadfail" otherwise, matching the
            // labels reportDialogClick uses.
            EventTracker.onEvent(context, "show", mTagApkReady ? "download" : "downloadfail", params);
        }

    }

    /**
     * Reports that the dialog was not shown, for an optional reason; only a keyed "show" event is
     * sent, with result "failure" and no counter.
     */
    public static void reportIgnored(UnityUpdateResponse response, String reason) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "dialog not show, reason=" + reason + ", isWifi=" + isWifi);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", isWifi ? "WiFi" : "G");
        params.put("result", "failure");
        params.put("tarVersionCode", response.getVersion());
        params.put("tarVersionName", response.getUser_version());
        if(!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }

        // Unlike reportDialogShow, the label here is manual versus passive, read from the response
        // rather than passed in.
        EventTracker.onEvent(context, "show", response.isFromManualCheck() ? "initiative" : "passive", params);
    }

    /**
     * @param button one of {@link ClickId}
     */
    public static void reportDialogClick(boolean isForce, UnityUpdateResponse response, int button) {
        // Reports a button press on the dialog; a null response sends nothing, and button is
        // expected to be a ClickId value.
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        // Download state splits the optional-dialog counters and labels, the same way it does in
        // reportDialogShow.
        boolean apkReady = response.isTagApkReady();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "dialog bt click, isForce=" + isForce + ", isWifi=" + isWifi + ", downloadSuccess=" + apkReady + ", bt=" + button);
        // The map is filled with string keys and string values, including the download-return
        // field below.
        HashMap params = new HashMap();
        params.put("netType", isWifi ? "WiFi" : "G");
        params.put("tarVersionCode", response.getVersion());
        params.put("tarVersionName", response.getUser_version());
        // Concatenating with "" turns the download-return value into text whatever its type, so
        // the map holds only strings.
        params.put("downloadreturn", "" + response.getIs_download_return());
        // Optional dialog: 1 is confirm, 2 is cancel, and any other value, including 3 or an
        // unknown code, falls into the ignore branch.
        if(!isForce) {
            if(isWifi) {
                if(apkReady) {
                    // Twelve counters from network, download state and button; e.g. WiFi, package
                    // not ready, button 2 gives "app_upgrade_show_wifi_download_failure_cancel".
                    if(1 == button) {
                        EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_success_click");
                    } else if(2 == button) {
                        EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_success_cancel");
                    } else {
                        EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_success_ignore");
                    }
                } else if(1 == button) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_failure_click");
                } else if(2 == button) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_failure_cancel");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_download_failure_ignore");
                }
            } else if(apkReady) {
                if(1 == button) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_g_download_success_click");
                } else if(2 == button) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_g_download_success_cancel");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_show_g_download_success_ignore");
                }
            } else if(1 == button) {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_download_failure_click");
            } else if(2 == button) {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_download_failure_cancel");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_download_failure_ignore");
            }

            // The keyed event name comes from the button ("click", "cancel" or "ignore") and the
            // label from download state, so button 3 with a ready package sends "ignore" with
            // label "download".
            if(1 == button) {
                EventTracker.onEvent(context, "click", apkReady ? "download" : "downloadfail", params);
            } else if(2 == button) {
                EventTracker.onEvent(context, "cancel", apkReady ? "download" : "downloadfail", params);
            } else {
                EventTracker.onEvent(context, "ignore", apkReady ? "download" : "downloadfail", params);
            }
        } else {
            // Force dialog: only button 1 produces a counter and an event; any other button code
            // on a force dialog records nothing beyond the debug log.
            if(isWifi) {
                if(1 == button) {
                    EventTracker.onCountEvent(context, "app_upgrade_show_wifi_force_click");
                }
            } else if(1 == button) {
                EventTracker.onCountEvent(context, "app_upgrade_show_g_force_click");
            }

            if(1 == button) {
                EventTracker.onEvent(context, "click", "force", params);
            }
        }

    }

    /**
     * Reports the start of a download of either a patch or a full package; manual versus passive
     * comes from the response, and a null response sends nothing.
     */
    public static void reportDownloadStart(UnityUpdateResponse response, boolean isPatch) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        boolean isManual = response.isFromManualCheck();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "start download, iaManual=" + isManual + ", isWIfi=" + isWifi + ", isPatch=" + isPatch);
        HashMap<String, String> map = new HashMap<>();
        map.put("netType", isWifi ? "WiFi" : "G");
        // The "info" key separates patch from full downloads and is shared with
        // reportDownloadResult and reportMd5Check.
        map.put("info", isPatch ? "patch" : "full");
        map.put("result", "start");
        map.put("tarVersionCode", response.getVersion());
        map.put("tarVersionName", response.getUser_version());

        // Result "start" pairs this "download" event with the success or failure that
        // reportDownloadResult later sends under the same label.
        EventTracker.onEvent(context, "download", isManual ? "initiative" : "passive", map);

        // Eight counters from manual, WiFi and patch flags, e.g. passive on WiFi with a full
        // package gives "app_upgrade_download_wifi_full_passive".
        if(isManual) {
            if(isWifi) {
                if(isPatch) {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_initiative");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_initiative");
                }
            } else if(isPatch) {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_initiative");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_full_initiative");
            }
        } else if(isWifi) {
            if(isPatch) {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_passive");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_passive");
            }
        } else if(isPatch) {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_passive");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_full_passive");
        }
    }

    /**
     * Sends a single counter and no keyed event, log line or network tag.
     */
    public static void reportDownloadUrlError() {
        EventTracker.onCountEvent(CommonUtil.getContext(), "app_upgrade_download_url_error");
    }

    /**
     * Reports the end of a download with its outcome and an optional reason; a null response sends
     * nothing.
     */
    public static void reportDownloadResult(UnityUpdateResponse response, boolean isPatch, boolean isSuccess, String reason) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        boolean manual = response.isFromManualCheck();
        // Holds the WiFi check despite its name, matching every other method.
        boolean netAvailable = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "finish download, iaManual=" + manual + ", isWIfi=" + netAvailable + ", isPatch=" + isPatch + ", isSuccess=" + isSuccess);
        HashMap<String, String> map = new HashMap<>();
        map.put("netType", netAvailable ? "WiFi" : "G");
        map.put("info", isPatch ? "patch" : "full");
        map.put("result", isSuccess ? "success" : "failure");
        map.put("tarVersionCode", response.getVersion());
        map.put("tarVersionName", response.getUser_version());
        // A null or empty reason leaves the "reason" key out rather than storing a blank value.
        if(!TextUtils.isEmpty(reason)) {
            map.put("reason", reason);
        }

        EventTracker.onEvent(context, "download", manual ? "initiative" : "passive", map);

        // Sixteen counters from four flags; e.g. manual, not WiFi, patch, failed gives
        // "app_upgrade_download_g_patch_initiative_failure".
        if(manual) {
            if(netAvailable) {
                if(isPatch) {
                    if(isSuccess) {
                        EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_initiative_success");
                    } else {
                        EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_initiative_failure");
                    }
                } else if(isSuccess) {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_initiative_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_initiative_failure");
                }
            } else if(isPatch) {
                if(isSuccess) {
                    EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_initiative_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_initiative_failure");
                }
            } else if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_full_initiative_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_full_initiative_failure");
            }
        } else if(netAvailable) {
            if(isPatch) {
                if(isSuccess) {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_passive_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_passive_failure");
                }
            } else if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_passive_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_passive_failure");
            }
        } else if(isPatch) {
            if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_passive_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_passive_failure");
            }
        } else if(isSuccess) {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_full_passive_success");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_full_passive_failure");
        }

    }

    /**
     * Sends only a "download" event carrying netType and an optional reason, with no result,
     * version or counter, and does not need a response.
     */
    public static void reportDownloadReason(boolean isManual, String reason) {
        Context context = CommonUtil.getContext();
        boolean wifiNetwork = NetStateUtils.isWifiNetwork(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", wifiNetwork ? "WiFi" : "G");
        if(!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }

        // With an empty reason the event carries only netType under the manual or passive label.
        EventTracker.onEvent(context, "download", isManual ? "initiative" : "passive", params);
    }

    /**
     * Reports whether the downloaded file passed its check, split by patch or full; a null
     * response sends nothing.
     */
    public static void reportMd5Check(UnityUpdateResponse response, boolean isPatch, boolean isSuccess) {
        if(response == null) {
            return;
        }

        Context context = CommonUtil.getContext();
        boolean isWifi = NetStateUtils.isWifiNetwork(context);
        LogUtils.d(TAG, "check download, isWIfi=" + isWifi + ", isPatch=" + isPatch + ", isSuccess=" + isSuccess);
        HashMap<String, String> params = new HashMap<>();
        params.put("netType", isWifi ? "WiFi" : "G");
        params.put("info", isPatch ? "patch" : "full");
        params.put("result", isSuccess ? "success" : "failure");
        params.put("tarVersionCode", response.getVersion());
        params.put("tarVersionName", response.getUser_version());
        // Uses event name "checkfile" with an empty label, so check results are not split by
        // manual or passive.
        EventTracker.onEvent(context, "checkfile", "", params);

        // Eight counters from WiFi, patch and outcome, e.g. WiFi with a full package that failed
        // gives "app_upgrade_download_wifi_full_check_failure".
        if(isWifi) {
            if(isPatch) {
                if(isSuccess) {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_check_success");
                } else {
                    EventTracker.onCountEvent(context, "app_upgrade_download_wifi_patch_check_failure");
                }
            } else if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_check_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_wifi_full_check_failure");
            }
        } else if(isPatch) {
            if(isSuccess) {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_check_success");
            } else {
                EventTracker.onCountEvent(context, "app_upgrade_download_g_patch_check_failure");
            }
        } else if(isSuccess) {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_full_check_success");
        } else {
            EventTracker.onCountEvent(context, "app_upgrade_download_g_full_check_failure");
        }

    }
}
