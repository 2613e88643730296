package com.galbenia.jazzworld.presentation.ui.screens.support.main_child

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.common.customAsyncImagePainter
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.Channel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.ui.screens.support.ChannelClickHandler
import dimens.Dimens
import model.SupportMainData
import navigation.NavRoutes

/**
 * The support home's options, one row a tile (a tap logs the tile, then hands it to onNext), and
 * the social channels under them (a tap logs it through onBackClick, then opens the channel's page).
 */
@Composable
fun MainScreenLazyContent(
    mainData: SupportMainData,
    socialChannels: List<Channel>,
    onNext: (TilesListItem) -> Unit,
    onNextEvent: (Int, TilesListItem) -> Unit,
    onBackClick: () -> Unit,
) {
    val openChannel = ChannelClickHandler(LocalContext.current)
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.scaled(20))) {
        mainData.getItems().filter { it.deeplinkIdentifier != NavRoutes.socialChannelsDeeplink }
            .forEachIndexed { index, tile ->
                normalText(
                    text = tile.tileName ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onNextEvent(index, tile)
                            onNext(tile)
                        }
                        .padding(vertical = Dimens.scaled(14)),
                )
            }
        if (socialChannels.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.scaled(12))) {
                socialChannels.forEach { channel ->
                    Image(
                        painter = customAsyncImagePainter(imageUrl = channel.icon),
                        contentDescription = channel.webUrl,
                        modifier = Modifier.size(Dimens.scaled(36)).clickable {
                            onBackClick()
                            openChannel(channel)
                        },
                    )
                }
            }
        }
    }
}
