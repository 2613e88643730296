/*
 * Renders a cricket widget slot holding a banner ad, and adds decoration only after the ad calls
 * back. WidgetBannerViewAd keeps a remembered Boolean state that starts false, so at first only
 * the banner view is composed, with zero padding. The ad view gets a no-argument callback that
 * passes the ad key and that state to onAdCallback, which logs the call and sets the state to
 * true. That change recomposes the widget, adding the divider, gradient backdrop, heading and
 * spacers around the ad.
 */
package app.cricket.widget

import ads.BannerAdViewDailyReward
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AppConfig
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.dp
import dimens.sp

@Composable
fun WidgetBannerViewAd(widgetMainResponseList: WidgetMainResponseList, cricketAdkey: String) {
    val gradientColors = listOf(
        ColorPalette.gradientStart,
        ColorPalette.gradientEnd
    )
    // Becomes true once the banner ad reports back through its callback
    val isAdActive: MutableState<Boolean> = remember { mutableStateOf(false) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (isAdActive.value == true) {
            HorizontalDivider(thickness = 2.dp, color = Color.Black.copy(alpha = 0.08f))
        }

        // Box stacks its children: the gradient strip is drawn first, so the padded column holding
        // the heading and ad sits on top of it.
        Box(contentAlignment = Alignment.TopStart) {
            if (isAdActive.value == true) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dp(80).value.dp)
                        .background(Brush.verticalGradient(gradientColors))
                )
            }

            Column(
                modifier =
                    if (isAdActive.value == true) {
                        Modifier.padding(
                            dp(24).value.dp,
                            dp(2).value.dp
                        )
                    } else {
                        // With no active ad the padding is zero, so the slot adds no inset around
                        // a banner that has not yet reported back.
                        Modifier.padding(dp(0).value.dp)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (isAdActive.value == true) {
                    CustomSpacer(bottom = 4)
                }
                // The heading needs both a non-empty widgetHeading and an active ad, so an empty
                // heading leaves the ad untitled even after the callback.
                if (widgetMainResponseList.widgetHeading.isNullOrEmpty().not() && isAdActive.value == true) {

                    normalText(
                        modifier = Modifier.fillMaxWidth(),
                        text = widgetMainResponseList.widgetHeading,
                        fontSize = sp(8),
                        textColor = ColorPalette.headingColor,
                        textAlign = TextAlign.Start,

                        )
                }
                // A blank key skips the ad view entirely, so no callback can fire and the widget
                // stays undecorated.
                if (AppUtils.isNotEmptyString(cricketAdkey)) {
                    AppLogger.logDebug("cricket..", "Banner ad -> " + cricketAdkey)

                    // The last argument wraps onAdCallback in a no-argument lambda that captures
                    // the key and state, so the key is what arrives as widgetTitle.
                    BannerAdViewDailyReward(
                        cricketAdkey,
                        AppConfig.bannerAdKey,
                        ColorPalette.adTimeoutMillis,
                        2,
                        false,
                        ::onAdCallback.let { { it(cricketAdkey, isAdActive) } })

                }
                if (isAdActive.value == true) {

                    CustomSpacer(bottom = 19)
                }
            }

        }

    }

}

private fun onAdCallback(
    widgetTitle: String,
    isAdActive: MutableState<Boolean>,
) {
    AppLogger.logDebug("cricket..", "call back-> " + widgetTitle)
    // Setting the state triggers recomposition. Repeated callbacks only set true again, and
    // nothing here resets it to false.
    isAdActive.value = true
}
