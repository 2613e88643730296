/*
 * Builds FileInfoSource instances from a MemoryConfig. The three factory methods differ only in
 * the in-memory floor (15, 5 or 20 times 1024) and in the class they return. All three share a 5 *
 * 1024 disk limit, the caller's directory and a heap-derived optimistic size.
 */
package app.files

import logging.Logger
import java.io.File

abstract class CacheFactory {
    companion object {
        fun createDefaultCache(diskMemoryLocation: File, logger: Logger?): FileInfoSource {
            // maxMemory() is in bytes, so dividing by 32768 gives one thirty-second of the heap in
            // 1024-byte units. For example, a 512 MiB heap gives 536870912 / 32768 = 16384.
            val config = MemoryConfig(
                minInMemorySizeKB = 15 * 1024,
                optimistic = Runtime.getRuntime().maxMemory() / 32768,
                maxDiskSizeKB = 5 * 1024,
                diskDirectory = diskMemoryLocation
            )
            return LazyCacheManager(config, logger)
        }

        fun createOptimisticCache(diskMemoryLocation: File, logger: Logger?): FileInfoSource {
            val config = MemoryConfig(
                minInMemorySizeKB = 5 * 1024,
                optimistic = Runtime.getRuntime().maxMemory() / 32768,
                maxDiskSizeKB = 5 * 1024,
                diskDirectory = diskMemoryLocation
            )
            return OptimisticCache(config, logger)
        }

        fun createLargeCache(diskMemoryLocation: File, logger: Logger?): FileInfoSource {
            val config = MemoryConfig(
                minInMemorySizeKB = 20 * 1024,
                optimistic = Runtime.getRuntime().maxMemory() / 32768,
                maxDiskSizeKB = 5 * 1024,
                diskDirectory = diskMemoryLocation
            )
            return LargeCache(config, logger)
        }
    }
}
