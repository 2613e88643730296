/*
 * Shows a bottom-sheet feedback dialog with a title, a description, two buttons and an icon
 * overlapping the sheet's top edge. The data is read-only here: dismissing the sheet and pressing
 * the close button both only call onDismissRequest, so the popup stays until the caller passes
 * data with the flag cleared.
 */
package feedback

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.AppResources
import dimens.DimensionResources
import ui.dialog.CustomBottomSheetDialog

@Composable
fun ShareFeedBackPopup(
    popUpData: ShareFeedbackPopupData,
    onDismissRequest: () -> Unit,
    onPrimaryAction:()-> Unit = {}
) {
    // When the flag is false nothing is emitted, so hiding the popup means recomposing with new
    // data, not changing state held here.
    if (popUpData.showShareFeedbackPopup) {
        CustomBottomSheetDialog(
            onDismiss = { onDismissRequest() },
            cornerRadius = 12,
            horizontalPadding = 0,
            backgroundColor = ColorPalette.popupBackgroundColor()
        ) {
            // The Box lets the icon, drawn after the Column, sit on top of the text and be aligned
            // separately.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.background(Color.Transparent)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The top gap leaves room for the icon: it is 100 tall and shifted up by 60,
                    // so its lower 40 sits over this space.
                    CustomSpacer(height = 70)
                    // A null title falls back to the localized oops string.
                    customBoldText(
                        text = popUpData.title ?: stringResource(AppResources.string.oops),
                        fontSize = DimensionResources.sp(22),
                    )
                    CustomSpacer(height = 10)
                    normalText(
                        modifier = Modifier.padding(
                            horizontal = DimensionResources.dp(10)
                        ),
                        text = popUpData.description
                            ?: stringResource(AppResources.string.your_package_cannot_be_subscribed),
                        fontSize = DimensionResources.sp(14),
                    )

                    CustomSpacer(height = 20)
                    // The handlers are passed on unchanged, so the buttons use the same callbacks
                    // as the sheet's own dismissal.
                    ShareFeedbackPopupButtons(
                        data = popUpData,
                        onDismissRequest = onDismissRequest,
                        onPrimaryAction = onPrimaryAction
                    )
                    CustomSpacer(height = 10)

                }
                // The offset is applied after the top-centre alignment, so y of -60 pushes the
                // icon partly above the sheet without changing the Box's measured size.
                ImageLoader.image(
                    resource = AppResources.drawable.ic_share_feedback,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(
                            DimensionResources.dp(0),
                            y = DimensionResources.dp(-60)
                        )
                        .align(Alignment.TopCenter)
                        .size(
                            size = DimensionResources.dp(100)
                        ),

                )
            }
        }
    }

}
