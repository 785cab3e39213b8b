/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package app.util2;

public final class ConstantsHolder {

  private ConstantsHolder() {
  }

}
