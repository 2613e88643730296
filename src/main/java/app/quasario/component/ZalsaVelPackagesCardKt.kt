/*
 * Renders the family bundle offer cards from a ZalsaVelResponse with Jetpack Compose.
 * ZalsaVelPackagesCard sorts the packages and draws one ZalsaVelPackagesCardContent per offer.
 * Each card shows a gradient header, attribute rows drawn by BundleCardItem with icons chosen by
 * iconPairForUnit, a price strip, discount icons and a PackageButtonsRevamp row. The card and the
 * button row both read flows from the RootValues singleton, so the load price line and the load
 * button recompose whenever those flows emit. All user actions leave through callbacks: a card tap
 * sends (offer, false), Subscribe sends (offer, true) and the load button sends the offer to
 * onLoadClick.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.util.AppUtils
import app.util.RootValues
import app.util.ceilToString
import app.color.ColorListParser
import app.ui.theme.ColorPalette
import dimens.DimensionResources
import com.galbenia.jazzworld.R as AppResources
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * Draws an end-aligned row of up to two pill buttons. The load button follows the shared
 * showLoadFlow, and the subscribe button follows the showSubscribeButton argument. When both are
 * off, the row is empty but still takes the width its modifier gives it.
 */
@Composable
fun PackageButtonsRevamp(
    modifier: Modifier = Modifier,
    showSubscribeButton: Boolean = false,
    onPackageItemOrSubscribeClicked: () -> Unit,
    onLoadClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {


        // The multiplier flow is collected here only so its value can be logged.
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new emission recomposes this row.
        val rootVM = RootValues.getInstance()
        val price = rootVM.getMultiplierFlow().collectAsStateWithLifecycle()
        logDebug(price?.value.toString(), "azzz.bundleLoadPrice")
        // Reading .value inside composition subscribes this row to showLoadFlow, so the load
        // button appears or disappears as soon as the flow changes.
        val isShowLoad = rootVM.showLoadFlow.collectAsStateWithLifecycle().value
        logDebug(isShowLoad.toString(), "azzz.isShowLoadFlow")

        if (isShowLoad) {
            // Modifier order matters here: customClickable wraps the 2dp end padding, so that gap
            // is tappable. The background and border are drawn inside the gap, and the 12/6
            // padding sits between the border and the text.
            customBoldText(
                modifier =
                    Modifier.widthIn(min = DimensionResources.dp(100))
                        .semantics {
                            // This fixed semantics label is separate from the automationId passed
                            // below; both identify the same button.
                            contentDescription = "popularPackageLoadButton"

                        }
                        .customClickable {
                            onLoadClick()
                        }
                        .padding(end = DimensionResources.dp(2))
                        .background(ColorPalette.surface, RoundedCornerShape(DimensionResources.dp(20)))
                        .border(1.dp, ColorPalette.primary, RoundedCornerShape(DimensionResources.dp(20)))
                        .padding(horizontal = DimensionResources.dp(12), vertical = DimensionResources.dp(6)),
                text = stringResource(AppResources.string.text_Buy),
                fontSize = DimensionResources.sp(10),
                color = ColorPalette.primary,
                fontWeight = FontWeight.ExtraBold,
                automationId = "familyBundle_familyOffer_buyButton"
            )


        }
        // The 7dp spacer is added only together with the subscribe button, so a lone load button
        // has no trailing gap.
        if (showSubscribeButton) {
            CustomSpacer(width = 7)
            // Unlike the load button, the 5dp end padding comes before customClickable here, so
            // that gap lies outside the tappable and painted area. The resource text is uppercased
            // at runtime.
            customBoldText(
                modifier =
                    Modifier.padding(end = DimensionResources.dp(5))
                        .widthIn(min = DimensionResources.dp(100))
                        .semantics {
                            contentDescription = "popularPackageSubscribeButton"

                        }
                        .customClickable {
                            onPackageItemOrSubscribeClicked()
                        }
                        .background(ColorPalette.primary, RoundedCornerShape(DimensionResources.dp(15)))
                        .padding(horizontal = DimensionResources.dp(12), vertical = DimensionResources.dp(6)),
                text = stringResource(AppResources.string.subscribe).uppercase(),
                fontSize = DimensionResources.sp(10),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                automationId = "familyBundle_familyOffer_subscribeButton"
            )
        }
    }
}

/**
 * Lays out a heading and then one card per package, each followed by a spacer. A null response, or
 * null packages or data, leaves only the heading. Null list entries are still passed on and drawn
 * as cards with empty fields. The default callbacks do nothing.
 */
@Composable
fun ZalsaVelPackagesCard(response: ZalsaVelResponse?, onOfferSelected: (OfferObject?, isSubscribe: Boolean) -> Unit = {  d,e -> }, onLoadClick: (OfferObject?) -> Unit = {}) {

    // The 20dp top padding is applied before the background, so it stays outside the card color.
    // The 20dp horizontal padding is applied after the background, so it insets the content inside
    // it.
    Column(
        modifier = Modifier.padding(top = 20.dp)
            .fillMaxHeight()
            .background(ColorPalette.cardBackground).padding(horizontal = 20.dp)
    ) {
        CustomSpacer(height = 18)
        customBoldText(
            text = stringResource(AppResources.string.family_bundles_for_you),
            fontSize = 16.sp
        )
        CustomSpacer(height = 20)

        // Offers without a numeric sort order are ordered as 0
        response?.packages?.data?.sortedBy { it?.sortOrder?.toIntOrNull() ?: 0 }?.forEach { it ->

            ZalsaVelPackagesCardContent(
                it,
                onOfferSelected,
                onLoadClick
            )

            // This spacer follows every card, including the last, so the list always ends with
            // 27dp of space.
            CustomSpacer(height = 27)

        }




    }

}

/**
 * Draws one attribute row: a layered icon and a title on the left, a bold value on the right, and
 * an optional faint divider underneath. The icon pair must hold drawable ids in the order
 * (outline, filled).
 */
@Composable
fun BundleCardItem(
    icon: Pair<Int, Int>,  // (first = outline, second = filled)
    title: String,
    value: String,
    showDivider: Boolean = false,
    gradientsColors : List<Color>,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The inner row keeps the icon and the title together, while SpaceBetween on the outer
            // row pushes the value to the far edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // Layered icon: tinted filled icon with its outline drawn on top
                Box(
                    modifier = Modifier.size(20.dp)
                ) {
                    // Tinted filled icon
                    Icon(
                        painter = painterResource(id = icon.second),
                        contentDescription = title,
                        tint =  Color(0xFF2EAA8E)
                    )
                    // Outline icon on top
                    Icon(
                        painter = painterResource(id = icon.first),
                        contentDescription = null
                    )
                }

                // The title is also used as the filled icon's content description. The outline
                // icon passes null, so accessibility services announce the row's meaning only
                // once.
                normalText(text = title, fontSize = 12.sp, color = Color.Black)
            }

            // The value is already formatted by the caller. This composable does no unit
            // conversion.
            customBoldText(
                text = value,
                color = Color.Black
            )
        }

        // The divider is drawn at 4% black alpha inside this item's Column, so it sits directly
        // under the row it belongs to.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color.Black.copy(alpha = 0.04f)
            )
        }
    }
}
/**
 * Maps an attribute unit to an (outline, filled) drawable pair with exact, case-sensitive
 * matching. "Min" and "Off-net" share the call icons. Null, "mb" or any other unlisted unit falls
 * through to the user icons.
 */
private fun iconPairForUnit(unit: String?): Pair<Int, Int> = when (unit) {
    "SMS" -> Pair(AppResources.drawable.ic_sms_outline_bundle, AppResources.drawable.ic_sms_bundle)
    "Min", "Off-net" -> Pair(AppResources.drawable.ic_call_outline_bundle, AppResources.drawable.ic_call_bundle)
    "MB" -> Pair(AppResources.drawable.data_mb_outline, AppResources.drawable.data_mb)
    else -> Pair(AppResources.drawable.ic_user_outline_bundle, AppResources.drawable.ic_user_bundle)
}
@Composable
fun ZalsaVelPackagesCardContent(offersObject: OfferObject?, onOfferSelected: (OfferObject?, isSubscribe: Boolean) -> Unit = { d, e -> }, onLoadClick: (OfferObject?) -> Unit = {}) {
    // The discount entries form a list, and the list's size decides how many icons and whether the
    // "+N" badge appear further down.
    val discountDescription = offersObject?.discountDescription
    val context = LocalContext.current
    // Missing or empty gradient text becomes null before parsing, and the two palette colors are
    // passed to ColorListParser alongside it.
    val gradientStr = if(AppUtils.isNotEmptyString(offersObject?.gradient)){
        offersObject?.gradient
    } else null
    val gradientColors = ColorListParser.parseColors(gradientStr, firstColorTwo = ColorPalette.gradientStart, secondColor = ColorPalette.gradientEnd)
    //Price
    val priceValue = if(AppUtils.isNotEmptyString(offersObject?.price)) "${context.getString(AppResources.string.price_tag)} ${AppUtils.formatAmount(offersObject?.price)}" else ""
    // priceValue and priceTaxLabel fall back to "" rather than null, and the blank checks in the
    // price strip use that empty string to hide the matching text.
    val priceTaxLabel = if(AppUtils.isNotEmptyString(offersObject?.priceTaxLabel)) "${offersObject?.priceTaxLabel}" else ""
    // This formatted amount is drawn later with a strike-through, next to the current price.
    val discountedPrice = AppUtils.formatAmount(offersObject?.discountedPrice)
    // Load Offer Price
    val rootVM = RootValues.getInstance()
    // This collection subscribes the card to the shared multiplier flow, so the load price below
    // is recalculated on every emission.
    val price = rootVM.getMultiplierFlow().collectAsStateWithLifecycle()
    // A missing or non-numeric multiplier becomes 0.0 instead of null. loadPrice is therefore null
    // only when the offer price itself is missing or not numeric.
    val loadPriceValue = price?.value?.toDoubleOrNull()?: 0.0
    // Worked example: offer price "200" and multiplier "1.5" give 300.0, which ceilToString then
    // turns into the load amount string.
    val loadPrice = offersObject?.price?.toDoubleOrNull()?.times(loadPriceValue)?.ceilToString()

    // The gradient is clipped to 16dp rounded corners, and tapping anywhere on the card reports
    // the offer as a non-subscribe selection. Taps on the inner buttons go to the buttons' own
    // handlers.
    Column(
        modifier = Modifier
            .background(
                Brush.horizontalGradient(colors = gradientColors),
                RoundedCornerShape(DimensionResources.dp(16)),
            )
            .customClickable {
                // Passing false tells the caller this came from a plain card tap, not from the
                // Subscribe button.
                onOfferSelected(offersObject, false)
            }
            .semantics{
                contentDescription = "familyBundle_familyOffer_card"
            }
    ) {

        // Card Header
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(horizontal = DimensionResources.dp(15), vertical = DimensionResources.dp(14)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Package name section
            customBoldText(
                text = offersObject?.offerName ?:"",
                fontSize = 14.sp,
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                automationId = "dashboardwigdetcarousalitemoffername"
            )

            // The validity label always renders, even when validityValue is null, in which case
            // only the label is shown.
            normalText(
                text = "${stringResource(AppResources.string.validity_label)} ${offersObject?.validityValue ?: ""}",
                fontSize = 12.sp,
                color = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                automationId = "dashboardwigdetcarousalitemoffername"
            )

        }

        // Features list
        Column(modifier = Modifier.heightIn(min = DimensionResources.dp(130)).padding(bottom = 2.dp).background(Color.White, RoundedCornerShape(bottomEnd = DimensionResources.dp(16), bottomStart = DimensionResources.dp(16)))) {
            // This 4dp spacer separates the white features panel's top edge from its first
            // attribute row.
            CustomSpacer(height = 4)
            // End alignment lines up the price strip and rows on the trailing side when they do
            // not fill the width.
            Column(
                  horizontalAlignment = Alignment.End
                ){
                // A missing attribute list becomes an empty list, so no rows are drawn and
                // sortDataBundles always receives a non-null list.
                val vasItems = AppUtils.sortDataBundles(offersObject?.offerAttributes?.offerAttributesList ?: listOf())
                // "MB" values go through formatKbToMb and get a "GB" suffix appended. Every other
                // unit is formatted with formatAmount, and a null value becomes "".
                vasItems.forEachIndexed { index, it ->
                    val value = if (it.unit == "MB") "${AppUtils.formatKbToMb(it.value)}GB"
                    else {
                        AppUtils.formatAmount(it.value ?: "")
                    }
                    // The divider check counts against the size of the raw attribute list, not the
                    // sorted one. With 3 attributes, indices 0 and 1 get a divider and index 2
                    // does not.
                    BundleCardItem(
                        icon = iconPairForUnit(it.unit),
                        value = value,
                        title = it.discountName ?: "",
                        showDivider = index < (offersObject?.offerAttributes?.offerAttributesList?.size ?: 0) -1,
                        gradientsColors = gradientColors
                    )
                }
                    // The 10dp horizontal padding comes before the background, so the grey strip
                    // is inset from the panel edges. The later padding insets the price text
                    // inside the strip.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .background(color = Color.Black.copy(alpha = 0.05f), shape = RoundedCornerShape(8.dp))
                        .padding(
                            start = DimensionResources.dp(15),
                            top = DimensionResources.dp(2),
                            end = DimensionResources.dp(10),
                            bottom = DimensionResources.dp(2)
                        )
                        .customClickable {

                        },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tax label appears in parentheses after the price caption only when
                        // it is non-blank.
                        Row(horizontalArrangement = Arrangement.spacedBy(3.dp),verticalAlignment = Alignment.CenterVertically){
                            customMediumText(text = stringResource(AppResources.string.price), fontSize =  14.sp)
                            if(priceTaxLabel.isNotBlank() == true) {
                                normalText(
                                    text = "($priceTaxLabel)",
                                    fontSize = 10.sp,
                                    color = ColorPalette.textSecondary.copy(alpha = .4f),
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    automationId = "dashboardwigdetcarousalitemoffername"
                                )
                            }
                        }
                        // The right column stacks the struck-through and current price on one
                        // line, with the optional load price line underneath.
                        Column(horizontalAlignment = Alignment.End) {
                            // discount price
                            Row(horizontalArrangement = Arrangement.spacedBy(3.dp),verticalAlignment = Alignment.CenterVertically){
                                // "Rs. " and the discounted amount are two separate text items,
                                // both struck through, so the currency prefix is crossed out too.
                                if(discountedPrice.isNotBlank() == true){
                                    customMediumText(
                                        text = "Rs. ",
                                        color = Color.Black,
                                        textAlign = TextAlign.Start,
                                        textDecoration = TextDecoration.LineThrough,
                                        maxLines = 1,
                                        automationId = "dashboardwigdetcarousalitemoffername",
                                        overflow = TextOverflow.Ellipsis
                                    )
                                    customMediumText(
                                        text =  discountedPrice,
                                        color = Color.Black,
                                        textAlign = TextAlign.Start,
                                        textDecoration = TextDecoration.LineThrough,
                                        maxLines = 1,
                                        automationId = "dashboardwigdetcarousalitemoffername",
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                                // This is blank whenever the offer price was missing or empty, and
                                // then no current price is drawn.
                                if(priceValue.isNotBlank() == true) {
                                    customMediumText(
                                        text =  priceValue,
                                        fontSize =  DimensionResources.sp(14),
                                        color = Color.Black,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        maxLines = 1,
                                        automationId = "dashboardwigdetcarousalitemoffername",
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }

                            }
                            // The load line depends only on loadPrice being non-blank. It does not
                            // check showLoadFlow, which controls only the load button.
                            if(!loadPrice.isNullOrBlank()){
                                customMediumText(
                                    text =  "(${stringResource(AppResources.string.text_load)} Rs. ${AppUtils.formatAmount(loadPrice)})",
                                    color = Color.Black,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Start,
                                    maxLines = 1,
                                    automationId = "dashboardwigdetcarousalitemoffername",
                                    overflow = TextOverflow.Ellipsis
                                )
                            }

                        }
                    }

            }
            // This 12dp gap separates the price strip from the discount icons or, if there are
            // none, from the buttons.
            CustomSpacer(height = 12)
            //Discount
            if(!discountDescription.isNullOrEmpty()) {
                // At most four icons are shown, and the rest are counted into the badge. For
                // example, 6 entries show 4 icons and "+2"; 3 entries show 3 icons and no badge.
                val visibleItems = discountDescription.take(4)
                val extraItems = if (discountDescription.size > 4) discountDescription.size - visibleItems.size else 0

                // The 150dp cap includes the 3dp inner padding on each side, leaving 144dp. Four
                // 24dp icons plus the 30dp badge with four 4dp gaps need 142dp, so the full set
                // fits.
                Row(
                    Modifier
                        .padding(horizontal = DimensionResources.dp(15))
                        .widthIn(max = DimensionResources.dp(150))
                        .background(color = Color(0xFFE6E9F0), shape = CircleShape)
                        .padding(horizontal = DimensionResources.dp(3), vertical = DimensionResources.dp(4)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(DimensionResources.dp(4))
                ) {


                    // Show max 4 discount icons
                    discountDescription.take(4).map { resId ->
                        val image = customAsyncImagePainter(picUrl = resId.icon)
                        // Each icon is loaded asynchronously from the entry's icon URL, cropped
                        // into a 24dp circle, and described by the entry's description text.
                        Image(
                            painter = image,
                            contentDescription = resId.description,
                            modifier = Modifier
                                .size(DimensionResources.dp(24))
                                .background(ColorPalette.surface, CircleShape),
                            contentScale = ContentScale.Crop,
                            )

                    }

                    // Show "+X" if more than 4 items
                    if (extraItems > 0) {
                        // The bordered circle holds the overflow count, shown only when more than
                        // four discount entries exist.
                        Box(
                            modifier = Modifier
                                .size(30.dp)
                                .border(1.dp, color = Color.Black, shape = CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            normalText(text = "+$extraItems", fontSize = DimensionResources.sp(8), color = Color.Black)
                        }
                    }
                }

            }

            // Below this spacer, Subscribe appears only when subscribeButtonCheck is exactly "1"
            // and reports (offer, true). The load button passes this card's offer to onLoadClick.
            CustomSpacer(height = 16)

            // Action Buttons Section
            PackageButtonsRevamp(
                modifier = Modifier.fillMaxWidth().padding(end = DimensionResources.dp(10)),
                showSubscribeButton = offersObject?.subscribeButtonCheck == "1",
                onPackageItemOrSubscribeClicked = {
                    onOfferSelected(offersObject, true)
                },
                onLoadClick = {
                    onLoadClick(offersObject)
                }
            )
            // This bottom spacer keeps the buttons clear of the white panel's rounded lower edge.
            CustomSpacer(height =  18)

        }

    }
}
