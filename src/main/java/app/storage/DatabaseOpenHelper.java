package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The download record store: a row per task (TaskRecord) and a row per segment of a task (SegmentRecord). */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        // Version 1; a higher version runs onUpgrade, which leaves the tables as they are.
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match the keys of TaskRecord.toContentValues.
        db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY, url TEXT, path TEXT, pathAsDirectory INTEGER,"
                + " status INTEGER, soFar INTEGER, total INTEGER, errorMessage TEXT, eTag TEXT, filename TEXT,"
                + " connectionCount INTEGER)");
        // No primary key, so duplicate taskId and segmentIndex pairs are accepted.
        db.execSQL("CREATE TABLE segments (taskId INTEGER, segmentIndex INTEGER, startOffset INTEGER,"
                + " currentOffset INTEGER, endOffset INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
