/*
 * Declares keyed query operations: fetching key and value sets, counting and deleting rows with a
 * long argument, updating, listing and matching lists against a string.
 */
package app.data.store;

import java.util.List;
import java.util.Set;

public interface QueryStore {

    Set getQueryKeys(String param);

    Set getQueryValues(String param);

    int countQueryRows(String param, long param2);

    boolean update(String param, String param2, long param3);

    int deleteRows(String param, long param2);


    List query(String param);


    boolean match(List param, String param2);

    boolean matchAll(List param, String param2);
}
