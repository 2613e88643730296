/*
 * Builds the ExoPlayer playback pieces: audio attributes for music media, a default upstream data
 * source, a disk cache that wraps that upstream, and a player. Callers pass the upstream factory
 * into the cache factory and the attributes into createPlayer. Every method returns new objects,
 * and the object holds no state.
 */
package app.media

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

internal object MediaPlayerFactory {
    fun createAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
    }
    fun createCacheDataSourceFactory(context: Context, dataSource: DefaultDataSource.Factory): CacheDataSource.Factory {
        val cacheDir = File(context.cacheDir, "media")
        val evictor = NoOpCacheEvictor()
        val databaseProvider = StandaloneDatabaseProvider(context)
        // A new SimpleCache is opened on the shared "media" folder on each call, and ExoPlayer
        // allows only one SimpleCache per folder at a time. The no-op evictor means entries are
        // never removed, so the folder keeps growing.
        val simpleCache = SimpleCache(cacheDir, evictor, databaseProvider)
        return CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(dataSource)
    }
    fun createUpstreamFactory(context: Context): DefaultDataSource.Factory {
        return DefaultDataSource.Factory(context)
    }
    fun createPlayer(context: Context, audioAttributes: AudioAttributes): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        // Passing true lets the player request and release audio focus itself.
        player.setAudioAttributes(audioAttributes, true)
        player.setHandleAudioBecomingNoisy(true)
        return player
    }
}
