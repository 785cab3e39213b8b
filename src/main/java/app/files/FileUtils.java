/*
 * Creates directories on demand and builds random UUID-named file paths inside a prefix
 * subdirectory.
 */
package app.files;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 基于Java File再做的一层封装
 *
 */
public class FileUtils {

  public static File ensureDirectory(File dir) throws IOException {
    // A path that already exists as a regular file fails both checks and throws.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Couldn't create directory '" + dir + "'");
    }
    return dir;
  }

  public static String createUniqueFilePath(File directory, String prefix, String extension) throws IOException {
    File subDirectory = new File(directory + File.separator + prefix);
    ensureDirectory(subDirectory);
    String name = UUID.randomUUID().toString();
    // A dot is added only when missing: prefix img with extension jpg gives
    // directory/img/<uuid>.jpg.
    return subDirectory + File.separator + name + (extension.startsWith(".") ? extension : "." + extension);
  }

}
