package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.dailyreward2.DailyRewardPopUpData
import com.galbenia.jazzworld.presentation.ui.screens.daily_reward.DailyRewardViewModel
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.ui.theme.errorSnackBarColor

import apistate.ApiState

/**
 * Handles LaunchedEffect blocks for observing API states.
 * This composable manages all side effects related to daily reward API calls.
 */
@Composable
fun DailyRewardLaunchEffectHandler(
    dailyRewardPopUpData: DailyRewardPopUpData?,
    dailyRewardViewModel: DailyRewardViewModel,
    showProgressDialog: MutableState<Boolean>,
    context: Context
) {
    // Only set up daily reward API handler if data is available
    dailyRewardPopUpData?.let {
        DailyRewardApiStateHandler(
            showProgressDialog = showProgressDialog,
            dailyRewardViewModel = dailyRewardViewModel,
            dailyRewardPopUpData = dailyRewardPopUpData,
            context = context
        )
    }

    // Handle subscription API state (always active)
    DailyRewardsSubscriptionApiState(
        dailyRewardViewModel = dailyRewardViewModel,
        showProgressDialog = showProgressDialog
    )
}

/**
 * Observes the dailyRewardFlow API state and updates UI accordingly.
 * Handles:
 * - Loading: Shows progress dialog
 * - Success: Updates viewModel and hides progress dialog
 * - Failure: Hides progress dialog and shows error snackbar
 */
@Composable
private fun DailyRewardApiStateHandler(
    showProgressDialog: MutableState<Boolean>,
    dailyRewardViewModel: DailyRewardViewModel,
    dailyRewardPopUpData: DailyRewardPopUpData?,
    context: Context
) {
    // Keyed on Unit, so the collector starts once per composition and is not restarted when
    // dailyRewardPopUpData changes; the Success branch keeps using the instance captured at
    // launch.
    LaunchedEffect(Unit) {
        dailyRewardViewModel.dailyRewardFlow.collect { state ->
            when (state) {
                is ApiState.Idle -> {
                    // No action needed for idle state
                }

                is ApiState.Loading -> {
                    showProgressDialog.value = true
                }

                is ApiState.Success -> {
                    // Unchecked cast to a nullable type; a null payload passes through and is
                    // stored as the days list, but a payload of another type throws here and ends
                    // the collector.
                    val daysList = state.data as DaysListItem?
                    showProgressDialog.value = false
                    // When dailyRewardPopUpData is null, copy is skipped and null is sent to the
                    // view model.
                    dailyRewardViewModel.updateDailyRewardPopUpData(
                        dailyRewardPopUpData?.copy(daysList, true)
                    )
                    // Claimed and updated flags are set on either side of clearing the saved
                    // reward day, so a reader that sees both flags also sees the cleared day.
                    AppPreferences.getInstance().setDailyRewardClaimed(true)
                    // Clear the saved reward day
                    PrefUtils.saveString(
                        context,
                        PrefUtils.PrefKeys.getRewardDayKey(),
                        ""
                    )
                    AppPreferences.getInstance().setDailyRewardUpdated(true)
                }

                is ApiState.Failure -> {
                    showProgressDialog.value = false
                    // The error snackbar shows only the flow's message; the pop-up data is left
                    // unchanged on failure.
                    onSnackAction(
                        message = state.message,
                        color = errorSnackBarColor
                    )
                }
            }
        }
    }
}

/**
 * Observes the dailyRewardsSubscription API state and updates UI accordingly.
 */
@Composable
private fun DailyRewardsSubscriptionApiState(
    dailyRewardViewModel: DailyRewardViewModel,
    showProgressDialog: MutableState<Boolean>
) {
    // Runs even when no pop-up data exists, so subscription progress and errors still reach the
    // user.
    LaunchedEffect(Unit) {
        dailyRewardViewModel.dailyRewardsSubscriptionFlow.collect { state ->
            when (state) {
                is ApiState.Idle -> {
                    // No action needed for idle state
                }

                is ApiState.Loading -> {
                    // Both collectors write the same showProgressDialog; whichever flow finishes
                    // first hides the dialog even if the other is still loading.
                    showProgressDialog.value = true
                }

                is ApiState.Success -> {
                    showProgressDialog.value = false
                }

                is ApiState.Failure -> {
                    showProgressDialog.value = false
                    onSnackAction(
                        message = state.message,
                        color = errorSnackBarColor
                    )
                }
            }
        }
    }
}
