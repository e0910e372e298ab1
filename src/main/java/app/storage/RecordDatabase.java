package app.storage;

import java.util.ArrayList;

import app.model.SegmentRecord;

/** The store's segment rows (the parts of a task fetched over separate connections) and its upkeep. */
public interface RecordDatabase {

    /**
     * Returns a raw ArrayList, whose elements the callers cast themselves.
     */
    ArrayList queryRecordsByType(int id);

    void insertRecord(SegmentRecord segment);

    void updateLong(int id, int index, long longValue);

    void deleteById(int id);

    void clear();

    Maintainer createDelegate();
}
