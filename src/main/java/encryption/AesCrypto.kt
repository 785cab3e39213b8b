/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes
 * of the key and IV strings directly. Ciphertext is Base64 when the encoding argument is "base64"
 * in any letter case, and lowercase hex otherwise. Both entry points return null on any failure.
 */
package encryption

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {
  private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
  private const val ALGORITHM = "AES"

  private fun toHex(data: ByteArray?): String? {
    if (data == null) return null
    val sb = StringBuilder()
    for (byte in data) {
      // Masking turns a signed byte into 0..255, so -1 becomes 255 and is written "ff". Values
      // under 16 get a leading zero, so every byte takes exactly two digits.
      val v = byte.toInt() and 0xFF
      if (v < 16) {
        sb.append("0")
      }
      sb.append(v.toString(16))
    }
    return sb.toString()
  }

  private fun fromHex(str: String?): ByteArray? {
    if (str == null) return null
    if (str.length < 2) return null
    // An odd-length string loses its final character, so "abc" yields one byte.
    val len = str.length / 2
    val arr = ByteArray(len)
    for (i in 0 until len) {
      val part = str.substring(i * 2, i * 2 + 2)
      arr[i] = part.toInt(16).toByte()
    }
    return arr
  }

  fun decrypt(encryptedData: String?, aesKey: String, aesIv: String, encoding: String?): String? {
    try {
      val keySpec = SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8), ALGORITHM)
      val ivSpec = IvParameterSpec(aesIv.toByteArray(Charsets.UTF_8))
      val cipher = Cipher.getInstance(TRANSFORMATION)
      cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
      val cipherText =
        if (encoding.equals("base64", ignoreCase = true)) Base64.decode(encryptedData, Base64.DEFAULT) else fromHex(encryptedData)
      val plain = cipher.doFinal(cipherText)
      return String(plain, StandardCharsets.UTF_8)
    } catch (e: Exception) {
      return null
    }
  }

  fun encrypt(data: String, aesKey: String, aesIv: String, encoding: String?): String? {
    try {
      val keySpec = SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8), ALGORITHM)
      val ivSpec = IvParameterSpec(aesIv.toByteArray(Charsets.UTF_8))
      val cipher = Cipher.getInstance(TRANSFORMATION)
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
      val encrypted = cipher.doFinal(data.toByteArray(StandardCharsets.UTF_8))
      return if (encoding.equals("base64", ignoreCase = true)) {
        Base64.encodeToString(encrypted, Base64.NO_WRAP)
      } else {
        toHex(encrypted)
      }
    } catch (e: Exception) {
      return null
    }
  }
}
