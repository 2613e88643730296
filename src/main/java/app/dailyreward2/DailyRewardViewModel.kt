/*
 * Drives the daily reward screen by loading a reward response, either from the repository when the
 * DataManager checks pass or from language-specific fixtures otherwise, and publishing it through
 * StateFlows. Each active day is marked as default, current or upcoming, and the days are grouped
 * into rows of seven. The field dailyRewardResponse is the working copy that refreshDaysList and
 * updateDialogueMessages read and change, and dailyRewardResponseState receives it only after
 * observeDaysList rebuilds the rows. Click handling, ad eligibility and claim requests feed the
 * unlock, pending ad and subscription states. A CountDownTimer publishes the time left to 24:00:00
 * as HH:MM:SS text.
 */
package app.dailyreward2

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.balance.model.TryAgainPopupData
import app.dailyreward.DailyRewardRepository
import app.dailyreward.events.DataState
import locale.LanguageHelper
import timing.TimeValue
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.dailyreward.DailyRewardFixtures
import utils.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.GarveVoConfig
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted

class DailyRewardViewModel constructor(
    private val dailyRewardRepository: DailyRewardRepository,
    val context: Context
) : MainViewModel2() {


    /**
     * Internal so that listener objects built with this view model can emit into it;
     * loadInitialData sets Loading here before fetching the list.
     */
    internal val eligibilityState = MutableStateFlow<DataState>(DataState.Idle)
    val eligibilityFlow: StateFlow<DataState> = eligibilityState

    /**
     * Set to Loading by claimDailyReward just before the subscribe call, whose
     * SubscriptionListener is given this view model and the claimed item.
     */
    internal val subscriptionState = MutableStateFlow<DataState>(DataState.Idle)
    val subscriptionFlow: StateFlow<DataState> = subscriptionState

    /**
     * Starts with an empty DailyRewardResponse rather than null, so collectors see a non-null
     * value before the first load; observeDaysList replaces it with the working copy once the rows
     * are built.
     */
    private val dailyRewardResponseState = MutableStateFlow<DailyRewardResponse?>(DailyRewardResponse())
    val dailyRewardResponseFlow: StateFlow<DailyRewardResponse?> = dailyRewardResponseState

    /**
     * Holds rows of up to seven days; daysListItems exposes this same list read-only, so readers
     * see it change when observeDaysList clears and refills it.
     */
    private val daysList = mutableListOf<CustomDays>()
    val daysListItems: List<CustomDays> get() = daysList

    private val dailyRewardDataState = MutableStateFlow(DailyRewardPopUpData())
    private val dailyRewardDataFlow: StateFlow<DailyRewardPopUpData> = dailyRewardDataState

    /**
     * Internal so other code in the package can update it; setUnlockRewardState replaces the whole
     * value, while onDayClick and checkHighlightedLayout copy it with changed fields.
     */
    internal val unlockRewardState = MutableStateFlow(UnlockRewardState())
    val unlockRewardFlow: StateFlow<UnlockRewardState> = unlockRewardState.asStateFlow()

    private val countdownTextState = MutableStateFlow("")
    /**
     * Collection starts with the first collector (SharingStarted.Lazily), and every value that
     * reaches onEach, including the initial empty string, calls startCountdownTimer, which cancels
     * any running timer before starting a new one.
     */
    val countdownText: StateFlow<String> = countdownTextState
        .onEach { startCountdownTimer() }
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    private val tryAgainPopupState = MutableStateFlow(TryAgainPopupData())
    val tryAgainPopupFlow: StateFlow<TryAgainPopupData> = tryAgainPopupState

    /**
     * Null means no ad show is pending; onDayClick sets a request and clearPendingRewardAdShow
     * resets it.
     */
    private val pendingRewardAdShowState = MutableStateFlow<RewardAdShowRequest?>(null)

    private val adLoadingState = MutableStateFlow(false)
    val adLoadingFlow: StateFlow<Boolean> = adLoadingState.asStateFlow()

    /**
     * Stays null until loadGarveVoConfig succeeds and is left null on failure, in which case
     * isDailyRewardAdEnabled returns false.
     */
    private val garveVoConfigState = MutableStateFlow<GarveVoConfig?>(null)
    val garveVoConfigFlow: StateFlow<GarveVoConfig?> = garveVoConfigState.asStateFlow()

    private val reservedState = MutableStateFlow<Any?>(null)

    val pendingRewardAdShowFlow: StateFlow<RewardAdShowRequest?> = pendingRewardAdShowState.asStateFlow()

    private var countDownTimer: CountDownTimer? = null
    /**
     * Guards claimDailyReward, which sends no subscription while this is true; refreshDaysList
     * sets it from the response and setClaimCurrentRewardDay sets it directly.
     */
    private var isClaimCurrentRewardDay = false

    /**
     * Working copy read by the day-state and dialogue helpers; updateDialogueMessages changes its
     * message fields in place.
     */
    private var dailyRewardResponse: DailyRewardResponse? = null

    companion object {
        /**
         * These are the dayState values set by applyDayState; only the current and upcoming values
         * are public.
         */
        private const val STATE_DEFAULT = 101
        private const val STATE_CURRENT = 102
        private const val STATE_UPCOMING = 103

        const val stateCurrent = STATE_CURRENT
        const val stateUpcoming = STATE_UPCOMING
        /**
         * Row size used by buildDayRows.
         */
        private const val DAYS_PER_ROW = 7
    }

    /**
     * Lets getRemainingMillis trigger loadInitialData at most once, when the time difference comes
     * out negative.
     */
    private var isInitPending: Boolean = true

    fun getDailyRewardResponse(): DailyRewardResponse? {
        return dailyRewardResponse
    }

    fun setDailyRewardResponse(response: DailyRewardResponse?) {
        this.dailyRewardResponse = response
    }

    fun setClaimCurrentRewardDay(value: Boolean) {
        this.isClaimCurrentRewardDay = value
    }

    /** Keeps the last reward status a claim reported. */
    fun updateRewardStatus(status: String) {
        reservedState.value = status
    }

    /**
     * Both loads launch coroutines, so their order of completion is not fixed, and a click that
     * arrives before the config treats ads as disabled.
     */
    init {
        loadInitialData()
        loadGarveVoConfig()
    }

    private fun loadGarveVoConfig() {
        viewModelScope.launch {
            dailyRewardRepository.getGarveVoConfiguration()
                .onSuccess { config -> garveVoConfigState.value = config }
                .onFailure { AppLogger.log("getGarveVoConfiguration", "VM onFailure -> $it") }
        }
    }

    private fun isDailyRewardAdEnabled(): Boolean {
        return garveVoConfigState.value?.dailyReward?.enabled == true
    }

    /**
     * Only "1" and "0", ignoring case, count as active; items with any other value, including
     * null, are dropped from the rows.
     */
    private fun isActiveDay(item: DaysListItem): Boolean {
        return "1".equals(item.is_active, ignoreCase = true) || "0".equals(item.is_active, ignoreCase = true)
    }

    /** Days before the current day keep the default state; the current day is current unless claimed; later days are upcoming. */
    private fun applyDayState(
        item: DaysListItem,
        currentDay: String?,
        currentStatus: String?,
        isCurrentDayReached: Boolean
    ): DaysListItem {
        if (!isCurrentDayReached) {
            item.dayState = STATE_DEFAULT
            return item
        }
        if (currentDay.equals(item.day, ignoreCase = true)) {
            item.dayState = if (currentStatus.equals(AppConstants.ClaimStatus.claimed(), ignoreCase = true)) {
                STATE_DEFAULT
            } else {
                STATE_CURRENT
            }
            return item
        }
        item.dayState = STATE_UPCOMING
        return item
    }

    /**
     * isCurrentDayReached turns true at the item whose day matches currentDay and stays true after
     * it. For active days 1 to 5 with current day "3" and a status not equal to claimed(), the
     * states are 101, 101, 102, 103, 103. If no day matches, every item keeps 101, and a null list
     * gives an empty result.
     */
    private fun applyCurrentDayState(
        daysList: List<DaysListItem>?,
        currentDay: String?,
        currentStatus: String
    ): List<DaysListItem> {
        val result = mutableListOf<DaysListItem>()
        if (daysList != null) {
            var isCurrentDayReached = false
            for (item in daysList) {
                if (!isActiveDay(item)) {
                    continue
                }
                if (currentDay.equals(item.day, ignoreCase = true)) {
                    isCurrentDayReached = true
                }
                result.add(applyDayState(item, currentDay, currentStatus, isCurrentDayReached))
            }
        }
        return result
    }

    /**
     * Does nothing, and never calls onComplete, when currentStatus is null. refreshDaysList passes
     * the claim flag as "true" or "false", and applyDayState compares that string with
     * AppConstants.ClaimStatus.claimed().
     */
    private suspend fun buildDayRows(
        currentStatus: String?,
        onComplete: (List<CustomDays>) -> Unit = { _ -> }
    ) {
        if (currentStatus != null) {
            val daysListResponse = applyCurrentDayState(
                dailyRewardResponse?.data?.daysList,
                dailyRewardResponse?.data?.currentDay,
                currentStatus
            )

            val groupedList = mutableListOf<CustomDays>()
            var dayList = mutableListOf<DaysListItem>()

            // A new row starts at every index that is a nonzero multiple of seven, so 10 days give
            // rows of 7 and 3. An empty list gives no rows, and onComplete then receives an empty
            // list.
            for (i in daysListResponse.indices) {
                if (i % DAYS_PER_ROW == 0 && i != 0) {
                    groupedList.add(CustomDays(daysList = dayList))
                    dayList = mutableListOf()
                }
                dayList.add(daysListResponse[i])
                // The last row is added here once the final index is reached, whatever its size.
                if (i == daysListResponse.size - 1) {
                    groupedList.add(CustomDays(daysList = dayList))
                }
            }
            val claimedStatus = dailyRewardResponse?.data?.claimed

            // Dialogue text is adjusted before onComplete, so the response published from the
            // callback already carries it.
            updateDialogueMessages(claimedStatus)
            onComplete(groupedList)
        }
    }

    /** Updates the claim flag from the response, then rebuilds the day rows. */
    private suspend fun refreshDaysList(onComplete: (List<CustomDays>) -> Unit) {
        // With a null response nothing happens and onComplete is not called.
        if (dailyRewardResponse != null) {
            val claimed = dailyRewardResponse?.data?.claimed
            // This comparison is case-sensitive, and a claimed value matching neither constant
            // leaves the flag as it was.
            if (claimed.equals(AppConstants.ClaimStatus.claimed())) {
                isClaimCurrentRewardDay = true
            } else if (dailyRewardResponse?.data?.claimed.equals(AppConstants.ClaimStatus.notClaimed())) {
                isClaimCurrentRewardDay = false
            }
            buildDayRows(isClaimCurrentRewardDay.toString(), onComplete)
        }
    }

    private fun startCountdownTimer() {
        countDownTimer?.cancel()
        // Ticks every second, starting from getRemainingMillis; if that returns 0 the timer
        // finishes at once and sets the text to empty.
        countDownTimer = object : CountDownTimer(getRemainingMillis(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdownTextState.value = formatCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                countdownTextState.value = ""
                countDownTimer?.cancel()
            }
        }.start()
    }

    /**
     * refreshDaysList runs on Dispatchers.IO, so the callback clears and refills daysList and sets
     * dailyRewardResponseState off the main thread.
     */
    internal fun observeDaysList() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshDaysList { rows ->
                daysList.clear()
                daysList.addAll(rows)
                dailyRewardResponseState.value = getDailyRewardResponse()
                AppUtils.logLong(
                    dailyRewardResponseState.value.toString(),
                    "_dailyRewardResponseForUI"
                )
            }
        }.invokeOnCompletion {
            // Runs once the IO job has ended, however it ended, and then launches
            // RewardEventLambda in viewModelScope.
            viewModelScope.launch(block = RewardEventLambda(this@DailyRewardViewModel))
        }
    }

    /**
     * onDayClick ignores the result and wraps this call in runCatching, so a failure does not stop
     * the rest of the click handling.
     */
    private suspend fun requestEligibility() = dailyRewardRepository.requestDummyRewardClick(
        "https://rewards-eligibility.example/screen/SCREEN_ID"
    )

    fun clearPendingRewardAdShow() {
        pendingRewardAdShowState.value = null
    }

    /** Utility for countdown formatting */
    fun formatCountdown(millis: Long): String {
        // Hours are not wrapped at 24: 3,725,000 ms gives 01:02:05 and 90,000,000 ms gives
        // 25:00:00.
        val hours = (millis / 3_600_000).toInt()
        val minutes = ((millis % 3_600_000) / 60_000).toInt()
        val seconds = ((millis % 60_000) / 1000).toInt()
        return "%02d:%02d:%02d".format(hours, minutes, seconds)
    }

    /** Handles a click on a reward day. */
    fun onDayClick(item: DaysListItem?, context: Context, isHidden: Boolean? = false) {
        // This local name shadows the daysList field and holds the response data from the
        // published state, not the row list.
        val daysList = dailyRewardResponseFlow.value?.data

        // A click does nothing unless the DataManager login check passes and the item has a
        // non-empty day.
        if (!DataManager.instance.isNonJazzLogin() && AppUtils.isNotEmptyString(item?.day)) {
            // currentStatus "0" leads to the claim-ad flow and "1" leads to the tomorrow popup;
            // any other value, or null data, does nothing.
            if (daysList?.currentStatus == "0") {

                viewModelScope.launch {
                    // adLoadingState is true only while the eligibility request runs, and only
                    // when the ad config is enabled.
                    if (isDailyRewardAdEnabled()) {
                        adLoadingState.value = true
                        runCatching { requestEligibility() }
                        adLoadingState.value = false
                    }
                    // isHidden == true maps a null argument to false here, while the "1" branch
                    // passes isHidden through as given.
                    setUnlockRewardState(
                        unlockRewardState.value.copy(
                            isHighlightedDialogShow = isHidden == true,
                            todayRewardItem = item
                        )
                    )
                    // The pending request is set after the unlock state, so a collector of
                    // pendingRewardAdShowFlow already sees the chosen today item.
                    setPendingRewardAdShow(RewardAdShowRequest(isFromClamPill = true))
                }
            } else if (daysList?.currentStatus == "1") {
                unlockRewardState.value = unlockRewardState.value.copy(
                    isHighlightedDialogShow = isHidden,
                    isShowTomorrowRewardPopup = true,
                    nextDayItem = item
                )
            }

        }
    }

    /**
     * Returns the milliseconds left until 24:00:00, taken from the difference Tools.timeDifference
     * gives between that time and the current clock time; any exception, including a null hours
     * value hitting !!, yields 0.
     */
    fun getRemainingMillis(): Long {
        return try {
            val prevTime = TimeValue(
                seconds = 0,
                minutes = 0,
                hours = 24
            )
            val currentCalendar = Calendar.getInstance()
            val currentTime = TimeValue(
                seconds = currentCalendar.get(Calendar.SECOND),
                minutes = currentCalendar.get(Calendar.MINUTE),
                hours = currentCalendar.get(Calendar.HOUR_OF_DAY)
            )

            val diff = Tools.timeDifference(
                TimeValue(prevTime.getHours(), prevTime.getMinutes(), prevTime.getSeconds()),
                currentTime
            )

            // For a difference of 5 h 30 min 15 s the sum is 18,000,000 + 1,800,000 + 15,000 =
            // 19,815,000 ms; a negative hour count returns 0 after the one-time reload.
            if (diff.getHours()!! >= 0) {
                var totalMillis = 0L
                AppUtils.padWithZero(diff.getHours().toString())
                AppUtils.padWithZero(diff.getMinutes().toString())
                AppUtils.padWithZero(diff.getSeconds().toString())

                totalMillis += AppUtils.padWithZero(diff.getHours().toString()).toLong() * 60L * 60L * 1000L
                totalMillis += AppUtils.padWithZero(diff.getMinutes().toString()).toLong() * 60L * 1000L
                totalMillis += AppUtils.padWithZero(diff.getSeconds().toString()).toLong() * 1000L

                totalMillis
            } else {
                if (isInitPending) {
                    // isInitPending is cleared after the call, so later negative differences
                    // return 0 without reloading again.
                    loadInitialData()
                    isInitPending = false
                }

                0L
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            0L
        }

    }

    fun loadInitialData() {
        // All three DataManager checks must pass for the repository to be used; otherwise fixture
        // data is shown, chosen by the app language through the constructor's context.
        val isLoggedIn = !DataManager.instance.isNonJazzLogin() && DataManager.instance.isPrepaid() && DataManager.instance.isCurrentUserParrent()
        if (isLoggedIn) {
            viewModelScope.launch {
                // Loading is emitted before the fetch inside the same coroutine, and ListListener
                // receives this view model for the results.
                eligibilityState.emit(DataState.Loading)
                dailyRewardRepository.fetchDailyRewardList(
                    ListListener(this@DailyRewardViewModel)
                )
            }

        } else {
            viewModelScope.launch {
                val response = if (LanguageHelper.isEnglish(context)) {
                    DailyRewardFixtures.englishRewardResponse()
                } else {
                    DailyRewardFixtures.urduRewardResponse()
                }
                // The fixture is stored as the working copy before observeDaysList, which reads it
                // to build the rows.
                setDailyRewardResponse(response)
                observeDaysList()
            }
        }
    }

    /**
     * For the not-claimed status, todayRewardMessage is copied into both the English and Urdu
     * claim texts when it is non-empty. For the claimed status, getRemainingMillis is called only
     * for its possible reload and its value is discarded. Any other status changes nothing.
     */
    private fun updateDialogueMessages(claimedStatus: String?) {
        when {
            claimedStatus.equals(AppConstants.ClaimStatus.notClaimed(), ignoreCase = true) -> {
                val todayMsg = dailyRewardResponse?.data?.dialogueMessage?.todayRewardMessage
                if (AppUtils.isNotEmptyString(todayMsg)) {
                    dailyRewardResponse?.data?.dialogueMessage?.apply {
                        claimTodayEn = todayMsg
                        claimTodayUr = todayMsg
                    }
                }
            }

            claimedStatus.equals(AppConstants.ClaimStatus.claimed(), ignoreCase = true) -> {
                getRemainingMillis()
            }
        }
    }

    /**
     * The preference value has the form counter_date and is keyed by the user's msisdn; a missing
     * value counts as 0 for today. For example, a saved counter of 2 for today with a limit of 3
     * shows the layout and saves 3 for today, and the next call finds 3 < 3 false and does
     * nothing.
     */
    fun checkHighlightedLayout(context: Context) {
        val userData = DataManager.instance.getUserData()
        val key = "key_reward_highlighted_layout_${userData?.msisdn}"
        val saved = PrefUtils.getString2(context, key)

        val parts = saved?.split("_")
        val counter = parts?.getOrNull(0)?.toIntOrNull() ?: 0
        val date = parts?.getOrNull(1) ?: AppUtils.getDateIso()

        val data = dailyRewardResponseFlow.value?.data
        val dialogue = data?.dialogueMessage

        // A missing or non-numeric limit becomes 0, so in that case the layout is never shown.
        val shouldShow = data?.currentStatus == "1" &&
                dialogue?.isPaidRewardLayoutShow == "1" &&
                counter < (dialogue.rewardLayoutLimitPerDay?.toIntOrNull() ?: 0)

        when {
            shouldShow && date == AppUtils.getDateIso() -> {
                PrefUtils.putString(context, key, "${counter + 1}_${AppUtils.getDateIso()}")
                unlockRewardState.value = unlockRewardState.value.copy(
                    isHighlightedDialogShow = true
                )
            }

            // A stored date other than today clears the key through NetworkCacheManager even when
            // shouldShow is true, and the layout is not shown on that call.
            date != AppUtils.getDateIso() -> {
                NetworkCacheManager.clearCacheData(context, key)
            }

            else -> { /* do nothing */
            }
        }

    }

    fun setUnlockRewardState(unLockRewardState: UnlockRewardState) {
        this.unlockRewardState.value = unLockRewardState
    }

    fun setTryAgainPopupData(tryAgainPopupData: TryAgainPopupData) {
        this.tryAgainPopupState.value = tryAgainPopupData
    }

    fun setPendingRewardAdShow(value: RewardAdShowRequest) {
        pendingRewardAdShowState.value = value

    }

    /**
     * Cancels the timer so that no further ticks write to the state after the view model is
     * cleared.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * Nothing is sent while isClaimCurrentRewardDay is true. Otherwise Loading is emitted on
     * Dispatchers.IO before subscribeDailyReward, which gets the action source from the current
     * unlock state.
     */
    fun claimDailyReward(
        item: DaysListItem?,
        currentStatus: String
    ) {
        AppLogger.log(
            "TAG_CLAIM",
            "callingDailyRewardSubscription: isClaimCurrentRewardDay= $isClaimCurrentRewardDay"
        )

        if (!isClaimCurrentRewardDay) {
            viewModelScope.launch(Dispatchers.IO) {

                subscriptionState.emit(DataState.Loading)

                dailyRewardRepository.subscribeDailyReward(
                    daysListItem = item,
                    currentStatus = currentStatus,
                    actionSource = unlockRewardFlow.value.actionSource,
                    SubscriptionListener(this@DailyRewardViewModel, item)
                )
            }
        }
    }


}
