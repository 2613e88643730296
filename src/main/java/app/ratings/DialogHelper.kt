/*
 * Keeps per-event counters that decide when a rate prompt becomes due, stored as one JSON
 * RateUsMain record in preferences. saveConfiguredMain must write a plan first; until then
 * loadRateUsMain returns null and every counter does nothing. countSessionStart counts app starts
 * at most once per 30 seconds and, on reaching its total, sets isSessionStartConditionMet. Only
 * after that does countUseCase count the listed events; when one reaches its total, it sets
 * rateUsReady and rateUsCountInfo on RootValues. Every method loads, changes and saves the whole
 * record, so all state lives in preferences, and resetRateUs or incrementNotNow replace it
 * wholesale.
 */
package app.ratings

import android.content.Context
import json.JsonMapper
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.rateus.RateUsConfigration
import com.galbenia.jazzworld.appmodels.rateus.RateUsMain
import com.galbenia.jazzworld.data.manager.DataManager

object DialogHelper {
    // counting is skipped while set
    private var disabled = false
    /**
     * Only a stored not-now count of 0 passes the check in incrementNotNow (0 < 2 - 1), so the
     * first call raises it to 1 and the second call resets everything.
     */
    private const val notNowLimit = 2

    //limit 3, session start condition
    private const val shortPromptTotal = 3
    //limit 20
    private const val dashboardPromptTotal = 20
    //limit 1
    private const val rechargePromptTotal = 1
    //limit 2
    private const val subscribePromptTotal = 2
    //limit 1
    private const val addNumberPromptTotal = 1
    //limit 4
    private const val exitPromptTotal = 4
    //limit 2
    private const val rewardPromptTotal = 2
    //initial and reset count
    private const val emptyCount = 0

    /**
     * 30,000 ms: starts closer than this to the last counted one are ignored.
     */
    private const val sessionStartIntervalMillis = 30 * 1000

    /**
     * These names are stored as userCase in each configuration, and countUseCase matches them
     * ignoring case. The session name is only used on the separate session configuration.
     */
    private const val sessionStartEvent = "session.start"
    private const val dashboardViewedEvent = "dashboard.viewed"
    private const val rechargeCompletedEvent = "recharge.completed"
    private const val packageSubscribedEvent = "package.subscribed"
    private const val addedNumberEvent = "added.number.completed"
    private const val exitCdrEvent = "exit.cdr"
    private const val dailyRewardEvent = "daily.reward.claimed"

    /**
     * Returns null when the preference is missing or empty, when parsing throws (the error is
     * logged), or when the parser yields null; callers then do nothing.
     */
    private fun loadRateUsMain(context: Context): RateUsMain?{
        try {
            val configrationJson: String = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.rateUsConfigKey, "") ?: ""
            if (AppUtils.isNotEmptyString(configrationJson)){
                try {
                    return JsonMapper.Builder().build().adapter(RateUsMain::class.java).fromJson(configrationJson)
                }catch (e: Exception){
                    AppLogger.error("Exception", e.message ?: "")
                }
            }
        }catch (e: Exception){
            AppLogger.error("Exception", e.message ?: "")
        }
        return null
    }

    /**
     * A null record or empty JSON writes nothing, and a serialisation error is logged, leaving the
     * stored value unchanged.
     */
    private fun saveRateUsMain(rateUsMain: RateUsMain?, context: Context){
        try {
            if (rateUsMain != null){
                val configrationJson: String = JsonMapper.Builder().build().adapter(RateUsMain::class.java).toJson(rateUsMain)
                if (AppUtils.isNotEmptyString(configrationJson)){
                    PrefUtils.putString(context, PrefUtils.PrefKeys.rateUsConfigKey, configrationJson)
                }
            }
        }catch (e: Exception){
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    fun getEmptyCount(): Int {
        return emptyCount
    }

    /**
     * These getters expose the private names so callers pass exactly the strings stored as
     * userCase. There is none for the session event because countUseCase never searches the
     * session configuration.
     */
    fun getAddedNumberEvent(): String {
        return addedNumberEvent
    }

    fun getDailyRewardEvent(): String {
        return dailyRewardEvent
    }

    fun getDashboardViewedEvent(): String {
        return dashboardViewedEvent
    }

    fun getExitCdrEvent(): String {
        return exitCdrEvent
    }

    fun getPackageSubscribedEvent(): String {
        return packageSubscribedEvent
    }

    fun getRechargeCompletedEvent(): String {
        return rechargeCompletedEvent
    }

    /**
     * Overwrites any stored record, and a null context does nothing. postpaidTotal multiplies
     * every base total: with 1, dashboard uses 20 and session uses 3; with 2, they become 40 and
     * 6. sesCnd and isSessionStartMet are stored as given.
     */
    fun saveConfiguredMain(context: Context?, sesCnd: Int, postpaidTotal: Int, isSessionStartMet: Boolean) {
        context?.let {
            val sessionConfigration = RateUsConfigration(
                shortPromptTotal * postpaidTotal,
                emptyCount,
                shortPromptTotal * postpaidTotal,
                emptyCount,
                sessionStartEvent
            )
            val dashboardConfigration = RateUsConfigration(
                dashboardPromptTotal * postpaidTotal,
                emptyCount,
                dashboardPromptTotal * postpaidTotal,
                emptyCount,
                dashboardViewedEvent
            )
            val rechargeConfigration = RateUsConfigration(
                rechargePromptTotal * postpaidTotal,
                emptyCount,
                rechargePromptTotal * postpaidTotal,
                emptyCount,
                rechargeCompletedEvent
            )
            // Here and for daily reward, the third count argument is emptyCount, where the other
            // entries pass the scaled total. A counter pair whose total is zero is skipped by
            // countUseCase.
            val subscribeConfigration = RateUsConfigration(
                subscribePromptTotal * postpaidTotal,
                emptyCount,
                emptyCount,
                emptyCount,
                packageSubscribedEvent
            )
            val addedNumberConfigration = RateUsConfigration(
                addNumberPromptTotal * postpaidTotal,
                emptyCount,
                addNumberPromptTotal * postpaidTotal,
                emptyCount,
                addedNumberEvent
            )
            val exitCdrConfigration = RateUsConfigration(
                exitPromptTotal * postpaidTotal,
                emptyCount,
                exitPromptTotal * postpaidTotal,
                emptyCount,
                exitCdrEvent
            )
            val dailyRewardConfigration = RateUsConfigration(
                rewardPromptTotal * postpaidTotal,
                emptyCount,
                emptyCount,
                emptyCount,
                dailyRewardEvent
            )
            // The session configuration stays out of this list, so countUseCase can't reach it.
            // List order matters only if two entries share a userCase, because the first match
            // wins.
            val configrationList = ArrayList<RateUsConfigration>()
            configrationList.add(dashboardConfigration)
            configrationList.add(rechargeConfigration)
            configrationList.add(subscribeConfigration)
            configrationList.add(addedNumberConfigration)
            configrationList.add(exitCdrConfigration)
            configrationList.add(dailyRewardConfigration)
            val rateUsMain = RateUsMain(sesCnd, sessionConfigration, configrationList, isSessionStartMet)
            saveRateUsMain(rateUsMain, context)
        }
    }

    /**
     * Example: a stored count of 0 becomes 1, and the plan is rebuilt with multiplier 2, doubling
     * every total while keeping the session flag. A stored count of 1 sends the call to
     * resetRateUs instead. Nothing happens if no record is stored.
     */
    fun incrementNotNow(context: Context?){
        context?.let {
            val rateUsMain = loadRateUsMain(context)
            rateUsMain?.let {
                if (rateUsMain.rateUsNotNow < notNowLimit - 1){
                    rateUsMain.rateUsNotNow = rateUsMain.rateUsNotNow+1
                    // Every configuration is rebuilt from the constants rather than kept from the
                    // loaded record.
                    saveConfiguredMain(context, rateUsMain.rateUsNotNow, 2, rateUsMain.isSessionStartConditionMet)
                }else{
                    resetRateUs(context)
                }
            }
        }
    }

    /**
     * With every count at zero, countUseCase and countSessionStart see no total above emptyCount
     * and skip all counting until saveConfiguredMain writes a new plan.
     */
    fun resetRateUs(context: Context?){
        context?.let {
            val sessionConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                sessionStartEvent
            )
            val dashboardConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                dashboardViewedEvent
            )
            val rechargeConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                rechargeCompletedEvent
            )
            val subscribeConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                packageSubscribedEvent
            )
            val addedNumberConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                addedNumberEvent
            )
            val exitCdrConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                exitCdrEvent
            )
            val dailyRewardConfigration = RateUsConfigration(
                emptyCount,
                emptyCount,
                emptyCount,
                emptyCount,
                dailyRewardEvent
            )
            val configrationList = ArrayList<RateUsConfigration>()
            configrationList.add(dashboardConfigration)
            configrationList.add(rechargeConfigration)
            configrationList.add(subscribeConfigration)
            configrationList.add(addedNumberConfigration)
            configrationList.add(exitCdrConfigration)
            configrationList.add(dailyRewardConfigration)
            val rateUsMain = RateUsMain(emptyCount, sessionConfigration, configrationList)
            // The three-argument call doesn't pass the flag, so it is set false here before
            // saving, which stops countUseCase from counting.
            rateUsMain.isSessionStartConditionMet = false
            saveRateUsMain(rateUsMain, context)
        }
    }

    /**
     * Does nothing without a context, while disabled, without a stored record, before the session
     * condition is met, or when no userCase matches.
     */
    fun countUseCase(context: Context?, useCase: String){
        if (context != null && !disabled) {
            val rateUsMain = loadRateUsMain(context)
            rateUsMain?.let { it ->
                if (it.isSessionStartConditionMet){
                    // -1 means no match, and the index == -1 guard keeps the first match.
                    var index = -1

                    // first configuration matching the use case
                    rateUsMain.rateUsConfigrationList.forEachIndexed { i, configration ->
                        if (index == -1 && useCase.equals(configration.userCase, true)){
                            index = i
                        }
                    }
                    if (index != -1){
                        var totalCount = emptyCount
                        var currentCount = emptyCount
                        rateUsMain.rateUsConfigrationList[index].apply {
                            // The plan type chooses which counter pair is read and later written.
                            if (DataManager.getInstance().isParentPrepaid()) {
                                totalCount = prepaidTotalCount
                                currentCount = prepaidCurrentCount
                            }else{
                                totalCount = postpaidTotalCount
                                currentCount = postpaidCurrentCount
                            }

                            // A total of zero, as after resetRateUs, skips both counting and
                            // saving.
                            if (totalCount > emptyCount){
                                // Example with a total of 3: calls move current from 0 to 1, then
                                // 1 to 2. The third call finds 2 not below 2, resets current to 0
                                // and marks the prompt ready, so readiness arrives on every third
                                // event.
                                if (currentCount < totalCount - 1){
                                    currentCount++
                                    if (DataManager.getInstance().isParentPrepaid()) {
                                        prepaidCurrentCount = currentCount
                                    }else{
                                        postpaidCurrentCount = currentCount
                                    }
                                }else{
                                    if (DataManager.getInstance().isParentPrepaid()) {
                                        prepaidCurrentCount = emptyCount
                                    }else{
                                        postpaidCurrentCount = emptyCount
                                    }
                                    RootValues.getInstance().rateUsReady = true
                                    // current+1 equals the total here, e.g. "Total: 3, Current:
                                    // 3".
                                    RootValues.getInstance().rateUsCountInfo = "$useCase: Total: $totalCount, Current: ${currentCount+1}"
                                }
                                // Saved after either branch, so both the new count and the reset
                                // persist.
                                saveRateUsMain(rateUsMain, context)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Counts an app start toward the session total; the flag it eventually sets is what lets
     * countUseCase run.
     */
    fun countSessionStart(context: Context?){
        if (context != null && !disabled) {
            val sessionCheck = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.rateUsSessionCheckKey, "") ?: ""
            try {
                // A stored time less than 30,000 ms old ends the call. An unreadable stored value
                // makes toLong throw, the exception is swallowed, and the start is counted.
                if (AppUtils.isNotEmptyString(sessionCheck) && (System.currentTimeMillis() - sessionCheck.toLong()) < sessionStartIntervalMillis){
                    return
                }
            }catch (e: Exception){}
            // The timestamp is written before the record is loaded, so starts are spaced out even
            // when no record exists or nothing gets counted.
            PrefUtils.putString(context, PrefUtils.PrefKeys.rateUsSessionCheckKey, System.currentTimeMillis().toString())
            val rateUsMain = loadRateUsMain(context)
            rateUsMain?.let { it ->
                var totalCount = emptyCount
                var currentCount = emptyCount
                // A null session configuration skips counting and saving.
                it.sessionConfigration?.apply {
                    if (DataManager.getInstance().isParentPrepaid()) {
                        totalCount = prepaidTotalCount
                        currentCount = prepaidCurrentCount
                    }else{
                        totalCount = postpaidTotalCount
                        currentCount = postpaidCurrentCount
                    }

                    if (totalCount > emptyCount){
                        // Same cycle as countUseCase: with a total of 3, the third counted start
                        // resets current to 0 and sets the flag. Only resetRateUs or
                        // saveConfiguredMain with false clears it again.
                        if (currentCount < totalCount - 1){
                            currentCount++
                            if (DataManager.getInstance().isParentPrepaid()) {
                                this.prepaidCurrentCount = currentCount
                            }else{
                                this.postpaidCurrentCount = currentCount
                            }
                        }else{
                            if (DataManager.getInstance().isParentPrepaid()) {
                                this.prepaidCurrentCount = emptyCount
                            }else{
                                this.postpaidCurrentCount = emptyCount
                            }
                            rateUsMain.isSessionStartConditionMet = true
                            // Unlike countUseCase, this branch does not set rateUsReady; it only
                            // records the count info.
                            RootValues.getInstance().rateUsCountInfo = "Session Start: Total: $totalCount, Current: ${currentCount+1}"
                        }
                        saveRateUsMain(rateUsMain, context)
                    }
                }
            }
        }
    }
}
