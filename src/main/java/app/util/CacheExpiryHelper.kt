/*
 * Builds language-specific cache keys and expires cached network data through NetworkCacheManager.
 * Localized keys get an "_en" or "_ur" suffix, while getCacheTime always picks the cache time from
 * the unsuffixed key.
 */
package app.util

import android.content.Context
import locale.LanguageHelper
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

/**
 * Helper class for cache operations
 */
object CacheExpiryHelper {

    /**
     * Expires cache data for a specific key with localized key
     */
    fun expireLocalizedCache(context: Context, cacheKey: String) {
        // The suffixed key is expired, but the time comes from the plain key: in English,
        // "key_all_menu" expires "key_all_menu_en" using CACHE_TIME_ALL_MENU.
        NetworkCacheManager.expireCacheData(
            context,
            getLanguageCacheKey(context, cacheKey),
            getCacheTime(cacheKey),
            CacheUtils.CacheTime.TIME_ZERO_SECOND,
            false
        )
    }

    /**
     * Expires cache data for a specific key
     */
    fun expireCache(context: Context, cacheKey: String) {
        NetworkCacheManager.expireCacheData(
            context,
            cacheKey,
            getCacheTime(cacheKey),
            CacheUtils.CacheTime.TIME_ZERO_SECOND,
            false
        )
    }

    /**
     * Any result other than English from LanguageHelper gives "_ur", so a key has only two
     * localized variants here.
     */
    fun getLanguageCacheKey(context: Context, cacheKey: String): String {
        return if(LanguageHelper.isEnglish(context)){
            "${cacheKey}_en"
        }else{
            "${cacheKey}_ur"
        }
    }


    fun appendLanguageSuffix(cacheKey: String, selectedLanguage: String) = if (AppUtils.isNotEmptyString(cacheKey)
        && AppUtils.isNotEmptyString(selectedLanguage)
    ) {
        // Only an exact "en" gives "_en"; any other code, such as "fr", yields "_ur".
        if (selectedLanguage == "en"){
            "${cacheKey}_en"
        }else
            "${cacheKey}_ur"
    } else {
        // Reached when AppUtils.isNotEmptyString rejects either argument, so the key comes back
        // unchanged.
        cacheKey
    }

    /**
     * Returns the cache time for the given key
     */
    fun getCacheTime(cacheKey: String): Long = when(cacheKey){
        "key_all_menu" -> CacheUtils.CacheTime.CACHE_TIME_ALL_MENU
        else -> 0L
    }

}
