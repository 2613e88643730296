/*
 * Shows a subscription confirmation dialog as a white sheet pinned to the bottom of the screen,
 * with an icon overlapping its top edge. The public entry wraps the private layout in a full-width
 * dialog and passes every argument through unchanged. The state's actionType decides both the body
 * and the icon: a case-insensitive "unsubscribe" picks the unsubscribe body and alert icon, while
 * anything else, including a null state, picks the load content and confirmation icon. Taps on the
 * buttons reach the caller only through the passed callbacks.
 */
package subscription.popup

import DrawableImages.ImageLoader
import app.popup.PackageItemState
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import dimens.DimensionResources
import popup.confirmation.ActionButtons
import popup.confirmation.ConfirmationLoadContent
import subscription.UnsubscribeConfirmationContent
import BottomBarRoutes.ComposableUtils

/**
 * Every callback defaults to a no-op and both texts default to empty, so a caller can supply only
 * state and still get a working dialog.
 */
@Composable
fun SubscriptionConfirmationPopup(
    state: PackageItemState?,
    onDismiss: () -> Unit = {},
    onOfferClick: (OfferObject) -> Unit = {},
    onSubscriptionClick: (PackageItemState) -> Unit = {},
    primaryText: String = "",
    secondaryText: String = ""
) {
    // Turning off the platform default width lets the sheet span the full screen width, and back
    // presses or outside taps go to onDismiss like the close button does.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        SubscriptionConfirmationContent(state, onDismiss, onOfferClick, onSubscriptionClick, primaryText, secondaryText)
    }
}

@Composable
private fun SubscriptionConfirmationContent(
    state: PackageItemState?,
    onDismiss: () -> Unit,
    onOfferClick: (OfferObject) -> Unit,
    onSubscriptionClick: (PackageItemState) -> Unit,
    primaryText: String,
    secondaryText: String
) {
    // The outer box fills the dialog transparently, so only the bottom-aligned sheet is visible.
    Box(modifier = Modifier.fillMaxSize().background(Color.Transparent)) {
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            Column(
                Modifier.fillMaxWidth()
                    .background(
                        Color.White,
                        RoundedCornerShape(
                            topStart = DimensionResources.scaledDp(30),
                            topEnd = DimensionResources.scaledDp(30)
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(
                        start = DimensionResources.scaledDp(10),
                        top = DimensionResources.scaledDp(10)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The close button dismisses through the same onDismiss callback as the dialog
                    // itself.
                    IconButton(onClick = { onDismiss() }, content = ComposableUtils.icon())
                }

                CustomSpacer(height = 20)
                customBoldText(
                    text = stringResource(R.string.confirmation),
                    fontSize = DimensionResources.scaledSp(21),
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                )

                CustomSpacer(height = 30)
                // The null-safe chain compared with true makes a null state or null actionType
                // fall to the else branch.
                if (state?.actionType?.equals("unsubscribe", ignoreCase = true) == true) {
                    UnsubscribeConfirmationContent()
                } else {
                    ConfirmationLoadContent(state)
                }

                CustomSpacer(height = 30)
                // The state, callbacks and texts are forwarded as given, so button behaviour
                // depends entirely on ActionButtons and the caller.
                ActionButtons(state, onDismiss, onOfferClick, onSubscriptionClick, primaryText, secondaryText)
                CustomSpacer(height = 20)
            }
            // Drawn after the column in the same box, the icon paints on top of the sheet. Its top
            // is moved 90 scaled units above the sheet and it is 130 tall, so about 40 units
            // overlap the sheet's rounded top.
            ImageLoader.loadImage(
                model = getIconResource(state),
                contentDescription = null,
                modifier = Modifier.offset(DimensionResources.scaledDp(0), DimensionResources.scaledDp(-90))
                    .align(Alignment.TopCenter)
                    .size(DimensionResources.scaledDp(170), DimensionResources.scaledDp(130))
            )

        }
    }
}

/**
 * The String? equals extension returns false for null here, so a null state yields the
 * confirmation icon, matching the body choice above.
 */
fun getIconResource(state: PackageItemState?): Int = when {
    state?.actionType.equals("unsubscribe", ignoreCase = true) -> R.drawable.alert_ic
    else -> R.drawable.confromation_ic
}
