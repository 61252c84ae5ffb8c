package cz.renvilin.wifianalyzer.heatmap.classes;

import android.content.Context;

import androidx.room.B_2;
import androidx.room.K_2;
import androidx.room.w_2;

import i3.h_2;

public abstract class AppDatabase extends K_2 {
    public abstract AppDao appDao();
    /**
     * The field is volatile so that an instance stored inside the lock is seen by threads that
     * read it without taking the lock.
     */
    private static volatile AppDatabase INSTANCE;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(i3.e_2 marker) {
            this();
        }

        private Companion() {}

        public final AppDatabase getDatabase(Context context) {
            h_2.e(context, "context");
            AppDatabase appDatabase = INSTANCE;
            if(appDatabase == null) {
                synchronized (this) {
                    // The builder gets the application context, so the long-lived singleton never
                    // keeps an Activity alive.
                    Context applicationContext = context.getApplicationContext();
                    h_2.d(applicationContext, "getApplicationContext(...)");
                    // "whm" is the file name of the database. Every build with this name opens the
                    // same file.
                    B_2 databaseBuilder = w_2.a(applicationContext, AppDatabase.class, "whm");
                    databaseBuilder.p = false;
                    databaseBuilder.q = true;
                    appDatabase = (AppDatabase) databaseBuilder.b();
                    INSTANCE = appDatabase;
                }
            }
            return appDatabase;
        }
    }
}
