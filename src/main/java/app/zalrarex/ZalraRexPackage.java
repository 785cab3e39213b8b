/*
 * Registers one native module, MmkvPlatformContext, with React Native: getModule creates it on
 * request, and the info provider describes it as a TurboModule with constants that is neither
 * eagerly initialised nor allowed to override an existing module.
 */
package app.zalrarex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.mrousavy.mmkv.MmkvPlatformContextModule;

import java.util.HashMap;
import java.util.Map;

public class ZalraRexPackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, @NonNull ReactApplicationContext reactContext) {
    // Any other name returns null, telling React Native this package does not supply it.
    if (name.equals("MmkvPlatformContext")) {
      return new MmkvPlatformContextModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      boolean isTurboModule = true;
      // This name must stay equal to the one getModule checks.
      moduleInfos.put(
        "MmkvPlatformContext",
        new ReactModuleInfo(
          "MmkvPlatformContext",
          "MmkvPlatformContext",
          false, // canOverrideExistingModule
          false, // needsEagerInit
          true, // hasConstants
          false, // isCxxModule
          isTurboModule // isTurboModule
        ));
      return moduleInfos;
    };
  }
}
