/*
 * Supplies a single React Native host handler that uses UpdateContext.getBundleUrl for the given
 * context as the JavaScript bundle file. The context is captured when the handlers are created.
 */
package expo.modules.pushy;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.reactnative.modules.update.UpdateContext;

import expo.modules.core.interfaces.ReactNativeHostHandler;

import java.util.ArrayList;
import java.util.List;

public class ExpoPushyPackage implements expo.modules.core.interfaces.Package {
  @Override
  public List<ReactNativeHostHandler> createReactNativeHostHandlers(final Context context) {
    List<ReactNativeHostHandler> handlers = new ArrayList<>();
    handlers.add(new ReactNativeHostHandler() {
      @Override
      public @Nullable
      String getJSBundleFile(boolean useDeveloperSupport) {
        // The useDeveloperSupport flag is ignored, so the same lookup runs in every mode.
        return UpdateContext.getBundleUrl(context);
      }
    });
    return handlers;
  }
}
