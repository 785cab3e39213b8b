// Stand-in for React Native's ReactActivityDelegate: it shows the React root (an empty view here),
// moves the instance through its lifecycle and hands permission results on.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.PermissionListener

open class ReactActivityDelegate(private val activity: Activity?, private val mainComponentName: String?) {
  private var permissionListener: PermissionListener? = null

  open fun getMainComponentName(): String? = mainComponentName

  protected open val isFabricEnabled: Boolean get() = false

  protected open val reactNativeHost: ReactNativeHost
    get() = (activity!!.application as ReactApplication).reactNativeHost

  open val reactHost: ReactHost? get() = (activity?.application as? ReactApplication)?.reactHost

  private fun setState(state: LifecycleState) {
    (activity?.application as? ReactApplication)?.let { it.reactNativeHost.reactInstanceManager.lifecycleState = state }
  }

  open fun onCreate(savedInstanceState: Bundle?) {
    // Only an empty FrameLayout is shown; React Native's delegate loads the main component into a
    // React root view.
    activity?.setContentView(FrameLayout(activity))
    setState(LifecycleState.BEFORE_RESUME)
  }

  open fun onResume() = setState(LifecycleState.RESUMED)
  open fun onPause() = setState(LifecycleState.BEFORE_RESUME)
  open fun onDestroy() = setState(LifecycleState.BEFORE_CREATE)
  open fun onNewIntent(intent: Intent?): Boolean = false
  open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
  /**
   * Always false; React Native's returns true when a running instance takes the back press.
   */
  open fun onBackPressed(): Boolean = false

  open fun requestPermissions(permissions: Array<out String>, requestCode: Int, listener: PermissionListener?) {
    permissionListener = listener
    activity?.requestPermissions(permissions, requestCode)
  }

  open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    @Suppress("UNCHECKED_CAST")
    if (permissionListener?.onRequestPermissionsResult(requestCode, permissions as Array<String>?, grantResults) == true) {
      permissionListener = null
    }
  }
}
