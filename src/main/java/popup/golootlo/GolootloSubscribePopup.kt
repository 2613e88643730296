/*
 * Shows a bottom dialog where the user picks a subscription bundle from a horizontal row of cards
 * and then subscribes or cancels. GolootloSubcribePopup builds the dialog from SuccessHeaderUi,
 * one GotLootoBundleItem per list element and ButtonsUi. Selection lives in each Bundles'
 * isSelected flag, which the cards read for their styling. A card click only reports the bundle
 * through onItemClick, so the caller must update the selection and pass the changed data back in.
 * The subscribe button takes its enabled state from the separate bundles argument, so the caller
 * has to keep that argument in step with the list.
 */
package popup.golootlo

import DrawableImages.ImageLoader
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.golootlo.response.bundleresponse.Bundles
import dimens.dp
import dimens.sp

/**
 * Acts as the entry point for the popup. The caller owns visibility, the list, the currently
 * chosen bundle and all the callbacks.
 */
@Composable
fun GolootloSubcribePopup(
    isVisible: Boolean,
    bundlesList: List<Bundles>,  // List of bundles
    bundles: Bundles?,
    onDismissRequest: () -> Unit,
    onSubscribedRequest: () -> Unit = {},
    onItemClick: (Bundles) -> Unit
) {
    // When isVisible is false nothing is composed. Closing therefore depends on the caller
    // clearing isVisible from onDismissRequest.
    if (isVisible) {
        CustomBottomDialog(
            onDismissRequest = onDismissRequest,
        ) {
            // Header card with the subscribe icon and title
            SuccessHeaderUi()
            // Outer Column for layout
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Vertical Spacing
                CustomSpacer(height = 10)
                // LazyRow for horizontal scroll
                LazyRow(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Adds one card per element with no key, so items are matched by position. An
                    // empty list leaves the row blank while the header and buttons still show.
                    items(bundlesList) { data ->
                        GotLootoBundleItem(data, onItemClick)
                    }
                }

                // Vertical Spacing
                CustomSpacer(height = 20)
                // ButtonsUi emits its two buttons straight into this Column, so they stack
                // vertically and are centred by its horizontalAlignment.
                ButtonsUi(onDismissRequest, onSubscribedRequest, bundles)
                CustomSpacer(height = 10)

            }
        }
    }
}

/**
 * Styles a single bundle card from data.isSelected. A selected card gets a gradient fill, white
 * text and a zero-width border. An unselected card gets a transparent fill, an outline border and
 * primary-coloured text.
 */
@Composable
fun GotLootoBundleItem(data: Bundles, onItemClick: (Bundles) -> Unit) {
    // Determine the background based on selection state
    val backgroundBrush = if (data.isSelected) {
        Brush.horizontalGradient(
            colors = listOf(
                ColorPalette.gradientStart(),
                ColorPalette.gradientEnd()
            )
        )
    } else {
        // Both gradient stops are transparent, so the white card container shows through when the
        // bundle is not selected.
        Brush.horizontalGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent
            )
        )
    }

    // Define the border stroke based on selection state
    val borderStroke = if (data.isSelected) {
        BorderStroke(width = 0.dp, color = Color.White) // No border if selected
    } else {
        BorderStroke(width = 1.dp, color = ColorPalette.outlineColor()) // Custom border if not selected
    }

    // Define text color based on selection state
    val textColor = if (data.isSelected) {
        Color.White
    } else {
        MaterialTheme.colorScheme.primary
    }

    // Define the shape with consistent rounded corners
    val shape = RoundedCornerShape(dp(10))

    // Card colors for consistency
    val cardColors = CardDefaults.cardColors(containerColor = Color.White)

    // Card for each bundle
    Card(
        shape = shape,
        colors = cardColors,
        border = borderStroke
    ) {
        // Inner column with background brush
        Column(
            modifier = Modifier.customClickable {
                // Only forwards the bundle to the caller. The card never toggles isSelected
                // itself, so its look changes only when new data arrives.
                onItemClick(data)
            }
                .background(backgroundBrush)
                .padding(horizontal = dp(15), vertical = dp(10)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Display bundle offer name
            normalText(
                text = data.offerNameEn ?: "",
                fontSize = sp(10),
                textColor = textColor
            )

            // Display bundle price
            customBoldText(
                normalText = data.price ?: "",
                fontSize = sp(11),
                textColor = textColor
            )

            // Display "Tax Included" text
            normalText(
                text = stringResource(R.string.incl_tax),
                fontSize = sp(9),
                textColor = textColor
            )
        }
    }
}


/**
 * Draws the header by stacking three children in a Box. The first is a white card with rounded top
 * corners, the second the subscribe icon, and the third the title text drawn over the card.
 */
@Composable
private fun SuccessHeaderUi() {
    // The Box has no size modifier, so it wraps its largest child, which is the full-width card.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart)
    {
        // The card has empty content and serves only as a fixed-height white backdrop with rounded
        // top corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp), shape = RoundedCornerShape(
                topStart = dp(20),
                topEnd = dp(20),
            ), colors = CardDefaults.cardColors(Color.White),
            content = {}
        )
        // Image
        ImageLoader.loadImage(
            model = R.drawable.ic_subscribe,
            contentDescription = null,
            modifier = Modifier
                .size(dp(90))
                .align(alignment = Alignment.TopCenter)
                .offset(x = 0.dp, y = dp(-50))
        )
        // The Box draws this Column over the card starting at the card's top edge. The leading
        // spacer is what moves the title down, clear of the icon, which is offset upward past that
        // edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 60)
            customBoldText(
                normalText = stringResource(R.string.subscribe),
                fontSize = sp(20)
            )
            CustomSpacer(height = 10)
            normalText(
                text = stringResource(R.string.please_choose_a_subscription_plan),
                fontSize = sp(14)
            )
        }
    }
}
/**
 * The subscribe button is enabled only when bundles is non-null and its isSelected flag is true. A
 * null bundle therefore leaves the button disabled.
 */
@Composable
fun ButtonsUi(onDismissRequest: () -> Unit, onSubscribedRequest: () -> Unit, bundles: Bundles?) {
    // A click runs onSubscribedRequest before onDismissRequest. The caller can act on the chosen
    // bundle before the dialog closes.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(dp(246))
            .height(dp(40)),
        text = stringResource(R.string.subscribe),
        enabled = bundles?.isSelected ?:false,
        onClick = {

            onSubscribedRequest.invoke()
            onDismissRequest.invoke()


        }
    )
    CustomSpacer(height = 10)
    // The cancel button is drawn without a gradient but with a bordered outline, and it only
    // dismisses the dialog.
    roundedGradiantButtonCustom(
        modifier = Modifier
            .width(dp(246))
            .height(dp(40)),
        text = stringResource(R.string.cancel_capital),
        isGradient = false,
        borderColor = ColorPalette.cancelBorderColor(),
        onClick = {
            onDismissRequest.invoke()

        }
    )
}
