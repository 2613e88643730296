/*
 * Composes a banner slot that starts collapsed. Once its load callback fires, the slot gains
 * vertical padding, an optional title above the banner and a spacer below it. The only state is a
 * remembered Boolean: onBannerCallback sets it to true, and the recomposition that follows
 * switches the padding, title and spacer together. The banner itself is emitted only when adKey
 * passes AppUtils.isNotEmptyString.
 */
package ads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText
import dimens.dp
import dimens.sp

@Composable
@Suppress("FunctionName")
fun BannerViewAdWithAdvertisement(title: String?, adKey: String, screenType: String) {
 // The state is remembered per call site, so it survives recomposition but starts again at false
 // when this composable leaves composition and comes back.
 val adLoadedState = remember { mutableStateOf(false) }

 Column(
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
 ) {
  Box(
   contentAlignment = Alignment.TopStart,
  ) {

   // Before a load the column has zero padding, so an unfilled slot adds no space; after a load it
   // gets dp(3) above and below.
   Column(
    modifier = if (isAdLoaded(adLoadedState)) Modifier.padding(vertical = dp(3)) else Modifier.padding(
     dp(0)
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
   ) {
       // The title needs both a non-empty string and a loaded ad, so a null or empty title is
       // never shown, even after a load.
       if (!title.isNullOrEmpty() && isAdLoaded(adLoadedState)) {
           normalText(
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(start = dp(25), top = dp(5)),
               getText = title,
               fontSize = sp(7),
               color = ColorPalette.bannerTitleColor(),
               textAlign = TextAlign.Start
           )
       }
    // Ad Manager Banner
    if (AppUtils.isNotEmptyString(adKey)) {
     AppLogger.log("BannerViewAdWithAdvertisement..", "Banner ad -> $adKey")
     // It is keyed on adKey, so the same lambda is passed across recompositions and a new one is
     // made only when adKey changes.
     val onBannerLoaded =
      remember(adKey) {{
       onBannerCallback(adKey, adLoadedState)
      }}
     // Daily Reward banner
     BannerAdViewDailyReward(adKey, screenType, Color.Transparent, 0, false, onBannerLoaded)
    }

    // Spacing below the banner once it has loaded
    if (isAdLoaded(adLoadedState)) {
     CustomSpacer(space = 5)
    }
   }
  }
 }
}

private fun isAdLoaded(state: MutableState<Boolean>): Boolean = state.value
private fun setAdLoaded(state: MutableState<Boolean>, loaded: Boolean) { state.value = loaded }

private fun onBannerCallback(adKey: String, adLoadedState: MutableState<Boolean>) {
 AppLogger.log("BannerViewAdWithAdvertisement..", "call back-> $adKey")
 setAdLoaded(adLoadedState, true)
}
