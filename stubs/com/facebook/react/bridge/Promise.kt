// Stand-in for React Native's Promise.
package com.facebook.react.bridge

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?, throwable: Throwable?)
  fun reject(code: String, message: String?) = reject(code, message, null)
  fun reject(code: String, throwable: Throwable?) = reject(code, throwable?.message, throwable)
  fun reject(throwable: Throwable) = reject("EUNSPECIFIED", throwable.message, throwable)
}
