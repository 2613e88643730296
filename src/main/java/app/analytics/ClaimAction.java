/*
 * Lists three claim actions in a fixed declaration order; entries is built once from values() when
 * the enum is loaded.
 */
package app.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClaimAction {
    CLAIM_PILL,
    CLAIM_DIALOG,
    CANCEL_DIALOG;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
