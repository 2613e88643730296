/*
 * Draws one shop offer as a Compose card with a gradient background, showing the name and
 * validity, the price, a wrapping grid of attribute cells, up to four discount icons with a "+N"
 * counter, an action row and an optional rotated tag. QuataRaItem reads every field from a
 * nullable RoxOfferObject and falls back to empty text or default colours when a field is missing.
 * Clicks are not handled here; they are forwarded with the same offer object to cardListener (card
 * and "view details"), subscribeEvent (subscribe) and addFavoritesEvent (favourite icon).
 * ItemButton builds the action row, and renderAttributes fills the FlowRow that QuataRaItem opens.
 */
package app.shop.quatara2

import accessibility.ContentDescriptions
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.color.ColorListParser as ColorParser
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import components.AppWidgets
import components.ButtonStyle
import locale.LanguageHelper
import dimens.Dimens
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import app.ui.theme.ColorPalette as AppColors
import app.util.AppUtils as Tools
import uiutils.ComposeHelpers

/**
 * As an extension on FlowRowScope it can only be called inside a FlowRow. Each attribute becomes
 * its own Column, and the caller's maxItemsInEachRow wraps them into rows. Nothing is emitted when
 * the offer or its attribute list is null.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.renderAttributes(offer: RoxOfferObject?) {
    val offerAttributesList = offer?.offerAttributes?.offerAttributesList
    // The display order is whatever Tools.sortDataBundles returns, not the order the server sent.
    val listSortDataBundles = if (offerAttributesList != null) Tools.sortDataBundles(offerAttributesList) else null
    if (listSortDataBundles != null) {
        for (attribute in listSortDataBundles) {
            // A null value or unit becomes an empty string, so value "10" with a null unit renders
            // "10 " with a trailing space, and both null render a single space.
            val value = attribute.value ?: ""
            val unit = attribute.unit ?: ""
            val value1 = "$value $unit"
            Column {
                // The type label is capped at 70dp and one ellipsized line, so a long type name
                // cannot widen its cell and push the row's other cells onto a new line.
                AppWidgets.BodyText(
                    modifier = Modifier.widthIn(max = Dimens.dp(70)),
                    text = attribute.type ?: "",
                    fontSize = Dimens.sp(8),
                    color = AppColors.attributeTypeText,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                AppWidgets.BodyText(text = value1, color = Color.White)
                // This spacer under every cell is what separates wrapped rows vertically, since
                // the FlowRow sets no vertical spacing.
                AppWidgets.Space(height = 8)
            }
        }
    }
}

/**
 * Both buttons use weight(1f), so they split the width left after the icon and spacers equally;
 * when the subscribe button is absent, "view details" takes all of it. The isFavorite parameter
 * only chooses the icon image, while the click callback reads offer.isFavorite.
 */
@Composable
fun ItemButton(
    offer: RoxOfferObject?,
    isFavorite: Boolean = false,
    onSubscribe: () -> Unit = {},
    onViewDetails: () -> Unit = {},
    onFavoriteChange: (Boolean) -> Unit = {},
    selectedTypeTab: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No favourite toggle on this tab
        if (!selectedTypeTab.equals(ShopViewModel.recommendedTabType, ignoreCase = true)) {
            // Drawn only when selectedTypeTab differs from ShopViewModel.recommendedTabType
            // ignoring case, so "RECOMMENDED" and "recommended" hide it alike if either matches
            // that constant.
            Icon(
                painter = painterResource(if (isFavorite) R.drawable.favorites_icon else R.drawable.un_favorite),
                contentDescription = ContentDescriptions.favoriteIcon,
                modifier = ComposeHelpers.withClick(Modifier.size(Dimens.dp(20))) {
                    // The callback receives the offer's current isFavorite flag, not its negation,
                    // so the caller decides how to toggle; a null offer or a null isFavorite is
                    // passed as not favourite, as the icon itself treats a null flag.
                    onFavoriteChange(offer?.isFavorite ?: false)
                }.semantics { contentDescription = ContentDescriptions.favoriteIcon },
                tint = Color.White
            )
        }
        // This spacer is emitted even when the icon is hidden, so on that tab "view details"
        // starts 9dp in from the start edge.
        AppWidgets.Space(width = 9)
        // A tap here calls onViewDetails, which QuataRaItem wires to cardListener, so it does the
        // same as tapping the card.
        AppWidgets.AppButton(
            modifier = Modifier.height(Dimens.dp(30)).weight(1f)
                .semantics { contentDescription = ContentDescriptions.button },
            fontSize = Dimens.sp(11),
            style = ButtonStyle(containerColor = AppColors.detailsButton, contentColor = Color.White),
            onClick = onViewDetails,
            text = stringResource(R.string.view_details)
        )
        AppWidgets.Space(width = 9)
        // The flag is compared as the exact string "1". A null offer, a null flag or any other
        // value such as "true" omits the button.
        if (offer?.subscribeButtonCheck == "1") {
            AppWidgets.AppButton(
                modifier = Modifier.weight(1f).height(Dimens.dp(30))
                    .semantics { contentDescription = ContentDescriptions.button },
                fontSize = Dimens.sp(11),
                style = ButtonStyle(),
                onClick = onSubscribe
            )
        }
    }
}

/**
 * A null or empty TagBgcolor yields the default background. A non-empty string that ColorParser
 * cannot parse also falls back to the default through parseColorOrDefault.
 */
private fun tagBackgroundColor(roxOfferObject: RoxOfferObject?): Color {
    if (!Tools.isNotEmptyString(roxOfferObject?.TagBgcolor)) {
        return AppColors.defaultTagBackground
    }
    // The elvis return gives the parser a non-null String.
    val tagBgcolor = roxOfferObject?.TagBgcolor ?: return AppColors.defaultTagBackground
    return ColorParser.parseColorOrDefault(tagBgcolor, AppColors.defaultTagBackground)
}

/**
 * Works like tagBackgroundColor, but falls back to white for both a missing and an unparseable
 * TagTextColor.
 */
private fun tagTextColor(roxOfferObject: RoxOfferObject?): Color {
    if (!Tools.isNotEmptyString(roxOfferObject?.TagTextColor)) {
        return Color.White
    }
    val tagTextColor = roxOfferObject?.TagTextColor ?: return Color.White
    return ColorParser.parseColorOrDefault(tagTextColor, Color.White)
}

/**
 * The Box stacks the card and the tag label, so the tag overlays the card's start edge instead of
 * taking layout space beside it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun QuataRaItem(
    roxOfferObject: RoxOfferObject?,
    addFavoritesEvent: (Boolean, RoxOfferObject?) -> Unit,
    onSubscribeClick: () -> Unit = {},
    subscribeEvent: (RoxOfferObject?) -> Unit,
    cardListener: (RoxOfferObject?) -> Unit,
    selectedTypeTab: String
) {
    // A null or empty gradient string is turned into null, so parseColors receives null and the
    // default start and end colours.
    val gradient = if (Tools.isNotEmptyString(roxOfferObject?.gradient) && roxOfferObject != null) roxOfferObject.gradient else null
    val listParseColors = ColorParser.parseColors(gradient, AppColors.GradientStart, AppColors.GradientEnd)
    // If parsing yields no colours, the default two-stop gradient is used instead.
    val brush = Brush.linearGradient(listParseColors.ifEmpty { listOf(AppColors.GradientStart, AppColors.GradientEnd) })
    Box {
        // Both the Card and its inner Column call cardListener on click, so a tap anywhere on the
        // body reaches it.
        Card(
            modifier = ComposeHelpers.withClick(Modifier) { cardListener(roxOfferObject) },
            shape = RoundedCornerShape(Dimens.dp(18))
        ) {
            // The gradient is clipped to the same 18dp radius as the card shape, so its corners
            // line up with the card's.
            Column(
                modifier = ComposeHelpers.withClick(
                    Modifier.fillMaxSize()
                        .background(brush, RoundedCornerShape(Dimens.dp(18)))
                        .padding(start = Dimens.dp(13), top = Dimens.dp(20), end = Dimens.dp(17), bottom = Dimens.dp(10))
                ) { cardListener(roxOfferObject) }
                    .semantics { contentDescription = ContentDescriptions.card }
            ) {
                // The name and validity column takes all remaining width through weight, and the
                // price column is sized to its content, so a long name wraps instead of pushing
                // the price off the card.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Column(modifier = Modifier.weight(1f)) {
                        Row(modifier = Modifier.padding(end = Dimens.dp(4))) {
                            // TextDirection.Content lets the offer name's own script set its
                            // direction, independent of the app locale.
                            AppWidgets.TitleText(
                                modifier = Modifier.weight(1f),
                                text = roxOfferObject?.offerName ?: "",
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                lineHeight = Dimens.sp(12),
                                textDirection = TextDirection.Content
                            )
                        }
                        AppWidgets.BodyText(
                            text = roxOfferObject?.validityValue ?: "",
                            fontSize = Dimens.sp(8),
                            color = Color.White
                        )
                    }
                    AppWidgets.Space(width = 2)
                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End) {
                        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                            // The tax label appears only when present, but the 10dp spacer after
                            // it is always emitted, so the price is indented either way.
                            if (roxOfferObject != null && !roxOfferObject.priceTaxLabel.isNullOrEmpty()) {
                                AppWidgets.BodyText(
                                    text = roxOfferObject.priceTaxLabel ?: "",
                                    color = Color.White,
                                    textAlign = TextAlign.Center
                                )
                            }
                            AppWidgets.Space(width = 10)
                            // A null price is passed to Tools.formatAmount as is, so the shown
                            // amount for a missing price depends on that helper.
                            AppWidgets.TitleText(
                                text = stringResource(R.string.price_tag) + " " + Tools.formatAmount(roxOfferObject?.price),
                                fontSize = Dimens.sp(14),
                                color = Color.White
                            )
                        }
                    }
                }
                AppWidgets.Space(height = 8)
                // Three attribute cells per row, 50dp apart. A fourth attribute wraps to a new
                // row.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(Dimens.dp(50)),
                    maxItemsInEachRow = 3
                ) {
                    renderAttributes(roxOfferObject)
                }
                // The block runs only when the list is non-null and non-empty, which is why the !!
                // on the next line cannot hit a null.
                if (!roxOfferObject?.discountDescription.isNullOrEmpty()) {
                    // Example: 6 descriptions give discountCount 6 and extraCount 2, so indices 0
                    // to 3 draw icons and a "+2" box follows. With 4 or fewer, extraCount is 0 and
                    // no box appears.
                    val discountCount = roxOfferObject?.discountDescription?.size!!
                    // At most four icons are drawn; the remainder is shown as "+N"
                    val extraCount = if (discountCount > 4) roxOfferObject?.discountDescription?.let { it.size - 4 } ?: 0 else 0
                    roxOfferObject?.discountDescription?.let { discountDescription ->
                        AppWidgets.Space(height = 3)
                        Column {
                            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.dp(5))) {
                                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.dp(5))) {
                                    discountDescription.forEachIndexed { index, description ->
                                        if (index < 4) {
                                            // An entry whose painter is null is skipped but still
                                            // uses one of the four slots, so fewer than four icons
                                            // may show while the "+N" count leaves those entries
                                            // out.
                                            ComposeHelpers.rememberIconPainter(description.icon)?.let { painter ->
                                                Image(
                                                    painter = painter,
                                                    contentDescription = description.description,
                                                    modifier = Modifier.size(Dimens.dp(24)),
                                                    contentScale = ContentScale.Crop
                                                )
                                            }
                                        }
                                    }
                                }
                                // The counter box is a 24dp square like the icons, placed after
                                // the icon row with the same 5dp spacing.
                                if (extraCount > 0) {
                                    Box(
                                        modifier = Modifier.size(Dimens.dp(24))
                                            .background(Color.Transparent)
                                            .border(Dimens.dp(1), Color.White, RoundedCornerShape(Dimens.dp(5)))
                                    ) {
                                        AppWidgets.BodyText(
                                            modifier = Modifier.align(Alignment.Center),
                                            text = "+$extraCount",
                                            color = Color.White
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                AppWidgets.Space(height = 10)
                // Arguments are positional in ItemButton's order: offer, isFavorite, onSubscribe,
                // onViewDetails, onFavoriteChange, selectedTypeTab. Swapping the lambdas would
                // silently reroute the clicks.
                ItemButton(
                    roxOfferObject,
                    roxOfferObject?.isFavorite ?: false,
                    { subscribeEvent(roxOfferObject) },
                    { cardListener(roxOfferObject) },
                    { isFavorite -> addFavoritesEvent(isFavorite, roxOfferObject) },
                    selectedTypeTab
                )
            }
        }
        // Tag rotated along the card's start edge
        if (roxOfferObject != null && !roxOfferObject.TagText.isNullOrEmpty()) {
            // The context is read only when a tag is shown, because it is needed only for the RTL
            // check.
            val context = LocalContext.current
            // The sign of the vertical offset flips with layout direction: -43 for left-to-right
            // and 43 for right-to-left, converted with .dp instead of Dimens.dp unlike the other
            // sizes.
            val offsetY = if (LanguageHelper.isRtl(context)) 43 else -43
            // The rotation changes only how the label is drawn, so the 55dp width and the 22dp
            // height cap are its unrotated layout size.
            AppWidgets.TagLabel(
                modifier = Modifier.rotate(-90f)
                    .align(Alignment.CenterStart)
                    .offset(x = 0.dp, y = offsetY.dp)
                    .width(Dimens.dp(55))
                    .heightIn(max = Dimens.dp(22)),
                text = roxOfferObject.TagText ?: "",
                fontSize = Dimens.sp(9),
                backgroundColor = tagBackgroundColor(roxOfferObject),
                textColor = tagTextColor(roxOfferObject)
            )
        }
    }
}
