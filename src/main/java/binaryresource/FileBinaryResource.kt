/*
 * Exposes a file on disk as a BinaryResource that reads the file afresh on every call. Instances
 * are built only through the factory, and two instances are equal when they wrap equal File
 * objects.
 */
package binaryresource

import com.facebook.binaryresource.BinaryResource
import com.facebook.common.internal.Files
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileBinaryResource private constructor(
  val file: File
) : BinaryResource {
  companion object Factory {
    @JvmStatic
    fun of(file: File) = FileBinaryResource(file)

    /**
     * Maps a null file to a null resource instead of throwing.
     */
    @JvmStatic
    fun ofNullable(file: File?) = file?.let { FileBinaryResource(it) }
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other !is FileBinaryResource) return false

    return this.file == other.file
  }

  override fun hashCode(): Int {
    return this.file.hashCode()
  }

  @Throws(IOException::class)
  override fun openStream(): InputStream {
    return FileInputStream(file)
  }

  @Throws(IOException::class)
  override fun read(): ByteArray {
    return Files.toByteArray(file)
  }

  /**
   * File.length gives 0 when the file does not exist.
   */
  override fun size(): Long {
    return file.length()
  }
}
