package app.analytics

import com.galbenia.jazzworld.data.manager.DataManager
import app.util.AppLogger
import app.util.AppUtils
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope

object Analytics {
    /**
     * Each event class is a suspend function of a scope and ignores the scope; null or empty
     * values are sent as "-" so every key is present.
     */
    class TrackSingleValueEvent(val value: String?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            if (AppUtils.isNotEmptyString(value)) {
                refreshPressedMap[RefreshButtonEvents.getScreenTypeKey()] = value!!
            } else {
                refreshPressedMap[RefreshButtonEvents.getScreenTypeKey()] = "-"
            }
            // fire event
            AnalyticsTracker.dispatchEvent(RefreshButtonEvents.getRefreshButtonPressedEvent(), refreshPressedMap)
        }
    }

    class TrackTwoValueEvent(
        val first: String?,
        val second: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            if (AppUtils.isNotEmptyString(first)) {
                refreshPressedMap[TwoValueEventKeys.getFirstKey()] = first!!
            } else {
                refreshPressedMap[TwoValueEventKeys.getFirstKey()] = "-"
            }
            if (AppUtils.isNotEmptyString(second)) {
                refreshPressedMap[TwoValueEventKeys.getSecondKey()] = second!!
            } else {
                refreshPressedMap[TwoValueEventKeys.getSecondKey()] = "-"
            }
            // fire event
            AnalyticsTracker.dispatchEvent(TwoValueEventKeys.getEventName(), refreshPressedMap)
        }
    }

    class TrackDetailedEvent(
        val first: String?, val second: String?, val third: String?, val fourth: String?,
        val fifth: String?, val sixth: String?, val seventh: String?, val eighth: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            try {
                // Keys and values are nullable here because fifth is stored as-is, even when null;
                // the map is then cast to the non-null type without any check.
                val map = HashMap<String?, String?>()
                putFailureValues(map, first, second)
                if (AppUtils.isNotEmptyString(third)) {
                    map[AnalyticsParams.getFirstKey()] = third
                } else {
                    map[AnalyticsParams.getFirstKey()] = "-"
                }
                if (AppUtils.isNotEmptyString(fourth)) {
                    map[AnalyticsParams.getSecondKey()] = fourth
                } else {
                    // An empty fourth is recorded as "4443", not "-" as with the other fields.
                    map[AnalyticsParams.getSecondKey()] = "4443"
                }
                map[AnalyticsParams.getThirdKey()] = fifth
                putLoginValues(map, sixth, seventh, eighth)
                AnalyticsTracker.dispatchEvent(
                    AnalyticsParams.getEventName(),
                    map as HashMap<String, String>,
                )
            } catch (e: Exception) {
                // A null exception message is logged as an empty string.
                AppLogger.log("Exception", e.message ?: "")
            }
        }
    }

    class TrackDashboardEvent(val value: String) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val map = HashMap<String, String>()
            // The source is fixed, so this event is only correct when fired from the dashboard.
            map[TopButtonKeys.getSource()] = "Dashboard Screen"
            map[TopButtonKeys.getButtonName()] = value
            AnalyticsTracker.dispatchEvent(TopButtonKeys.getTopButtonClicked(), map)
        }
    }

    class TrackUserEvent(
        val first: String,
        val second: String?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val map = HashMap<String, String>()
            // first is non-null, but an empty string still falls back to "-".
            if (AppUtils.isNotEmptyString(first)) {
                map[ThirdPartyResponseKeys.getResponse()] = first
            } else {
                map[ThirdPartyResponseKeys.getResponse()] = "-"
            }
            if (AppUtils.isNotEmptyString(second)) {
                map[ThirdPartyResponseKeys.getFailureReason()] = second!!
            } else {
                // A missing failure reason is replaced with the generic problem message instead of
                // "-".
                map[ThirdPartyResponseKeys.getFailureReason()] = getProblemMessage()
            }
            AnalyticsTracker.dispatchEvent(ThirdPartyResponseKeys.getThirdPartyResponse(), map)
        }
    }

    class TrackPlanTypeEvent(val value: String?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val refreshPressedMap = HashMap<String, String>()
            if (AppUtils.isNotEmptyString(value)) {
                refreshPressedMap[BalanceRefreshEvents.getScreenTypeKey()] = value!!
            } else {
                refreshPressedMap[BalanceRefreshEvents.getScreenTypeKey()] = "-"
            }
            // The plan type is read when the event runs, not when it is created, so it reflects
            // the state at dispatch time.
            if (DataManager.getInstance().isPrepaid()) {
                refreshPressedMap[BalanceRefreshEvents.getTypeKey()] = BalanceRefreshEvents.getPrepaidValue()
            } else {
                refreshPressedMap[BalanceRefreshEvents.getTypeKey()] = BalanceRefreshEvents.getPostpaidValue()
            }
            // fire event
            AnalyticsTracker.dispatchEvent(BalanceRefreshEvents.getBalanceRefreshPressedEvent(), refreshPressedMap)
        }
    }
}
