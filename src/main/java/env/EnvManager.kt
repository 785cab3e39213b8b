/*
 * Singleton that forwards environment setup, registration and lookup unchanged to EnvSwitcher.
 */
package env

import android.content.Context
import com.galdetix.env.EnvSwitcher

object EnvManager {
    fun init(context: Context?) {
        EnvSwitcher.init(context);
    }

    fun register(displayName: String, projectName: String) {
        EnvSwitcher.register(displayName, projectName);
    }

    /**
     * Returns whatever EnvSwitcher reports for the project name.
     */
    fun getProjectEnv2(projectName: String): String {
        return EnvSwitcher.getProjectEnv(projectName);

    }
}
