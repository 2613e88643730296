package app.coil.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Whether to read from or write to a disk/memory cache.
 */
public enum CachePolicy {
    /**
     * Read from and write to the cache.
     */
    ENABLED(true, true),

    /**
     * Read from the cache, but do not write to it.
     */
    READ_ONLY(true, false),

    /**
     * Do not read from the cache, but write to it.
     */
    WRITE_ONLY(false, true),

    /**
     * Do not read from or write to the cache.
     */
    DISABLED(false, false);

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final boolean readable;

    private final boolean writable;

    /**
     * Both flags are fixed per constant. For example, READ_ONLY gives readable true and writable
     * false.
     */
    CachePolicy(boolean readable, boolean writable) {
        this.readable = readable;
        this.writable = writable;
    }

    /**
     * Whether it is possible to read from the cache.
     */
    public final boolean isReadable() {
        return this.readable;
    }

    /**
     * Whether it is possible to write to the cache.
     */
    public final boolean isWritable() {
        return this.writable;
    }
}
