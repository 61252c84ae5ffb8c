/*
 * Implements AppDatabase for Room. It creates, drops and validates the three tables sess, sess_wc
 * and sess_wc_item, registers them with the invalidation tracker, and hands out one lazily created
 * AppDao_Impl. When Room opens the database it uses the delegate from createOpenDelegate:
 * createAllTables builds schema version 3 on a fresh file, and onOpen starts change tracking.
 * onValidateSchema compares the live tables against the expected column and index lists, and
 * returns a failing result naming the first table that differs. No automatic migrations or specs
 * are supplied, and the only required type converters are those AppDao_Impl reports.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

  /**
   * volatile, together with the second check in appDao, so the DAO is created once and other
   * threads see it fully constructed.
   */
  private volatile AppDao _appDao;

  @Override
  public AppDao appDao() {
    // Returns without locking once the DAO exists; two threads that both saw null serialize on the
    // database object, and only the first creates it.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all three tables while keeping the tables themselves; false fits a
    // schema with no foreign keys, as the empty sets in onValidateSchema show.
    performClear(false, "sess", "sess_wc", "sess_wc_item");
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The schema has no shadow tables or views, so both maps are empty and observers can watch
    // only the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sess","sess_wc","sess_wc_item");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so a version change relies on the destructive fallback set in
    // AppDatabase.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list for AppDao comes from AppDao_Impl.getRequiredConverters.
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // 3 is the schema version, and the first hash is the same value that createAllTables stores in
    // room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "ce729fe72b3b2a64d1c92305c7ec3eff", "aa471a215c5cc86068a0d5ab67f7a6f4") {
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // The flags use_gps, running, enabled, started and finished are NOT NULL integers; title
        // is the only column in this table allowed to be null.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sess` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `use_gps` INTEGER NOT NULL, `running` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `started` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `active_wc` INTEGER NOT NULL, `export_count` INTEGER NOT NULL, `utime_first` INTEGER NOT NULL, `utime_last` INTEGER NOT NULL)");
        // idsess links a channel to its session by value only; no foreign key is declared, so
        // deleting a session row leaves its channels unless the DAO removes them.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sess_wc` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idsess` INTEGER NOT NULL, `title` TEXT, `ssid` TEXT, `mac` TEXT, `utime_first` INTEGER NOT NULL, `utime_last` INTEGER NOT NULL)");
        // Each point stores both idsess and idwc, with pos_x, pos_y and lock as REAL and quality
        // as INTEGER, all NOT NULL.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `sess_wc_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idsess` INTEGER NOT NULL, `idwc` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `pos_x` REAL NOT NULL, `pos_y` REAL NOT NULL, `utime` INTEGER NOT NULL, `lock` REAL NOT NULL)");
        // This is the only index in the schema, and onValidateSchema expects it with the same
        // name, column and order.
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `idwc` ON `sess_wc_item` (`idwc`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row holding the identity hash.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce729fe72b3b2a64d1c92305c7ec3eff')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        // Only the three entity tables are dropped; the idwc index goes with sess_wc_item, and
        // room_master_table is left in place.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `sess`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `sess_wc`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `sess_wc_item`");
      }

      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Runs on every open, not only on creation, so change tracking is set up each time.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        // Runs before migrations; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection db) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection db) {
        // Each entry must mirror the CREATE statement. The primary-key position is 1 only for _id,
        // and the NOT NULL flag is false for title.
        final HashMap<String, TableInfo.Column> _columnsSess = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, type, NOT NULL, primary-key position, default value and
        // origin; a null default means no DEFAULT clause is expected.
        _columnsSess.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSess.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSess.put("use_gps", new TableInfo.Column("use_gps", "INTEGER", true, 0, null, 1));
        _columnsSess.put("running", new TableInfo.Column("running", "INTEGER", true, 0, null, 1));
        _columnsSess.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsSess.put("started", new TableInfo.Column("started", "INTEGER", true, 0, null, 1));
        _columnsSess.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
        _columnsSess.put("active_wc", new TableInfo.Column("active_wc", "INTEGER", true, 0, null, 1));
        _columnsSess.put("export_count", new TableInfo.Column("export_count", "INTEGER", true, 0, null, 1));
        _columnsSess.put("utime_first", new TableInfo.Column("utime_first", "INTEGER", true, 0, null, 1));
        _columnsSess.put("utime_last", new TableInfo.Column("utime_last", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSess = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesSess = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSess = new TableInfo("sess", _columnsSess, _foreignKeysSess, _indicesSess);
        // TableInfo.read reads the live table's columns, foreign keys and indices, and equals
        // compares all three. For example, a sess table missing export_count fails here, and the
        // message names sess with both descriptions.
        final TableInfo _existingSess = TableInfo.read(db, "sess");
        if (!_infoSess.equals(_existingSess)) {
          // Returning at the first mismatch means sess_wc and sess_wc_item are not checked in that
          // pass.
          return new RoomOpenDelegate.ValidationResult(false, "sess(cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity).\n"
                  + " Expected:\n" + _infoSess + "\n"
                  + " Found:\n" + _existingSess);
        }
        // The capacity 7 equals the column count of sess_wc; it only sizes the map.
        final HashMap<String, TableInfo.Column> _columnsSessWc = new HashMap<String, TableInfo.Column>(7);
        _columnsSessWc.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSessWc.put("idsess", new TableInfo.Column("idsess", "INTEGER", true, 0, null, 1));
        _columnsSessWc.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSessWc.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, 1));
        _columnsSessWc.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
        _columnsSessWc.put("utime_first", new TableInfo.Column("utime_first", "INTEGER", true, 0, null, 1));
        _columnsSessWc.put("utime_last", new TableInfo.Column("utime_last", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessWc = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesSessWc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessWc = new TableInfo("sess_wc", _columnsSessWc, _foreignKeysSessWc, _indicesSessWc);
        final TableInfo _existingSessWc = TableInfo.read(db, "sess_wc");
        if (!_infoSessWc.equals(_existingSessWc)) {
          return new RoomOpenDelegate.ValidationResult(false, "sess_wc(cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelEntity).\n"
                  + " Expected:\n" + _infoSessWc + "\n"
                  + " Found:\n" + _existingSessWc);
        }
        final HashMap<String, TableInfo.Column> _columnsSessWcItem = new HashMap<String, TableInfo.Column>(8);
        _columnsSessWcItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSessWcItem.put("idsess", new TableInfo.Column("idsess", "INTEGER", true, 0, null, 1));
        _columnsSessWcItem.put("idwc", new TableInfo.Column("idwc", "INTEGER", true, 0, null, 1));
        _columnsSessWcItem.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
        _columnsSessWcItem.put("pos_x", new TableInfo.Column("pos_x", "REAL", true, 0, null, 1));
        _columnsSessWcItem.put("pos_y", new TableInfo.Column("pos_y", "REAL", true, 0, null, 1));
        _columnsSessWcItem.put("utime", new TableInfo.Column("utime", "INTEGER", true, 0, null, 1));
        _columnsSessWcItem.put("lock", new TableInfo.Column("lock", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessWcItem = new HashSet<>(0);
        final HashSet<TableInfo.Index> _indicesSessWcItem = new HashSet<TableInfo.Index>(1);
        // A non-unique index on idwc in ascending order, matching the CREATE INDEX statement in
        // createAllTables.
        _indicesSessWcItem.add(new TableInfo.Index("idwc", false, Arrays.asList("idwc"), Arrays.asList("ASC")));
        final TableInfo _infoSessWcItem = new TableInfo("sess_wc_item", _columnsSessWcItem, _foreignKeysSessWcItem, _indicesSessWcItem);
        final TableInfo _existingSessWcItem = TableInfo.read(db, "sess_wc_item");
        if (!_infoSessWcItem.equals(_existingSessWcItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "sess_wc_item(cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity).\n"
                  + " Expected:\n" + _infoSessWcItem + "\n"
                  + " Found:\n" + _existingSessWcItem);
        }
        // Reached only when all three tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }
}
