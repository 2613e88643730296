/*
 * Reads and writes three daily-reward responses (check-in state, leaderboard, customer names)
 * through NetworkCacheManager under parent-scoped keys. It also decides, from a check-in state,
 * whether an ad should be preloaded and which one. The write methods use the same keys that the
 * matching readers look up. Date checks reduce last_checkin_date to a yyyy-MM-dd string and
 * compare it with today's date on the device. Ad unit IDs come from RootValues.adUnitMap, keyed by
 * the NavRoutes getters.
 */
package app.dailyreward3

import android.content.Context
import navigation.NavRoutes
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.buildParentCacheKeyOnly
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardCustomerNamesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

object DailyRewardCache {

    /**
     * Unlike the other readers, this passes Long.MAX_VALUE as the cache time and skips the
     * isValidTime filter, so a stored entry is not rejected for its age here. A missing or wrongly
     * typed entry gives null, and any exception is logged and also gives null.
     */
    fun getCachedCheckInState(context: Context): DranoTecStateResponse? {
        return try {
            NetworkCacheManager.getCacheData(
                context,
                DranoTecStateResponse::class.java,
                buildParentCacheKeyOnly("key_gamification_checkInState"),
                Long.MAX_VALUE,
                0L
            )?.data as? DranoTecStateResponse
        } catch (e: Exception) {
            AppLogger.log("DAILY_REWARD_CHECKIN_STATE", "getCachedCheckInState exception -> ${e.message}")
            null
        }
    }

    /**
     * Returns the leaderboard only when the entry passes isValidTime under
     * CACHE_TIME_GAMIFICATION_LEADERBOARD. An expired, absent or wrongly typed entry yields null,
     * as does any exception.
     */
    fun getCachedLeaderboard(context: Context): DailyRewardLeaderboardResponse? {
        return try {
            NetworkCacheManager.getCacheData(
                context,
                DailyRewardLeaderboardResponse::class.java,
                buildParentCacheKeyOnly("key_gamification_leaderboard"),
                CacheUtils.CacheTime.CACHE_TIME_GAMIFICATION_LEADERBOARD,
                0L
            )?.takeIf { it.isValidTime }?.data as? DailyRewardLeaderboardResponse
        } catch (e: Exception) {
            AppLogger.log("DAILY_REWARD_CHECKIN_STATE", "getCachedLeaderboard exception -> ${e.message}")
            null
        }
    }

    /**
     * Same expiry-filtered read as the leaderboard, using the customer-names key and
     * CACHE_TIME_GAMIFICATION_CUSTOMER_NAMES.
     */
    fun getCachedCustomerNames(context: Context): DailyRewardCustomerNamesResponse? {
        return try {
            NetworkCacheManager.getCacheData(
                context,
                DailyRewardCustomerNamesResponse::class.java,
                buildParentCacheKeyOnly("key_gamification_customerNames"),
                CacheUtils.CacheTime.CACHE_TIME_GAMIFICATION_CUSTOMER_NAMES,
                0L
            )?.takeIf { it.isValidTime }?.data as? DailyRewardCustomerNamesResponse
        } catch (e: Exception) {
            AppLogger.log("DAILY_REWARD_CHECKIN_STATE", "getCachedCustomerNames exception -> ${e.message}")
            null
        }
    }

    /**
     * Builds a comma-joined list of IDs with no duplicates, kept in insertion order: the top
     * entries first, then the caller's own ID. For example, top IDs "a", "b", "a" and me "b" give
     * "a,b". Blank IDs are dropped, and a leaderboard with nothing usable gives "".
     */
    fun collectCustomerIds(leaderboard: DailyRewardLeaderboardResponse): String {
        val ids = linkedSetOf<String>()
        leaderboard.top.orEmpty().forEach { entry -> entry.customer_id?.takeIf { it.isNotBlank() }?.let { ids.add(it) } }
        // me.customer_id is passed through toString before the blank check, while the top entries'
        // IDs are used directly.
        leaderboard.me?.customer_id?.toString()?.takeIf { it.isNotBlank() }?.let { ids.add(it) }
        return ids.joinToString(",")
    }

    /**
     * Stored under the key that getCachedCheckInState reads, so that reader returns this state
     * next.
     */
    fun cacheCheckInState(context: Context, state: DranoTecStateResponse) {
        NetworkCacheManager.setCacheData(
            context,
            state,
            DranoTecStateResponse::class.java,
            buildParentCacheKeyOnly("key_gamification_checkInState")
        )
        AppLogger.log(
            "DAILY_REWARD_CHECKIN_STATE",
            "cached checkInState can_checkin_today=${state.can_checkin_today} last_checkin_date=${state.last_checkin_date}"
        )
    }

    /**
     * Stored under the key that getCachedLeaderboard reads. That reader still applies the
     * leaderboard expiry.
     */
    fun cacheLeaderboard(context: Context, leaderboard: DailyRewardLeaderboardResponse) {
        NetworkCacheManager.setCacheData(
            context,
            leaderboard,
            DailyRewardLeaderboardResponse::class.java,
            buildParentCacheKeyOnly("key_gamification_leaderboard")
        )
        AppLogger.log("DAILY_REWARD_CHECKIN_STATE", "cached leaderboard response")
    }

    /** True when last check-in is null, blank, or any date other than today (yyyy-MM-dd in device timezone). */
    fun isCheckInDateNotToday(lastCheckInDate: String?): Boolean {
        if (lastCheckInDate.isNullOrBlank()) return true
        // Today is formatted with the device's default time zone.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // A value that cannot be parsed counts as not today, so the caller treats the check-in as
        // still open.
        val checkInDate = parseCheckInDate(lastCheckInDate) ?: return true
        return !today.equals(checkInDate, ignoreCase = true)
    }

    /**
     * Tries three steps in order and returns the first success: a verbatim date prefix, an ISO
     * instant, then a fixed list of patterns. It returns null when none of them match.
     */
    private fun parseCheckInDate(raw: String): String? {
        val value = raw.trim()
        // Any value with dashes at positions 4 and 7 returns its first ten characters unchanged. A
        // time or zone suffix after them is therefore never applied to shift the day.
        if (value.length >= 10 && value[4] == '-' && value[7] == '-') {
            return value.take(10)
        }
        try {
            // Instant.parse reads an ISO-8601 UTC instant, which is then formatted as a date in
            // the device's default time zone.
            val instant = Instant.parse(value)
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(instant.toEpochMilli()))
        } catch (_: Exception) {
        }
        // The quoted 'Z' in the first two patterns matches the letter as literal text, so those
        // times are read in the local zone, not as UTC.
        val patterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        for (pattern in patterns) {
            try {
                val date = SimpleDateFormat(pattern, Locale.US).parse(value) ?: continue
                return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
            } catch (_: Exception) {
            }
        }
        return null
    }

    /**
     * Picks the ad to preload for today's check-in (restore, level-up or regular),
     * or null when no check-in is pending or the matching ad ID is missing.
     */
    fun resolveCheckInAdRequest(
        response: DranoTecStateResponse?,
        adIdsAssigned: Boolean
    ): CheckInAdLoadRequest? {
        if (response == null) {
            AppLogger.log("DAILY_REWARD_CHECKIN_AD", "skip preload: checkInState is null")
            return null
        }
        if (!adIdsAssigned) {
            AppLogger.log("DAILY_REWARD_CHECKIN_AD", "skip preload: check-in ad IDs not assigned yet")
            return null
        }
        // must_restore alone makes a check-in pending, even when can_checkin_today is false or
        // null.
        val canCheckInToday = response.can_checkin_today == true || response.must_restore == true
        val lastNotToday = isCheckInDateNotToday(response.last_checkin_date)
        val isRestore = response.must_restore == true
        // A missing progress or days_to_next_level becomes -1, so only a value of exactly 1
        // selects the level ad.
        val isLevelReached = (response.progress?.days_to_next_level ?: -1) == 1

        AppLogger.log(
            "DAILY_REWARD_CHECKIN_AD",
            "evaluate preload canCheckInToday=$canCheckInToday isLastCheckInNotToday=$lastNotToday " +
                "isRestore=$isRestore isLevelReached=$isLevelReached status=${response.status} " +
                "last_checkin_date=${response.last_checkin_date}"
        )

        // Both conditions must hold. For example, can_checkin_today true with a last_checkin_date
        // of today still skips the preload.
        if (!canCheckInToday || !lastNotToday) {
            AppLogger.log(
                "DAILY_REWARD_CHECKIN_AD",
                "skip preload: can_checkin_today=$canCheckInToday last_checkin_not_today=$lastNotToday"
            )
            return null
        }

        val rootValues = RootValues.getInstance().adUnitMap
        // Restore takes precedence over level, and level over interstitial. If the chosen ID is
        // missing, the result is null, with no fallback to another ad type.
        val request = when {
            isRestore -> {
                val adId = rootValues[NavRoutes.getRestoreRewardedKey()]
                if (AppUtils.isNotEmptyString(adId)) CheckInAdLoadRequest(AdType.Rewarded, adId.orEmpty())
                else {
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", "restore rewarded ad ID missing in RootValues")
                    null
                }
            }
            isLevelReached -> {
                val adId = rootValues[NavRoutes.getLevelRewardedKey()]
                if (AppUtils.isNotEmptyString(adId)) CheckInAdLoadRequest(AdType.Rewarded, adId.orEmpty())
                else {
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", "level rewarded ad ID missing in RootValues")
                    null
                }
            }
            else -> {
                val adId = rootValues[NavRoutes.getInterstitialKey()]
                if (AppUtils.isNotEmptyString(adId)) CheckInAdLoadRequest(AdType.Interstitial, adId.orEmpty())
                else {
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", "interstitial ad ID missing in RootValues")
                    null
                }
            }
        }
        AppLogger.log("DAILY_REWARD_CHECKIN_AD", "resolveCheckInAdLoadRequest() = $request")
        return request
    }

    /**
     * The local canCheckInToday is true when can_checkin_today is exactly false. The result is
     * true only when that holds and the last date resolves to today, so a null response, a null
     * flag or an unparseable date gives false.
     */
    fun isAlreadyCheckedInToday(response: DranoTecStateResponse?): Boolean {
        if (response == null) return false
        val canCheckInToday = response.can_checkin_today == false
        val lastNotToday = isCheckInDateNotToday(response.last_checkin_date)
        return canCheckInToday && !lastNotToday
    }

    /**
     * Checks only whether any of the three ad IDs is present. It ignores check-in state, unlike
     * resolveCheckInAdRequest.
     */
    fun hasAnyAdId(): Boolean {
        val rootValues = RootValues.getInstance().adUnitMap
        val interstitial = rootValues[NavRoutes.getInterstitialKey()]
        val restore = rootValues[NavRoutes.getRestoreRewardedKey()]
        val level = rootValues[NavRoutes.getLevelRewardedKey()]
        return AppUtils.isNotEmptyString(interstitial) || AppUtils.isNotEmptyString(restore) || AppUtils.isNotEmptyString(level)
    }

}
