/*
 * Declares a final class that cannot be instantiated, with only a private constructor.
 */
package app.network;

public final class NetworkUtils2 {
    
    private NetworkUtils2() {
        // 防止实例化
    }
}
