/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.statistics;

public final class StatisticsUtils {
  private StatisticsUtils() {}
}
