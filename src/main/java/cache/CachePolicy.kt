package cache

import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

/** How long cached responses stay valid. */
object CachePolicy {

    /** The dashboard's cache time. */
    @JvmStatic
    fun cachePolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD

    /** The welcome screen's tutorial pages' cache time. */
    @JvmStatic
    fun tutorialsExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_TUTORIALS

    /** How long a fetched balance is trusted: it comes with the dashboard, so the dashboard's cache time. */
    @JvmStatic
    fun balanceCheckInterval(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD
}
