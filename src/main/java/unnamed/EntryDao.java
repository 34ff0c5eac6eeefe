/*
 * Runs database statements. Each method packs its arguments into a statement object with a fixed
 * numeric kind and hands it to DbRunner.run. Queries pass the flags true, false and return the
 * cast result, while updates pass false, true.
 */
package unnamed;

public final class EntryDao {
  public final AppDatabase database;
  public final Launcher cache;

  public EntryDao(AppDatabase database) {
    this.database = database;
    cache = new Launcher(5);
  }

  public final Entry queryByKey(String key) {
    KeyStatement block = new KeyStatement(key, 15);
    return (Entry) DbRunner.run(database, true, false, block);
  }

  public final EntryRecord queryOther(String value) {
    KeyStatement block = new KeyStatement(value, 14);
    return (EntryRecord) DbRunner.run(database, true, false, block);
  }

  public final void updateTimestamp(long timestamp, String key) {
    // The result must be a Number; its int value is read and then dropped.
    TimestampStatement block = new TimestampStatement(timestamp, key, 0);
    ((Number) DbRunner.run(database, false, true, block)).intValue();
  }

  public final void updateCode(int code, String value) {
    CodeStatement block = new CodeStatement(value, code, 1);
    DbRunner.run(database, false, true, block);
  }

  public final void deleteEntry(long index, String value) {
    // This uses the same TimestampStatement class as updateTimestamp and differs only in kind, 1
    // instead of 0.
    TimestampStatement block = new TimestampStatement(index, value, 1);
    DbRunner.run(database, false, true, block);
  }

  public final void updateItem(Entry snapshot, String key) {
    EntryStatement block = new EntryStatement(key, 22, snapshot);
    ((Number) DbRunner.run(database, false, true, block)).intValue();
  }

  public final void insertWithCode(int code, String key) {
    CodeStatement block = new CodeStatement(code, key);
    DbRunner.run(database, false, true, block);
  }
}
