/*
 * Keeps preference values in an insertion-ordered map keyed by PreferenceKey and guards writes
 * with a frozen flag. putValue and set call ensureMutable first, which reports a failure through
 * CoroutineLog once the flag is set. Set values are stored wrapped as unmodifiable and byte arrays
 * are stored as copies. toMap hands out an unmodifiable snapshot with byte arrays copied again.
 * equals and hashCode treat byte arrays by content, so two instances holding arrays {1, 2} under
 * the same key compare equal.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
  public final LinkedHashMap values;

  public final MutableFlag mutableFlag;

  public MutablePreferences(boolean mutate) {
    this(new LinkedHashMap(), mutate);
  }

  public MutablePreferences(LinkedHashMap values, boolean mutate) {
    this.values = values;
    this.mutableFlag = new MutableFlag(mutate);
  }

  public final Map toMap() {
    Iterable entries = values.entrySet();
    
    int mapCapacity = MapUtils.mapCapacity(ArrayListUtils.collectionSizeOrDefault(entries, 10));
    // The capacity is never below 16, whatever small estimate mapCapacity returns for a few
    // entries.
    int minimumCapacity = mapCapacity < 16 ? 16 : mapCapacity;

    LinkedHashMap destination = new LinkedHashMap(minimumCapacity);

    // Byte arrays are copied so callers cannot alter the stored values.
    for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
      ApiError pair = new ApiError(entry.getKey(), entry.getValue() instanceof byte[] ? Arrays.copyOf((byte[]) entry.getValue(), ((byte[]) entry.getValue()).length) : entry.getValue());
      destination.put(pair.first, pair.second);
    }

    // The copy is wrapped as unmodifiable, so callers cannot add or remove entries through the
    // returned map.
    Map map = Collections.unmodifiableMap(destination);

    return map;
  }

  public final void ensureMutable() {
    // Only a set frozen flag triggers the failure call; while the flag is clear, the method
    // returns and the write goes ahead.
    if (!((AtomicBoolean) this.mutableFlag.frozen).get()) {
      return;
    }

    CoroutineLog.fail("Do mutate preferences once returned to DataStore.");
  }

  public final void set(PreferenceKey key, Object value) {
    putValue(key, value);
  }

  public final void putValue(PreferenceKey key, Object value) {
    this.ensureMutable();

    // A null value removes the key instead of storing null, so writes through this method never
    // leave a null value in the map.
    if (value == null) {
      this.ensureMutable();
      this.values.remove(key);
      return;
    }

    // A Set value is converted through CollectionUtils.toSet and wrapped as unmodifiable. A byte
    // array is copied, so later changes to the caller's array do not reach the stored one.
    if (value instanceof Set) {
      Set<?> unmodifiableSet = Collections.unmodifiableSet(CollectionUtils.toSet((Iterable) value));
      this.values.put(key, unmodifiableSet);
      return;
    } else if (value instanceof byte[]) {
      this.values.put(key, Arrays.copyOf((byte[]) value, ((byte[]) value).length));
      return;
    }

    this.values.put(key, value);
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof MutablePreferences)) return false;

    Map otherValues = ((MutablePreferences) other).values;

    if (otherValues == this.values) return true;
    // Equal sizes, plus every entry of the other map matching one here, means the key sets match
    // too.
    if (otherValues.size() != this.values.size()) return false;

    LinkedHashMap otherMap = (LinkedHashMap) otherValues;

    if (otherMap.isEmpty()) return true;

    // Byte arrays are compared by content, other values with equals.
    for (Map.Entry entry : (Set<Map.Entry>) otherMap.entrySet()) {
      Object value = this.values.get(entry.getKey());
      // A key missing here yields null and counts as unequal. A byte array matches only another
      // byte array with the same contents.
      boolean isEqual = value != null && (!(entry.getValue() instanceof byte[]) ? ObjectEquality.areEqual(entry.getValue(), value) : (value instanceof byte[] && Arrays.equals((byte[]) entry.getValue(), (byte[]) value)));

      if (!isEqual) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Sums only the value hashes and ignores keys, so entry order does not change the result. Byte
    // arrays hash by content, matching how equals compares them.
    int result = 0;

    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
      result += entry.getValue() instanceof byte[] ? Arrays.hashCode((byte[]) entry.getValue()) : entry.getValue().hashCode();
    }

    return result;
  }

  @Override
  public final String toString() {
    // Entries are joined one per line between braces, each rendered by the shared
    // PREFERENCE_ENTRY_TO_STRING function.
    return CollectionUtils.joinToString(((Iterable) values.entrySet()), ",\n", "{\n", "\n}", 0, null, SharedLambdas.PREFERENCE_ENTRY_TO_STRING, 24);
  }
}
