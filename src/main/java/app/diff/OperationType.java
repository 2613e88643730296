/*
 * Lists the kinds of operation as enum constants, and lets a caller ask whether one is INCREMENT
 * or DECREMENT.
 */
package app.diff;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OperationType {
    UPDATE,
    INCREMENT,
    DECREMENT,
    DELETE,
    ARRAY_ADD,
    ARRAY_REMOVE,
    GET;

    private static final EnumEntries<OperationType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final boolean isIncrementOrDecrement() {
        return this == INCREMENT || this == DECREMENT;
    }

}
