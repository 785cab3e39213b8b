/*
 * Registers the Encryption native module with React Native through a TurboReactPackage. The module
 * is created when it is requested by name, and a module info provider describes it.
 */
package encryption

import com.encryption.EncryptionModule
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import java.util.HashMap

class EncryptionPackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == "Encryption") EncryptionModule(reactContext) else null

  private fun buildModuleInfos(): Map<String, ReactModuleInfo> {
    val map = HashMap<String, ReactModuleInfo>()
    // The final true marks the module as a TurboModule, and this name must match the one getModule
    // checks.
    map["Encryption"] = ReactModuleInfo(
      "Encryption",
      "Encryption",
      false,
      false,
      false,
      true
    )
    return map
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider { buildModuleInfos() }
  }
}
