/*
 * Drives the daily-reward screen: on creation it asks DailyRewardRepository for the reward days,
 * passing a ListListener built around this ViewModel. subscribeRewardData reads rewardResponse,
 * tags each active day with a state code from the companion object, splits the days into rows of
 * seven for a callback, and then runs ViewModelStateEmitter. The UI observes StateFlows for
 * loading and claim events, the response, the reward UI state changed by clicks and the highlight
 * check, and a countdown text to midnight. claimReward only sends a request while
 * isClaimCurrentRewardDay is false, so that flag must be current before it is called.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import repository.DailyRewardRepository
import rewardui.DailyRewardUiState
import rewardui.RewardActions
import rewardui.RewardListState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import utils.AppConstants
import app.util.AppLogger
import utils.PreferenceStore
import utils.SessionManager
import utils.StringUtils
import popup.SymeBexPopupData
import time.TimeModel
import java.util.Calendar

@StabilityInferred(parameters = 0)
class DailyRewardViewModel(internal val dailyRewardRepository: DailyRewardRepository) :
    BaseViewModel() {
    /**
     * Limits the refetch in getRemainingMillis to one call per ViewModel instance; it is set to
     * false after the first refetch and never reset here.
     */
    private var isFirstTimeCheck: Boolean = true

    /**
     * Starts as Loading; fetchDailyReward sets it to Cleared just before each request to the
     * repository.
     */
    internal val _loadingStateFlow = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val loadingStateFlow: StateFlow<ByobUiEvent> = _loadingStateFlow

    /**
     * Starts as Loading; claimReward sets it to Cleared just before each subscription request.
     */
    internal val _claimEventStateFlow = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val claimEventStateFlow: StateFlow<ByobUiEvent> = _claimEventStateFlow

    /**
     * Starts as an empty response rather than null. onRewardClicked and checkHighlightLayout read
     * its current value, not rewardResponse.
     */
    internal val _responseState = MutableStateFlow<DailyRewardResponse?>(DailyRewardResponse())
    val responseStateFlow: StateFlow<DailyRewardResponse?> = _responseState

    /**
     * Separate from _responseState: checkClaimStatus, prepareRewardList and handleClaimedMessage
     * read only this field. While it is null, checkClaimStatus builds no rows.
     */
    var rewardResponse: DailyRewardResponse? = null
    internal val _rewardDaysList: MutableList<DaysListItem> =
        mutableListOf()
    /**
     * Exposes the same list object as a read-only type, so changes to _rewardDaysList show up here
     * too.
     */
    val rewardDaysList: List<DaysListItem> = _rewardDaysList

    private val _rewardUiState = MutableStateFlow(
        RewardListState()
    )
    private val rewardUiStateFlow: StateFlow<RewardListState> =
        _rewardUiState

    internal val _rewardState = MutableStateFlow(
        DailyRewardUiState()
    )
    val rewardStateFlow: StateFlow<DailyRewardUiState> = _rewardState.asStateFlow()

    internal val _countdownText = MutableStateFlow("")
    /**
     * onStart starts the timer when the shared upstream is first collected. With
     * SharingStarted.Lazily that collection begins once and is never stopped, so startCountdown
     * runs once per ViewModel through this flow. Until the first tick, collectors get "".
     */
    val countdownFlow: StateFlow<String> = _countdownText
        .onStart { startCountdown() }
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    internal var countDownTimer: CountDownTimer? = null

    private val _highlightState = MutableStateFlow<Any?>(null)

    /**
     * Gates claimReward. It is overwritten from the response's claimed value in checkClaimStatus
     * and can also be set through updateClaimCurrentRewardDay.
     */
    private var isClaimCurrentRewardDay: Boolean =
        false

    init {
        fetchDailyReward()
    }


    private fun isActiveDay(rewardDay: DaysListItem): Boolean {
        // Accepts is_active values "1" and "0", ignoring case. Days with any other value or a null
        // value are dropped from the prepared list.
        return "1".equals(
            rewardDay.is_active,
            true
        ) || "0".equals(
            rewardDay.is_active, true
        )
    }

    private fun setRewardDayState(
        rewardDay: DaysListItem,
        currentDay: String?,
        claimed: String?,
        isPreviousActivatedPast: Boolean
    ): DaysListItem {
        // The checks run in order. Days before the current day (flag still false) get
        // STATE_NOT_CLAIMED. The current day gets STATE_NOT_CLAIMED when claimed matches
        // ClaimStatus.claimed(), and STATE_CLAIMED otherwise. Every later day gets STATE_LOCKED.
        // The item is changed in place and the same object is returned.
        when {
            !isPreviousActivatedPast -> rewardDay.dayState =
                STATE_NOT_CLAIMED

            currentDay.equals(rewardDay.day, true) -> {
                rewardDay.dayState =
                    if (claimed.equals(AppConstants.ClaimStatus.claimed(), true))
                        STATE_NOT_CLAIMED
                    else
                        STATE_CLAIMED
            }

            else -> {
                rewardDay.dayState =
                    STATE_LOCKED
            }
        }
        return rewardDay
    }

    internal suspend fun checkClaimStatus(
        onPreparedListCallBack: (List<CustomDays>) -> Unit
    ) {

        // A claimed value matching neither status leaves the flag as it was. The flag is then
        // passed on as the text "true" or "false".
        if (rewardResponse != null) {
            when {
                rewardResponse?.data?.claimed == AppConstants.ClaimStatus.claimed() ->
                    isClaimCurrentRewardDay =
                        true

                rewardResponse?.data?.claimed == AppConstants.ClaimStatus.notClaimed() ->
                    isClaimCurrentRewardDay =
                        false
            }
            prepareRewardList(
                isClaimCurrentRewardDay.toString(),
                onPreparedListCallBack = onPreparedListCallBack
            )
        }
    }

    suspend fun prepareRewardList(
        claimCurrentRewardDay: String?,
        onPreparedListCallBack: (List<CustomDays>) -> Unit = {}
    ) {
        // When this is null, nothing is built and the callback is not called.
        if (claimCurrentRewardDay != null) {
            val filterList = filterRewardDays(
                rewardResponse?.data?.daysList,
                rewardResponse?.data?.currentDay,
                claimCurrentRewardDay
            )
            var rewardRowList: MutableList<CustomDays> = ArrayList()
            var tempDaysList: MutableList<DaysListItem> = ArrayList()
            // Example: 10 filtered days give the indices 0..9. At i = 7 the first seven are closed
            // into a row, and at i = 9 the last row of three is added, giving rows of 7 and 3. An
            // empty list gives no rows, and the callback gets an empty list.
            for (i in filterList.indices) {
                // Split rows into chunks of 7
                if (i % DAYS_PER_ROW == 0 && i != 0) {
                    rewardRowList.add(CustomDays(tempDaysList))
                    tempDaysList = ArrayList() // Reset the temp list
                }
                tempDaysList.add(filterList[i])
                // Add the last row with the remaining items
                if (i == filterList.size - 1) {
                    rewardRowList.add(CustomDays(tempDaysList))
                }

            }
            // Uses the response's own claimed value, not the flag text used for the day states. It
            // runs before the callback so the dialogue texts are already updated.
            handleClaimedMessage(rewardResponse?.data?.claimed)
            onPreparedListCallBack(rewardRowList)
        }
    }

    private fun filterRewardDays(
        rewardList: List<DaysListItem>?,
        currentDay: String?,
        claimed: String?
    ): List<DaysListItem> {
        val filteredList = mutableListOf<DaysListItem>()
        if (rewardList == null) return filteredList
        // Becomes true at the day matching currentDay and stays true. Example: active days 1 to 10
        // with currentDay "3" give 101 for days 1 and 2, the claimed-dependent state for day 3,
        // and 103 for days 4 to 10. If no day matches, every day gets 101.
        var isPreviousActivatedPast = false
        for (rewardDay in rewardList) {
            if (isActiveDay(rewardDay)) {
                // Check if the current day matches the reward day to activate the flag
                if (currentDay.equals(rewardDay.day, true)) {
                    isPreviousActivatedPast = true
                }
                // Set the correct state based on the current day, claimed status, and activation flag
                val updatedRewardDay =
                    setRewardDayState(rewardDay, currentDay, claimed, isPreviousActivatedPast)
                filteredList.add(updatedRewardDay)
            }
        }
        return filteredList
    }

    internal fun startCountdown() {
        // Cancelling first keeps two timers from writing to _countdownText at once.
        countDownTimer?.cancel() // Cancel existing timer if any
        val millisInFuture = getRemainingMillis()

        // Ticks every second until midnight. A remaining time of 0 (after midnight, or after an
        // error in getRemainingMillis) goes straight to the finish state.
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _countdownText.value = formatCountdown(millisUntilFinished)
            }

            override fun onFinish() {
                _countdownText.value = "" // Handle end state
                countDownTimer?.cancel()
            }
        }.start()
    }

    /**
     * Cancels the timer so that it does not keep updating the flow after the ViewModel is gone.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    internal fun subscribeRewardData() {
        // Builds the rows on the IO dispatcher, so PreparedListConsumer receives them on that
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            checkClaimStatus(onPreparedListCallBack = PreparedListConsumer(this@DailyRewardViewModel))
        }.invokeOnCompletion {
            viewModelScope.launch(block = ViewModelStateEmitter(this@DailyRewardViewModel))
        }
    }

    private fun handleClaimedMessage(claimed: String?) {
        when {
            claimed.equals(AppConstants.ClaimStatus.notClaimed(), true) -> {
                // When today's message is present, it replaces both the claimTodayEn and
                // claimTodayUr texts in rewardResponse. Otherwise they are left unchanged.
                if (StringUtils.isNotNullOrEmpty(rewardResponse?.data?.dialogueMessage?.todayRewardMessage)) {
                    rewardResponse?.data?.dialogueMessage?.claimTodayEn =
                        rewardResponse?.data?.dialogueMessage?.todayRewardMessage
                    rewardResponse?.data?.dialogueMessage?.claimTodayUr =
                        rewardResponse?.data?.dialogueMessage?.todayRewardMessage
                }
            }

            claimed.equals(AppConstants.ClaimStatus.claimed(), true) -> {
                // The returned value is discarded. The only effect is the possible one-time
                // refetch inside getRemainingMillis.
                getRemainingMillis()
            }
        }
    }

    fun onRewardClicked(
        rewardDay: DaysListItem?,
        context: Context,
        isClaimSelected: Boolean? = false
    ) {
        val responseStateValue = responseStateFlow.value

        val commonData = responseStateValue?.data


        // Falls back to "" when the session has no value stored under the reward key.
        val referralCode =
            SessionManager.getInstance().getKeyValues()[AppConstants.RewardKey.key()] as String? ?: ""

        // Nothing happens for non-Jazz logins, for a null or empty day, or when currentStatus is
        // neither "0" nor "1".
        if (!DataManager.instance.isNonJazzLogin() && StringUtils.isNotNullOrEmpty(rewardDay?.day)) {
            if (commonData?.currentStatus == "0") { // currentStatus is inactive
                // For an inactive user, the state is updated only inside the callback passed to
                // RewardActions.checkActivationStatus.
                RewardActions.checkActivationStatus(context, referralCode, SymeBexPopupData.popupKey()) {
                    _rewardState.update { currentState ->
                        currentState.copy(
                            isClaimSelected = isClaimSelected,
                            currentFreeDay = rewardDay,
                            nonPlusUserPopupRequiredBothActivations = true
                        )
                    }
                }
            } else if (commonData?.currentStatus == "1") { // currentStatus is active
                _rewardState.update { currentState ->
                    currentState.copy(
                        isClaimSelected = isClaimSelected,
                        isClaimPaidRewardRequired = true,
                        selectedPaidDay = rewardDay
                    )
                }
            }
        }
    }

    /**
     * Changes whether claimReward sends its request. The next checkClaimStatus overwrites it.
     */
    fun updateClaimCurrentRewardDay(isClaimed: Boolean) {
        isClaimCurrentRewardDay = isClaimed
    }

    fun getRemainingMillis(): Long {
        // The constructor takes seconds, minutes and hours in that order, as the Calendar call
        // below shows, so this is hour 24 with zero minutes and seconds.
        val currentTimeMillis = TimeModel(0, 0, 24) // Midnight (24:00)
        try {
            val calendar = Calendar.getInstance()
            val tempTime = TimeModel(
                calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.HOUR_OF_DAY)
            )

            val differenceTime = StringUtils.getTimeDifference(
                TimeModel(
                    currentTimeMillis.seconds,
                    currentTimeMillis.minutes,
                    currentTimeMillis.hours
                ), tempTime
            )


            // A null hours value throws here, and the catch below turns it into 0. Example: a
            // difference of 5 h 30 m 15 s gives 5·3,600,000 + 30·60,000 + 15·1,000 = 19,815,000
            // ms.
            return if (differenceTime.hours!! >= 0) {
                val hoursInMillis = StringUtils.padWithZero(differenceTime.hours.toString()).toLong()
                val minutesInMillis =
                    StringUtils.padWithZero(differenceTime.minutes.toString()).toLong()
                val secondsInMillis =
                    StringUtils.padWithZero(differenceTime.seconds.toString()).toLong()

                val durationMillis = (hoursInMillis * (60 * 60 * 1000)) +
                        (minutesInMillis * (60 * 1000)) +
                        (secondsInMillis * 1000)

                durationMillis
            } else {
                // A negative difference triggers a fresh fetch only the first time. The method
                // then returns 0, so the countdown finishes at once.
                if (isFirstTimeCheck) {
                    fetchDailyReward()
                    isFirstTimeCheck = false
                }
                0L
            }
        } catch (e: Exception) {
            // The error is only logged, and the method falls through to return 0.
            AppLogger.error("Exception", e.message.orEmpty())
        }
        return 0L
    }

    /**
     * Example: 19,815,000 ms gives 5 h, a remainder of 1,815,000 gives 30 min, and 15,000 gives 15
     * s, so the text is "05:30:15". Hours are not capped, so durations of 100 h or more give three
     * digits.
     */
    fun formatCountdown(milliseconds: Long): String {
        val totalHours = (milliseconds / (60 * 60 * 1000)).toInt()
        val totalMinutes =
            ((milliseconds % (60 * 60 * 1000)) / (60 * 1000)).toInt()
        val totalSeconds =
            (((milliseconds % (60 * 60 * 1000)) % (60 * 1000)) / 1000).toInt()

        val formattedHours = String.format("%02d", totalHours)
        val formattedMinutes = String.format("%02d", totalMinutes)
        val formattedSeconds = String.format("%02d", totalSeconds)
        return "$formattedHours:$formattedMinutes:$formattedSeconds"
    }

    companion object {
        /**
         * Day state codes set by setRewardDayState. The claimed and locked codes are also exposed
         * through claimedState and lockedState.
         */
        private const val STATE_NOT_CLAIMED = 101
        internal const val STATE_CLAIMED = 102

        val claimedState: Int
            get() = STATE_CLAIMED

        internal const val STATE_LOCKED = 103

        val lockedState: Int
            get() = STATE_LOCKED

        private const val DAYS_PER_ROW = 7
    }

    fun checkHighlightLayout(context: Context) {
        val dataManager = DataManager.instance
        val userData = dataManager.getUserData()
        // Keyed per msisdn. Without user data, the key ends in the text null and is shared by all
        // such cases. The stored value has the form "count_date".
        val cacheKey = "key_reward_highlighted_layout_${userData?.msisdn}"
        val countAndDateFromCache =
            PreferenceStore.getString(
                context,
                cacheKey
            )
        val countDateList = countAndDateFromCache?.split("_")
        val cachedCount = countDateList?.firstOrNull()?.toIntOrNull() ?: 0
        // A missing date counts as today, so a first visit with no cache can show the layout. This
        // relies on getCurrentDate text containing no underscore.
        val cachedCheckToShowFor24Hours =
            countDateList?.getOrNull(1)
                ?: StringUtils.getCurrentDate()

        // Retrieve the updated response from StateFlow directly inside the function
        val responseData = responseStateFlow.value?.data
        if (responseData != null) {
            if (responseData.currentStatus == "1") {
                val dialogueMessage = responseData.dialogueMessage
                if ("1" == dialogueMessage?.isPaidRewardLayoutShow) {
                    val maxLimit =
                        dialogueMessage.rewardLayoutLimitPerDay?.toIntOrNull() ?: 0

                    // A missing or non-numeric limit gives 0, which never allows the layout.
                    // Example: cached "2_today" with a limit of 3 saves "3_today" and selects the
                    // claim. On the next call 3 < 3 fails.
                    if (cachedCount < maxLimit) {
                        if (cachedCheckToShowFor24Hours == StringUtils.getCurrentDate()) {
                            // Update the cache to track the number of views
                            val updatedValue = "${cachedCount + 1}_${StringUtils.getCurrentDate()}"
                            PreferenceStore.saveString(
                                context,
                                cacheKey,
                                updatedValue
                            )
                            //State Update
                            _rewardState.update { currentState ->
                                currentState.copy(isClaimSelected = true)
                            }
                            return
                        }
                    }
                }
            }
        }

        // Clear the cache when the cached date no longer matches
        if (cachedCheckToShowFor24Hours != StringUtils.getCurrentDate()) {
            NetworkCacheManager.clearCacheData(context, cacheKey)
        }
    }

    /**
     * Replaces the whole UI state with the given value, dropping any fields set earlier by
     * onRewardClicked or checkHighlightLayout.
     */
    fun setRewardState(unLockRewardState: DailyRewardUiState) =
        _rewardState.update { unLockRewardState }


    fun claimReward(
        item: DaysListItem?,
        currentStatus: String
    ) {
        AppLogger.debug(
            "TAG_CLAIM",
            "callingDailyRewardSubscription: isClaimCurrentRewardDay= $isClaimCurrentRewardDay"
        )
        // While the current day counts as claimed, this call only logs. The selected option is
        // read from the reward state when the IO coroutine runs.
        if (!isClaimCurrentRewardDay) viewModelScope.launch(Dispatchers.IO) {
            _claimEventStateFlow.emit(ByobUiEvent.Cleared)
            dailyRewardRepository.subscribeDailyReward(
                item,
                currentStatus,
                rewardStateFlow.value.selectedOption,
                SubscriptionListener(this@DailyRewardViewModel, item)
            )
        }
    }

    fun fetchDailyReward() {
        // Runs in viewModelScope, so the request stops being followed once the ViewModel is
        // cleared. The init block calls this, and getRemainingMillis can call it once more.
        viewModelScope.launch {
            _loadingStateFlow.emit(ByobUiEvent.Cleared)
            dailyRewardRepository.getDailyRewardDays(ListListener(this@DailyRewardViewModel))
        }
    }
}
