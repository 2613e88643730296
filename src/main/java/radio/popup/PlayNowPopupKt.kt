/*
 * Shows a full-screen modal bottom sheet holding a white card with a title, a play button and a
 * radio image that overlaps the card's top edge. When the popup first enters composition, it logs
 * an ad-details analytics event. The event's button key depends on whether selectedTab equals the
 * radio screen name. Taps outside the card and the sheet's own dismiss request both go to
 * onDismiss, and the button goes to onPlayClick. Nothing here hides the sheet on play, so removing
 * it is left to the caller.
 */
package radio.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.analytics.Analytics
import app.analytics.AdStatusKeys
import app.analytics.AppConfig
import app.dailyreward2.AdStatus
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.roundedGradiantButtonCustom
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import java.util.Locale
import app.resources.DailyRewardsKeys
import kotlinx.coroutines.launch
import app.ui.common.customClickable
import dimens.scaledDp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayNowPopup(
    title: String = "",
    adStatus: AdStatus? = null,
    selectedTab: String? = null,
    onPlayClick: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // With partial expansion skipped, the sheet opens straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the event fires once each time the popup enters composition, and later
    // changes to selectedTab or adStatus are not logged again. For example, a selectedTab equal to
    // the radio screen name logs the radio play-button key, while any other value, including null,
    // logs the view-all key.
    LaunchedEffect(Unit) {
        Analytics.logAdDetailsEvent(
            AppConfig.getRadioScreen(),
            if (selectedTab == AppConfig.getRadioScreen()) {
                AdStatusKeys.getRadioPlayButtonClick()
            } else {
                AdStatusKeys.getRadioViewAllPlayButtonClick()
            },
            AdStatusKeys.getInterstitialAd(),
            adStatus
        )
    }
    // With a transparent container and an empty drag handle, only the drawn card shows, over an
    // 80% black scrim.
    ModalBottomSheet(
        containerColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = 0.8f),
        dragHandle = {},
        onDismissRequest = {
            coroutineScope.launch {
                // onDismiss is called from a coroutine in the remembered scope, without first
                // hiding sheetState.
                onDismiss.invoke()
            }
        },
        sheetState = sheetState,
    ) {
        // This box fills the sheet, so a tap anywhere outside the card calls onDismiss directly.
        Box(modifier = Modifier
            .fillMaxSize()
            .customClickable { onDismiss.invoke() }) {

            // swallow taps so they don't reach the dismissing outer box
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .customClickable { }
            ) {
                // Only the top corners are rounded, so the card reads as rising from the bottom of
                // the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = scaledDp(30),
                                topEnd = scaledDp(30)
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The image's top sits 85 scaled units above the card, so about 39 of its 124
                    // height falls inside the card. This spacer keeps the title clear of that
                    // overlap.
                    CustomSpacer(vertical = 60)

                    customBoldText(modifier = Modifier.padding(horizontal = scaledDp(90)), text = title,
                        fontSize = 24.sp, fontColor = ColorPalette.titleColor(), fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center, testTag = DailyRewardsKeys.getDailyRewardsTextRewardSubtitle())

                    CustomSpacer(vertical = 50)

                    // Uppercasing with Locale.ROOT keeps the label the same whatever the device
                    // locale is.
                    roundedGradiantButtonCustom(modifier = Modifier.width(scaledDp(244)).height(scaledDp(40)), text = stringResource(
                        R.string.play_now_radio).uppercase(
                        Locale.ROOT), enabled = true, textColor = Color.White, fontWeight = FontWeight.ExtraBold,
                        textFontWeight = FontWeight.ExtraBold, borderWidth = scaledDp(1), testTag = DailyRewardsKeys.getDailyRewardsButtonCancel(), onClick = { onPlayClick.invoke() })

                    CustomSpacer(vertical = 60)

                }
                // Declared after the Column, the image draws on top of it. It is aligned to the
                // top centre and pulled up by its offset so that it straddles the card's edge.
                Image(
                    painter = painterResource(R.drawable.image_radio),
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(124))
                        .align(Alignment.TopCenter)
                        .offset(x = scaledDp(0), y = scaledDp(-85))
                        .semantics { contentDescription = DailyRewardsKeys.getDailyRewardsIconGift() }
                )
            }
        }
    }
}
