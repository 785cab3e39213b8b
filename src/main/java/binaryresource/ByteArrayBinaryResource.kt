/*
 * Exposes an in-memory byte array as a BinaryResource; read hands back that same array, not a
 * copy.
 */
package binaryresource

import com.facebook.binaryresource.BinaryResource
import java.io.ByteArrayInputStream
import java.io.InputStream

class ByteArrayBinaryResource(private val bytes: ByteArray) : BinaryResource {
  override fun openStream(): InputStream {
    return ByteArrayInputStream(bytes)
  }

  override fun read(): ByteArray {
    return bytes
  }

  override fun size(): Long {
    return bytes.size.toLong()
  }
}
