package app.model;

import android.content.ContentValues;

/** A download task as the record store keeps it (table tasks of DatabaseOpenHelper). */
public final class TaskRecord {

    public int id;
    public String url;
    public String path;
    public boolean pathAsDirectory;
    public String errorMessage;
    public String eTag;
    public String filename;
    public int connectionCount;
    /**
     * Status, soFar and total are set only through the setters and read only in toContentValues.
     */
    private byte status;
    private long soFar;
    private long total;

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setSoFar(long soFar) {
        this.soFar = soFar;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id is included, so an insert keeps the task's own id as the primary key.
        values.put("id", id);
        values.put("url", url);
        values.put("path", path);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put("pathAsDirectory", pathAsDirectory ? 1 : 0);
        values.put("status", status);
        values.put("soFar", soFar);
        values.put("total", total);
        values.put("errorMessage", errorMessage);
        values.put("eTag", eTag);
        values.put("filename", filename);
        values.put("connectionCount", connectionCount);
        return values;
    }
}
