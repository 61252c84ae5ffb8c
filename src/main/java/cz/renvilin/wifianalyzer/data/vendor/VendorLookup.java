/*
 * Copies a prebuilt SQLite database from the app's assets into the app's database directory and
 * answers MAC-to-vendor queries against it without network access. installFromAssets must run
 * before lookups can succeed; it recopies the file when it is absent or when the version stored in
 * "vendormac_prefs" is below DB_VERSION. getVendorFromMac turns the first and last three octets
 * into numbers, looks for a vendor id by exact prefix in "mac", then by prefix plus range in
 * "mac_range", and reads the name from "vendor". Errors during a lookup give an empty string
 * rather than an exception.
 */
package cz.renvilin.wifianalyzer.data.vendor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Installs and queries the bundled vendormac database.
 * Resolves a MAC prefix to a vendor name fully offline.
 */
public final class VendorLookup extends SQLiteOpenHelper {
    /**
     * Serves both as the asset name copied from and as the database file name, so the copied file
     * is the one the helper opens.
     */
    private static final String DATABASE_NAME = "vendormac";
    /**
     * Passed to SQLiteOpenHelper only; whether to recopy the file is decided by DB_VERSION.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    public VendorLookup(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Both callbacks do nothing because the tables come from the copied asset file, not from SQL
     * run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { /* prebuilt DB only */ }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { /* not used */ }

    /**
     * Copies the DB from assets on first run, or when the installed version
     * is older than DB_VERSION.
     */
    public void installFromAssets() {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        SharedPreferences prefs = context.getSharedPreferences("vendormac_prefs", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, so the first run always compares as outdated.
        int installedVersion = prefs.getInt("db_version", 0);

        // Example: a stored 0 against DB_VERSION 906 triggers a fresh copy even when a file
        // already exists.
        if (!dbFile.exists() || installedVersion < DB_VERSION) {
            try {
                if (dbFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dbFile.delete();
                }
                // Drops the helper's open connection so a later getReadableDatabase opens the
                // newly copied file.
                close(); // release any connection held open by SQLiteOpenHelper
                File dir = dbFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                try (InputStream in = context.getAssets().open(DATABASE_NAME);
                     FileOutputStream out = new FileOutputStream(dbFile)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8192-byte chunks until read returns -1; try-with-resources closes
                    // both streams even if a read or write throws.
                    while ((read = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, read);
                    }
                }
                // Written only after the copy finished without an exception, so a failed copy is
                // retried on the next call.
                prefs.edit().putInt("db_version", DB_VERSION).apply();
            } catch (Exception ignored) {
                // install failures are ignored; lookups then return ""
            }
        }
    }

    /**
     * Checks only that the file exists, not that its contents are complete.
     */
    public boolean isInstalled() {
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    /**
     * Removes the installed vendormac database file.
     */
    public void deleteDb() {
        try {
            File f = context.getDatabasePath(DATABASE_NAME);
            // The stored version is kept, so installFromAssets recopies next time only because the
            // file is then missing.
            if (f != null) f.delete();
        } catch (Exception ignored) { /* best effort */ }
    }

    /**
     * Returns the vendor name for a MAC address, or "" if unknown or DB not installed.
     */
    public String getVendorFromMac(String mac) {
        // This check runs before the try block, so a null mac throws NullPointerException instead
        // of returning "".
        if (mac.isEmpty() || !isInstalled()) return "";
        try {
            String[] octets = mac.split(":", -1);
            if (octets.length != 6) return "";

            SQLiteDatabase db = getReadableDatabase();

            // Concatenates the octet text and parses it as hex: "00:1A:2B:33:44:55" gives prefix
            // 0x001A2B = 6699 and macFull 0x334455 = 3359829; non-hex text throws
            // NumberFormatException, caught below.
            long macPrefix = Long.parseLong(
                    "" + octets[0] + octets[1] + octets[2], 16);
            long macFull = Long.parseLong(
                    "" + octets[3] + octets[4] + octets[5], 16);

            // Zero means not found yet; the range table is queried only while it stays zero.
            int vendorId = 0;
            try (Cursor cursor = db.query("mac",
                    new String[]{"idvendor"},
                    "mac=" + macPrefix,
                    null, null, null, null, "1")) {
                if (cursor != null && cursor.moveToFirst()) {
                    vendorId = cursor.getInt(0);
                }
            }

            if (vendorId == 0) {
                // Bounds are inclusive; continuing the example, a row with mac 6699, mac_from
                // 3000000 and mac_to 3400000 matches 3359829.
                try (Cursor cursor = db.query("mac_range",
                        new String[]{"idvendor"},
                        "mac=" + macPrefix + " and mac_from<=" + macFull + " and mac_to>=" + macFull,
                        null, null, null, null, "1")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        vendorId = cursor.getInt(0);
                    }
                }
            }

            // Rejects both not found (0) and any negative id before the vendor query.
            if (vendorId <= 0) return "";

            try (Cursor cursor = db.query("vendor",
                    new String[]{"vendor"},
                    "_id=" + vendorId,
                    null, null, null, null, "1")) {
                if (cursor != null && cursor.moveToFirst()) {
                    String vendor = cursor.getString(0);
                    return vendor != null ? vendor : "";
                }
            }
            return "";
        } catch (Exception e) {
            // Any exception from parsing or the queries, such as a missing table, ends here with
            // "".
            return "";
        }
    }

    private static final int DB_VERSION = 906;
}
