/*
 * Shows a full-screen dialog confirming an unlocked daily reward, but only while the state's
 * success flag is true. DailyRewardSuccessPopup checks that flag and hosts SuccessPopupContent in
 * a Dialog. The content dims the whole window and pins a white sheet with rounded top corners to
 * the bottom. It then draws a success icon and a Lottie animation over the top edge of the sheet.
 * Both the dialog's dismiss request and the close button call onClose. Nothing here resets the
 * flag, so the dialog stays up until the state changes.
 */
package app.dailyreward.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.presentation.components.LottieSuccessAnimation
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.dailyreward2.UnlockRewardState
import app.resources.DailyRewardsKeys
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse

object DailyRewardSuccessPopups {
    @Composable
    fun DailyRewardSuccessPopup(
        unlockRewardState: UnlockRewardState,
        response: DailyRewardResponse?,
        onClose: () -> Unit = {}
    ) {
        // Comparing with true keeps the dialog hidden when the flag is false, and also when it is
        // null if the property is nullable.
        if (unlockRewardState.isShowSuccessRewardPopup == true) {
            // Turning off usePlatformDefaultWidth lets the content fill the full window width. The
            // scrim and the bottom sheet depend on that.
            Dialog(
                onDismissRequest = { onClose() },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
            ) {
                SuccessPopupContent(unlockRewardState, response, onClose)
            }
        }
    }

    /**
     * Used only by DailyRewardSuccessPopup, which calls it inside the Dialog after the flag check
     * has passed.
     */
    @Composable
    private fun SuccessPopupContent(
        unlockRewardState: UnlockRewardState,
        response: DailyRewardResponse?,
        onClose: () -> Unit
    ) {
        // The outer Box is the scrim, black at 60% alpha behind the sheet.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.Black.copy(alpha = 0.6f)
                ),
            contentAlignment = Alignment.TopStart
        )
        {
            // The inner Box holds both the sheet and the icon. Because of this, the icon's
            // TopCenter alignment and offset are measured from the top of the sheet, not the top
            // of the screen.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White, shape = RoundedCornerShape(
                                topStart = DimensionResources.scaledDp(30),
                                topEnd = DimensionResources.scaledDp(30),
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // space reserved for success icon
                    CustomSpacer(modifierPadTop = 70)

                    // If todayRewardItem or its resource is null, an empty string is put into the
                    // format. The heading is still shown in that case.
                    val woohooText =
                        stringResource(
                            R.string.woo_you_got,
                            unlockRewardState.todayRewardItem?.resource ?: ""
                        )
                    customBoldText(
                        modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(20)),
                        text = woohooText,
                        fontSize = DimensionResources.scaledSp(21),
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center,
                        key = DailyRewardsKeys.dailyRewardsTextWooohoSubtitle
                    )

                    CustomSpacer(modifierPadTop = 20)


                    // This becomes empty if the response, its data, the dialogue message or the
                    // paid success text is null. The text slot is still laid out with its padding.
                    val message =
                        response?.data?.dialogueMessage?.paidDialogueSuccessMessage ?: ""
                    normalText(
                        modifier = Modifier.padding(horizontal = DimensionResources.scaledDp(60)),
                        text = message,
                        fontSize = DimensionResources.scaledSp(9),
                        color = ColorPalette.textColor(),
                    )

                    CustomSpacer(modifierPadTop = 20)
                    // The button is fixed at 246 by 40 scaled dp and uses the same onClose as the
                    // dialog dismissal.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.scaledDp(246))
                            .height(
                                DimensionResources.scaledDp(40)
                            ),
                        text = stringResource(R.string.close).uppercase(),
                        onClick = { onClose() },
                        key = DailyRewardsKeys.dailyRewardsButtonBack
                    )
                    CustomSpacer(modifierPadTop = 20)
                }

                // The icon is 130 scaled dp tall and shifted up by 80, so its bottom 50 dp overlap
                // the sheet. That overlap fits inside the 70 dp spacer at the top of the column.
                // The semantics modifier sets the DailyRewardsKeys value as the content
                // description.
                AsyncImage(
                    model = R.drawable.success_icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = DimensionResources.scaledDp(110),
                            height = DimensionResources.scaledDp(130),
                        )
                        .offset(
                            DimensionResources.scaledDp(0),
                            DimensionResources.scaledDp(-80)
                        )
                        .align(Alignment.TopCenter)
                        .semantics { contentDescription = DailyRewardsKeys.dailyRewardsIconCongrats },
                    contentScale = ContentScale.FillBounds
                )

                // This is declared last in the Box, so it is drawn above both the sheet and the
                // icon.
                LottieSuccessAnimation()
            }
        }
    }
}
