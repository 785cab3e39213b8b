/*
 * React Native bridge module exposed to JavaScript as Encryption. Each method passes its string
 * arguments unchanged to AesCrypto and settles the promise once, resolving with the result string
 * or rejecting with a fixed code.
 */
package com.encryption

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import encryption.AesCrypto

/**
 * AES-CBC encryption for JavaScript. AesCrypto returns null when the key, IV or input is bad, and
 * the promise is then rejected.
 */
class EncryptionModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "Encryption"

  @ReactMethod
  fun encrypt(data: String, aesKey: String, aesIv: String, encoding: String?, promise: Promise) {
    val result = AesCrypto.encrypt(data, aesKey, aesIv, encoding)
    // The rejection carries only the ENCRYPT_ERROR code and a fixed message, so JavaScript never
    // learns why AesCrypto failed.
    if (result == null) promise.reject("ENCRYPT_ERROR", "encrypt failed") else promise.resolve(result)
  }

  @ReactMethod
  fun decrypt(encryptedData: String?, aesKey: String, aesIv: String, encoding: String?, promise: Promise) {
    // encryptedData may be null and is passed on as is, so AesCrypto handles the null case.
    val result = AesCrypto.decrypt(encryptedData, aesKey, aesIv, encoding)
    if (result == null) promise.reject("DECRYPT_ERROR", "decrypt failed") else promise.resolve(result)
  }
}
