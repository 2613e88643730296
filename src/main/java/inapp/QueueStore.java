/*
 * Declares a keyed store of queued items. Bulk add and removal by key each report success as a
 * boolean.
 */
package inapp;

import java.util.List;

public interface QueueStore {

    String getString(String key);

    boolean hasItems();

    boolean addAll(List items);

    boolean remove(String key);
}
