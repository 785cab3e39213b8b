// Stand-in for Expo's ReadableArguments: a read-only view of JavaScript's options by key.
package expo.modules.core.arguments;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ReadableArguments {
  Collection<String> keys();

  boolean containsKey(String key);

  Object get(String key);

  boolean getBoolean(String key, boolean defaultValue);

  double getDouble(String key, double defaultValue);

  int getInt(String key, int defaultValue);

  String getString(String key, String defaultValue);

  List getList(String key, List defaultValue);

  Map getMap(String key, Map defaultValue);

  boolean isEmpty();

  int size();
}
