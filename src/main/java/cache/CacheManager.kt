package cache

import android.content.Context
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.google.gson.Gson
import playlist.AudioPlaylist
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Responses kept on the device (SharedPreferences "app_cache") as "json:::::savedAtMillis". An
 * entry is valid while less than its cache time has passed since it was saved; expired entries
 * are still returned, flagged, so callers decide whether to use them.
 */
object CacheManager {

    /** The same store, for callers that write CacheManager.instance. */
    @JvmStatic
    val instance: CacheManager get() = this

    private const val PREFS_NAME = "app_cache"
    private const val SEPARATOR = ":::::"
    private val gson = Gson()

    /** The My Day audio carousel items: the player's playlist (AudioPlaylist), kept in memory while the process lives. */
    val carouselItems: MutableList<CarouselWidgetList> get() = AudioPlaylist.items

    /** The radio stations the player streams: the same playlist. */
    fun streamingList(): MutableList<CarouselWidgetList> = AudioPlaylist.items

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The entry under [key] parsed into [clazz], or null when there is none or it can't be read.
     * A non-zero [updateCacheTime] replaces [cacheTime] for this one read.
     */
    @JvmStatic
    fun load(context: Context, clazz: Class<*>, key: String, cacheTime: Long, updateCacheTime: Long): CacheData<Any?>? {
        val stored = prefs(context).getString(key, null) ?: return null
        val parts = stored.split(SEPARATOR, limit = 2)
        val savedAt = if (parts.size > 1) parts[1] else ""
        val duration = if (updateCacheTime != 0L) updateCacheTime else cacheTime
        val savedMillis = savedAt.toLongOrNull()
        val valid = savedMillis != null && System.currentTimeMillis() - savedMillis < duration
        return try {
            val data: Any? = gson.fromJson(parts[0], clazz) ?: return null
            CacheData(data, valid, savedAt)
        } catch (e: Exception) {
            null
        }
    }

    /** The same as [save], for callers that cache a response off the main thread. */
    @JvmStatic
    fun cacheObject(context: Context, data: Any?, clazz: Class<*>, key: String) = save(context, data, clazz, key)

    /** Stores [data] under [key] with the current time; null data removes the entry. */
    @JvmStatic
    fun save(context: Context, data: Any?, clazz: Class<*>, key: String) {
        val editor = prefs(context).edit()
        if (data == null) {
            editor.remove(key)
        } else {
            editor.putString(key, gson.toJson(data, clazz) + SEPARATOR + System.currentTimeMillis())
        }
        editor.apply()
    }
}
