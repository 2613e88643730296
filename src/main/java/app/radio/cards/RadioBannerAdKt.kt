/*
 * Shows a banner ad with an optional title above it, keeping the title, padding and trailing
 * spacer hidden until the ad reports back. One flag, remembered across recompositions, drives all
 * three: it starts false and is set only in the ad's callback. Setting it recomposes the column,
 * so the layout grows around the already-placed ad.
 */
package app.radio.cards

import ads.BannerAdViewDailyReward
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.analytics.AppConfig
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText

// Banner ad for the radio screen; the title and spacing appear only after the ad callback has fired
@Composable
fun RadioBannerViewAd(
    title: String?,
    cricketAdkey: String
) {
    // Nothing in this composable ever sets it back to false.
    var isAdViewVisible by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Padding is zero until the callback fires, then 3dp vertically, so an unfilled slot
            // takes no extra space.
            Column(
                modifier = if (isAdViewVisible) {
                    Modifier.padding(vertical = DimensionResources.dimenDp(3))
                } else {
                    Modifier.padding(DimensionResources.dimenDp(0))
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                title?.let {
                    // A null or empty title is never drawn, even after the ad is visible.
                    if (it.isNotEmpty() && isAdViewVisible) {
                        normalText(
                            modifier = Modifier.fillMaxWidth(),
                            text = it,
                            fontSize = DimensionResources.dimenSp(8),
                            textColor = ColorPalette.textColor(),
                            textAlign = TextAlign.Start
                        )
                        CustomSpacer(heightVal = 4)
                    }
                }

                // When AppUtils.hasData rejects the key, no ad is requested and the callback never
                // runs. The flag stays false, so the column lays out no title, padding or spacer.
                if (AppUtils.hasData(cricketAdkey)) {
                    AppLogger.log("cricket..", "Banner ad -> " + cricketAdkey)
                    BannerAdViewDailyReward(
                        cricketAdkey,
                        AppConfig.bannerAd,
                        Color.Transparent,
                    ) {
                        AppLogger.log("cricket..", "call back-> "+ cricketAdkey)
                        // This state write causes the recomposition that reveals the title,
                        // padding and spacer.
                        isAdViewVisible = true
                    }
                }

                if (isAdViewVisible)
                    CustomSpacer(heightVal = 5)

            }

        }
    }
}
