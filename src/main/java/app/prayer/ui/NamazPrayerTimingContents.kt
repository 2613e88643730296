/*
 * Builds a prayer-timing screen as one full-width column: a top bar with a back button, a timings
 * and tracker section, then a scrolling list of per-prayer alert rows. The composable keeps no
 * state of its own. All data arrives as parameters, and every user action (back, city selection,
 * alert toggle) leaves through a callback.
 */
package app.prayer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import dimens.scaledDp
import faith.IslamicDateData
import faith.PrayerData
import faith.nimazprayer.components.NamazAlertsItemComponent
import faith.nimazprayer.components.timingsAndTracker
import app.ui.theme.toolbarTitleStyle

/**
 * Nullable inputs are not checked here. Only tilesListItem gets a fallback; the others go straight
 * to timingsAndTracker.
 */
@Composable
fun PrayerTimingContents(
    tilesListItem: TilesListItem?,
    islamicSettingsModel: IslamicSettingsModel?,
    prayerTimeList: List<PrayerTimeModel>,
    prayerData: PrayerData?,
    cityName: String?,
    onNotificationChange: (PrayerTimeModel) -> Unit,
    islamicDates: IslamicDateData,
    onBackClicked: () -> Unit,
    onCityClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        // The title falls back to an empty string when tilesListItem or its tileName is null, so
        // the bar still renders with a blank title.
        CustomTopBar(
            modifier = Modifier.padding(
                top = scaledDp(10),
                start = scaledDp(13),
                end = scaledDp(20)
            ),
            primaryButtonText = {
                CustomToolBarText(
                    text = tilesListItem?.tileName ?: "",
                    fontSize = toolbarTitleStyle().fontSize
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = { onBackClicked.invoke() },
            contentDescription = ""
        )
        // Arguments are positional, so their order must match timingsAndTracker's parameter order.
        timingsAndTracker(
            islamicSettingsModel,
            prayerData,
            cityName,
            islamicDates,
            onCityClicked
        )

        // spacedBy puts the 10 gap between every pair of items, the spacers included. An empty
        // prayerTimeList therefore still shows the two spacers with one gap between them.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = scaledDp(10),
                    vertical = scaledDp(10),
                ),
            verticalArrangement = Arrangement.spacedBy(scaledDp(10))
        ) {
            // Leading spacer that, with its gap, pushes the first row further below the tracker.
            item { CustomSpacer(height = 5) }
            // Each row reports a toggle as a copy of its PrayerTimeModel with only isSwitchOn
            // changed, so the caller gets the whole model to persist. The list itself is not
            // mutated here, and a switch will only stay flipped if the caller passes back an
            // updated prayerTimeList.
            items(prayerTimeList) { prayerTime ->
                NamazAlertsItemComponent(
                    item = prayerTime,
                    onNotificationChange = { enabled ->
                        onNotificationChange(prayerTime.copy(isSwitchOn = enabled))
                    }
                )
            }
            // Trailing spacer that mirrors the leading one below the last row.
            item { CustomSpacer(height = 5) }
        }
    }
}
