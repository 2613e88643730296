/*
 * Holds the size limits and disk directory used to build file caches.
 */
package app.files

import java.io.File

data class MemoryConfig(
    val minInMemorySizeKB: Long,
    val optimistic: Long,
    val maxDiskSizeKB: Long,
    val diskDirectory: File,
)
