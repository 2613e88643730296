/*
 * Provides a disk cache and a memory cache that are each built on first access and then reused,
 * with sizes taken from a MemoryConfig. Each getter uses double-checked locking on its own lock.
 * The memory cache's size comes from calculateMaxMemorySize.
 */
package app.files

import cache.DiskCache
import cache.MemoryCache
import logging.Logger

class LazyCacheManager(
    private val config: MemoryConfig,
    private val logger: Logger?,
) : FileInfoSource
{
    // Volatile makes a cache assigned inside the lock visible to threads that read it on the
    // unlocked fast path.
    @Volatile
    private var memoryCache: MemoryCache? = null
    @Volatile
    private var diskCache: DiskCache? = null

    // Separate locks let one cache be created without blocking first access to the other.
    private val memoryLock = Any()
    private val diskLock = Any()

    override val fileInfo: DiskCache
        get() {
            if (diskCache == null) {
                synchronized(diskLock) {
                    if (diskCache == null) {
                        diskCache = DiskCache(config.diskDirectory, config.maxDiskSizeKB.toInt(), logger)
                    }
                }
            }
            return diskCache!!
        }

    override val fileSettings: MemoryCache
        get() {
            if (memoryCache == null) {
                synchronized(memoryLock) {
                    if (memoryCache == null) {
                        memoryCache = MemoryCache(calculateMaxMemorySize())
                    }
                }
            }
            return memoryCache!!
        }

    // Takes the larger of the two values and logs the choice. For example, optimistic 16384 and
    // minimum 15360 select 16384, while a small heap giving 8192 falls back to 15360.
    fun calculateMaxMemorySize(): Int {
        val maxKB = maxOf(
            config.optimistic,
            config.minInMemorySizeKB
        ).toInt()
        logger?.log(" File cache:: max-mem/1024 = ${config.optimistic}, " +
                "minCacheSize = ${config.minInMemorySizeKB}, selected = $maxKB")
        return maxKB
    }
}
