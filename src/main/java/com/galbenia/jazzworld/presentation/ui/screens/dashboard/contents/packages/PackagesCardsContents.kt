/*
 * Draws one offer as a card: a gradient panel holding the name, an attribute summary, a price row
 * and a subscribe label, with an optional swatch image pinned to the top-right corner. Colors,
 * price strings and the image painter are worked out from the OfferObject at the start of each
 * composition. The panel is then laid out in a ConstraintLayout together with the image. The
 * panel's gradient begins 40 scaled dp below the layout top, so the image, drawn later and
 * anchored at the top, overlaps the panel's upper edge. Taps on the subscribe label go through
 * PackagesCardSubscribeClickHandler, built from the callback and the offer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomNormalText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import com.galbenia.jazzworld.presentation.utils.loadImagePainter
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens
import app.color.ColorListParser

/**
 * Holds no state of its own: everything shown comes from offerObject and the theme, and the only
 * output is the click callback.
 */
@Composable
fun PackagesCardsContent(
    offerObject: OfferObject,
    onPackageItemOrSubscribeClicked: (offerObject: OfferObject, isSubscribeClicked: Boolean) -> Unit
) {
    val context = LocalContext.current
    // A gradient without a value is passed as null, so ColorListParser gets only the two theme
    // colors supplied here to work with.
    val gradientBrush: List<Color> = ColorListParser.parseColors(
        hexcolorList = if (Tools.hasValue(offerObject.gradient)) offerObject.gradient else null,
        firstColorTwo = ThemeColors.defaultColor(),
        secondColor = ThemeColors.accentColor()
    )

    // Despite its name, this holds the price: the price_tag string, a space, then the formatted
    // price. It is empty when the offer has no price.
    val priceTaxLabel = if (Tools.hasValue(offerObject.price)) context.getString(R.string.price_tag) + " " + Tools.formatNumber(offerObject.price) else ""
    // Holds the offer's own priceTaxLabel text, which is shown in the pill before the price card,
    // or an empty string.
    val priceTagPreText = if (Tools.hasValue(offerObject.priceTaxLabel)) offerObject.priceTaxLabel.toString() else ""
    // The painter may be null, and the let below then skips the image entirely.
    val swatchImagePainter = loadImagePainter(imageUrl = offerObject.swatchImage)

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the panel and the image are constrained. The image is declared after the panel, so
        // it is drawn on top where they overlap.
        val (headerBox, headerImage) = createRefs()

        // The first padding sits outside the background, so the gradient starts 40 below the top.
        // The end padding of 90 inside it keeps the text clear of the image area on the right.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .constrainAs(headerBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Stretches the panel between the parent's start and end edges instead of
                    // wrapping its content.
                    width = Dimension.fillToConstraints
                }
                .padding(top = Dimens.scaledDp(40))
                .background(
                    brush = Brush.linearGradient(gradientBrush),
                    shape = RoundedCornerShape(Dimens.scaledDp(15))
                )
                .padding(
                    start = Dimens.scaledDp(20),
                    end = Dimens.scaledDp(90),
                    top = Dimens.scaledDp(20),
                    bottom = Dimens.scaledDp(25)
                )
                .fillMaxWidth()
        ) {

            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
            ) {

                // Package Name
                CustomBoldText(
                    text = offerObject.offerName ?: "",
                    textColor = Color.White,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overFlow = TextOverflow.Ellipsis
                )

                // Package Details
                val packageDetails = buildAnnotatedString {
                    // A null attribute wrapper or list, or an empty list, leaves packageDetails as
                    // an empty string.
                    offerObject.offerAttributes?.offerAttributesList?.forEach {
                        val unit = it.unit
                        val value = it.value
                        when{
                            // Data values in "MB" at or above the threshold from
                            // SubScribedPackageViewModel.maxMbBeforeGb() are shown in GB via
                            // Tools.formatMegabytes; any other unit, or a smaller MB value, is
                            // shown as raw "value unit", as is a value that does not parse as an
                            // integer.
                            Tools.hasValue(unit) && unit.equals("MB", ignoreCase = true)
                                    && Tools.hasValue(it.value)
                                    && (it.value!!.toIntOrNull()?.let { mb -> mb >= SubScribedPackageViewModel.maxMbBeforeGb() } == true) -> {
                                // Tools.formatMegabytes supplies only the converted number; the
                                // gb_unit label is appended here after a space.
                                append(
                                    Tools.formatMegabytes(value)
                                            + " "
                                            + context.getString(R.string.gb_unit)
                                )
                            }
                            else -> append("$value $unit")
                        }
                        // The separator follows every attribute, including the last one. For
                        // example, attributes "100 Mins" and "50 SMS" give "100 Mins • 50 SMS • ".
                        append(" • ")
                    }
                }.toString()

                // Package Details Text
                CustomNormalText(
                    text = packageDetails,
                    textColor = Color.White,
                    fontSize = Dimens.scaledSp(8),
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )

                // Price Tag Text
                Row(
                    verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(
                        top = Dimens.scaledDp(3)
                    ),
                    horizontalArrangement = Arrangement.Start
                ) {

                    // This pill is composed even when priceTagPreText is empty; in that case only
                    // its padded background shows.
                    CustomNormalText(
                        text = priceTagPreText,
                        fontSize = Dimens.scaledSp(8),
                        textWeight = FontWeight.Normal,
                        overFlow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .padding(end = Dimens.scaledDp(2))
                            .background(
                                color = ThemeColors.surfaceColor(),
                                shape = RoundedCornerShape(Dimens.scaledDp(10))
                            )
                            .padding(horizontal = Dimens.scaledDp(7), vertical = Dimens.scaledDp(3))
                    )

                    // The negative x offset pulls the price card 10 scaled dp left so it overlaps
                    // the pill's end. The border takes the first gradient color and falls back to
                    // defaultColor if the parser returned an empty list.
                    // PackagesCardPriceContent(priceTaxLabel) yields a lambda that is invoked with
                    // the card's scope.
                    Card(
                        colors = CardDefaults.cardColors(
                            containerColor = ThemeColors.cardColor()
                        ),
                        shape = RoundedCornerShape(Dimens.scaledDp(25)),
                        modifier = Modifier.offset(x = Dimens.scaledDp(-10)),
                        border = BorderStroke(width = 2.dp, color = if (gradientBrush.isNotEmpty()) gradientBrush.get(0) else ThemeColors.defaultColor()),
                        content = { PackagesCardPriceContent(priceTaxLabel)(this) }
                    )
                }

                // Separates the price row from the subscribe label.
                CustomSpacer(height = 10)

                // Subscribe Button
                val subscribeLabel = stringResource(id = R.string.subscribe).uppercase()
                // The click modifier comes first, so the whole padded area, including the 2dp
                // outer gap, responds to taps. The white rounded background is drawn between the
                // two paddings, which forms the pill. softWrap false keeps the label on one line.
                CustomBoldText(
                    modifier = Modifier
                        .noRippleClickable(onClick = PackagesCardSubscribeClickHandler(onPackageItemOrSubscribeClicked, offerObject))
                        .padding(end = Dimens.scaledDp(2))
                        .background(Color.White, RoundedCornerShape(Dimens.scaledDp(15)))
                        .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(6)),
                    // Package Subscribe Button Label
                    text = subscribeLabel,
                    fontSize = 11.sp,
                    textWeight = FontWeight.ExtraBold,
                    softWrap = false
                )
            }
        }

        // Package Image
        swatchImagePainter?.let {
            // Anchored only at top and end, the image sits 10 scaled dp in from the top-right
            // corner. It uses crop scaling and a fixed content description.
            Image(
                painter = it,
                contentDescription = "image_card",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .constrainAs(headerImage) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .padding(start = Dimens.scaledDp(10), top = Dimens.scaledDp(10), end = Dimens.scaledDp(10))
            )
        }
    }
}
