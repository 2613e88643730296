/*
 * Handles each state of the daily-reward check-in request and turns a returned check-in state into
 * cache, flow and dialog updates on DailyRewardViewModel. emit routes every ApiResources value to
 * handleResult. When data is present, Success and Failure run the same steps in order: cache the
 * state, publish it, detect a level-up against previousLevel, notify the view model, then pick
 * exactly one dialog. When no data arrives, the values given to the constructor are handed back
 * through onCheckInStateChanged.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger.logd
import app.util.AppLogger.loge
import app.widgets.setSnackStateWithDefaults
import checkin.dialog.DialogState
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DranoTecStateResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * previousLevel decides whether a level-up happened. previousLevel, previousStreak, forceUpdate
 * and fallbackStreak are passed unchanged to onCheckInStateChanged when the response has no
 * check-in state.
 */
class CheckInCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DailyRewardViewModel,
    private val previousLevel: Int,
    private val previousStreak: Int,
    private val forceUpdate: Boolean,
    private val fallbackStreak: Int
) : FlowCollector<ApiResources<*>> {

    override suspend fun emit(value: ApiResources<*>) {
        handleResult(value)
    }

    suspend fun handleResult(resources: ApiResources<*>) {
        logd("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                logd("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                // The cast throws if data holds a non-null value of another type. Null data goes
                // to the run block below.
                val response = resources.data as DranoTecStateResponse?
                loge("DAILY_REWARD_CHECKIN", "checkin: $response, isResponseFromApi true, responseState ${resources.responseState}")
                // The state is written to DailyRewardCache and to _checkInStateFlow before
                // onCheckInStateUpdated is called, so that callback runs after the flow holds the
                // new value.
                response?.let { result ->
                    DailyRewardCache.cacheCheckInState(viewModel.appContext, result)
                    // ===== CACHE CHECK-IN STATE =====
                    viewModel._checkInStateFlow.value = result
                    viewModel.onCheckInStateUpdated()

                    // ===== CHECK FOR LEVEL UP & MILESTONE =====
                    val newLevel = result.progress?.current_level ?: 0
                    // A missing progress or current_level counts as level 0, so no level-up is
                    // reported when previousLevel is 0 or more. For example, previousLevel 2 and
                    // current_level 3 give levelDelta true.
                    val levelDelta = newLevel > previousLevel

                    val milestoneDays = viewModel.levelsResponseState.value?.badge?.milestone_days

                    loge("DAILY_REWARD_CHECKIN", "newLevel: $newLevel, previousLevel $previousLevel " +
                            "milestone_days $milestoneDays result.current_streak ${result.current_streak}")

                    // The streak falls back to 0 when absent, and newLevel is passed as both the
                    // second and the fourth argument.
                    viewModel.onRewardsUpdated(result.current_streak ?: 0, newLevel, levelDelta, newLevel)

                    if (levelDelta) {
                        viewModel.onLevelUp(newLevel)
                    }
                    // Milestone dialog when current_streak matches the badge's milestone days
                    val isMilestone = result.current_streak != null && (result.current_streak == viewModel.levelsResponseState.value?.badge?.milestone_days)
                    // Only one dialog is set per response, with the milestone taking precedence
                    // over the level-up. For example, streak 30 with milestone_days 30 and a level
                    // change shows only the milestone dialog, even though onLevelUp has already
                    // run.
                    if (isMilestone) {
                        // update may run its lambda more than once when it races with other
                        // writers, so the lambda only builds the new state from its input.
                        viewModel.checkinUiState.update {
                            // current_streak is non-null here, so 365 is not used.
                            val milestoneStreak = result.current_streak ?: 365

                            val levelName = viewModel.levelsResponseState.value?.badge?.name ?: ""

                            it.withActiveDialog(DialogState.CongratulationsMilestone(milestoneStreak, levelName))
                        }
                    } else if(levelDelta) {
                        val levelRewards = viewModel.formatRewardsText(newLevel)
                        viewModel.checkinUiState.update { it.withActiveDialog(DialogState.CheckInLevelReward(
                            newLevel,
                            levelRewards
                        )) }
                    } else {
                        // Any other check-in with state shows the restore congratulation with the
                        // current streak, or 0 if the streak is absent.
                        viewModel.checkinUiState.update { it.withActiveDialog(DialogState.CheckInRestoreCongratulation(
                            true,
                            result.current_streak ?: 0
                        )) }

                    }

                } ?: run {
                    // No check-in state in the response
                    viewModel.onCheckInStateChanged(
                        previousStreak,
                        previousLevel,
                        forceUpdate,
                        fallbackStreak,
                        resources.responseState?.responseDesc
                    )
                    // The description is shown whenever it is non-blank, regardless of showError,
                    // after onCheckInStateChanged has received it.
                    if (!resources.responseState?.responseDesc.isNullOrBlank()) {
                        setSnackStateWithDefaults(message = resources.responseState?.responseDesc.toString())
                    }
                }

            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Error code "1211" marks data served from cache, "1" marks safe mode
                when {
                    // For example, code 1211 with data only logs. Code 1 always logs, and any
                    // other code raises a snackbar only when showError is set.
                    resources.data == null ||
                            resources.errorState?.errorCode != "1211" -> {

                        if (resources.errorState?.errorCode == "1") {
                            logd(
                                "api",
                                "data source is SafeMode On msg -> ${resources.errorState.errorMessage}"
                            )
                        } else if (showError) {
                            setSnackStateWithDefaults(message = resources.errorState?.errorMessage.toString())
                        }
                    }

                    else -> {
                        logd(
                            "api",
                            "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                        )
                    }
                }
                val isResponseFromApi =
                    resources.errorState?.errorCode != "1211"
                // A null errorState becomes the text "null" in both fields. The result is logged,
                // and its responseDesc goes to onCheckInStateChanged when data is null.
                val state =
                    ResponseState(
                        resources.errorState?.errorCode.toString(),
                        resources.errorState?.errorMessage.toString()
                    )
                val response = resources.data as DranoTecStateResponse?
                loge(
                    "DAILY_REWARD_CHECKIN",
                    "checkin: $response, isResponseFromApi $isResponseFromApi, responseState $state"
                )
                // A failure that still carries data, such as a cached state under code 1211, runs
                // the same caching, level-up and dialog steps as a success.
                response?.let { result ->
                    DailyRewardCache.cacheCheckInState(viewModel.appContext, result)
                    // ===== CACHE CHECK-IN STATE =====
                    viewModel._checkInStateFlow.value = result
                    viewModel.onCheckInStateUpdated()

                    // ===== CHECK FOR LEVEL UP & MILESTONE =====
                    val newLevel = result.progress?.current_level ?: 0
                    val levelDelta = newLevel > previousLevel

                    val milestoneDays = viewModel.levelsResponseState.value?.badge?.milestone_days

                    loge("DAILY_REWARD_CHECKIN", "newLevel: $newLevel, previousLevel $previousLevel " +
                            "milestone_days $milestoneDays result.current_streak ${result.current_streak}")

                    viewModel.onRewardsUpdated(result.current_streak ?: 0, newLevel, levelDelta, newLevel)

                    if (levelDelta) {
                        viewModel.onLevelUp(newLevel)
                    }
                    // Milestone dialog when current_streak matches the badge's milestone days
                    val isMilestone = result.current_streak != null && (result.current_streak == viewModel.levelsResponseState.value?.badge?.milestone_days)
                    if (isMilestone) {
                        viewModel.checkinUiState.update {
                            val milestoneStreak = result.current_streak ?: 365

                            val levelName = viewModel.levelsResponseState.value?.badge?.name ?: ""

                            it.withActiveDialog(DialogState.CongratulationsMilestone(milestoneStreak, levelName))
                        }
                    } else if(levelDelta) {
                        val levelRewards = viewModel.formatRewardsText(newLevel)
                        viewModel.checkinUiState.update { it.withActiveDialog(DialogState.CheckInLevelReward(
                            newLevel,
                            levelRewards
                        )) }
                    } else {
                        viewModel.checkinUiState.update { it.withActiveDialog(DialogState.CheckInRestoreCongratulation(
                            true,
                            result.current_streak ?: 0
                        )) }

                    }

                } ?: run {
                    // No check-in state in the response
                    viewModel.onCheckInStateChanged(
                        previousStreak,
                        previousLevel,
                        forceUpdate,
                        fallbackStreak,
                        state.responseDesc
                    )
                    // A failure without data is already reported by the error branch above.
                }


            }
        }
    }
}
