/*
 * Declares a final class with no fields or methods that cannot be instantiated.
 */
package expo.modules.upgrade;

public final class UpgradeUtil {

  /**
   * Being private, this constructor is the only one, so outside code cannot create instances.
   */
  private UpgradeUtil() {}

}
