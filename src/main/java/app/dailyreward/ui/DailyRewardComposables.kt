package app.dailyreward.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R

object DailyRewardComposables {
    /** The daily reward screen's toolbar title. */
    @Composable
    fun toolbarTitle(): String = stringResource(R.string.daily_rewards_tab)
}
