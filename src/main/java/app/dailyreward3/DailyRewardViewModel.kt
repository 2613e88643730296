package app.dailyreward3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.checkin.dialogs.PaymentChannel
import app.dailyreward.ui.formatReward
import app.util.AppConstants
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import checkin.dialog.DialogState
import checkin.dialog.DranoTecDialogUiState
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardAuthTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardCustomerNamesRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRefreshTokenRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreCheckInRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.request.DailyRewardRestoreStreakRequest
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardAuthTokenResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardCustomerNamesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLeaderboardResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardLevelsResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardShareMessagesResponse
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardAuthTokenRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The daily check-in (rewards API): its token, the check-in state, levels, leaderboard and share
 * texts, the check-in itself and the paid restore of a broken streak. The collectors in this
 * package turn each call's results into the state below.
 */
@HiltViewModel
class DailyRewardViewModel @Inject constructor(
    private val repo: DailyRewardAuthTokenRepo,
    @ApplicationContext val appContext: Context
) : ViewModel() {

    private var accessToken: String? = null
    private var refreshToken: String? = null

    val _checkInStateFlow = MutableStateFlow<DranoTecStateResponse?>(DailyRewardCache.getCachedCheckInState(appContext))
    val checkInStateFlow: StateFlow<DranoTecStateResponse?> = _checkInStateFlow.asStateFlow()
    val checkInStateFlowValue: MutableStateFlow<DranoTecStateResponse?> get() = _checkInStateFlow

    val checkinUiState = MutableStateFlow(DranoTecDialogUiState())
    val levelsResponseState = MutableStateFlow<DailyRewardLevelsResponse?>(null)
    val leaderboardState = MutableStateFlow<DailyRewardLeaderboardResponse?>(DailyRewardCache.getCachedLeaderboard(appContext))
    val customerNamesState = MutableStateFlow<DailyRewardCustomerNamesResponse?>(DailyRewardCache.getCachedCustomerNames(appContext))
    val shareMessagesState = MutableStateFlow<DailyRewardShareMessagesResponse?>(null)

    /** The streak and level the screen shows; a paid restore advances the streak shown by one. */
    val streakPreview = MutableStateFlow(_checkInStateFlow.value?.current_streak ?: 0)
    val currentLevel = MutableStateFlow(_checkInStateFlow.value?.progress?.current_level ?: 0)
    val restoreFeeText = MutableStateFlow("")

    var restoreInProgress = false

    fun getApplicationContext(): Context = appContext

    fun getCustomerNamesFlow(): StateFlow<DailyRewardShareMessagesResponse?> = shareMessagesState

    /** Asks the rewards API for a token; the rest of the screen loads once it comes. */
    fun start() {
        val token = accessToken
        if (token == null) requestAuthToken(DailyRewardAuthTokenRequest()) else loadAll(token)
    }

    fun requestAuthToken(request: DailyRewardAuthTokenRequest) {
        viewModelScope.launch {
            repo.authToken(request).onStart(AuthTokenOnStartAction()).collect(AuthTokenCollector(true, true, this@DailyRewardViewModel))
        }
    }

    fun refreshAuthToken() {
        viewModelScope.launch {
            repo.refresh(DailyRewardRefreshTokenRequest(refresh_token = refreshToken))
                .collect(DailyRewardTokenCollector(false, false, this@DailyRewardViewModel))
        }
    }

    fun cacheAuthToken(response: DailyRewardAuthTokenResponse) {
        accessToken = response.access_token
        refreshToken = response.refresh_token
    }

    fun onAuthTokenReceived(response: DailyRewardAuthTokenResponse) {
        response.access_token?.let { loadAll(it) }
    }

    private fun loadAll(token: String) {
        viewModelScope.launch {
            repo.getLevels(token).onStart(LevelsStartLogger()).collect(LevelsResponseCollector(false, false, this@DailyRewardViewModel))
            repo.getCheckInState(token).onStart(CheckInStateStartLambda()).collect(CheckInStateCollector(true, true, this@DailyRewardViewModel))
            repo.getLeaderboard(token).onStart(LeaderboardStartLogger()).collect(LeaderboardResponseCollector(false, false, this@DailyRewardViewModel))
            repo.getShareMessages(token).onStart(ShareMessagesStartLogger()).collect(ShareMessagesResponseCollector(false, false, this@DailyRewardViewModel))
        }
    }

    /** Checks today in; the collector publishes the new state and picks the dialog to show. */
    fun checkIn() {
        val token = accessToken ?: return
        val state = _checkInStateFlow.value
        val previousLevel = state?.progress?.current_level ?: 0
        val previousStreak = state?.current_streak ?: 0
        viewModelScope.launch {
            repo.performCheckIn(token).onStart(CheckInOnStartAction()).collect(
                CheckInCollector(true, true, this@DailyRewardViewModel, previousLevel, previousStreak, false, previousStreak)
            )
        }
    }

    fun onCheckInStateUpdated() {
        val state = _checkInStateFlow.value ?: return
        streakPreview.value = state.current_streak ?: 0
        currentLevel.value = state.progress?.current_level ?: 0
        state.configurations?.restore_fee?.let { fee ->
            restoreFeeText.value = "${fee.amount ?: 0} ${fee.currency.orEmpty()}".trim()
        }
    }

    /** The check-in answered without a state: the screen keeps what it had, and the failure is logged. */
    fun onCheckInStateChanged(previousStreak: Int, previousLevel: Int, forceUpdate: Boolean, fallbackStreak: Int, message: String?) {
        streakPreview.value = if (forceUpdate) fallbackStreak else previousStreak
        currentLevel.value = previousLevel
        AnalyticsLogger.logStreakFailure("$previousStreak", "$previousLevel", leaderboardState.value?.me?.rank?.toString(), null, null, message)
    }

    fun onRewardsUpdated(streak: Int, level: Int, levelUp: Boolean, rewardedLevel: Int) {
        streakPreview.value = streak
        currentLevel.value = level
        val reward = if (levelUp) formatRewardsText(rewardedLevel) else null
        AnalyticsLogger.logStreakSuccess("$streak", "$rewardedLevel", leaderboardState.value?.me?.rank?.toString(), reward, null)
    }

    /** A new level changes the leaderboard, so it is fetched again. */
    fun onLevelUp(level: Int) {
        AppLogger.log("DAILY_REWARD_CHECKIN", "level up: $level")
        val token = accessToken ?: return
        viewModelScope.launch {
            repo.getLeaderboard(token).collect(LeaderboardResponseCollector(false, false, this@DailyRewardViewModel))
        }
    }

    /** The rewards of a level, e.g. "500 MB - 10 Min". */
    fun formatRewardsText(level: Int): String =
        levelsResponseState.value?.levels?.firstOrNull { it.level == level }?.rewards
            ?.mapNotNull { it.formatReward() }?.joinToString(" - ").orEmpty()

    /** A state request answered without a state: a 401 asks for a new token, anything else is shown. */
    fun handleResponseState(responseState: ResponseState?) {
        if (responseState?.responseCode == "401") {
            refreshAuthToken()
        } else if (!responseState?.responseDesc.isNullOrBlank()) {
            showErrorMessage(responseState?.responseDesc.toString())
        }
    }

    /** A broken streak must be restored first: the missed check-in dialog says so. */
    fun refreshUiState() {
        val state = _checkInStateFlow.value ?: return
        onCheckInStateUpdated()
        if (state.must_restore == true && !restoreInProgress) {
            checkinUiState.update { it.withActiveDialog(DialogState.MissedCheckIn(true, 0, state.current_streak ?: 0)) }
        }
    }

    fun incrementStreakPreview() {
        streakPreview.update { it + 1 }
    }

    fun updateRestoreFeeText(text: String) {
        restoreFeeText.value = text
        checkinUiState.update { it.withActiveDialog(DialogState.PaymentSuccess(restoreFeeAmount(), text)) }
    }

    fun resetCheckInUiState() {
        restoreInProgress = false
        checkinUiState.value = DranoTecDialogUiState()
    }

    fun showErrorMessage(message: String) {
        checkinUiState.update { it.withActiveDialog(DialogState.Failure(message, false)) }
    }

    fun onCustomerNamesMapped() {
        leaderboardState.value?.let { DailyRewardCache.cacheLeaderboard(appContext, it) }
    }

    /** The leaderboard shows customer names: they are asked for the numbers on it. */
    fun handleLeaderboard(leaderboard: DailyRewardLeaderboardResponse, fetchNames: Boolean) {
        if (!fetchNames) return
        val ids = DailyRewardCache.collectCustomerIds(leaderboard)
        if (ids.isBlank()) return
        viewModelScope.launch {
            repo.getCustomerNames(DailyRewardCustomerNamesRequest(customerIds = ids))
                .collect(CustomerNamesResponseCollector(false, false, this@DailyRewardViewModel))
        }
    }

    fun dismissActiveDialog() {
        checkinUiState.update { it.withActiveDialog(DialogState.None) }
    }

    /** Restore offer: pay the fee, or (without ads here) close the offer. */
    fun onRestoreClick() {
        checkinUiState.update { it.withActiveDialog(DialogState.RestoreCheckIn) }
    }

    fun onWatchAdsClick() {
        // No rewarded ad can be shown for the restore here: the offer closes.
        dismissActiveDialog()
    }

    fun onPaymentOptionSelected(channel: PaymentChannel) {
        if (channel != PaymentChannel.MOBILE_BALANCE) return
        restoreInProgress = true
        viewModelScope.launch {
            repo.restoreStreakViaSimosaBalance(DailyRewardRestoreStreakRequest(amount = restoreFeeAmount()))
                .onStart(RestoreStreakStartLambda()).collect(RestoreStreakCollector(true, true, this@DailyRewardViewModel))
        }
    }

    fun restoreCheckIn(transaction: String, balanceType: String) {
        val token = accessToken ?: return
        val user = DataManager.getInstance().getUserData()
        viewModelScope.launch {
            repo.restoreCheckIn(token, DailyRewardRestoreCheckInRequest(transaction, balanceType)).onStart(RestoreStartLambda()).collect(
                RestoreCollector(true, true, user?.msisdn.orEmpty(), user?.type.orEmpty(), "check-in", balanceType, this@DailyRewardViewModel)
            )
        }
    }

    private fun restoreFeeAmount(): String = "${_checkInStateFlow.value?.configurations?.restore_fee?.amount ?: 0}"
}
