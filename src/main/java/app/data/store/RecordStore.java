/*
 * Declares record operations keyed by strings within a named table: checking whether one, any or
 * all keys are present, removing, bulk deleting, listing and finding keys against a threshold.
 */
package app.data.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface RecordStore {

    boolean hasAnyRecord(List keys, String table);

    boolean containsAllRecords(List keys, String table);

    boolean containsRecord(String key, String table);

    boolean removeRecord(String key, String table);

    void deleteRecords(List keys);

    ArrayList listRecords(String key);

    Set findRecordKeys(String key, long threshold);

}
