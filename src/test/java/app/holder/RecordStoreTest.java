package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.SegmentRecord;
import app.model.TaskRecord;
import app.storage.RecordMaintainer;

/**
 * The record store behind ActionQueue kind 24. Its table and column names and its
 * SQL are hidden strings that come out empty, and this is what each method does with them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void storeMethodsRunWithTheEmptyNames() {
        // Kind 24 opens the database as its value; this test closes it at the end.
        ActionQueue store = new ActionQueue(24);
        SQLiteDatabase db = (SQLiteDatabase) store.value;
        TaskRecord task = new TaskRecord();
        task.id = 7;
        SegmentRecord segment = new SegmentRecord();
        segment.taskId = 7;

        // Queries: the empty SQL has no parameter for the id.
        assertThrows(IllegalArgumentException.class, () -> store.findRecordById(7));
        assertThrows(IllegalArgumentException.class, () -> store.queryRecordsByType(7));
        // saveRecord with a record fails like the queries, while with null it only logs.
        assertThrows(IllegalArgumentException.class, () -> store.saveRecord(task));
        // Updates and deletes: "UPDATE  SET =?", "DELETE FROM " and "7" are not SQL.
        assertThrows(SQLiteException.class, () -> store.updateLong(7, 0, 5L));
        assertThrows(SQLiteException.class, () -> store.updateField(7, 2));
        assertThrows(SQLiteException.class, () -> store.insertEventRecord(7, 10L, "e", "f"));
        assertThrows(SQLiteException.class, () -> store.insertStatus(7, 5L));
        assertThrows(SQLiteException.class, () -> store.insertTransfer(7, "e", 1L, 2L, 1));
        assertThrows(SQLiteException.class, () -> store.recordNegativeStatus(7, 5L));
        assertThrows(SQLiteException.class, () -> store.recordError(7, 5L, new Exception("x")));
        assertThrows(SQLiteException.class, () -> store.recordFailure(7, new Exception("x")));
        assertThrows(SQLiteException.class, () -> store.deleteById(7));
        assertThrows(SQLiteException.class, () -> store.removeById(7));
        assertThrows(SQLiteException.class, store::clear);
        // Insert swallows its error, and a null record is only logged.
        store.insertRecord(segment);
        store.saveRecord(null);
        // createDelegate still succeeds whatever the names are.
        assertTrue(store.createDelegate() instanceof RecordMaintainer);

        // Both tables exist and hold no rows, so neither insertRecord nor the null save wrote
        // anything.
        try (Cursor c = db.rawQuery("SELECT (SELECT COUNT(*) FROM tasks) + (SELECT COUNT(*) FROM segments)", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        // Closed here because nothing else in the test holds the database.
        db.close();
    }
}
