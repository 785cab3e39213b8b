// Stand-in for Expo's ReactNativeHostHandler: a package may name the JavaScript bundle file.
package expo.modules.core.interfaces;

import androidx.annotation.Nullable;

public interface ReactNativeHostHandler {
  default @Nullable String getJSBundleFile(boolean useDeveloperSupport) {
    return null;
  }
}
