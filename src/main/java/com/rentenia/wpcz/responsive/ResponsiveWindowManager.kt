/*
 * Coordinates window resizes between an Android activity and a React Native layer so that a
 * half-laid-out frame is never shown. A size change covers the decor view with a black overlay,
 * bumps a generation counter and, after a debounce, publishes the target size through
 * eventCallback. JS answers through markLayoutReady with that generation and its laid-out size,
 * and the next native pre-draw then commits the size and lifts the overlay. A timeout commits
 * anyway if this handshake stalls. Pause, resume, start and focus calls decide whether a change is
 * handled now or recorded as pending, and every public entry point mutates state only on the main
 * thread.
 */
package com.rentenia.wpcz.responsive

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import java.lang.ref.WeakReference
import java.util.ArrayDeque

/**
 * Resize transactions move IDLE -> COLLECTING -> WAITING_FOR_REACT -> WAITING_FOR_NATIVE_FRAME ->
 * IDLE. Any step can return to IDLE through cancel, suspend or timeout.
 */
object ResponsiveWindowManager {
  private const val TAG = "ResponsiveWindow"
  /**
   * This is the quiet period after the last resize signal before the target is published. For
   * example, signals at 0, 50 and 100 ms settle at 220 ms.
   */
  private const val RESIZE_DEBOUNCE_MS = 120L
  /**
   * The timeout is armed only once the target is published, so it bounds the wait for React plus
   * the native frame, not the debounce phase.
   */
  private const val TRANSACTION_TIMEOUT_MS = 1800L
  private const val OVERLAY_COLOR = Color.BLACK
  /**
   * In markLayoutReady, a target of 1080x2340 accepts a reported 1080x2300 (difference 40) but
   * rejects 1080x2250 (difference 90).
   */
  private const val LAYOUT_TOLERANCE_PX = 64

  private val mainHandler = Handler(Looper.getMainLooper())

  private var activityRef: WeakReference<Activity>? = null
  private var displayManager: DisplayManager? = null
  private var displayListener: DisplayManager.DisplayListener? = null
  private var overlayView: View? = null
  private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
  private var debounceRunnable: Runnable? = null
  private var timeoutRunnable: Runnable? = null
  private var layoutChangeListener: View.OnLayoutChangeListener? = null
  private var inForeground = false
  private var transactionPending = false
  private var resizeState: ResizeState = ResizeState.IDLE
  @Volatile
  private var latestSize: WindowSize? = null
  @Volatile
  private var committedSize: WindowSize? = null
  /**
   * Each new transaction increments the generation. Debounce, timeout, pre-draw and
   * markLayoutReady all compare the generation they captured against it and ignore stale work.
   */
  private var generation: Long = 0

  @Volatile
  var eventCallback: ((String, WritableMap) -> Unit)? = null

  private val logBuffer = ArrayDeque<String>()

  /**
   * This can be called from any thread, because log() appends under the same lock. Each line is
   * returned once, then cleared.
   */
  fun drainLog(): List<String> = synchronized(logBuffer) {
    val copy = logBuffer.toList()
    logBuffer.clear()
    copy
  }

  fun onAttach(activity: Activity) = runOnMainThread { attachActivity(activity) }

  fun onDetach(activity: Activity) = runOnMainThread { detachActivity(activity) }

  fun queryWindowState(callback: (ResponsiveWindowSnapshot) -> Unit) =
    runOnMainThread { supplyWindowState(callback) }

  /**
   * The callback receives true only when the report is accepted and a pre-draw commit is armed.
   */
  fun markLayoutReady(
    requestGeneration: Long,
    width: Int,
    height: Int,
    callback: (Boolean) -> Unit,
  ) = runOnMainThread { receiveLayoutReady(requestGeneration, callback, width, height) }

  fun onConfigChanged() = runOnMainThread { handleConfigChanged() }

  fun onAppPause() = runOnMainThread { handleAppPause() }

  fun onAppResume() = runOnMainThread { handleAppResume() }

  fun onAppStart() = runOnMainThread { handleAppStart() }

  /**
   * The focus log is always queued, but only a gain of focus triggers a resize check. Losing focus
   * leaves inForeground unchanged.
   */
  fun onWindowFocusChanged(hasFocus: Boolean) {
    runOnMainThread { handleWindowFocusLog(hasFocus) }
    if (!hasFocus) return
    runOnMainThread { handleFocusGained() }
  }

  fun logStage(stage: String, screenWidthDp: Int) = runOnMainThread {
    logStageInternal(stage, screenWidthDp)
  }

  fun logEvent(event: String) = runOnMainThread { logEventInternal(event) }

  private fun attachActivity(activity: Activity) {
    // Listeners are removed through the current activity's decor view, so this teardown must
    // happen before activityRef is replaced.
    clearDebounce(); unregisterPreDrawListener(); unregisterLayoutListener(); removeOverlay()
    activityRef = WeakReference(activity)
    registerDisplayListener(activity)
    val current = measureWindow(activity)
    latestSize = current
    // The first attach seeds the committed size. Later attaches keep the earlier value, so a
    // difference is picked up by the next onResize.
    committedSize = committedSize ?: current
    resizeState = ResizeState.IDLE
    transactionPending = false
    registerLayoutListener(activity)
    log("attach size=$current")
  }

  private fun beginTransaction(target: WindowSize, reason: String) {
    if (!inForeground) {
      recordBackgroundTarget(target, reason)
      return
    }

    val committed = committedSize
    // Returning to the committed size ends any transaction in flight instead of starting one.
    if (committed != null && target.width == committed.width && target.height == committed.height) {
      if (resizeState != ResizeState.IDLE || transactionPending) {
        log("back to committed size, cancel transaction")
        cancelTransaction()
      }
      return
    }

    // A publish from an earlier generation may have left a timeout or pre-draw armed, so both are
    // dropped before restarting.
    timeoutRunnable?.let(mainHandler::removeCallbacks)
    timeoutRunnable = null
    unregisterPreDrawListener()
    generation += 1
    resizeState = ResizeState.COLLECTING
    transactionPending = false
    latestSize = target
    // Cover the window until the new size has been laid out and drawn.
    showOverlay()
    scheduleDebounce(generation, reason)
    log("begin transaction target=$target reason=$reason")
  }

  private fun clearDebounce() {
    debounceRunnable?.let(mainHandler::removeCallbacks)
    debounceRunnable = null
    timeoutRunnable?.let(mainHandler::removeCallbacks)
    timeoutRunnable = null
  }

  private fun cancelTransaction() {
    clearDebounce()
    unregisterPreDrawListener()
    resizeState = ResizeState.IDLE
    transactionPending = false
    removeOverlay()
  }

  /**
   * This maps Display state constants to labels for the log only. Unknown values print as numbers.
   */
  private fun stateName(state: Int): String = when (state) {
    Display.STATE_OFF -> "OFF"
    Display.STATE_ON -> "ON"
    Display.STATE_DOZE -> "DOZE"
    Display.STATE_DOZE_SUSPEND -> "DOZE_SUSPEND"
    Display.STATE_VR -> "VR"
    Display.STATE_ON_SUSPEND -> "ON_SUSPEND"
    else -> state.toString()
  }

  private fun detachActivity(activity: Activity) {
    // A detach from an activity that is no longer the current one is ignored, so a newer attach is
    // not undone. Sizes and generation survive a detach.
    if (this.activity != activity) return
    clearDebounce(); unregisterPreDrawListener(); unregisterLayoutListener(); removeOverlay()
    displayListener?.let { listener ->
      displayManager?.unregisterDisplayListener(listener)
    }
    displayListener = null
    displayManager = null
    activityRef = null; inForeground = false; resizeState = ResizeState.IDLE; transactionPending = false
    log("detach")
  }

  private fun supplyWindowState(callback: (ResponsiveWindowSnapshot) -> Unit) {
    val isWaitingForLayout = isWaitingForLayout()
    val committed = committedSize
    val latest = latestSize

    // While JS is expected to lay out, the snapshot reports the new target so JS lays out for it;
    // otherwise it reports the committed size. COLLECTING counts as not pending. If neither size
    // is known, 0x0 is reported.
    val displaySize = if (isWaitingForLayout) latest ?: committed else committed ?: latest
    callback(
      ResponsiveWindowSnapshot(
        size = displaySize ?: WindowSize(0, 0),
        generation = generation,
        pending = isWaitingForLayout,
      )
    )
  }

  private fun onResize(reason: String) {
    val currentActivity = activity ?: return
    val newSize = measureWindow(currentActivity)
    val tentative = latestSize
    // latestSize is updated before the comparison, while the old value is kept in tentative for
    // the check below.
    latestSize = newSize

    val committed = committedSize
    if (committed == null || newSize != committed) {
      val sameTentative = tentative == newSize
      // A new transaction is started when nothing is running, when a background change is pending,
      // or when the size moved away from the last target. For example, with the target 2340x1080
      // in WAITING_FOR_REACT, measuring 2340x1080 keeps the transaction, while measuring 1200x1080
      // starts generation+1.
      if (resizeState == ResizeState.IDLE || transactionPending || !sameTentative) {
        log("$reason starts foreground transaction target=$newSize")
        beginTransaction(newSize, reason)
        return
      }

      showOverlay()
      // In the waiting states the published event stays valid, so only COLLECTING restarts the
      // debounce.
      if (resizeState == ResizeState.COLLECTING) {
        scheduleDebounce(generation, reason)
      }
      log("$reason keeps active transaction target=$newSize")
      return
    }

    if (resizeState != ResizeState.IDLE || transactionPending) {
      log("$reason same size, cancel pending transaction")
      cancelTransaction()
    }
  }

  private fun onSettleCheck(gen: Long, reason: String) {
    if (gen != generation) return
    val candidate = latestSize ?: return

    if (!inForeground) {
      recordBackgroundTarget(candidate, reason)
      return
    }

    // State is set and the timeout armed before the event goes out, so a markLayoutReady sent in
    // response finds WAITING_FOR_REACT.
    resizeState = ResizeState.WAITING_FOR_REACT
    scheduleTimeout(gen)
    sendNativeEvent(candidate, gen, reason)
    log("settled, published target=$candidate, wait for RN")
  }

  private fun receiveLayoutReady(
    gen: Long,
    callback: (Boolean) -> Unit,
    width: Int,
    height: Int,
  ) {
    if (gen != generation) {
      log("markLayoutReady ignored, stale gen=$gen")
      callback(false); return
    }
    if (resizeState != ResizeState.WAITING_FOR_REACT) {
      log("markLayoutReady ignored, state=$resizeState")
      callback(false); return
    }

    // Width must match exactly; height may differ by a small amount.
    val target = latestSize
    val layoutMatches = target != null &&
      width == target.width &&
      kotlin.math.abs(height - target.height) <= LAYOUT_TOLERANCE_PX
    // On a mismatch the state stays WAITING_FOR_REACT and the timeout keeps running, so a later
    // call with matching sizes can still succeed.
    if (!layoutMatches) {
      log("markLayoutReady dims mismatch got=${width}x${height} target=$target, keep waiting")
      callback(false)
      return
    }

    if (!inForeground) {
      log("markLayoutReady ignored, not foreground")
      callback(false); return
    }

    resizeState = ResizeState.WAITING_FOR_NATIVE_FRAME
    val armed = armPreDraw(generation)
    if (!armed) {
      // Without a decor view no frame can be awaited, so the transaction falls back to waiting for
      // another report or the timeout.
      resizeState = ResizeState.WAITING_FOR_REACT
      log("markLayoutReady rejected, decor unavailable")
      callback(false)
      return
    }

    log("markLayoutReady accepted, wait native preDraw")
    callback(true)
  }

  private fun scheduleTimeout(gen: Long) {
    timeoutRunnable?.let(mainHandler::removeCallbacks)
    val runnable = Runnable { onTransactionTimeout(gen) }
    timeoutRunnable = runnable
    mainHandler.postDelayed(runnable, TRANSACTION_TIMEOUT_MS)
  }

  private fun onTransactionTimeout(gen: Long) {
    if (gen != generation) return
    Log.w(TAG, "transaction TIMEOUT gen=$gen, fallback remove overlay")
    unregisterPreDrawListener()
    // The latest target is committed even without confirmation, so the overlay cannot stay up
    // indefinitely.
    committedSize = latestSize
    resizeState = ResizeState.IDLE
    transactionPending = false
    removeOverlay()
  }

  private fun armPreDraw(gen: Long): Boolean {
    val decorView = activity?.window?.decorView ?: return false
    unregisterPreDrawListener()
    val listener = object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        // The listener removes itself on its first call, making it one-shot. It then rechecks
        // generation and state, because a newer transaction may have begun since arming.
        decorView.viewTreeObserver.removeOnPreDrawListener(this)
        preDrawListener = null
        if (gen != generation || resizeState != ResizeState.WAITING_FOR_NATIVE_FRAME) {
          return true
        }
        committedSize = latestSize
        resizeState = ResizeState.IDLE
        transactionPending = false
        timeoutRunnable?.let(mainHandler::removeCallbacks)
        timeoutRunnable = null
        removeOverlay()
        log("NATIVE_FRAME_READY committed=${committedSize}, overlay removed")
        return true
      }
    }
    preDrawListener = listener
    decorView.viewTreeObserver.addOnPreDrawListener(listener)
    // This forces a frame, so onPreDraw fires even if nothing else invalidates the view tree.
    decorView.postInvalidateOnAnimation()
    return true
  }

  private fun showOverlay() {
    val currentActivity = activity ?: return
    val decorView = currentActivity.window?.decorView as? ViewGroup ?: return
    // An overlay that is already attached is left alone, so repeated calls never stack views.
    if (overlayView?.parent != null) return
    if (overlayView == null) {
      overlayView = View(currentActivity).apply {
        setBackgroundColor(OVERLAY_COLOR)
        // Being clickable, the overlay consumes touches, so the content beneath cannot be touched
        // while it covers the window.
        isClickable = true
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        )
      }
    }
    val overlay = overlayView ?: return
    if (overlay.parent == null) {
      // Added last, the overlay draws above the decor's existing children and fills the decor
      // view.
      decorView.addView(overlay)
      log("OVERLAY_SHOW")
    }
  }

  private fun removeOverlay() {
    val view = overlayView ?: return
    val parent = view.parent as? ViewGroup
    parent?.removeView(view)
    // The reference is dropped, so the next show builds a fresh view from the then-current
    // activity.
    overlayView = null
    if (parent != null) {
      log("OVERLAY_HIDE")
    }
  }

  private fun recordBackgroundTarget(target: WindowSize, reason: String) {
    clearDebounce(); unregisterPreDrawListener()
    resizeState = ResizeState.IDLE
    latestSize = target
    // No overlay or event is produced in the background. For example, with committed 1080x2340 and
    // a target of 2340x1080, pending becomes true, and the next onResize begins a transaction. An
    // overlay already shown stays unless the target equals committed.
    transactionPending = committedSize != target
    if (!transactionPending) removeOverlay()
    log("record background target=$target reason=$reason pending=$transactionPending")
  }

  private fun suspendTransaction() {
    // When idle, a pending flag recorded earlier is left untouched. The overlay is not removed
    // here.
    if (resizeState == ResizeState.IDLE) return
    val target = latestSize
    clearDebounce(); unregisterPreDrawListener()
    resizeState = ResizeState.IDLE
    transactionPending = target != null && target != committedSize
    log("suspend transaction for background target=$target pending=$transactionPending")
  }

  private fun sendNativeEvent(target: WindowSize, gen: Long, reason: String) {
    val map = Arguments.createMap().apply {
      putInt("width", target.width)
      putInt("height", target.height)
      // The generation is sent as a double. JS numbers hold integers exactly up to 2^53. If
      // eventCallback is null, the event is dropped and only the timeout ends the transaction.
      putDouble("generation", gen.toDouble())
      putString("reason", reason)
    }
    log("NATIVE_EVENT_SENT target=$target reason=$reason")
    eventCallback?.invoke("responsiveWindowChange", map)
  }

  private fun measureWindow(activity: Activity): WindowSize {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // From API 30 the size comes from the window metrics bounds. Before that it comes from the
      // decor view, which reads 0x0 until its first layout.
      val bounds = activity.windowManager.currentWindowMetrics.bounds
      return WindowSize(bounds.width(), bounds.height())
    }
    val decorView = activity.window?.decorView
    return WindowSize(decorView?.width ?: 0, decorView?.height ?: 0)
  }

  private val activity: Activity? get() = activityRef?.get()
  /**
   * Only width is compared, and the result is false until a latest size exists. For example, with
   * a latest size of 1080x2340, 1080x2200 does not count as a change but 2340x1080 does.
   */
  private fun isSizeChanged(observed: WindowSize) = latestSize?.let { observed.width != it.width } ?: false
  private fun isWaitingForLayout() =
    resizeState == ResizeState.WAITING_FOR_REACT ||
      resizeState == ResizeState.WAITING_FOR_NATIVE_FRAME

  private fun handleConfigChanged() {
    val currentActivity = activity ?: return
    val size = measureWindow(currentActivity)
    // The comparison is against latestSize, not committedSize, so a size already targeted does not
    // restart its transaction.
    if (!isSizeChanged(size)) return
    log("config change -> $size")
    if (inForeground) {
      beginTransaction(size, "foreground-resize")
    } else {
      recordBackgroundTarget(size, "background-resize")
    }
  }

  private fun handleAppPause() {
    logState("APP_PAUSE")
    // Suspending runs while inForeground is still true, and clearing the flag follows it.
    suspendTransaction()
    inForeground = false
  }

  private fun handleAppResume() {
    // The foreground flag is set before onResize, so beginTransaction handles the change now
    // instead of recording it for later.
    inForeground = true
    logState("APP_RESUME")
    onResize("resume-resize")
  }

  private fun handleAppStart() {
    inForeground = true
    logState("APP_START")
    onResize("start-resize")
  }

  private fun handleFocusGained() {
    inForeground = true
    onResize("focus-resize")
  }

  private fun logStageInternal(stage: String, screenWidthDp: Int) {
    logState("$stage screenWidthDp=$screenWidthDp")
  }

  private fun logEventInternal(event: String) {
    logState(event)
  }

  private fun handleWindowFocusLog(hasFocus: Boolean) {
    logState("WINDOW_FOCUS hasFocus=$hasFocus")
  }

  private fun logState(event: String) {
    val currentActivity = activity
    val windowSize = currentActivity?.let(::measureWindow)
    val decorView = currentActivity?.window?.decorView
    val decorSize = decorView?.let { "${it.width}x${it.height}" } ?: "null"
    val widthDp = currentActivity?.resources?.configuration?.screenWidthDp
    // The identity hash distinguishes activity instances across recreation in the log.
    val activityId = currentActivity?.let(System::identityHashCode)
    log("$event window=$windowSize decor=$decorSize widthDp=$widthDp activity=$activityId")
  }

  private fun log(msg: String) {
    val ts = SystemClock.uptimeMillis()
    val line = "$ts $msg | state=$resizeState gen=$generation fg=$inForeground committed=$committedSize latest=$latestSize"
    synchronized(logBuffer) {
      // The buffer keeps at most 200 lines. The oldest line is dropped first.
      if (logBuffer.size >= 200) logBuffer.removeFirst()
      logBuffer.addLast(line)
    }
    Log.d(TAG, line)
  }

  private fun registerDisplayListener(activity: Activity) {
    // Any earlier listener is unregistered before the new one is registered, so at most one stays
    // registered. Callbacks are delivered on mainHandler.
    val manager = activity.applicationContext.getSystemService(Context.DISPLAY_SERVICE)
      as? DisplayManager
      ?: return
    displayListener?.let { listener ->
      displayManager?.unregisterDisplayListener(listener)
    }
    val listener = ResponsiveDisplayListener()
    displayManager = manager
    displayListener = listener
    manager.registerDisplayListener(listener, mainHandler)
    manager.displays.forEach { display ->
      logDisplayState("DISPLAY_REGISTERED", display.displayId)
    }
  }

  private fun logDisplayState(event: String, displayId: Int) {
    // A display that has gone, for example in DISPLAY_REMOVED, is logged as unavailable instead of
    // read.
    val display = displayManager?.getDisplay(displayId) ?: run {
      val activeDisplayId = activity?.display?.displayId
      log("$event displayId=$displayId unavailable activeDisplayId=$activeDisplayId")
      return
    }

    val mode = display.mode
    val activeDisplayId = activity?.display?.displayId
    log(
      "$event displayId=$displayId activeDisplayId=$activeDisplayId " +
        "modeId=${mode.modeId} physical=${mode.physicalWidth}x${mode.physicalHeight} " +
        "rotation=${display.rotation} refreshRate=${display.refreshRate} " +
        "state=${stateName(display.state)} flags=${display.flags}"
    )
  }

  private fun registerLayoutListener(activity: Activity) {
    val decorView = activity.window?.decorView as? ViewGroup ?: return
    unregisterLayoutListener()
    val listener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
      onDecorLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }
    layoutChangeListener = listener
    decorView.addOnLayoutChangeListener(listener)
  }

  private fun unregisterLayoutListener() {
    val listener = layoutChangeListener ?: return
    activity?.window?.decorView?.removeOnLayoutChangeListener(listener)
    layoutChangeListener = null
  }

  private fun onDecorLayoutChanged(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int,
  ) {
    // The observed size comes from the new layout bounds. Only a width change against latestSize
    // starts a transaction, and beginTransaction itself diverts background changes.
    val observed = WindowSize(right - left, bottom - top)
    log("DECOR_LAYOUT observed=$observed")
    if (isSizeChanged(observed)) {
      log("layout change -> $observed")
      beginTransaction(observed, if (inForeground) "foreground-resize" else "background-resize")
    }
  }

  private fun unregisterPreDrawListener() {
    val listener = preDrawListener ?: return
    val decorView = activity?.window?.decorView
    // The listener is removed only from a live observer, but the reference is dropped in every
    // case.
    if (decorView?.viewTreeObserver?.isAlive == true) {
      decorView.viewTreeObserver.removeOnPreDrawListener(listener)
    }
    preDrawListener = null
  }

  private fun scheduleDebounce(gen: Long, reason: String) {
    // Each call replaces the pending settle check, so a burst of resizes publishes once.
    debounceRunnable?.let(mainHandler::removeCallbacks)
    val runnable = Runnable { onSettleCheck(gen, reason) }
    debounceRunnable = runnable
    mainHandler.postDelayed(runnable, RESIZE_DEBOUNCE_MS)
  }

  private fun runOnMainThread(block: () -> Unit) {
    // On the main thread the block runs inline; from other threads it is posted and runs in
    // posting order.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      block()
      return
    }
    mainHandler.post(block)
  }

  /**
   * Callbacks already arrive on mainHandler, so these blocks run inline and only log.
   */
  private class ResponsiveDisplayListener : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) = runOnMainThread {
      logDisplayState("DISPLAY_ADDED", displayId)
    }

    override fun onDisplayRemoved(displayId: Int) = runOnMainThread {
      logDisplayState("DISPLAY_REMOVED", displayId)
    }

    override fun onDisplayChanged(displayId: Int) = runOnMainThread {
      logDisplayState("DISPLAY_CHANGED", displayId)
    }
  }
}
