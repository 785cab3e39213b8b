/*
 * Keeps one process-duration record as JSON under a single key in a per-project preference store,
 * and lets callers read it, clear it or save it. Every method first gets the store through
 * getPreAccessor and does nothing, or returns null, when the store is null. In accumulate mode,
 * saving adds to the stored record only while the process id and session id still match; otherwise
 * the incoming record replaces it.
 */
package com.pelvivia.internal.process;

import android.text.TextUtils;

import com.pelvivia.internal.SdkAppState;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbProjectInfoUtils;
import com.pelvivia.util.sp.IPrefAccessor;
import com.pelvivia.util.sp.WlbSpUtils;

public class ProcessHelper {
    public static final String PROCESS_ALIVE_DURATION_INFO = "process_alive_duration_info";
    private static final String TAG = "ProcessHelper";

    public static void clearProcessDurationInfo() {
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return;
        }
        preAccessor.remove(PROCESS_ALIVE_DURATION_INFO);
    }

    public static IPrefAccessor getPreAccessor() {
        // The store name joins a fixed prefix to the project name, so each project keeps its own
        // record; the context comes from the shared SDK app state.
        return WlbSpUtils.getPrefAccessor(SdkAppState.getContext(), "wlb_statistic_" + WlbProjectInfoUtils.getProjectName(SdkAppState.getContext(), ""));
    }

    public static ProcessInfo getProcessDurationInfo() {
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return null;
        }
        ProcessInfo processInfo = preAccessor.getJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, ProcessInfo.class);
        WlbLogger.t(TAG).d("getProcessDurationInfo " + (processInfo == null ? "null" : processInfo.toString()));
        return processInfo;
    }

    public static void saveProcessDurationInfo(ProcessInfo processInfo, boolean accumulate) {
        // Records with a zero process id or zero time are dropped and never written.
        if (processInfo == null || processInfo.pId == 0 || processInfo.time == 0) {
            return;
        }
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return;
        }
        if (accumulate) {
            ProcessInfo processDurationInfo = getProcessDurationInfo();
            // The stored record is replaced when there is none, its pid is 0, or the pid or
            // session id differs; TextUtils.equals treats two null session ids as equal.
            if (processDurationInfo == null || processDurationInfo.pId == 0 || processInfo.pId != processDurationInfo.pId || !TextUtils.equals(processInfo.pSessionId, processDurationInfo.pSessionId)) {
                WlbLogger.t(TAG).d("saveProcessDurationInfo (processInfo.pId != oldProcess.pId) processInfo: " + processInfo.toString());
                preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, processInfo);
                return;
            }
            // The stored duration grows by a fixed 5 and the incoming record's own duration is
            // ignored: a stored 10 becomes 15.
            processDurationInfo.setDuration(processDurationInfo.duration + 5);
            WlbLogger.t(TAG).d("saveProcessDurationInfo oldProcess: " + processDurationInfo.toString());
            preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, processDurationInfo);
            return;
        }
        WlbLogger.t(TAG).d("saveProcessDurationInfo processInfo: " + processInfo.toString());
        preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, processInfo);
    }
}
