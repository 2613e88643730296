/*
 * Builds ExoPlayer media source factories that read through one shared on-disk cache and fetch
 * from network or local sources on a miss. The SimpleCache is created lazily once and reused, so
 * every factory from mediaSourceFactory points at it.
 */
package com.galbenia.dallalia.common.media

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object VideoCache {
    private const val CACHE_DIR_NAME = "video_cache"
    /**
     * 256 MiB; the LRU evictor removes least recently used content beyond this.
     */
    private const val MAX_CACHE_BYTES = 256L * 1024 * 1024

    /**
     * Volatile, so the unlocked read in getOrCreateSimpleCache sees a fully published instance.
     */
    @Volatile
    private var simpleCache: SimpleCache? = null

    fun mediaSourceFactory(context: Context): MediaSource.Factory {
        return DefaultMediaSourceFactory(createDataSourceFactory(context))
    }

    private fun createDataSourceFactory(context: Context): CacheDataSource.Factory {
        val upstream = DefaultDataSource.Factory(
            context.applicationContext,
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
        )
        // FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after a cache error instead of
        // failing playback.
        return CacheDataSource.Factory()
            .setCache(getOrCreateSimpleCache(context))
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    private fun getOrCreateSimpleCache(context: Context): SimpleCache {
        val cache = simpleCache
        if (cache != null) return cache
        // The second check under the lock stops two threads from each creating a cache.
        return synchronized(this) {
            simpleCache ?: createSimpleCache(context).also { simpleCache = it }
        }
    }

    private fun createSimpleCache(context: Context): SimpleCache {
        // The application context is used so the cache holds no Activity.
        val cacheDir = File(context.applicationContext.cacheDir, CACHE_DIR_NAME).apply { mkdirs() }
        val evictor = LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES)
        val databaseProvider = StandaloneDatabaseProvider(context.applicationContext)
        return SimpleCache(cacheDir, evictor, databaseProvider)
    }
}
