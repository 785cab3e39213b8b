// Stand-in for Expo's module core: a package hands the host its handlers and lifecycle listeners.
package expo.modules.core.interfaces;

import android.content.Context;
import java.util.Collections;
import java.util.List;

/**
 * This stub has only two hooks, whereas Expo's Package also offers activity lifecycle listeners
 * and handlers.
 */
public interface Package {
  default List<? extends ReactNativeHostHandler> createReactNativeHostHandlers(Context context) {
    return Collections.emptyList();
  }

  default List<? extends ApplicationLifecycleListener> createApplicationLifecycleListeners(Context context) {
    return Collections.emptyList();
  }
}
