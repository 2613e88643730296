/*
 * Renders one dashboard package offer as a card. PackagesCardsContent turns an OfferObject into
 * display strings: gradient colours, a tagged price, a tax label, an attribute summary, and a load
 * price built from the app-wide bundle load multiplier. It then places the gradient card, an
 * overlapping swatch image and a button row in a ConstraintLayout. The prices go to
 * PackagePricesUi, the discount icons to PartnershipIconsRow, and the attributes through
 * offerAttributesText. The button composables read the shared RootValues singleton to decide
 * whether a load button appears, and they report taps only through callbacks. An empty or blank
 * string is the usual signal to hide a piece of the card.
 */
package app.dashboard.packagecards

import app.ui.common.clickable
import app.ui.common.customAsyncImagePainter
import app.ui.common.logDebug
import dimens.scaledDp
import dimens.scaledSp
import app.util.AppLogger
import app.util.AppUtils
import app.util.AppConstants
import app.util.RootValues
import app.util.ceilToString
import app.config.DataLimits
import app.ui.theme.DefaultGradientEnd
import app.ui.theme.DefaultGradientStart
import app.ui.theme.LoadButtonBackground
import app.ui.theme.RevampAccentColor
import app.ui.theme.RevampLoadButtonBackground
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.color.ColorListParser
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale

@Composable
fun PackagesCardsContent(
    offerObject: OfferObject,
    onPackageItemOrSubscribeClicked: (OfferObject, Int) -> Unit,
    onLoadClick: (OfferObject) -> Unit
) {
    val context = LocalContext.current
    val partnershipList = offerObject.discountDescription
    val parser = ColorListParser
    // An empty gradient string is passed as null, not as "", and the default start and end colours
    // are supplied alongside it.
    val colorList = parser.parseColors(
        if (AppUtils.isNotEmptyString(offerObject.gradient)) offerObject.gradient else null,
        DefaultGradientStart,
        DefaultGradientEnd
    )
    // An empty price becomes "", which makes PackagePricesUi skip the price line. Otherwise the
    // localized price tag and the formatted amount are joined with a space.
    val price = if (AppUtils.isNotEmptyString(offerObject.price))
        context.getString(R.string.price_tag) + " " + AppUtils.formatAmount(offerObject.price)
    else
        ""
    val priceLabel =
        if (AppUtils.isNotEmptyString(offerObject.priceTaxLabel)) offerObject.priceTaxLabel.toString() else ""

    // The painter can be null, and the image is then left out of the layout below.
    val painter2 = offerObject.swatchImage.customAsyncImagePainter()
    val discountedPrice = AppUtils.formatAmount(offerObject.discountedPrice)
    logDebug(offerObject.toString(), "TAG_PACKAGE_EXCEP")

    // Both the flow and its value may be null. A null here leaves the load price below null.
    val bundleLoadPrice = RootValues.getInstance().bundleLoadPrice()
        ?.collectAsStateWithLifecycle()
        ?.value

    // Offer price multiplied by the bundle load price (null when that is missing or not a number)
    val loadPrice = bundleLoadPrice?.toDoubleOrNull()
        ?.let { multiplier -> offerObject.price?.toDoubleOrNull()?.times(multiplier) }
        ?.ceilToString()

    logDebug(loadPrice.toString(), "azzz.loadPrice")

    AppLogger.log("TAG_PACKAGE_EXCEP","offerObject.offerName:${offerObject.offerName}, loadPrice:$loadPrice, discountedPrice:$discountedPrice, ")
    ConstraintLayout(
        Modifier
            .fillMaxWidth(),
    ) {
        // The card, the image and the button row are placed independently. The image and the
        // buttons are anchored to a guideline rather than to the card's content.
        val (card, image, bottom) = createRefs()

        Box(
            Modifier
                .constrainAs(card) {
                    linkTo(parent.start, parent.end)
                }
                .padding(top = 40.scaledDp)
                .background(
                    Brush.linearGradient(colorList),
                    RoundedCornerShape(15.scaledDp)
                )
                .padding(
                    start = 16.scaledDp, top = 20.scaledDp,
                    end = 100.scaledDp, bottom = 4.scaledDp
                )
                .fillMaxWidth()
        ) {
            Column(
                Modifier
                    .heightIn(min = 150.scaledDp)
                    .fillMaxWidth()
                    .offset(y = (-7).scaledDp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {


                customBoldText(
                    text = offerObject.offerName ?: "",
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    testTag = "dashboardwigdetcarousalitemoffername",
                    overflow = TextOverflow.Ellipsis
                )

                // Attributes are joined into one annotated string and shown in at most two lines.
                val unit = offerAttributesText(offerObject,context)

                normalText(
                    modifier = Modifier.padding(
                        end = 15.scaledDp,
                    ),
                    text = unit.toString(),
                    fontSize = 8.scaledSp,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    testTag = "dashboardwigdetcarousalitemunit",
                )




                CustomSpacer(height = 7)
                // The four strings are passed in this fixed order, and each one is shown only when
                // it is not blank.
                PackagePricesUi(discountedPrice, price, priceLabel, AppUtils.formatAmount(loadPrice))
                CustomSpacer(height = 5)
                PartnershipIconsRow(partnershipList)

            }
        }

        // The guideline sits 40dp above the layout's bottom. The image ends at it and the button
        // row starts at it, so the buttons stay below the image.
        val guideline = createGuidelineFromBottom(40.dp)

        if (painter2 != null) {
            Image(
                painter = painter2,
                contentDescription = "image_card",
                modifier = Modifier
                    .constrainAs(image) {
                        linkTo(top = parent.top, bottom = guideline)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 10.scaledDp, end = 16.scaledDp, bottom = 10.dp),
                contentScale = ContentScale.Crop
            )
        }
        PackageButtons(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 10.scaledDp)
                .constrainAs(bottom) {
                    top.linkTo(guideline)
                },
            onPackageItemOrSubscribeClicked = {
                onPackageItemOrSubscribeClicked(offerObject, 0)
            },
            onLoadClick = {
                onLoadClick(offerObject)
            }
        )

    }
}

@Composable
fun PartnershipIconsRow(list: List<DiscountDescription>?) {

    // A null list and an empty list are handled alike: no row is drawn, only a taller spacer.
    if (!list.isNullOrEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.scaledDp)
            ) {
                list.forEach { partnership ->

                    partnership.icon.customAsyncImagePainter()?.let {
                        Image(
                            painter = it,
                            contentDescription = partnership.description,
                            modifier = Modifier
                                .size(18.scaledDp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
        // The spacer is 25 after the icon row and 33 when there is none, which partly makes up for
        // the missing 18-unit row.
        CustomSpacer(height = 25)
    } else {
        CustomSpacer(height = 33)
    }
}

fun offerAttributesText(offerObject: OfferObject, context: Context): AnnotatedString {
    // The count comes from the list before sorting. It sets where the last separator is left out.
    val offerAttributesSize =
        offerObject.offerAttributes?.offerAttributesList?.size ?: 0

    return buildAnnotatedString {

        offerObject.offerAttributes?.offerAttributesList?.let {
            // Entries are appended in the order sortDataBundles returns, not in the order the
            // server sent them.
            AppUtils.sortDataBundles(
                it
            )
        }?.forEachIndexed { index, offerAttribute ->
            val unit = offerAttribute.unit
            val value = offerAttribute.value

            AppLogger.log("TAG_PACKAGE_EXCEP","value:${value}")
            // Large MB amounts are shown in GB
            if (
                AppUtils.isNotEmptyString(unit)
                && unit.equals("MB", true)
                && AppUtils.isNotEmptyString(value)
                && value?.trim()?.toIntOrNull()?.let { it >= DataLimits.MIN_MB_FOR_GB.value } == true
            ) {
                // Qualifying MB values are converted with formatKbToMb and labelled with the
                // localized GB unit, not with the raw unit.
                val unitName = context.getString(R.string.gb_unit)
                append(
                    "${AppUtils.formatKbToMb(
                        value
                    )}" +
                            " $unitName"
                )
            } else {
                // Every other entry shows its formatted value followed by its own unit as given.
                append(
                    "${
                        AppUtils.formatAmount(
                            value
                        )
                    }" +
                            " $unit"
                )
            }
            // A separator goes between entries only. For example, three attributes give "a • b •
            // c", with two separators and none at the end.
            if (index < offerAttributesSize - 1) {
                append(" • ")
            }
        }
    }
}



@Composable
fun PackageButtons(
    modifier: Modifier = Modifier,
    onPackageItemOrSubscribeClicked: () -> Unit,
    onLoadClick: () -> Unit
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // bundleLoadPrice() may return null, so the collect is guarded. showLoadFlow() is used
        // directly and must return a flow.
        val bundleLoadPrice = RootValues.getInstance().bundleLoadPrice()
            ?.collectAsStateWithLifecycle()

        logDebug(bundleLoadPrice?.value.toString(), "azzz.bundleLoadPrice")
        val isShowLoadFlow = RootValues.getInstance().showLoadFlow()
            .collectAsStateWithLifecycle().value

        logDebug(isShowLoadFlow.toString(), "azzz.isShowLoadFlow")




        // The load button appears only while the shared load-flow state is true. Its value is
        // collected with lifecycle awareness, so the row recomposes when that state changes.
        if (isShowLoadFlow) {
            customBoldText(
                modifier = Modifier
                    .width(80.scaledDp)
                    .semantics { contentDescription = "popularPackageLoadButton" }
                    .clickable(
                        onClick = onLoadClick,
                    )
                    .padding(end = 2.scaledDp)
                    .background(
                        LoadButtonBackground, RoundedCornerShape(15.scaledDp)
                    )
                    .padding(horizontal = 20.scaledDp, vertical = 4.scaledDp),
                text = stringResource(id = R.string.text_Buy),
                fontSize = 9.scaledSp,
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                softWrap = false,
                testTag = "dashboardwigdetcarousalitemsubscibebutton"
            )
        }
        // The spacer is always emitted, so the subscribe button keeps a 7-unit gap on its left
        // whether or not the load button is shown.
        CustomSpacer(width = 7)
        customBoldText(
            modifier = Modifier
                .widthIn(min = 80.scaledDp)
                .semantics { contentDescription = "popularPackageSubscribeButton" }
                .clickable(
                    onClick = onPackageItemOrSubscribeClicked,
                )
                .background(
                    Color.White, RoundedCornerShape(15.scaledDp)
                )
                .padding(horizontal = 10.scaledDp, vertical = 4.scaledDp),
            text = stringResource(id = R.string.subscribe).uppercase(Locale.ROOT),
            fontSize = 9.scaledSp,
            fontWeight = FontWeight.ExtraBold,
            softWrap = false,
            testTag = "dashboardwigdetcarousalitemsubscibebutton"
        )
    }
}

@Composable
fun PackageButtonsRevamp(
    modifier: Modifier = Modifier,
    showSubscribe: Boolean = false,
    showLoad: Boolean = false,
    tabType: String = "",
    onPackageItemOrSubscribeClicked: () -> Unit,
    onLoadClick: () -> Unit
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val bundleLoadPrice = RootValues.getInstance().bundleLoadPrice()
            ?.collectAsStateWithLifecycle()

        logDebug(bundleLoadPrice?.value.toString(), "azzz.bundleLoadPrice")
        val isShowLoadFlow = RootValues.getInstance().showLoadFlow()
            .collectAsStateWithLifecycle().value

        logDebug(isShowLoadFlow.toString(), "azzz.isShowLoadFlow")
        logDebug(tabType, "azzz.tabType")




        // The load button needs both the global load-flow flag and this caller's showLoad. Either
        // being false hides it.
        if (isShowLoadFlow && showLoad) {
            customBoldText(
                modifier = Modifier
                    .widthIn(min = 85.scaledDp)
                    .semantics { contentDescription = "popularPackageLoadButton" }
                    .clickable(
                        onClick = onLoadClick,
                    )
                    .padding(end = 2.scaledDp)
                    .background(
                        RevampLoadButtonBackground, RoundedCornerShape(20.scaledDp)
                    )
                    .border(
                        width = 1.dp,
                        color = RevampAccentColor,
                        shape = RoundedCornerShape(20.scaledDp)
                    )
                    .padding(horizontal = 12.scaledDp, vertical = 6.scaledDp),
                text = stringResource(id = R.string.text_Buy),
                fontSize = 10.scaledSp,
                color = RevampAccentColor,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                testTag = "dashboardwigdetcarousalitemsubscibebutton",
            )
        }

        // The spacer is inside this branch, so when only the load button shows, no trailing gap is
        // added.
        if (showSubscribe) {
            CustomSpacer(width = 7)
            customBoldText(
                modifier = Modifier
                    .padding(end = 5.scaledDp)
                    .widthIn(min = 85.scaledDp)
                    .semantics { contentDescription = "popularPackageSubscribeButton" }
                    .clickable(
                        onClick = onPackageItemOrSubscribeClicked,
                    )
                    .background(
                        RevampAccentColor, RoundedCornerShape(15.scaledDp)
                    )
                    .padding(horizontal = 12.scaledDp, vertical = 6.scaledDp),
                text = when {
                    // Both tab-type comparisons ignore case. Only these two tab types get the
                    // uppercased subscribe label, and every other value, including the default "",
                    // gets the buy label.
                    tabType.equals(
                        AppConstants.subscribeTabType(),
                        true
                    ) ||
                            tabType.equals(
                                AppConstants.alternateSubscribeTabType(),
                                true
                            ) -> stringResource(id = R.string.subscribe)
                        .uppercase(Locale.ROOT)

                    else -> stringResource(id = R.string.text_Buy)
                },
                fontSize = 10.scaledSp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                testTag = "dashboardwigdetcarousalitemsubscibebutton",
            )
        }
    }
}

@Composable
fun PackagePricesUi(
    strikeThroughPrice: String,
    price: String,
    priceLabel: String,
    loadPrice: String
) {
    // The strike-through row shows a fixed "Rs. " prefix followed by the crossed-out amount. It
    // appears only when the amount is not blank.
    if (strikeThroughPrice.isNotBlank()) {
        Row(
            verticalAlignment = Alignment.CenterVertically,

            ) {
            customMediumText(
                text = "Rs. ",
                color = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 1,
                testTag = "dashboardwigdetcarousalitemoffername",
                overflow = TextOverflow.Ellipsis
            )
            customMediumText(
                text = strikeThroughPrice,
                textDecoration = TextDecoration.LineThrough,
                color = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 1,
                testTag = "dashboardwigdetcarousalitemoffername",

                overflow = TextOverflow.Ellipsis
            )

        }
    }

    if (price.isNotBlank()) {
        customMediumText(
            text = price,
            color = Color.White,
            textAlign = TextAlign.Start,
            maxLines = 1,
            testTag = "dashboardwigdetcarousalitemoffername",
            overflow = TextOverflow.Ellipsis
        )
    }

    // The load line shows only when the formatted load price is not blank. It reads as the
    // localized load text, then "Rs." and the amount.
    if (loadPrice.isNotBlank()) {
        customMediumText(
            text = stringResource(id = R.string.text_load) + " " + "Rs. $loadPrice",
            color = Color.White,
            textAlign = TextAlign.Start,
            maxLines = 1,
            testTag = "dashboardwigdetcarousalitemoffername",
            overflow = TextOverflow.Ellipsis
        )
    }

    // The tax label is last and uses a fixed 10sp size, not a scaled one.
    if (priceLabel.isNotBlank()) {
        normalText(
            text = priceLabel,
            fontSize = 10.sp,
            color = Color.White,
            textAlign = TextAlign.Start,
            maxLines = 1,
            testTag = "dashboardwigdetcarousalitemoffername",
            overflow = TextOverflow.Ellipsis
        )
    }
}
