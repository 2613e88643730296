/*
 * Renders a success dialog from a SuccessUiData object. SuccessGenericDialogUi shows it only while
 * isDialogAdded is true, and stacks a header and a body inside a Compose Dialog. The header is a
 * titled card with its top corners rounded, with the success icon laid over it. The body holds the
 * description and a button, with only its bottom corners rounded, so the two pieces read as one
 * card. Dismissal goes to onDismissRequest and the button goes to onSuccessRequest. These
 * composables hold no state of their own and only read popUpData.
 */
package app.success.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.galbenia.jazzworld.R
import dimens.DimensionResources
import DrawableImages.ImageLoader
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.roundedGradiantButtonCustom

/**
 * Lower half of the card. It has a white background with only the bottom corners rounded (30), so
 * it continues the header card, whose top corners are rounded. The button click is forwarded
 * unchanged to onSuccessRequest.
 */
@Composable
fun SuccessGenericContainerUi(popUpData: SuccessUiData, onSuccessRequest: () -> Unit) {
    // Show the inner content
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(
                        0.dp,
                        0.dp,
                        DimensionResources.dp(30),
                        DimensionResources.dp(30),
                    ),
                ).padding(horizontal = DimensionResources.dp(5), vertical = DimensionResources.dp(10)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Show the description
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DimensionResources.dp(10)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Show the description
            customMediumText(
                text = popUpData.description,
            )
        }

        // This spacer separates the description from the button.
        CustomSpacer(height = 30)

        // The button size is fixed with plain dp rather than DimensionResources.dp, unlike the
        // paddings around it.
        roundedGradiantButtonCustom(
            modifier = Modifier.width(270.dp).height(43.dp),
            text = popUpData.buttonTitle,
            onClickCallback = { onSuccessRequest.invoke() },
        )

        CustomSpacer(height = 20)
    }
}

/**
 * The dialog stays composed for as long as isDialogAdded is true. A back press or outside tap only
 * calls onDismissRequest, so the caller has to clear the flag to close it. onSuccessRequest
 * defaults to a no-op, so without a handler the button does nothing.
 */
@Composable
fun SuccessGenericDialogUi(
    popUpData: SuccessUiData,
    onDismissRequest: () -> Unit,
    onSuccessRequest: () -> Unit = {},
) {
    // Show the dialog only when it is flagged as added
    if (popUpData.isDialogAdded) {
        Dialog(
            onDismissRequest = {
                onDismissRequest.invoke()
            },
        ) {
            // The column fills the dialog window with a transparent background, so only the card
            // pieces are visible and they are centered vertically.
            Column(
                modifier = Modifier.fillMaxSize().background(Color.Transparent),
                // Center items vertically
                verticalArrangement = Arrangement.Center,
                // Center items horizontally in case the column width is large
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Header card with the success icon on top
                SuccessGenericHeaderUi(
                    popUpData = popUpData,
                )

                // The header must come before the body so that the rounded top and the rounded
                // bottom meet as one card.
                SuccessGenericContainerUi(
                    popUpData = popUpData,
                    onSuccessRequest = onSuccessRequest,
                )

                // The two trailing spacers (30 then 20) add space below the card, which lifts the
                // centered group above the true vertical middle.
                CustomSpacer(height = 30)

                CustomSpacer(height = 20)
            }
        }
    }
}

/**
 * Upper half of the card, with the title on a card colored from ColorPalette.cardContainer().
 */
@Composable
fun SuccessGenericHeaderUi(popUpData: SuccessUiData) {
    // Box draws its children in order, so the icon declared after the card paints over it. The
    // card's top padding of 50 leaves room for the icon above the title.
    Box(contentAlignment = Alignment.TopStart) { // Align content to TopStart
        // Show the title card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DimensionResources.dp(50)),
            shape = RoundedCornerShape(
                DimensionResources.dp(20),
                DimensionResources.dp(20),
                0.dp,
                0.dp,
            ),
            colors =
                CardDefaults.cardColors(
                    containerColor = ColorPalette.cardContainer(),
                ),
        ) {
            // Column to center the text
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = DimensionResources.dp(20)),
                // Center items horizontally inside the container
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top, // Keep content at the top
            ) {
                // Show the title
                customBoldText(
                    text = popUpData.title,
                    fontSize = DimensionResources.sp(24),
                    color = Color.White,
                )
            }
        }

        // A null contentDescription makes accessibility services treat the icon as decorative.
        ImageLoader(
            imageResource = R.drawable.success_icon,
            contentDescription = null,
            // Align the image at the top center inside the Box
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
