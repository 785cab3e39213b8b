/*
 * Holds no members, and its private constructor keeps the class from being instantiated.
 */
package expo.modules.statisticsum;

public final class StatisticsumUtils {
    private StatisticsumUtils() {
    }
}
