/*
 * Renders one bottom-navigation entry for a dashboard tile: an icon of about 28 dp above a small
 * semibold label, with the whole column clickable without a ripple and calling onRouteClicked.
 * Static tiles draw bundled drawables picked by iconResFor, while other tiles load remote icons
 * through customAsyncImagePainter. The active flag chooses between the selected and unselected
 * artwork and sets the label color. New tiles get a red dot over the icon's top-end corner.
 */
package com.galbenia.jazzworld.presentation.navigation.bottomnavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.ui.dotsindicator.IndicatorDot
import com.galbenia.jazzworld.presentation.utils.customAsyncImagePainter
import com.galbenia.jazzworld.presentation.utils.capitalize
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple

import dimens.dp
import dimens.sp

@Composable
fun DashboardBottomNavItem(
    tilesItem: TilesListItem,
    active: Boolean,
    onRouteClicked: () -> Unit,
    semanticsTag:String = ""
) {
    Column(
        modifier = Modifier
            .clickableNoRipple { onRouteClicked() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // TopStart places the icon in the corner, so the indicator dot, which aligns itself to
        // TopEnd, overlays it instead of stacking beside it.
        Box(modifier = Modifier,contentAlignment = Alignment.TopStart) {
            if (tilesItem.isStatic()) {
                // Bundled icons sit 1 dp lower and keep the default scaling; remote icons further
                // down sit 2 dp lower and are cropped to fill the 28 dp box.
                Image(
                    painter = painterResource(id = iconResFor(active, tilesItem)),
                    contentDescription = "${semanticsTag}",
                    modifier = Modifier
                        .size(dp(28))
                        .offset(0.dp, dp(1))
                        .semantics { contentDescription = semanticsTag },
                )
            } else {
                // When active, sideMenuIcon is shown instead of tileIcon; if the painter helper
                // returns null, no icon is drawn but the label still appears.
                val tileIcon = tilesItem.tileIcon
                val sideMenuIcon = tilesItem.sideMenuIcon

                (if (active) customAsyncImagePainter(sideMenuIcon) else customAsyncImagePainter(tileIcon))
                    ?.let { painter ->
                    Image(
                        painter = painter,
                        contentDescription = "${semanticsTag}",
                        modifier = Modifier
                            .size(dp(28))
                            .offset(0.dp, dp(2))
                            .semantics { contentDescription = semanticsTag },
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // isNew is compared with equals("1") rather than a boolean check, so only the exact
            // value "1" shows the red dot; any other value, or a null, shows none.
            if (tilesItem.isNew.equals("1"))
                // The negative offset pulls the 10 dp dot 2 dp inward from the right edge.
                IndicatorDot(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(-dp(2),0.dp), size = dp(10), color = Color.Red)

        }

        // A null tileName yields an empty label rather than skipping the text.
        customNormalText(
            text = tilesItem.tileName?.let { it.capitalize() } ?: "",
            fontSize = sp(9),
            textColor = navLabelColor(active),
            fontWeight = FontWeight.SemiBold,
        )
    }
}


private fun navLabelColor(active: Boolean): Color = if (active) Color.White else Color.Gray

/**
 * Returns a drawable resource id, so it is used only for static tiles.
 */
private fun iconResFor(active: Boolean, item: TilesListItem): Int =
    if (active) item.iconSelectedDrawable else item.iconDrawable
