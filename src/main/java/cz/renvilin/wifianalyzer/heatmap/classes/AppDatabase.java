/*
 * Lazily builds one Room database named "whm" for the process and exposes its AppDao. getDatabase
 * uses double-checked locking: the unlocked read of INSTANCE serves every call after the first,
 * and the lock only guards the one-time build.
 */
package cz.renvilin.wifianalyzer.heatmap.classes;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;


public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao appDao();
    /**
     * volatile so that a thread reading outside the lock sees the fully built instance another
     * thread stored.
     */
    private static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {}

        public final AppDatabase getDatabase(Context context) {
            AppDatabase appDatabase = INSTANCE;
            if(appDatabase == null) {
                synchronized (this) {
                    // Checked again under the lock, so a thread that waited uses the database the
                    // first one built.
                    appDatabase = INSTANCE;
                    if (appDatabase != null) return appDatabase;
                    // The application context outlives any Activity, so the cached database does
                    // not keep a passed Activity alive.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(applicationContext, AppDatabase.class, "whm");
                    // When the stored schema version differs and no migration is supplied, the
                    // tables are dropped and recreated, losing recorded sessions, instead of the
                    // open failing.
                    databaseBuilder.fallbackToDestructiveMigration();
                    appDatabase = databaseBuilder.build();
                    INSTANCE = appDatabase;
                }
            }
            return appDatabase;
        }
    }
}
