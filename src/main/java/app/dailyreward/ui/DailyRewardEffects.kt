/*
 * Turns two view-model state flows into side effects for the daily reward screen: a shared
 * progress-dialog flag and error snackbars. The public handler starts two collectors, each in its
 * own LaunchedEffect. Both write the same showProgressDialog state, so the flow that emits last
 * decides whether the dialog shows. Errors from either flow appear through
 * setSnackStateWithDefaults with the error background colour.
 */
package app.dailyreward.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import kotlinx.coroutines.flow.collectLatest
import app.dailyreward.events.DataState
import app.ui.theme.ColorPalette
import app.dailyreward2.DailyRewardViewModel
import app.widgets.setSnackStateWithDefaults

object DailyRewardEffects {
    @Composable
    fun DailyRewardLaunchEffectHandler(
        dailyRewardViewModel: DailyRewardViewModel,
        showProgressDialog: MutableState<Boolean>,
        context: Context
    ) {
        // The order of these calls does not sequence the collectors, because each effect launches
        // its own coroutine and the two run concurrently.
        DailyRewardApiStateHandler(showProgressDialog, dailyRewardViewModel, context)
        DailyRewardsSubscriptionApiState(dailyRewardViewModel, showProgressDialog)
    }
    @Composable
    private fun DailyRewardsSubscriptionApiState(
        viewModel: DailyRewardViewModel,
        showProgressDialog: MutableState<Boolean>,
    ) {
        // The context is read from the composition here and is used only for
        // checkHighlightedLayout on success.
        val context = LocalContext.current
        // Keyed on Unit, the collection starts once when this call enters the composition and is
        // cancelled when it leaves, so a different viewModel passed later would not restart it.
        LaunchedEffect(Unit) {
            // collectLatest cancels any unfinished branch when a newer state arrives.
            viewModel.eligibilityFlow.collectLatest { state ->
                when (state) {
                    is DataState.Idle -> {}

                    is DataState.Loading -> {
                        showProgressDialog.value = true
                    }

                    is DataState.Success -> {
                        showProgressDialog.value = false
                        viewModel.checkHighlightedLayout(context)
                    }

                    is DataState.Error -> {
                        showProgressDialog.value = false
                        setSnackStateWithDefaults(
                            message = state.errorMessage,
                            backgroundColor = ColorPalette.errorBackground(),
                        )
                    }
                }
            }
        }
    }


    @Composable
    private fun DailyRewardApiStateHandler(
        showProgressDialog: MutableState<Boolean>,
        viewModel: DailyRewardViewModel,
        context: Context
    ) {
        LaunchedEffect(Unit) {
            viewModel.subscriptionFlow.collectLatest { state ->
                when (state) {
                    is DataState.Idle -> {
                        // Idle clears the flag here, whereas the eligibility collector ignores
                        // Idle and leaves the flag as it was.
                        showProgressDialog.value = false
                    }

                    is DataState.Loading -> {
                        showProgressDialog.value = true
                    }

                    is DataState.Success -> {
                        val item = state.data
                        showProgressDialog.value = false
                    }

                    is DataState.Error -> {
                        showProgressDialog.value = false
                        setSnackStateWithDefaults(
                            message = state.errorMessage,
                            backgroundColor = ColorPalette.errorBackground(),
                        )
                    }
                }
            }
        }
    }
}
