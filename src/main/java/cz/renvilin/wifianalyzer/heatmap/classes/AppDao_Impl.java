/*
 * Reads and writes three SQLite tables: sessions in sess, channels of a session in sess_wc (linked
 * by idsess), and measured points in sess_wc_item, each carrying idsess, the channel id idwc, a
 * quality value, an x/y position, a time and a lock value. Each public method hands a lambda to
 * DBUtil.performSuspending together with the caller's Continuation. Writes run on a read-write
 * connection inside a transaction; reads run read-only without one. The lambda calls a private
 * *Internal method that prepares one statement, binds its arguments in the order of the ? marks,
 * steps it, maps any rows to entities and closes the statement in finally. Inserts and the full
 * session update go through the adapter fields; every other call uses fixed SQL.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements AppDao with one method per statement. Each returns whatever performSuspending
 * returns: under Kotlin's suspend convention, that is either the finished result or a marker that
 * the call has suspended and will resume through $completion.
 */
@SuppressWarnings("unchecked")
public final class AppDao_Impl implements AppDao {
   /**
    * The only shared state: every method opens its connection from this database, and the field is
    * set once in the constructor.
    */
   private final RoomDatabase __db;
   /**
    * Binds a WifiSessionEntity into the session INSERT. insertSessionInternal runs it through
    * insertAndReturnId, so the caller gets back the row id that was stored.
    */
   private final EntityInsertAdapter<WifiSessionEntity> insertAdapterOfWifiSessionEntity = new EntityInsertAdapter<WifiSessionEntity>() {
      @Override
      public String createQuery() {
         // nullif(?, 0) turns an id of 0 into NULL, so the database chooses the key for a new
         // session; any other id is inserted as given. OR ABORT makes a constraint conflict fail
         // the statement with an exception instead of replacing a row.
         return "INSERT OR ABORT INTO `sess` (`_id`,`title`,`use_gps`,`running`,`enabled`,`started`,`finished`,`active_wc`,`export_count`,`utime_first`,`utime_last`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, WifiSessionEntity value) {
         // Position 1 feeds the nullif above, so an entity still holding id 0 is stored under a
         // fresh key.
         statement.bindLong(1, value.getId());
         // A null title is bound as SQL NULL; bindText is used only for a present string, and the
         // queries turn NULL back into null.
         if (value.getTitle() == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, value.getTitle());
         }

         // The five flags are stored as 1 for true and 0 for false. The queries read any non-zero
         // value back as true, so a stored 2 would also read as true.
         statement.bindLong(3, (long)(value.getUseGps() ? 1 : 0));
         statement.bindLong(4, (long)(value.getRunning() ? 1 : 0));
         statement.bindLong(5, (long)(value.getEnabled() ? 1 : 0));
         statement.bindLong(6, (long)(value.getStarted() ? 1 : 0));
         statement.bindLong(7, (long)(value.getFinished() ? 1 : 0));
         // Bind positions must match the column order in the query string above. Moving a column
         // there without moving its bind here would store values in the wrong columns without any
         // error.
         statement.bindLong(8, value.getActiveWc());
         statement.bindLong(9, value.getExportCount());
         statement.bindLong(10, value.getUtimeFirst());
         statement.bindLong(11, value.getUtimeLast());
      }
   };
   /**
    * Binds a WifiChannelEntity into the channel INSERT used by insertWifiChannelInternal. idsess
    * links the new channel to its session.
    */
   private final EntityInsertAdapter<WifiChannelEntity> insertAdapterOfWifiChannelEntity = new EntityInsertAdapter<WifiChannelEntity>() {
      @Override
      public String createQuery() {
         // The id gets the same nullif treatment as a session id, so 0 means "let the database
         // assign it".
         return "INSERT OR ABORT INTO `sess_wc` (`_id`,`idsess`,`title`,`ssid`,`mac`,`utime_first`,`utime_last`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, WifiChannelEntity value) {
         statement.bindLong(1, value.getId());
         statement.bindLong(2, value.getIdsess());
         // title, ssid and mac may each be null and are then stored as SQL NULL rather than as
         // text.
         if (value.getTitle() == null) {
            statement.bindNull(3);
         } else {
            statement.bindText(3, value.getTitle());
         }

         if (value.getSsid() == null) {
            statement.bindNull(4);
         } else {
            statement.bindText(4, value.getSsid());
         }

         if (value.getMac() == null) {
            statement.bindNull(5);
         } else {
            statement.bindText(5, value.getMac());
         }

         statement.bindLong(6, value.getUtimeFirst());
         statement.bindLong(7, value.getUtimeLast());
      }
   };
   /**
    * Binds one measured point. It is used by insertWifiChannelItemInternal, which returns the new
    * point's id.
    */
   private final EntityInsertAdapter<WifiChannelItemEntity> insertAdapterOfWifiChannelItemEntity = new EntityInsertAdapter<WifiChannelItemEntity>() {
      @Override
      public String createQuery() {
         // The point row carries both its session (idsess) and its channel (idwc). The deletes by
         // session and the reads by channel each test one of these columns.
         return "INSERT OR ABORT INTO `sess_wc_item` (`_id`,`idsess`,`idwc`,`quality`,`pos_x`,`pos_y`,`utime`,`lock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, WifiChannelItemEntity value) {
         statement.bindLong(1, value.getId());
         statement.bindLong(2, value.getIdsess());
         statement.bindLong(3, value.getIdwc());
         // quality is an int widened to long; pos_x, pos_y and lock are floats widened to double.
         // Widening a float is exact, so a float written here reads back unchanged after the
         // (float) cast in the queries.
         statement.bindLong(4, (long)value.getQuality());
         statement.bindDouble(5, value.getPosX());
         statement.bindDouble(6, value.getPosY());
         statement.bindLong(7, value.getUtime());
         statement.bindDouble(8, value.getLock());
      }
   };
   /**
    * Writes every column of one session row, found by its id. updateSessionInternal calls handle
    * on this adapter.
    */
   private final EntityDeleteOrUpdateAdapter<WifiSessionEntity> updateAdapterOfWifiSessionEntity = new EntityDeleteOrUpdateAdapter<WifiSessionEntity>() {
      @Override
      public String createQuery() {
         // _id is both set by position 1 and matched by position 12, and both come from the same
         // getId(), so this statement never moves a row to another key. An id with no row updates
         // nothing and raises no error.
         return "UPDATE OR ABORT `sess` SET `_id` = ?,`title` = ?,`use_gps` = ?,`running` = ?,`enabled` = ?,`started` = ?,`finished` = ?,`active_wc` = ?,`export_count` = ?,`utime_first` = ?,`utime_last` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SQLiteStatement statement, WifiSessionEntity value) {
         statement.bindLong(1, value.getId());
         if (value.getTitle() == null) {
            statement.bindNull(2);
         } else {
            statement.bindText(2, value.getTitle());
         }

         statement.bindLong(3, (long)(value.getUseGps() ? 1 : 0));
         statement.bindLong(4, (long)(value.getRunning() ? 1 : 0));
         statement.bindLong(5, (long)(value.getEnabled() ? 1 : 0));
         statement.bindLong(6, (long)(value.getStarted() ? 1 : 0));
         statement.bindLong(7, (long)(value.getFinished() ? 1 : 0));
         statement.bindLong(8, value.getActiveWc());
         statement.bindLong(9, value.getExportCount());
         statement.bindLong(10, value.getUtimeFirst());
         statement.bindLong(11, value.getUtimeLast());
         // Position 12 belongs to the WHERE clause. In SQLite an unbound parameter is NULL, and
         // _id = NULL matches no row, so this bind is what selects the row.
         statement.bindLong(12, value.getId());
      }
   };

   /**
    * Every method runs against this database through DBUtil.performSuspending.
    */
   public AppDao_Impl(RoomDatabase __db) {
      this.__db = __db;
   }

   /**
    * Reports that no type converters are needed: every column is bound and read as a long, a
    * double or text.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object insertSession(final WifiSessionEntity session, Continuation $completion) {
      // The flags false, true request a read-write connection inside a transaction, so the insert
      // either commits whole or rolls back. The lambda's Long, the new row id, becomes the suspend
      // result.
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> insertSessionInternal(session, connection), $completion);
   }

   @Override
   public Object insertWifiChannel(final WifiChannelEntity channel, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> insertWifiChannelInternal(channel, connection), $completion);
   }

   @Override
   public Object insertWifiChannelItem(final WifiChannelItemEntity item, Continuation $completion) {
      // Each point is inserted in its own transaction. A loop of calls therefore commits the
      // points one at a time, and a failure midway keeps the points already written.
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> insertWifiChannelItemInternal(item, connection), $completion);
   }

   @Override
   public Object updateSession(final WifiSessionEntity session, Continuation $completion) {
      // Resolves to Unit; the number of rows changed is not passed back, so an update of a missing
      // session looks the same as a successful one.
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> updateSessionInternal(session, connection), $completion);
   }

   @Override
   public Object deletePoint(long sessionId, float posX, float posY, Continuation $completion) {
      // posX and posY are matched exactly, as doubles widened from the given floats; see
      // deletePointInternal.
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> deletePointInternal(sessionId, posX, posY, connection), $completion);
   }

   @Override
   public Object deleteSession(long id, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> deleteSessionInternal(id, connection), $completion);
   }

   @Override
   public Object deleteWifiChannel(long sessionId, String mac, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> deleteWifiChannelInternal(sessionId, mac, connection), $completion);
   }

   @Override
   public Object deleteWifiChannelItems(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> deleteWifiChannelItemsInternal(sessionId, connection), $completion);
   }

   /**
    * Meant to be paired with enableSession. Each call runs in its own transaction, so a reader
    * between the two calls may find no enabled session.
    */
   @Override
   public Object disableAllOtherSessions(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> disableAllOtherSessionsInternal(sessionId, connection), $completion);
   }

   @Override
   public Object enableSession(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> enableSessionInternal(sessionId, connection), $completion);
   }

   /**
    * A quarter turn of every point of one channel, done in a single UPDATE, so all points turn
    * together or not at all.
    */
   @Override
   public Object rotateAntiClockwise(long channelId, int size, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> rotateAntiClockwiseInternal(channelId, size, connection), $completion);
   }

   @Override
   public Object rotateClockwise(long channelId, int size, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> rotateClockwiseInternal(channelId, size, connection), $completion);
   }

   @Override
   public Object removePointById(long id, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> removePointByIdInternal(id, connection), $completion);
   }

   @Override
   public Object setSessionRunning(long sessionId, boolean running, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> setSessionRunningInternal(sessionId, running, connection), $completion);
   }

   @Override
   public Object setSessionStarted(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> setSessionStartedInternal(sessionId, connection), $completion);
   }

   @Override
   public Object setSessionFinished(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> setSessionFinishedInternal(sessionId, connection), $completion);
   }

   /**
    * Overwrites export_count with count; it does not add to the stored value.
    */
   @Override
   public Object setExportCount(long sessionId, long count, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> setExportCountInternal(sessionId, count, connection), $completion);
   }

   /**
    * Stores channelId as the session's active_wc. The statement does not test that the channel
    * exists or belongs to this session, so the caller must pass a matching pair.
    */
   @Override
   public Object setActiveWifiChannel(long sessionId, long channelId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> setActiveWifiChannelInternal(sessionId, channelId, connection), $completion);
   }

   /**
    * The flags true, false request a read-only connection without a transaction. Separate read
    * calls can therefore see writes made between them.
    */
   @Override
   public Object getActiveSession(Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getActiveSessionInternal(connection), $completion);
   }

   /**
    * Resolves to a list, which is empty rather than null when nothing matches.
    */
   @Override
   public Object getWifiSessions(Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getWifiSessionsInternal(connection), $completion);
   }

   @Override
   public Object getWifiSession(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getWifiSessionInternal(sessionId, connection), $completion);
   }

   @Override
   public Object getWifiChannels(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getWifiChannelsInternal(sessionId, connection), $completion);
   }

   /**
    * Resolves to null when no channel matches, including when mac is null.
    */
   @Override
   public Object getWifiChannelByMac(long sessionId, String mac, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getWifiChannelByMacInternal(sessionId, mac, connection), $completion);
   }

   @Override
   public Object getPointsForChannel(long channelId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getPointsForChannelInternal(channelId, connection), $completion);
   }

   /**
    * Resolves to an Integer count; see getPointCountInternal for how the channel is chosen.
    */
   @Override
   public Object getPointCount(long sessionId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getPointCountInternal(sessionId, connection), $completion);
   }

   /**
    * Returns the same rows as getItemsByChannel; both run the same query with the same mapping.
    */
   @Override
   public Object getHeatMapData(long wcId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getHeatMapDataInternal(wcId, connection), $completion);
   }

   @Override
   public Object getItemsByChannel(long wcId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getItemsByChannelInternal(wcId, connection), $completion);
   }

   /**
    * Resolves to null when no point has that id.
    */
   @Override
   public Object getItemById(long itemId, Continuation $completion) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> getItemByIdInternal(itemId, connection), $completion);
   }

   /**
    * insertAndReturnId prepares the adapter's INSERT on this connection, binds the entity, steps
    * it and returns the row id that was stored.
    */
   private Long insertSessionInternal(final WifiSessionEntity session, SQLiteConnection _connection) {
      return this.insertAdapterOfWifiSessionEntity.insertAndReturnId(_connection, session);
   }

   private Long insertWifiChannelInternal(final WifiChannelEntity channel, SQLiteConnection _connection) {
      return this.insertAdapterOfWifiChannelEntity.insertAndReturnId(_connection, channel);
   }

   private Long insertWifiChannelItemInternal(final WifiChannelItemEntity item, SQLiteConnection _connection) {
      return this.insertAdapterOfWifiChannelItemEntity.insertAndReturnId(_connection, item);
   }

   /**
    * handle binds the entity through the update adapter and steps the UPDATE. Its changed-row
    * count is dropped, and Unit is returned so the suspend call completes with Kotlin's Unit.
    */
   private Unit updateSessionInternal(final WifiSessionEntity session, SQLiteConnection _connection) {
      this.updateAdapterOfWifiSessionEntity.handle(_connection, session);
      return Unit.INSTANCE;
   }

   /**
    * Removes every point of the session that sits at exactly (posX, posY), across all of its
    * channels, because idwc is not tested. For example, posX 1.5f binds as 1.5 and matches a
    * stored 1.5, but not 1.5000001.
    */
   private static Unit deletePointInternal(final long sessionId, final float posX, final float posY, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM sess_wc_item WHERE idsess = ? AND pos_x = ? AND pos_y = ?";
      // The statement is closed in finally, so it is released even when a bind or step throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _argIndex = 2;
         _stmt.bindDouble(_argIndex, posX);
         _argIndex = 3;
         _stmt.bindDouble(_argIndex, posY);
         // A DELETE yields no rows, so the boolean result of step is not needed.
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes only the sess row. This statement touches no channel or point rows;
    * deleteWifiChannelItems clears points by session separately.
    */
   private static Unit deleteSessionInternal(final long id, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM sess WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Deletes the channel rows of one session whose mac equals the argument. Only sess_wc is
    * changed by this statement, so point rows keep their idwc.
    */
   private static Unit deleteWifiChannelInternal(final long sessionId, final String mac, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM sess_wc WHERE idsess = ? AND mac = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _argIndex = 2;
         // When mac is null, the SQL test mac = NULL is never true, so nothing is deleted, not
         // even rows whose mac is NULL.
         if (mac == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindText(_argIndex, mac);
         }

         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Clears every point of a session on all of its channels. The channel rows and the session row
    * stay in place.
    */
   private static Unit deleteWifiChannelItemsInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM sess_wc_item WHERE idsess = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Sets enabled = 0 on every session except sessionId and leaves that row's own flag as it was.
    * If sessionId has no row, every session ends up disabled.
    */
   private static Unit disableAllOtherSessionsInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET enabled = 0 WHERE _id != ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Changes the flag of one row only; other sessions keep their enabled value. After
    * disableAllOtherSessions plus this call, getActiveSession finds exactly this session, as long
    * as its row exists.
    */
   private static Unit enableSessionInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET enabled = 1 WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   private static Unit rotateAntiClockwiseInternal(final long channelId, final int size, SQLiteConnection _connection) {
      // Every right-hand side in an SQL UPDATE sees the row's values from before the update, so
      // pos_x and pos_y can be swapped without a temporary. With size 10, the point (2, 5)
      // becomes (5, 8).
      final String _sql = "UPDATE sess_wc_item SET pos_x = pos_y, pos_y = ? - pos_x WHERE idwc = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         // size is bound first and the channel id second, matching the order of the ? marks. Four
         // anti-clockwise turns with the same size restore a point: for size 10, (2, 5) → (5, 8) →
         // (8, 5) → (5, 2) → (2, 5).
         _stmt.bindLong(_argIndex, (long)size);
         _argIndex = 2;
         _stmt.bindLong(_argIndex, channelId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   private static Unit rotateClockwiseInternal(final long channelId, final int size, SQLiteConnection _connection) {
      // This is the inverse of the anti-clockwise statement for the same size. With size 10,
      // (5, 8) becomes (2, 5) again. As in that statement, both assignments read the old pos_x and
      // pos_y.
      final String _sql = "UPDATE sess_wc_item SET pos_x = ? - pos_y, pos_y = pos_x WHERE idwc = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         // Four clockwise turns also restore a point: for size 10, (2, 5) → (5, 2) → (8, 5) → (5,
         // 8) → (2, 5). Alternating one turn each way with the same size leaves every point
         // unchanged.
         _stmt.bindLong(_argIndex, (long)size);
         _argIndex = 2;
         _stmt.bindLong(_argIndex, channelId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Removes a single point by its own key. An unknown id deletes nothing and raises no error.
    */
   private static Unit removePointByIdInternal(final long id, SQLiteConnection _connection) {
      final String _sql = "DELETE FROM sess_wc_item WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, id);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * running is stored as 1 or 0, the same way the insert adapter writes the flag. Only this one
    * column of the row is changed.
    */
   private static Unit setSessionRunningInternal(final long sessionId, final boolean running, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET running = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, (long)(running ? 1 : 0));
         _argIndex = 2;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * This statement only ever writes 1; clearing the flag takes a full updateSession. Once started
    * or finished is 1, getWifiSessions lists the session.
    */
   private static Unit setSessionStartedInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET started = 1 WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Like setSessionStartedInternal, this only sets the flag and leaves started and running as
    * they were.
    */
   private static Unit setSessionFinishedInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET finished = 1 WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * The value is stored as given, so a caller that wants to count up must read the current count
    * first.
    */
   private static Unit setExportCountInternal(final long sessionId, final long count, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET export_count = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, count);
         _argIndex = 2;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   private static Unit setActiveWifiChannelInternal(final long sessionId, final long channelId, SQLiteConnection _connection) {
      final String _sql = "UPDATE sess SET active_wc = ? WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, channelId);
         _argIndex = 2;
         _stmt.bindLong(_argIndex, sessionId);
         _stmt.step();
         return Unit.INSTANCE;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns the enabled session, or null if there is none. If several rows have enabled = 1,
    * LIMIT 1 without ORDER BY leaves the choice to SQLite.
    */
   private static WifiSessionEntity getActiveSessionInternal(SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess WHERE enabled = 1 LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         // Columns are looked up by name because SELECT * returns them in table order.
         // getColumnIndexOrThrow throws if a column is missing, which is how a schema mismatch
         // would surface.
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         final int _columnIndexOfUseGps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_gps");
         final int _columnIndexOfRunning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running");
         final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
         final int _columnIndexOfStarted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started");
         final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
         final int _columnIndexOfActiveWc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active_wc");
         final int _columnIndexOfExportCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "export_count");
         final int _columnIndexOfUtimeFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_first");
         final int _columnIndexOfUtimeLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_last");
         final WifiSessionEntity _result;
         // step returns false when no session is enabled, and the method then returns null.
         if (_stmt.step()) {
            // The arguments follow the entity constructor's order. Each flag becomes true for any
            // non-zero value, and the title stays null when the column is NULL.
            _result = new WifiSessionEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle),
               (int)_stmt.getLong(_columnIndexOfUseGps) != 0,
               (int)_stmt.getLong(_columnIndexOfRunning) != 0,
               (int)_stmt.getLong(_columnIndexOfEnabled) != 0,
               (int)_stmt.getLong(_columnIndexOfStarted) != 0,
               (int)_stmt.getLong(_columnIndexOfFinished) != 0,
               (int)_stmt.getLong(_columnIndexOfActiveWc),
               _stmt.getLong(_columnIndexOfExportCount),
               _stmt.getLong(_columnIndexOfUtimeFirst),
               _stmt.getLong(_columnIndexOfUtimeLast)
            );
         } else {
            _result = null;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Lists sessions whose started or finished flag is 1, newest utime_first first. Sessions with
    * both flags 0 are left out, however else they are set.
    */
   private static List<WifiSessionEntity> getWifiSessionsInternal(SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess WHERE started=1 OR finished=1 ORDER BY utime_first DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         final int _columnIndexOfUseGps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_gps");
         final int _columnIndexOfRunning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running");
         final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
         final int _columnIndexOfStarted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started");
         final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
         final int _columnIndexOfActiveWc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active_wc");
         final int _columnIndexOfExportCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "export_count");
         final int _columnIndexOfUtimeFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_first");
         final int _columnIndexOfUtimeLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_last");
         final ArrayList<WifiSessionEntity> _result = new ArrayList<>();

         // Each step moves to the next row until step returns false; with no rows the loop body
         // never runs and the empty list is returned.
         while (_stmt.step()) {
            final WifiSessionEntity _item = new WifiSessionEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle),
               (int)_stmt.getLong(_columnIndexOfUseGps) != 0,
               (int)_stmt.getLong(_columnIndexOfRunning) != 0,
               (int)_stmt.getLong(_columnIndexOfEnabled) != 0,
               (int)_stmt.getLong(_columnIndexOfStarted) != 0,
               (int)_stmt.getLong(_columnIndexOfFinished) != 0,
               (int)_stmt.getLong(_columnIndexOfActiveWc),
               _stmt.getLong(_columnIndexOfExportCount),
               _stmt.getLong(_columnIndexOfUtimeFirst),
               _stmt.getLong(_columnIndexOfUtimeLast)
            );
            _result.add(_item);
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Looks up one session by key and returns null when no row has that id. Unlike
    * getActiveSession, it ignores the enabled flag.
    */
   private static WifiSessionEntity getWifiSessionInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         final int _columnIndexOfUseGps = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "use_gps");
         final int _columnIndexOfRunning = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "running");
         final int _columnIndexOfEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enabled");
         final int _columnIndexOfStarted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started");
         final int _columnIndexOfFinished = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished");
         final int _columnIndexOfActiveWc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active_wc");
         final int _columnIndexOfExportCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "export_count");
         final int _columnIndexOfUtimeFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_first");
         final int _columnIndexOfUtimeLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_last");
         final WifiSessionEntity _result;
         if (_stmt.step()) {
            _result = new WifiSessionEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle),
               (int)_stmt.getLong(_columnIndexOfUseGps) != 0,
               (int)_stmt.getLong(_columnIndexOfRunning) != 0,
               (int)_stmt.getLong(_columnIndexOfEnabled) != 0,
               (int)_stmt.getLong(_columnIndexOfStarted) != 0,
               (int)_stmt.getLong(_columnIndexOfFinished) != 0,
               (int)_stmt.getLong(_columnIndexOfActiveWc),
               _stmt.getLong(_columnIndexOfExportCount),
               _stmt.getLong(_columnIndexOfUtimeFirst),
               _stmt.getLong(_columnIndexOfUtimeLast)
            );
         } else {
            _result = null;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns all channels of one session in no set order, because the query has no ORDER BY.
    */
   private static List<WifiChannelEntity> getWifiChannelsInternal(final long sessionId, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess_wc WHERE idsess = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfIdsess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idsess");
         final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         final int _columnIndexOfSsid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ssid");
         final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
         final int _columnIndexOfUtimeFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_first");
         final int _columnIndexOfUtimeLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_last");
         final ArrayList<WifiChannelEntity> _result = new ArrayList<>();

         while (_stmt.step()) {
            final WifiChannelEntity _item = new WifiChannelEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.getLong(_columnIndexOfIdsess),
               _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle),
               _stmt.isNull(_columnIndexOfSsid) ? null : _stmt.getText(_columnIndexOfSsid),
               _stmt.isNull(_columnIndexOfMac) ? null : _stmt.getText(_columnIndexOfMac),
               _stmt.getLong(_columnIndexOfUtimeFirst),
               _stmt.getLong(_columnIndexOfUtimeLast)
            );
            _result.add(_item);
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns one channel of the session with that mac, or null. If two rows share the mac, LIMIT 1
    * returns one of them without a defined choice.
    */
   private static WifiChannelEntity getWifiChannelByMacInternal(final long sessionId, final String mac, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess_wc WHERE idsess = ? AND mac = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _argIndex = 2;
         // A null mac binds NULL, and mac = NULL is never true, so the lookup then finds nothing.
         if (mac == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindText(_argIndex, mac);
         }

         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfIdsess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idsess");
         final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         final int _columnIndexOfSsid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ssid");
         final int _columnIndexOfMac = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
         final int _columnIndexOfUtimeFirst = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_first");
         final int _columnIndexOfUtimeLast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime_last");
         final WifiChannelEntity _result;
         if (_stmt.step()) {
            _result = new WifiChannelEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.getLong(_columnIndexOfIdsess),
               _stmt.isNull(_columnIndexOfTitle) ? null : _stmt.getText(_columnIndexOfTitle),
               _stmt.isNull(_columnIndexOfSsid) ? null : _stmt.getText(_columnIndexOfSsid),
               _stmt.isNull(_columnIndexOfMac) ? null : _stmt.getText(_columnIndexOfMac),
               _stmt.getLong(_columnIndexOfUtimeFirst),
               _stmt.getLong(_columnIndexOfUtimeLast)
            );
         } else {
            _result = null;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Unlike the other point queries, this one names its columns and reads them by position 0 to 7
    * in the listed order. Reordering the SELECT list means reordering the getters as well. Points
    * come back oldest utime first.
    */
   private static List<WifiChannelItemEntity> getPointsForChannelInternal(final long channelId, SQLiteConnection _connection) {
      final String _sql = "SELECT _id, idsess, idwc, quality, pos_x, pos_y, utime, lock FROM sess_wc_item WHERE idwc = ? ORDER BY utime ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, channelId);
         final ArrayList<WifiChannelItemEntity> _result = new ArrayList<>();

         while (_stmt.step()) {
            // quality is narrowed to int and pos_x, pos_y and lock to float, matching the entity's
            // field types.
            final WifiChannelItemEntity _item = new WifiChannelItemEntity(
               _stmt.getLong(0),
               _stmt.getLong(1),
               _stmt.getLong(2),
               (int)_stmt.getLong(3),
               (float)_stmt.getDouble(4),
               (float)_stmt.getDouble(5),
               _stmt.getLong(6),
               (float)_stmt.getDouble(7)
            );
            _result.add(_item);
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   // Counts the session's points that belong to its first channel.
   private static Integer getPointCountInternal(final long sessionId, SQLiteConnection _connection) {
      // If the session has no channels, the subquery yields NULL, idwc = NULL matches nothing, and
      // the count is 0.
      final String _sql = "SELECT COUNT(*) FROM sess_wc_item WHERE idsess = ? AND idwc = (SELECT _id FROM sess_wc WHERE idsess = ? LIMIT 1)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         int _argIndex = 1;
         _stmt.bindLong(_argIndex, sessionId);
         _argIndex = 2;
         // The same session id fills both ? marks: the outer filter and the subquery that picks
         // the channel.
         _stmt.bindLong(_argIndex, sessionId);
         final Integer _result;
         // COUNT(*) always returns one non-null row, so in practice this yields a number (0 when
         // nothing matches); null would come only if no row came back at all.
         if (_stmt.step() && !_stmt.isNull(0)) {
            _result = (int)_stmt.getLong(0);
         } else {
            _result = null;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Returns every point of one channel in no set order, with columns found by name as in the
    * session queries.
    */
   private static List<WifiChannelItemEntity> getHeatMapDataInternal(final long wcId, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess_wc_item WHERE idwc = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, wcId);
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfIdsess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idsess");
         final int _columnIndexOfIdwc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idwc");
         final int _columnIndexOfQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality");
         final int _columnIndexOfPosX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_x");
         final int _columnIndexOfPosY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_y");
         final int _columnIndexOfUtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime");
         final int _columnIndexOfLock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lock");
         final ArrayList<WifiChannelItemEntity> _result = new ArrayList<>();

         while (_stmt.step()) {
            final WifiChannelItemEntity _item = new WifiChannelItemEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.getLong(_columnIndexOfIdsess),
               _stmt.getLong(_columnIndexOfIdwc),
               (int)_stmt.getLong(_columnIndexOfQuality),
               (float)_stmt.getDouble(_columnIndexOfPosX),
               (float)_stmt.getDouble(_columnIndexOfPosY),
               _stmt.getLong(_columnIndexOfUtime),
               (float)_stmt.getDouble(_columnIndexOfLock)
            );
            _result.add(_item);
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Same query and mapping as getHeatMapDataInternal: every point whose idwc equals wcId, in no
    * set order.
    */
   private static List<WifiChannelItemEntity> getItemsByChannelInternal(final long wcId, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess_wc_item WHERE idwc = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, wcId);
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfIdsess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idsess");
         final int _columnIndexOfIdwc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idwc");
         final int _columnIndexOfQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality");
         final int _columnIndexOfPosX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_x");
         final int _columnIndexOfPosY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_y");
         final int _columnIndexOfUtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime");
         final int _columnIndexOfLock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lock");
         final ArrayList<WifiChannelItemEntity> _result = new ArrayList<>();

         while (_stmt.step()) {
            final WifiChannelItemEntity _item = new WifiChannelItemEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.getLong(_columnIndexOfIdsess),
               _stmt.getLong(_columnIndexOfIdwc),
               (int)_stmt.getLong(_columnIndexOfQuality),
               (float)_stmt.getDouble(_columnIndexOfPosX),
               (float)_stmt.getDouble(_columnIndexOfPosY),
               _stmt.getLong(_columnIndexOfUtime),
               (float)_stmt.getDouble(_columnIndexOfLock)
            );
            _result.add(_item);
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }

   /**
    * Loads one point by key and returns null if no row has that id.
    */
   private static WifiChannelItemEntity getItemByIdInternal(final long itemId, SQLiteConnection _connection) {
      final String _sql = "SELECT * FROM sess_wc_item WHERE _id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         final int _argIndex = 1;
         _stmt.bindLong(_argIndex, itemId);
         final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
         final int _columnIndexOfIdsess = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idsess");
         final int _columnIndexOfIdwc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "idwc");
         final int _columnIndexOfQuality = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality");
         final int _columnIndexOfPosX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_x");
         final int _columnIndexOfPosY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos_y");
         final int _columnIndexOfUtime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "utime");
         final int _columnIndexOfLock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lock");
         final WifiChannelItemEntity _result;
         // At most one row can come back for a key lookup, so a single step decides between the
         // entity and null.
         if (_stmt.step()) {
            _result = new WifiChannelItemEntity(
               _stmt.getLong(_columnIndexOfId),
               _stmt.getLong(_columnIndexOfIdsess),
               _stmt.getLong(_columnIndexOfIdwc),
               (int)_stmt.getLong(_columnIndexOfQuality),
               (float)_stmt.getDouble(_columnIndexOfPosX),
               (float)_stmt.getDouble(_columnIndexOfPosY),
               _stmt.getLong(_columnIndexOfUtime),
               (float)_stmt.getDouble(_columnIndexOfLock)
            );
         } else {
            _result = null;
         }

         return _result;
      } finally {
         _stmt.close();
      }
   }
}
