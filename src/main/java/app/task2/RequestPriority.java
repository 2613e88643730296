/*
 * Two request priorities, with a cached Kotlin EnumEntries list built from values().
 */
package app.task2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestPriority {
    USER_INITIATED,

    SYSTEM;

    // 静态变量
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
