/*
 * Lays out the days of the first CustomDays entry in a scrolling column: every day but the last
 * goes into a wrapping grid of at most three per row, and the seventh day, when present, gets its
 * own wide card below. Taps on either pass the tapped DaysListItem to onRewardItemClicked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import app.widgets.CustomSpacer

import dimens.Dimens

import strings.AppStrings

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DailyRewardCardUi(
    rewardList: List<CustomDays?>?,
    onRewardItemClicked: (daysListItem: DaysListItem) -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(bottom = Dimens.scaled(10)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Example: with seven days, indices 0 to 5 fill two rows of three; with five days, indices
        // 0 to 3 show here and no card appears below.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.scaled(8)),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalArrangement = Arrangement.spacedBy(Dimens.scaled(20)),
            maxItemsInEachRow = 3
        ) {
            // Every day except the last goes into the grid; the seventh day gets its own card below.
            rewardList?.takeIf { it.isNotEmpty() }?.get(0)?.daysList?.forEachIndexed { index, item ->
                if (index < rewardList[0]?.daysList?.size!! - 1) {
                    // Null clicks from the item are dropped, so onRewardItemClicked only ever gets
                    // a non-null day.
                    DailyRewardItem(item, { clicked -> clicked?.let(onRewardItemClicked) }, AppStrings.st_day)
                }
            }
        }
        CustomSpacer(spaceSize = 20)
        // The size check guards the read of index 6, so lists under seven days show no bottom card
        // instead of throwing.
        if (!rewardList.isNullOrEmpty() && (rewardList[0]?.daysList?.size ?: 0) >= 7) {
            LastCardUi(
                rewardList[0]?.daysList?.get(6),
                onRewardItemClicked = onRewardItemClicked,
                AppStrings.st_week
            )
        }
    }
}
