package app.storage;

/** What RecordDatabase.createDelegate hands out to look after the stored records. */
public interface Maintainer {
}
