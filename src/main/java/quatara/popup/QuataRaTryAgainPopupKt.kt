/*
 * Shows a bottom-sheet try-again dialog after a failed Rox offer action, but only when the
 * supplied TryAgainPopupData is present and flagged to show. The title and description come from
 * that data, with string-resource fallbacks. The bottom buttons forward to the caller's callbacks,
 * and the recharge button passes the model's current offer.
 */
package quatara.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import app.util.AppLogger
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.titleText
import app.balance.model.TryAgainPopupData
import tryagain.TryAgainBottomButtonsUi
import dimens.sizeDp
import dimens.sizeSp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import ui.dialog.CustomBottomSheetDialog

@Composable
fun QuataRaTryAgainPopup(
    roxPopupsDataModel: RoxPopupsDataModel,
    tryAgainPopupData: TryAgainPopupData?,
    onDismissRequest: () -> Unit,
    onOfferSelected: (RoxOfferObject?) -> Unit = {},
    showCloseButton: Boolean = false,
    showRetryButton: Boolean = true,
    onTryAgain: () -> Unit = {},
    onNavigateToRoute: (String) -> Unit,
    onDismiss: () -> Unit = {},
    title: String = "",
    message: String = ""
) {
    // This runs before the visibility check, so the description is logged on every recomposition,
    // even when nothing is shown.
    AppLogger.log("TAG_ROX_PACKAGES", "error msd: ${tryAgainPopupData?.description}")

    // A null payload or a false showTryAgainPopup flag renders nothing. Past this line the data is
    // smart-cast to non-null.
    if (tryAgainPopupData == null || !tryAgainPopupData.showTryAgainPopup) return

    // The lambda is remembered per onDismissRequest, so the sheet keeps the same instance across
    // recompositions until the caller passes a new callback.
    val onDismissAction = remember(onDismissRequest) { { onDismissRequest() } }

    CustomBottomSheetDialog(
        onDismissRequest = onDismissAction,
        horizontalPadding = 0,
        backgroundColor = ColorPalette.dialogBackground()
    ) {
        // The Image placed after the Column in this Box draws on top of it and centers itself
        // through its own align.
        Box(
            modifier = Modifier.background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomSpacer(height = 80)

                titleText(
                    text = tryAgainPopupData?.title ?: stringResource(R.string.oops),
                    fontSize = 22.sizeSp(),
                    color = ColorPalette.titleColor(),
                    underline = false
                )

                CustomSpacer(height = 24)

                normalText(
                    text = tryAgainPopupData?.description ?: stringResource(R.string.your_package_cannot_be_subscribed),
                    fontSize = 14.sizeSp(),
                    textDirection = TextDirection.Content,
                    modifier = Modifier.padding(horizontal = 10.sizeDp()),
                    underline = false
                )

                CustomSpacer(height = 28)

                // The offer is read when the button is clicked, and keying on roxPopupsDataModel
                // rebuilds the lambda whenever a new model instance arrives.
                val onOfferSelectedAction = remember(onOfferSelected, roxPopupsDataModel) { {
                    onOfferSelected(roxPopupsDataModel.offerObject)
                }}
                val onTryAgainAction = remember(onTryAgain) { { onTryAgain() } }
                val onCloseAction = remember(onDismiss) { { onDismiss() } }

                // Dismissal has two routes: onDismissRequest reaches the buttons unwrapped, while
                // the close button calls onDismiss. The showRetryButton flag controls whether the
                // try-again button appears.
                TryAgainBottomButtonsUi(
                    popupData = tryAgainPopupData,
                    onDismissRequest = onDismissRequest,
                    onTryAgainRequest = onTryAgainAction,
                    showTryAgainButton = showRetryButton,
                    showCloseButton = showCloseButton,
                    onRechargeClick = onOfferSelectedAction,
                    onCloseClick = onCloseAction,
                    onNavigateToRoute = onNavigateToRoute,
                    identifier = tryAgainPopupData.identifier
                )

                CustomSpacer(height = 20)
            }

            // The image is shifted up by 68 so part of it hangs above the sheet's top edge, and
            // the leading spacer pushes the title down beneath it.
            Image(
                painter = painterResource(R.drawable.try_agin),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 0.sizeDp(), y = (-68).sizeDp())
                    .align(Alignment.TopCenter)
                    .size(width = 90.sizeDp(), height = 100.sizeDp())
            )
        }
    }
}
