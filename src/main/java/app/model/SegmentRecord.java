package app.model;

import android.content.ContentValues;

/** One part of a task's download (table segments of DatabaseOpenHelper). */
public final class SegmentRecord {

    /**
     * Ties the segment to the id of its row in tasks.
     */
    public int taskId;
    public int index;
    public long startOffset;
    public long currentOffset;
    public long endOffset;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("taskId", taskId);
        // The column is segmentIndex, not index, to match the segments table.
        values.put("segmentIndex", index);
        values.put("startOffset", startOffset);
        values.put("currentOffset", currentOffset);
        values.put("endOffset", endOffset);
        return values;
    }
}
