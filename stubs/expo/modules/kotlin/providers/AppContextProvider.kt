// Stand-in for Expo's AppContextProvider: whatever hands out the running AppContext.
package expo.modules.kotlin.providers

import expo.modules.kotlin.AppContext

interface AppContextProvider {
  val appContext: AppContext
}
