package cache

import com.galbenia.jazzworld.utils.IslamicSettingsStore

/** The stored "what's new" entries, one per number. */
object WhatsNewPrefs {

    /** The cache key of the "what's new" offers (the one a user info update clears). */
    @JvmStatic
    fun whatsNewKey(): String = com.galbenia.jazzworld.data.network.networkcache.CacheUtils.CacheKey.KEY_WHATS_NEW

    @JvmStatic
    fun removeWhatsNew(key: String) {
        IslamicSettingsStore.PrefKeys.remove(key)
    }
}
