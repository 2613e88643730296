package app.dailyreward.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dailyreward.ui.showUnlockRewardButton
import app.dailyreward2.DailyRewardViewModel
import app.dailyreward2.UnlockRewardState
import app.widgets.customBoldText
import app.widgets.customSpacer
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import dimens.dimen

/** Today's reward, opened from the reward card: the day's reward and its price; choosing it asks for confirmation. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayRewardPopup(
    dailyRewardViewModel: DailyRewardViewModel,
    unlockRewardState: UnlockRewardState,
    onDismiss: () -> Unit = {},
    onItemClick: (DaysListItem?) -> Unit = {},
) {
    if (unlockRewardState.isShowTodayReward != true) return
    val item = unlockRewardState.todayRewardItem
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = {}
    ) {
        Column(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(dimen(30), dimen(30), 0.dp, 0.dp))
                .padding(dimen(20), 0.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            customSpacer(height = 30)
            customBoldText(text = stringResource(R.string.todays_rewards))
            customSpacer(height = 20)
            RewardItem(RewardItemData(item?.resource.orEmpty(), item?.price.orEmpty()), onClick = { onItemClick(item) })
            customSpacer(height = 40)
            showUnlockRewardButton(onClick = { onItemClick(item) }, Modifier.padding(dimen(4), 0.dp))
            customSpacer(height = 40)
        }
    }
}
