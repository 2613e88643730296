package cache

import com.galbenia.jazzworld.utils.IslamicSettingsStore

/** The stored "what's new" entries, one per number. */
object WhatsNewPrefs {

    @JvmStatic
    fun removeWhatsNew(key: String) {
        IslamicSettingsStore.PrefKeys.remove(key)
    }
}
