package cache

import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

/** How long cached responses stay valid. */
object CachePolicy {

    /** The old dashboard's recommended sections cache time. */
    @JvmStatic
    fun getRecommendedSection(): Long = CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED

    /** The Islamic city list's cache time. */
    @JvmStatic
    fun getIslamicCities(): Long = CacheUtils.CacheTime.CACHE_TIME_FAITH_SECTION

    /** The dashboard's cache time. */
    @JvmStatic
    fun cachePolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD

    /** The menu's daily reward claimed status cache time. */
    @JvmStatic
    fun rewardStatusExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_IS_REWARD_CLAIM__FOR_MENU_ICON

    /** The "what's new" offers' cache time. */
    @JvmStatic
    fun whatsNewExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_WHATS_NEW

    /** The welcome screen's tutorial pages' cache time. */
    @JvmStatic
    fun tutorialsExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_TUTORIALS

    /** How long a fetched balance is trusted: it comes with the dashboard, so the dashboard's cache time. */
    @JvmStatic
    fun balanceCheckInterval(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD

    /** My World's widget list cache time; the server can change it (dashboard app configuration). */
    @JvmStatic
    fun getMyWorldCacheTime(): Long = CacheUtils.CacheTime.CACHE_TIME_MY_WORLD

    @JvmStatic
    fun setMyWorldCacheTime(time: Long) {
        CacheUtils.CacheTime.CACHE_TIME_MY_WORLD = time
    }

    /** My World's weather card cache time; the widget's request packet can change it. */
    @JvmStatic
    fun getWeatherCacheTime(): Long = CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_WEATHER

    @JvmStatic
    fun setWeatherCacheTime(time: Long) {
        CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_WEATHER = time
    }

    /** My World's forex card cache time. */
    @JvmStatic
    fun getForexCacheTime(): Long = CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_FOREX

    @JvmStatic
    fun setForexCacheTime(time: Long) {
        CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_FOREX = time
    }

    /** My World's gold rates card cache time. */
    @JvmStatic
    fun getGoldCacheTime(): Long = CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_GOLD

    @JvmStatic
    fun setGoldCacheTime(time: Long) {
        CacheUtils.CacheTime.CACHE_TIME_MY_WORLD_GOLD = time
    }

    /** My World's audio streaming list cache time. */
    @JvmStatic
    fun getAudioStreamingCacheTime(): Long = CacheUtils.CacheTime.CACHE_TIME_AUDIO_STREAMING_CONTENT

    @JvmStatic
    fun setAudioStreamingCacheTime(time: Long) {
        CacheUtils.CacheTime.CACHE_TIME_AUDIO_STREAMING_CONTENT = time
    }

    /** The dynamic dashboard's caches: the screen overlay, eligible widgets, widget packages and the discount, games and banner carousels. */
    @JvmStatic
    fun getShortPolicy(): Long = CacheUtils.CacheTime.CACHE_OVERLAY_LIST

    @JvmStatic
    fun getDefaultPolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_WIDGET

    @JvmStatic
    fun getSessionPolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES

    @JvmStatic
    fun getWeeklyPolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_DISCOUNT

    @JvmStatic
    fun getMonthlyPolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_GAMES

    @JvmStatic
    fun getHourlyPolicy(): Long = CacheUtils.CacheTime.CACHE_TIME_DASHBOARD_BANNER

    /** The roaming screens' cache times: the terms (settings content), roaming FAQs, tariffs and roaming status. */
    val SETTINGS: Long get() = CacheUtils.CacheTime.CACHE_TIME_TERMS_CONDITION_ROAMING
    val FAQ: Long get() = CacheUtils.CacheTime.CACHE_TIME_FAQS_ROAMING
    val TARIFF: Long get() = CacheUtils.CacheTime.CACHE_TIME_TARIFF_ROAMING
    val ROAMING_STATUS: Long get() = CacheUtils.CacheTime.CACHE_TIME_STATUS_ROAMING

    /** The legacy offers screen's eligible offers ("key_offers") cache time. */
    @JvmStatic
    fun offersExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_OFFERS

    /** The legacy offers screen's recommended offers ("key_recommended_offers") cache time. */
    @JvmStatic
    fun recommendedOffersExpiry(): Long = CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS
}
