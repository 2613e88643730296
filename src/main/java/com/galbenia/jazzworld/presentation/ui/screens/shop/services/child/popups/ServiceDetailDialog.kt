/*
 * Shows one service offer as a full-width dialog whose content is pinned to the bottom of the
 * window, with a close button above a gradient card that holds the offer's details and a subscribe
 * button. ServiceDetailDialog builds the gradient brush from the offer's colors and hands it, the
 * offer and the subscribe callback to ServiceAlertBottomCardUi, which draws the card. The card
 * reports a click upward as the requested subscription state plus the offer, so the caller decides
 * what to do with it. A null offer still renders, with empty text, and its subscribe click does
 * nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.services.child.popups

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import com.galbenia.jazzworld.R
import kotlinx.coroutines.launch
import dimens.Dimens
import app.color.ColorListParser

/**
 * A dialog composable that displays detailed information about a specific service offer.
 * It is shown as a bottom-sheet style dialog.
 */
@Composable
fun ServiceDetailDialog(
    data: OfferObject?,
    onDismiss: () -> Unit,
    onSubScribeEvent: (Boolean, OfferObject) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The offer's gradient goes to the parser only when Tools.hasValue accepts it; otherwise null
    // goes, together with the theme's start and end gradient colors.
    val gradientColors = run {
        val colors = if (Tools.hasValue(data?.gradient)) data?.gradient else null
        ColorListParser.parseColors(
            colors,
            ThemeColors.gradientStart(), ThemeColors.gradientEnd()
        )
    }

    // If parsing gives back an empty list, the two theme gradient colors are used instead, so the
    // brush below is never built from an empty color list.
    val gradientColorsList = gradientColors.ifEmpty {

        listOf(
            ThemeColors.gradientStart(), ThemeColors.gradientEnd()
        )
    }
    // Built from the list above on each composition and passed down to the card, which paints its
    // background with it.
    val brush = Brush.linearGradient(colors = gradientColorsList)
    // Keyed on onDismiss, so the same wrapper lambda is kept across recompositions until the
    // caller passes a different dismiss function.
    val dismissCallback = remember(onDismiss) { { onDismiss() } }

    // Turning off the platform default width lets the dialog content span the whole window width,
    // so the bottom sheet can run edge to edge.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Outer Box acts as a scrim/background for the entire dialog area.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Inner Column which contains the actual dialog content, styled as a bottom sheet.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(
                        color = ThemeColors.sheetBackground(),
                        shape = RoundedCornerShape(
                            topStart = Dimens.dp(20),
                            topEnd = Dimens.dp(20)
                        )
                    )
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CustomSpacer(height = 10)
                // Keyed on onDismiss like the dialog's own dismiss callback, so tapping the close
                // button and dismissing the dialog both reach the same caller function.
                val closeClickAction = remember(onDismiss) { { onDismiss() } }
                IconButton(
                    onClick = closeClickAction,
                    modifier = Modifier.padding(start = Dimens.dp(4))
                ) {
                    // A plain text glyph serves as the close icon; no icon resource is used here.
                    Text("X")
                }
                CustomSpacer(height = 20)
                // Reusable card UI to display the main offer information.
                ServiceAlertBottomCardUi(
                    data = data,
                    brush = brush,
                    onSubScribeEvent =
                        remember(onSubScribeEvent) { { subscribed, offerObject -> onSubScribeEvent(subscribed, offerObject) } },
                )
                CustomSpacer(height = 30)
            }
        }
    }

    // Track screen analytics when the dialog is shown
    ExtensionsTrack@ run {
        // Called from the dialog's composition with the service detail screen name.
        TrackScreen(AnalyticsTracker.ShopEventNames.serviceDetailScreen())
    }

    // Runs once when the dialog enters composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
        }
    }
}

/**
 * A card UI component designed to display the core details of a service offer
 * within the `ServiceDetailDialog`.
 */
@Composable
fun ServiceAlertBottomCardUi(
    brush: Brush,
    data: OfferObject?,
    onSubScribeEvent: (Boolean, OfferObject) -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.dp(20)),
        shape = RoundedCornerShape(Dimens.dp(18)),
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.background(
                brush = brush,
                shape = RoundedCornerShape(Dimens.dp(18)),
            ).padding(horizontal = Dimens.dp(13), vertical = Dimens.dp(10)),
        ) {
            // Header Row: Contains Offer Name, Product Type, Price, and Tax Label.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Left side: Offer Name and Product Type.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null offer or a null offer name shows as an empty string rather than
                    // failing.
                    CustomBoldText(text = data?.offerName ?: "", color = Color.White)
                    customNormalText(text = "${data?.productType ?: ""}", fontSize = 10.sp, color = Color.White)
                }
                // Right side: Price and Tax Label.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The price goes through Tools.formatNumber and is inserted into the
                    // rs_text_label string resource. TextDirection.Content picks the text
                    // direction from the resulting text rather than from the layout.
                    CustomBoldText(
                        text = "${stringResource(R.string.rs_text_label, Tools.formatNumber(data?.price))}",
                        color = Color.White,
                        textDirection = TextDirection.Content
                    )
                    // The tax label falls back to an empty string when the offer or its label is
                    // null.
                    customNormalText(text = "${data?.priceTaxLabel ?: ""}", fontSize = 10.sp, color = Color.White)
                }
            }

            // Spacers take a plain number, which CustomSpacer turns into height itself.
            CustomSpacer(height = 10)

            // Short description of the offer.
            customNormalText(
                text = if (data != null) data.shortDescription.orEmpty() else "",
                fontSize = Dimens.sp(10),
                color = Color.White,
                textAlign = TextAlign.Start
            )

            // Separates the description from the subscribe button.
            CustomSpacer(height = 20)

            // Logic to determine button state and interactions.
            val isSubscribed = data?.isProductSubscribed == "1"
            // Only the exact string "1" in isProductSubscribed counts as subscribed. For example,
            // "1" gives "Subscribed", while "0", null or any other value gives "Subscribe". These
            // labels are literals, not string resources.
            val subscribeButtonText = if (isSubscribed) "Subscribed" else "Subscribe"
            // A subscribed offer gets a transparent button so the card's gradient shows through
            // it. An unsubscribed offer gets the theme's subscribe color.
            val subscribeButtonBackgroundColor =
                if (isSubscribed) Color.Transparent else ThemeColors.subscribeButtonColor()
            // Subscribed gives a 0 dp white stroke; not subscribed gives a 1 dp transparent
            // stroke.
            val subscribeButtonBorder =
                if (isSubscribed) BorderStroke(0.dp, Color.White) else BorderStroke(
                    1.dp,
                    Color.Transparent
                )

            // Fixes the button at a height of 30 through Dimens and adds a ripple-free click
            // handler on top of the Button's own onClick.
            val buttonModifier = Modifier.height(Dimens.dp(30))
                .clickableNoRipple { if (data != null) onSubScribeEvent(data.isProductSubscribed != "1", data) }

            // Same action as the modifier's click above. Both pass the requested action (true
            // subscribes an offer not subscribed, "1" meaning subscribed; false unsubscribes), then
            // the offer itself. If the dialog was opened with a null offer, the click does nothing.
            val subscribeButtonClickAction = { if (data != null) onSubScribeEvent(data.isProductSubscribed != "1", data) }
            // The button's look follows isSubscribed. Its click goes to the caller only through
            // onSubScribeEvent; this composable keeps no subscription state of its own.
            Button(
                onClick = subscribeButtonClickAction,
                modifier = buttonModifier,
                colors = ButtonDefaults.buttonColors(containerColor = subscribeButtonBackgroundColor),
                border = subscribeButtonBorder
            ) {
                // Shows the label chosen from isSubscribed above.
                Text(
                    text = subscribeButtonText
                )
            }
        }
    }
}
