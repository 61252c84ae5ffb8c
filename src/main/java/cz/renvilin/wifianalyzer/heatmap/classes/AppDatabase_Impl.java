package cz.renvilin.wifianalyzer.heatmap.classes;

import A0.i;
import A0.k_2;

import androidx.room.L;
import androidx.room.M_2;
import androidx.room.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class defines the Room schema of three tables and checks an existing file against it when
 * the file is opened.
 */
public final class AppDatabase_Impl extends AppDatabase {

  private volatile AppDao _appDao;

  @Override
  public AppDao appDao() {
    // The DAO is created lazily. The volatile field lets the unlocked fast path see a fully built
    // object, and the null check is repeated inside the lock.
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
    // These names must match the CREATE statements below, or clearing misses a table.
    performClear(false, "sess", "sess_wc", "sess_wc_item");
  }

  @Override
  public l_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified when any of these three tables changes. There are no views or shadow
    // tables to map.
    return new l_2(this, _shadowTablesMap, _viewTables, "sess","sess_wc","sess_wc_item");
  }

  @Override
  public List<y0.a_2> getAutoMigrations(
      final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    return new ArrayList<y0.a_2>();
  }

  @Override
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the converters the DAO needs are registered before it hands out the DAO.
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public M_2 createOpenDelegate() {
    // The first hash is also written into room_master_table below, and the two must stay
    // identical. 3 is the schema version, so a schema change without a new hash and version breaks
    // opening of existing files.
    final M_2 _openDelegate = new M_2("ce729fe72b3b2a64d1c92305c7ec3eff", 3, "aa3776ec295a28b2ee275bc8cc164d3e") {
      @Override
      public void createAllTables(final C0.a_2 db) {
        // Boolean session flags are stored as INTEGER NOT NULL. Only title may be null.
        K1.a_2.n(db, "CREATE TABLE IF NOT EXISTS `sess` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `use_gps` INTEGER NOT NULL, `running` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `started` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `active_wc` INTEGER NOT NULL, `export_count` INTEGER NOT NULL, `utime_first` INTEGER NOT NULL, `utime_last` INTEGER NOT NULL)");
        K1.a_2.n(db, "CREATE TABLE IF NOT EXISTS `sess_wc` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idsess` INTEGER NOT NULL, `title` TEXT, `ssid` TEXT, `mac` TEXT, `utime_first` INTEGER NOT NULL, `utime_last` INTEGER NOT NULL)");
        // Rows refer to sessions and channels only through idsess and idwc. No foreign keys are
        // declared, so deleting a parent row never removes its items.
        K1.a_2.n(db, "CREATE TABLE IF NOT EXISTS `sess_wc_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idsess` INTEGER NOT NULL, `idwc` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `pos_x` REAL NOT NULL, `pos_y` REAL NOT NULL, `utime` INTEGER NOT NULL, `lock` REAL NOT NULL)");
        // This index name and column must match the index expected in onValidateSchema, or
        // validation fails.
        K1.a_2.n(db, "CREATE INDEX IF NOT EXISTS `idwc` ON `sess_wc_item` (`idwc`)");
        K1.a_2.n(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table holds a single row with the fixed id 42. It is replaced on each
        // create.
        K1.a_2.n(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce729fe72b3b2a64d1c92305c7ec3eff')");
      }

      @Override
      public void dropAllTables(final C0.a_2 db) {
        // Only the entity tables are dropped, and room_master_table is left in place.
        K1.a_2.n(db, "DROP TABLE IF EXISTS `sess`");
        K1.a_2.n(db, "DROP TABLE IF EXISTS `sess_wc`");
        K1.a_2.n(db, "DROP TABLE IF EXISTS `sess_wc_item`");
      }

      @Override
      public void onCreate(final C0.a_2 db) {
      }

      @Override
      public void onOpen(final C0.a_2 db) {
        // The invalidation tracker must be set up on every open, or table-change observers never
        // fire.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final C0.a_2 db) {
        K1.a_2.m(db);
      }

      @Override
      public void onPostMigrate(final C0.a_2 db) {
      }

      @Override
      public L onValidateSchema(final C0.a_2 db) {
        // Each entry must mirror the CREATE statement. The first argument is 1 only for the
        // primary key _id, and the last is the NOT NULL flag, which is false for title.
        final HashMap<String, i> _columnsSess = new HashMap<String, i>(11);
        _columnsSess.put("_id", new i(1, 1, "_id", "INTEGER", null, true));
        _columnsSess.put("title", new i(0, 1, "title", "TEXT", null, false));
        _columnsSess.put("use_gps", new i(0, 1, "use_gps", "INTEGER", null, true));
        _columnsSess.put("running", new i(0, 1, "running", "INTEGER", null, true));
        _columnsSess.put("enabled", new i(0, 1, "enabled", "INTEGER", null, true));
        _columnsSess.put("started", new i(0, 1, "started", "INTEGER", null, true));
        _columnsSess.put("finished", new i(0, 1, "finished", "INTEGER", null, true));
        _columnsSess.put("active_wc", new i(0, 1, "active_wc", "INTEGER", null, true));
        _columnsSess.put("export_count", new i(0, 1, "export_count", "INTEGER", null, true));
        _columnsSess.put("utime_first", new i(0, 1, "utime_first", "INTEGER", null, true));
        _columnsSess.put("utime_last", new i(0, 1, "utime_last", "INTEGER", null, true));
        final HashSet _foreignKeysSess = new HashSet<>(0);
        final HashSet<k_2> _indicesSess = new HashSet<k_2>(0);
        final A0.l_2 _infoSess = new A0.l_2("sess", _columnsSess, _foreignKeysSess, _indicesSess);
        final A0.l_2 _existingSess = M1.f_2.U(db, "sess");
        // Validation stops at the first table that differs, and the message lists both the
        // expected and the found layout.
        if (!_infoSess.equals(_existingSess)) {
          return new L(false, "sess(cz.renvilin.wifianalyzer.heatmap.classes.WifiSessionEntity).\n"
                  + " Expected:\n" + _infoSess + "\n"
                  + " Found:\n" + _existingSess);
        }
        final HashMap<String, i> _columnsSessWc = new HashMap<String, i>(7);
        _columnsSessWc.put("_id", new i(1, 1, "_id", "INTEGER", null, true));
        _columnsSessWc.put("idsess", new i(0, 1, "idsess", "INTEGER", null, true));
        _columnsSessWc.put("title", new i(0, 1, "title", "TEXT", null, false));
        _columnsSessWc.put("ssid", new i(0, 1, "ssid", "TEXT", null, false));
        _columnsSessWc.put("mac", new i(0, 1, "mac", "TEXT", null, false));
        _columnsSessWc.put("utime_first", new i(0, 1, "utime_first", "INTEGER", null, true));
        _columnsSessWc.put("utime_last", new i(0, 1, "utime_last", "INTEGER", null, true));
        final HashSet _foreignKeysSessWc = new HashSet<>(0);
        final HashSet<k_2> _indicesSessWc = new HashSet<k_2>(0);
        final A0.l_2 _infoSessWc = new A0.l_2("sess_wc", _columnsSessWc, _foreignKeysSessWc, _indicesSessWc);
        final A0.l_2 _existingSessWc = M1.f_2.U(db, "sess_wc");
        if (!_infoSessWc.equals(_existingSessWc)) {
          return new L(false, "sess_wc(cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelEntity).\n"
                  + " Expected:\n" + _infoSessWc + "\n"
                  + " Found:\n" + _existingSessWc);
        }
        final HashMap<String, i> _columnsSessWcItem = new HashMap<String, i>(8);
        _columnsSessWcItem.put("_id", new i(1, 1, "_id", "INTEGER", null, true));
        _columnsSessWcItem.put("idsess", new i(0, 1, "idsess", "INTEGER", null, true));
        _columnsSessWcItem.put("idwc", new i(0, 1, "idwc", "INTEGER", null, true));
        _columnsSessWcItem.put("quality", new i(0, 1, "quality", "INTEGER", null, true));
        _columnsSessWcItem.put("pos_x", new i(0, 1, "pos_x", "REAL", null, true));
        _columnsSessWcItem.put("pos_y", new i(0, 1, "pos_y", "REAL", null, true));
        _columnsSessWcItem.put("utime", new i(0, 1, "utime", "INTEGER", null, true));
        _columnsSessWcItem.put("lock", new i(0, 1, "lock", "REAL", null, true));
        final HashSet _foreignKeysSessWcItem = new HashSet<>(0);
        final HashSet<k_2> _indicesSessWcItem = new HashSet<k_2>(1);
        // The index is non-unique and ascending on idwc, which matches the CREATE INDEX above.
        _indicesSessWcItem.add(new k_2("idwc", false, Arrays.asList("idwc"), Arrays.asList("ASC")));
        final A0.l_2 _infoSessWcItem = new A0.l_2("sess_wc_item", _columnsSessWcItem, _foreignKeysSessWcItem, _indicesSessWcItem);
        final A0.l_2 _existingSessWcItem = M1.f_2.U(db, "sess_wc_item");
        if (!_infoSessWcItem.equals(_existingSessWcItem)) {
          return new L(false, "sess_wc_item(cz.renvilin.wifianalyzer.heatmap.classes.WifiChannelItemEntity).\n"
                  + " Expected:\n" + _infoSessWcItem + "\n"
                  + " Found:\n" + _existingSessWcItem);
        }
        // This is reached only when all three tables match.
        return new L(true, null);
      }
    };
    return _openDelegate;
  }
}
