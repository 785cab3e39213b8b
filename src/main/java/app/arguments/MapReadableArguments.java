/*
 * Adapts a String-keyed map to the ReadableArguments interface so map data can be read through
 * typed getters. Each typed getter looks the key up once and returns the stored value only when it
 * has the requested runtime type, otherwise the caller's default; a missing key and a null value
 * both fall through to the default.
 */
package app.arguments;

import expo.modules.core.arguments.ReadableArguments;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将读取存在HashMap中的数据，以以下几种类型，转换为ReadableArguments类型，返回值
 */
public class MapReadableArguments implements ReadableArguments {

  private Map<String, Object> values;

  public MapReadableArguments() {
    this.values = new HashMap<>();
  }

  public MapReadableArguments(Map<String, Object> values) {
    // The map is kept by reference, so later changes to it show through here, and a null map makes
    // every later call throw NullPointerException.
    this.values = values;
  }

  @Override
  public boolean containsKey(String key) {
    return values.containsKey(key);
  }

  @Override
  public Object get(String key) {
    return values.get(key);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    Object value = values.get(key);
    if (value instanceof Boolean) {
      return (boolean) value;
    }
    return defaultValue;
  }

  @Override
  public double getDouble(String key, double defaultValue) {
    Object value = values.get(key);
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    return defaultValue;
  }

  @Override
  public int getInt(String key, int defaultValue) {
    // Any Number is narrowed with intValue, so a stored Double 3.9 yields 3 rather than the
    // default.
    Object value = values.get(key);
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    return defaultValue;
  }

  @Override
  public List getList(String key, List defaultValue) {
    Object value = values.get(key);
    if (value instanceof List) {
      return (List) value;
    }
    return defaultValue;
  }

  @Override
  public Map getMap(String key, Map defaultValue) {
    Object value = values.get(key);
    if (value instanceof Map) {
      return (Map) value;
    }
    return defaultValue;
  }

  @Override
  public String getString(String key, String defaultValue) {
    Object value = values.get(key);
    if (value instanceof String) {
      return (String) value;
    }
    return defaultValue;
  }

  @Override
  public boolean isEmpty() {
    return values.isEmpty();
  }

  @Override
  public Collection<String> keys() {
    // Returns the map's key set view, not a snapshot.
    return values.keySet();
  }

  @Override
  public int size() {
    return values.size();
  }
}
