package app.dailyreward3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkin.dialogs.DranoTecDialogHost
import app.dailyreward.ui.DailyCheckInStreakBar
import app.dailyreward.ui.buildLevelItems
import app.widgets.roundedGradiantButtonCustom
import com.galbenia.jazzworld.R
import dimens.DimensionResources

/**
 * The daily check-in tab of the daily reward screen: the streak bar over the levels, the check-in
 * button (restore when the streak is broken), the level rewards, the leaderboard and the check-in
 * dialogs. onBackToRewards returns to the daily rewards tab.
 */
@Composable
fun DranoTec(
    onBackToRewards: () -> Unit,
    claimUrl: String?,
    viewModel: DailyRewardViewModel = hiltViewModel()
) {
    LaunchedEffect(viewModel) { viewModel.start() }
    val state by viewModel.checkInStateFlow.collectAsStateWithLifecycle()
    val levels by viewModel.levelsResponseState.collectAsStateWithLifecycle()
    val leaderboard by viewModel.leaderboardState.collectAsStateWithLifecycle()
    val shareMessages by viewModel.shareMessagesState.collectAsStateWithLifecycle()
    val dialogUiState by viewModel.checkinUiState.collectAsStateWithLifecycle()
    val streak by viewModel.streakPreview.collectAsStateWithLifecycle()
    val level by viewModel.currentLevel.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize()) {
        DailyCheckInStreakBar(items = levels.buildLevelItems(state, streak), currentStreak = streak)
        val mustRestore = state?.must_restore == true
        roundedGradiantButtonCustom(
            modifier = Modifier.fillMaxWidth().padding(horizontal = DimensionResources.scaledDp(30))
                .height(DimensionResources.scaledDp(40)),
            text = stringResource(if (mustRestore) R.string.restore_check_in_title else R.string.daily_check_in_button),
            testTag = "daily-check-in-button",
            enabled = mustRestore || state?.can_checkin_today == true,
            onClick = { if (mustRestore) viewModel.onRestoreClick() else viewModel.checkIn() }
        )
        MyRewardCheckInTab(levelsResponse = levels, currentLevel = level)
        DailyRewardsLeaderBoard(
            modifier = Modifier.weight(1f),
            response = leaderboard,
            subject = shareMessages?.share_rank_message
        )
    }
    DranoTecDialogHost(dialogUiState, viewModel::onPaymentOptionSelected, onBackToRewards, viewModel)
}
