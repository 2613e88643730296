/*
 * Lays out the sehr and iftar screen as a full-size column. At the top is a back-button bar titled
 * with the tile name, followed by the main content and then the info list. The back, city and
 * set-alert callbacks are only passed through to child composables, so the screen holds no state
 * of its own.
 */
package app.ui.welvetix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel

import dimens.sizeDp

import faith.IslamicDateData

import selletro.RozaInfoList
import selletro.rozaIftarMainContent

@Composable
fun WelveTixContents(
    tilesListItem: TilesListItem?,
    islamicSettingsModel: IslamicSettingsModel?,
    sehrAftarList: List<SehrAftarModel>,
    islamicDates: IslamicDateData,
    timeDifference: SehrAftarModel?,
    totalDays: Int,
    onBackClicked: () -> Unit,
    onCityClicked: () -> Unit,
    onSetAlertClicked: () -> Unit
) {
    // The bottom padding of 15 keeps the last list item clear of the screen edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = sizeDp(15)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomTopBar(
            modifier = Modifier.padding(
                start = sizeDp(13), top = sizeDp(10), end = sizeDp(20)
            ),
            primaryButtonText = {
                CustomToolBarText(
                    title = tilesListItem?.tileName ?: "",
                   tag = "sher_iftar_Screen",
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = { onBackClicked() },
            contentDescription = ""
        )

        // The list size is passed as its own count next to totalDays, so the two numbers can
        // differ. For example, 30 days with 28 loaded entries.
        rozaIftarMainContent(
            islamicSettingsModel,
            islamicDates,
            timeDifference,
            totalDays,
            sehrAftarList.size,
            onCityClicked,
            onSetAlertClicked,
        )
        // The full list goes here, while the main content above only receives its size.
        RozaInfoList(sehrAftarList = sehrAftarList)
    }
}
