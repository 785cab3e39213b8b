/*
 * Detects Meta Quest headsets from build info and names the headset camera permission.
 */
package app.files

import android.os.Build

class QuestDetector {
    companion object {

        const val HEADSET_CAMERA_PERMISSION = "horizonos.permission.HEADSET_CAMERA"

        fun isQuestDevice(): Boolean {
            // The manufacturer must match either name, ignoring case, and the model must contain
            // the case-sensitive text "Quest".
            return (Build.MANUFACTURER.equals("Oculus", ignoreCase = true) ||
                    Build.MANUFACTURER.equals("Meta", ignoreCase = true)) &&
                    Build.MODEL.contains("Quest")
        }
    }
}
