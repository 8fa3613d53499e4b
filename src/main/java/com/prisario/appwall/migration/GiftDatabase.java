/*
 * A SQLite helper for the gift table, kept as one instance per application context. saveGifts
 * writes each gift by package in one transaction. saveRow first tries an update and inserts only
 * when no row matched, so a package has one row that later lists reuse. queryGifts turns the rows
 * of a version back into GiftEntity objects and checks each package against the installed apps.
 * The update methods change single columns of existing rows.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.appwall.GiftEntity;
import com.lb.library.ActivityTracker;
import com.lb.library.DatabaseUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts, one row per package in table "gift". The list columns follow each new list; the
 * counts and flags (r_count .. icon_loaded) belong to the package and only the migration and
 * updates write them.
 */
public class GiftDatabase extends SQLiteOpenHelper {

    /**
     * Rebuilt by getInstance whenever ActivityTracker reports a different application object.
     */
    private static GiftDatabase instance;
    private final Context context;

    private GiftDatabase(Context context) {
        // The schema is version 1, the one onCreate makes.
        super(context, "appwall_gift.db", null, 1);
        this.context = context;
    }

    /** The database of the application ActivityTracker holds. */
    public static synchronized GiftDatabase getInstance() {
        Context app = ActivityTracker.getInstance().getApplication();
        // Compares by reference, so a new application context gets a new helper bound to it.
        if (instance == null || instance.context != app) {
            instance = new GiftDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package is the primary key, so saveRow's update by package hits at most one row. The
        // DEFAULT 0 columns read as 0 or false for a row inserted without them; submitted and
        // icon_loaded are set here only through update.
        db.execSQL("CREATE TABLE gift (package TEXT PRIMARY KEY, title TEXT, description TEXT, icon TEXT, poster TEXT,"
                + " idx INTEGER, version TEXT, end_time INTEGER, excluded INTEGER, blocked INTEGER,"
                + " r_count INTEGER DEFAULT 0, display_count INTEGER DEFAULT 0, list_show_count INTEGER DEFAULT 0,"
                + " clicked INTEGER DEFAULT 0, updated INTEGER DEFAULT 0, submitted INTEGER DEFAULT 0, icon_loaded INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes the list columns of each gift; a package already stored keeps its counts and flags,
     * unless the gifts come from the migration, whose counts and flags are written too.
     */
    public synchronized void saveGifts(List<GiftEntity> gifts, boolean fromMigration) {
        SQLiteDatabase db = getWritableDatabase();
        // All gifts of a list are written together. An exception skips setTransactionSuccessful,
        // and endTransaction then rolls the whole list back.
        db.beginTransaction();
        try {
            for (GiftEntity gift : gifts) {
                ContentValues values = new ContentValues();
                values.put("title", gift.getTitle());
                values.put("description", gift.getDescription());
                values.put("icon", gift.getIconUrl());
                values.put("poster", gift.getPosterUrl());
                values.put("idx", gift.getIndex());
                values.put("version", gift.getVersion());
                values.put("end_time", gift.getEndTime());
                values.put("excluded", gift.isExcluded() ? 1 : 0);
                values.put("blocked", gift.isBlocked() ? 1 : 0);
                // Without migration, these columns are absent from the values. An update then
                // keeps the stored counts, and an insert takes the defaults.
                if (fromMigration) {
                    values.put("r_count", gift.getRateCount());
                    values.put("display_count", gift.getDisplayCount());
                    values.put("list_show_count", gift.getListShowCount());
                    values.put("clicked", gift.isClicked() ? 1 : 0);
                    values.put("updated", gift.isUpdated() ? 1 : 0);
                }
                // The package is passed apart from the values, so it is added only when a row must
                // be inserted.
                saveRow(db, gift.getPackageName(), values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void saveRow(SQLiteDatabase db, String packageName, ContentValues values) {
        // update returns the number of rows changed. With 0, the package has no row yet and one is
        // inserted with the package added: a new package "p" gives 0 and then an insert, while a
        // stored one gives 1 and no insert.
        if (db.update("gift", values, "package = ?", new String[]{packageName}) == 0) {
            values.put("package", packageName);
            db.insert("gift", null, values);
        }
    }

    /**
     * Marks packages clicked or updated that are in no list yet; a list naming them later keeps
     * the marks.
     */
    public synchronized void saveClickedAndUpdatePackages(List<String> clicked, List<String> updated) {
        // Each row is written on its own, without a transaction. A package in both lists is
        // inserted with clicked=1 and then updated with updated=1, so it keeps both marks.
        SQLiteDatabase db = getWritableDatabase();
        for (String p : clicked) {
            ContentValues values = new ContentValues();
            values.put("clicked", 1);
            saveRow(db, p, values);
        }
        for (String p : updated) {
            ContentValues values = new ContentValues();
            values.put("updated", 1);
            saveRow(db, p, values);
        }
    }

    /** The gifts of a version in index order, completed where their app is installed. */
    public synchronized List<GiftEntity> queryGifts(Context context, String version) {
        List<GiftEntity> gifts = new ArrayList<>();
        // Only rows whose version equals the argument are read, in ascending idx. Rows made by
        // saveClickedAndUpdatePackages have a NULL version, which never equals the argument, so
        // they are not returned.
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM gift WHERE version = ? ORDER BY idx", new String[]{version});
        try {
            while (c.moveToNext()) {
                GiftEntity gift = new GiftEntity();
                gift.setPackageName(c.getString(c.getColumnIndexOrThrow("package")));
                gift.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                gift.setDescription(c.getString(c.getColumnIndexOrThrow("description")));
                gift.setIconUrl(c.getString(c.getColumnIndexOrThrow("icon")));
                gift.setPosterUrl(c.getString(c.getColumnIndexOrThrow("poster")));
                gift.setIndex(c.getInt(c.getColumnIndexOrThrow("idx")));
                gift.setVersion(version);
                gift.setEndTime(c.getLong(c.getColumnIndexOrThrow("end_time")));
                // Flags are stored as 1 or 0 and read back as true only for 1.
                gift.setExcluded(c.getInt(c.getColumnIndexOrThrow("excluded")) == 1);
                gift.setBlocked(c.getInt(c.getColumnIndexOrThrow("blocked")) == 1);
                gift.setRateShowCount(c.getInt(c.getColumnIndexOrThrow("r_count")));
                gift.setDisplayCount(c.getInt(c.getColumnIndexOrThrow("display_count")));
                gift.setListShowCount(c.getInt(c.getColumnIndexOrThrow("list_show_count")));
                gift.setClicked(c.getInt(c.getColumnIndexOrThrow("clicked")) == 1);
                gift.setUpdated(c.getInt(c.getColumnIndexOrThrow("updated")) == 1);
                gift.setSubmitted(c.getInt(c.getColumnIndexOrThrow("submitted")) == 1);
                gift.setIconLoaded(c.getInt(c.getColumnIndexOrThrow("icon_loaded")) == 1);
                // iconSaved mirrors icon_loaded, since the value just read is already in the
                // database.
                gift.setIconSaved(gift.isIconLoaded());
                // The install check runs per row at query time, so completed reflects the apps
                // installed now.
                gift.setCompleted(isInstalled(context, gift.getPackageName()));
                gifts.add(gift);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a column lookup throws.
            c.close();
        }
        return gifts;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized void update(GiftEntity gift, DatabaseUpdate<GiftEntity> update) {
        ContentValues values = new ContentValues();
        // The DatabaseUpdate supplies the values, table, where clause and arguments; this method
        // only runs the update with them.
        update.fillValues(values, gift);
        getWritableDatabase().update(update.getTableName(), values, update.getWhereClause(gift), update.getWhereArgs(gift));
    }

    /** Saves that the gift's icon is loaded (what BitmapDownloader reports). */
    public synchronized void update(GiftEntity gift) {
        ContentValues values = new ContentValues();
        values.put("icon_loaded", gift.isIconLoaded() ? 1 : 0);
        // Only icon_loaded is written, and no row is inserted; a package without a row stays
        // absent.
        getWritableDatabase().update("gift", values, "package = ?", new String[]{gift.getPackageName()});
        // Marks the in-memory gift as saved once the write has been issued.
        gift.setIconSaved(true);
    }
}
