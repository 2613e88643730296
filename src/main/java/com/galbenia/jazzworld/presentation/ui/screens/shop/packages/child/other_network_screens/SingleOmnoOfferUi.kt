/*
 * Draws one tappable offer card for an OmnoBundleData bundle. SingleOmnoOfferUi fills a rounded
 * gradient card with the localized bundle name, the validity text and the price. It then calls
 * OfferCardOmno for the allowance figures and ButtonUi for the subscribe button. Taps on the card
 * send the bundle to cardListener, and the subscribe button sends the same bundle to
 * subscribeEvent through a wrapping lambda. The only local state is the remembered isFavorite
 * flag, which SingleOmnoOfferUi owns and changes only through the favorites lambda it hands to
 * ButtonUi.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.response.omnolist.OmnoBundleData
import app.widgets.customBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.brisaren.card.calculateValidityText
import app.brisaren.card.createLinearGradientBrush
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import com.galbenia.jazzworld.presentation.utils.clickableModifier
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import locale.LocaleUtils
import dimens.Dimens
import labels.ContentLabels

/**
 * Builds the action row under the allowances. A tap on its one button runs subscribeEvent
 * unchanged, so any bundle must already be bound into that lambda by the caller, as
 * SingleOmnoOfferUi does.
 */
@Composable
fun ButtonUi(
    offerobject: OmnoBundleData?,
    isFavorite: Boolean,
    subscribeEvent: () -> Unit = {},
    giftToFriendEvent: () -> Unit = {},
    addFavoritesEvent: (Boolean) -> Unit = {},
    selectedTypeTab: String, semanticTag: String = "",
) {
    // SpaceBetween spreads the three children across the width: the first 9-wide spacer sits at
    // the start, the second in the middle, and the button is pushed against the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomSpacer(
            width = 9
        )
        CustomSpacer(
            width = 9
        )
        // The button has a fixed 110 by 30 dp size, so its label is centred across that fixed
        // width rather than sizing the button.
        Button(
            onClick = subscribeEvent,
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.buttonColor()
            ),
            modifier = Modifier
                .width(Dimens.dp(110))
                .height(Dimens.dp(30)),
        ) {
            customNormalText(
                text = stringResource(R.string.subscribe),
                color = Color.White,
                fontSize = Dimens.sp(10),
                fontFamily = FontFamily(Font(R.font.jazz_light)),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
            )
        }
    }

}


/**
 * Lays out the bundle's allowances as label and value columns, at most three per row with 50 dp
 * between them, wrapping the rest onto the next row. Each column appears only when its field
 * passes Tools.hasValue and is above zero, so a null bundle or all-zero allowances render an empty
 * row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OfferCardOmno(data: OmnoBundleData?) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.dp(50)),
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = 3
    ) {
        // DATA
        if (Tools.hasValue(data?.dataGBs?.toString()) && data?.dataGBs!! > 0) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Every label has a fixed 40 dp width and 8 sp text, so a long label wraps inside
                // its column and does not widen the flow item.
                customNormalText(
                    text = stringResource(R.string.data_gbs),
                    color = ThemeColors.labelColor(),
                    fontSize = Dimens.sp(8),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(Dimens.dp(40))
                )
                customNormalText(
                    text = data.dataGBs.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        } else if (Tools.hasValue(data?.dataMBs?.toString()) && data?.dataMBs!! > 0) {
            var txt = stringResource(R.string.data_mbs)
            var value = data.dataMBs.toString()
            // Above the limit from SubScribedPackageViewModel.maxMbBeforeGb, the value is
            // reformatted by Tools.formatMegabytes and the label switches to the gigabyte string.
            // A value at or below the limit keeps the megabyte label and the raw number.
            if (data.dataMBs!! > SubScribedPackageViewModel.maxMbBeforeGb()) {
                value = Tools.formatMegabytes(data.dataMBs.toString())
                txt = stringResource(R.string.data_gbs)
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                customNormalText(
                    text = txt,
                    color = ThemeColors.labelColor(),
                    fontSize = Dimens.sp(8),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(Dimens.dp(40))
                )
                customNormalText(
                    text = value,
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }
        // SMS, on-net and off-net columns are checked independently of one another and of the data
        // column. With positive data, SMS, on-net and off-net values, the first three fill row one
        // and the off-net column wraps to row two.
        if (Tools.hasValue(data?.allNetSMS?.toString()) && data?.allNetSMS!! > 0) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                customNormalText(
                    text = stringResource(R.string.sms_title_new_event),
                    color = ThemeColors.labelColor(),
                    fontSize = Dimens.sp(8),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(Dimens.dp(40))
                )
                customNormalText(
                    text = data.allNetSMS.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }
        if (Tools.hasValue(data?.onNetMins?.toString()) && data?.onNetMins!! > 0) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                customNormalText(
                    text = stringResource(R.string.on_net_minutes),
                    color = ThemeColors.labelColor(),
                    fontSize = Dimens.sp(8),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(Dimens.dp(40))
                )
                customNormalText(
                    text = data.onNetMins.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }
        if (Tools.hasValue(data?.offNetMins?.toString()) && data?.offNetMins!! > 0) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                customNormalText(
                    text = stringResource(R.string.off_net_minutes),
                    color = ThemeColors.labelColor(),
                    fontSize = Dimens.sp(8),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.width(Dimens.dp(40))
                )
                customNormalText(
                    text = data.offNetMins.toString(),
                    color = Color.White
                )
                CustomSpacer(height = 9)
            }
        }

    }
}

/**
 * Renders the whole offer card and routes its events back to the caller with the bundle attached.
 * Card taps call cardListener(data), subscribe taps call subscribeEvent(data), and favorite
 * changes call addFavoritesEvent(click, data).
 */
@Composable
fun SingleOmnoOfferUi(
    data: OmnoBundleData?,
    addFavoritesEvent: (Boolean, OmnoBundleData?) -> Unit,
    giftToFriendEvent: () -> Unit = {},
    subscribeEvent: (OmnoBundleData?) -> Unit,
    cardListener: (OmnoBundleData?) -> Unit,
    selectedTypeTab: String
) {
    val context = LocalContext.current
    // The flag starts as false on every entry into composition and is not read from the bundle. It
    // changes only when the favorites lambda given to ButtonUi runs.
    var isFavorite by remember { mutableStateOf(false) }
    // The brush is built from the bundle's gradient and painted later with the same 18 dp corner
    // radius as the Card shape, so the gradient follows the card's rounded edges.
    val brush: Brush =
        createLinearGradientBrush(data?.gradient)
    val validityText: String = calculateValidityText(
        context = context,
        data = data
    )
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Both the Card and the inner Column carry a click modifier that calls cardListener with
        // the same bundle.
        Card(
            shape = RoundedCornerShape(Dimens.dp(18)),
            modifier = Modifier.clickableModifier {
                cardListener(data)
            }

        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush, RoundedCornerShape(Dimens.dp(18)))
                    .padding(
                        start = Dimens.dp(15),
                        top = Dimens.dp(13),
                        end = Dimens.dp(15),
                        bottom = Dimens.dp(10)
                    )
                    .clickableModifier { cardListener(data) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the name and validity column whatever width the price
                    // column leaves, and maxLines = 1 keeps a long name from pushing the price
                    // down.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // An English locale shows name, and any other locale shows name_ur. A null
                        // bundle or a null field falls back to an empty string.
                        customBoldText(
                            text = if (LocaleUtils.isEnglish(context)) data?.name ?: "" else data?.name_ur
                                ?: "",
                            color = Color.White,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                        customNormalText(
                            text = validityText,
                            color = Color.White,
                            fontSize = Dimens.sp(8),
                        )
                    }
                    CustomSpacer(
                        width = 2
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The price is forced to left-to-right layout so its parts keep the same
                        // order when the surrounding layout is right-to-left.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            OfferPriceNameComposable(data = data)
                        }
                    }
                }
                CustomSpacer(
                    height = 10
                )
                OfferCardOmno(data)
                CustomSpacer(
                    height = 10
                )
                // The subscribe lambda binds this card's bundle before forwarding it. The
                // favorites lambda first stores the new flag in isFavorite, triggering
                // recomposition, and then forwards the flag together with the bundle.
                ButtonUi(
                    offerobject = data,
                    isFavorite = isFavorite,
                    subscribeEvent = { subscribeEvent(data) },
                    giftToFriendEvent = giftToFriendEvent,
                    addFavoritesEvent = { click ->
                        isFavorite = click
                        addFavoritesEvent(click, data)
                    },
                    selectedTypeTab = selectedTypeTab,
                    semanticTag = ContentLabels.semanticTag()
                )
            }
        }
    }
}
