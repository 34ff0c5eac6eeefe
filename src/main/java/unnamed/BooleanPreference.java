/*
 * Boolean preference that parses, checks and stores its value in a volatile field, so a write from
 * one thread is seen by reads on others.
 */
package unnamed;

public final class BooleanPreference extends PreferenceBase {
  public final boolean defaultValue;
  public volatile boolean value;

  public BooleanPreference(String key, PreferenceScope scope, boolean defaultValue) {
    super(key, scope);
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object getDefaultValue() {
    return defaultValue;
  }

  @Override
  public final Object parseValue(String str) {
    // Boolean.parseBoolean yields true only for "true" in any letter case; any other text, or
    // null, yields false.
    return Boolean.parseBoolean(str);
  }

  @Override
  public final Object checkValue(Object o) {
    // The cast enforces the type: a non-Boolean argument throws ClassCastException here and in
    // setValue.
    return Boolean.valueOf(((Boolean) o).booleanValue());
  }

  @Override
  public final Object getValue() {
    return Boolean.valueOf(value);
  }

  @Override
  public final void setValue(Object obj) {
    value = Boolean.valueOf(((Boolean) obj).booleanValue()).booleanValue();
  }
}
