/*
 * Rewrites an on-prefixed event name to top-prefixed, e.g. onPress becomes topPress.
 */
package app.events;

public class EventNameMapper {
    public static String toTopEventName(String event) {
        if (event.startsWith("on")) {
            return "top" + event.substring(2);
        }
        return event;
    }

}
