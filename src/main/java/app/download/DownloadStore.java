package app.download;

import app.model.TaskRecord;

/** The download tasks' records (ActionQueue kind 24): each task's row and the changes of its status. */
public interface DownloadStore {

    /**
     * Looked up by task id.
     */
    TaskRecord findRecordById(int id);

    void saveRecord(TaskRecord record);

    /**
     * Reports whether a record was removed, while removeById returns nothing.
     */
    boolean remove(int id);

    void removeById(int id);

    void onStarted(int id);

    void onProgress(int id);

    void onCompleted(int id);

    void insertEventRecord(int id, long time, String first, String second);

    void insertStatus(int id, long time);

    void insertTransfer(int id, String text, long first, long second, int count);

    void updateField(int id, int fieldValue);

    void recordNegativeStatus(int id, long time);

    void recordError(int id, long time, Exception error);

    void recordFailure(int id, Exception error);
}
