/*
 * Renders a horizontal carousel of bundle cards from a list of CatalogBundleList. When the list is
 * empty it shows a tappable message that calls selectQuestionAnsAgain instead. Each pager page
 * builds a brush from the item's gradient string and passes the item to renderSingleItem.
 * renderSingleItem lays out the name, validity, price, attributes, swatch image and a subscribe
 * button. The button hands the item back through onLocalMagicSubscribeClick, so the caller decides
 * what subscribing does. logScreenViewEvent is called after the column in both branches.
 */
package melrazo.content

import app.analytics.ScreenNames
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.color.ColorListParser
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.melrazo.response.CatalogBundleList
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferAttributesList
import app.ui.common.logScreenViewEvent
import app.widgets.AppText
import app.ui.common.customAsyncImagePainter
import app.ui.common.grayscaleBackground
import dimens.DimensionResources
import kotlin.math.absoluteValue
import app.resources.MagicBundleKeys
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.normalText

/**
 * grayscale and swatchImage are passed through unchanged. A non-empty swatchImage replaces every
 * card's own swatch URL, and a null noBundleText shows as empty text.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun renderLocalMagicBundle(list: List<CatalogBundleList>, noBundleText: String?, grayscale: Boolean = false,swatchImage: String? = null,
                      selectQuestionAnsAgain: () -> Unit,onLocalMagicSubscribeClick: (CatalogBundleList?) -> Unit
){
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The pager is built only for a non-empty list, so its count is never zero. An empty list
        // takes the else branch.
        if (list.isNotEmpty()) {
            val pagerCount = list.size
            HorizontalPager(
                count = pagerCount,
                contentPadding = PaddingValues(
                    horizontal = DimensionResources.scaledDp(30),
                    vertical = DimensionResources.scaledDp(25)
                )
            ) { index ->
                val colorList = ColorListParser
                    .parseColors(
                        if (AppUtils.isNotEmptyString(list.getOrNull(index)?.gradient)) list.getOrNull(index)?.gradient else null, ColorPalette.startColor(), ColorPalette.endColor()
                    )
                // A blank gradient string becomes null before parsing. If parsing yields no
                // colors, the palette start and end colors are used, so linearGradient is never
                // given an empty list.
                val color = Brush.linearGradient(colors = colorList.ifEmpty { listOf(ColorPalette.startColor(), ColorPalette.endColor()) })

                // The fixed two-color background at alpha 0.4 is applied before
                // grayscaleBackground gets the item's brush and the flag. Modifier order decides
                // that the earlier background draws beneath what later modifiers add.
                Box(
                    modifier = Modifier
                        .graphicsLayer {
                            // Scale the card by its distance from the current page
                            val pageOffset =
                                calculateCurrentOffsetForPage(index).absoluteValue
                            // At offset 0 the fraction is 1, so the scale is 1.1. At offset 0.5
                            // the scale is 0.85 + 0.5 × 0.25 = 0.975. Any offset of 1 or more is
                            // clamped to fraction 0, so pages two or more away stay at 0.85.
                            val scale = lerp(
                                start = 0.85f,
                                stop = 1.1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                            // Both axes get the same factor, so the card keeps its aspect ratio
                            // while it grows or shrinks.
                            scaleX = scale
                            scaleY = scale
                        }
                        .fillMaxWidth()
                        .height(DimensionResources.scaledDp(320))
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF943E9F),
                                    Color(0xFFD13359)
                                )
                            ),
                            shape = RoundedCornerShape(16.dp),
                            alpha = 0.4f
                        )
                        .grayscaleBackground(grayscale, color)
                        .semantics {
                            // The label is the key text followed by the whole item's toString()
                            // output. It therefore changes with every value that toString
                            // includes.
                            contentDescription =
                                MagicBundleKeys.getMagicBundleLocalBundleMagicCard() + list.getOrNull(index).toString()
                        }
                ) {
                    // The pager index stays within 0 until list.size, so getOrNull returns the
                    // item here. renderSingleItem still accepts null and falls back to empty text.
                    renderSingleItem(
                        localCatLink = list.getOrNull(index),
                        onClick = onLocalMagicSubscribeClick,
                        swatchImage = swatchImage
                    )
                }
            }
        } else {
            // The minimum height of 200 scaled dp keeps the empty state from collapsing around a
            // short or empty message. The message is centered in that area.
            Box(modifier = Modifier.heightIn(min = DimensionResources.scaledDp(200)).padding(horizontal = DimensionResources.scaledDp(20)), contentAlignment = Alignment.Center) {
                // Tapping the message calls selectQuestionAnsAgain. If noBundleText is null, the
                // clickable text is empty and shows nothing to tap.
                normalText(modifier = Modifier.clickable { selectQuestionAnsAgain() }, text = noBundleText ?: "",
                    contentDescription = MagicBundleKeys.getMagicBundleLocalNoBundleFoundText())
            }
        }
        // The spacer follows both the pager and the empty state, so the gap below is the same
        // either way.
        CustomSpacer(height = 20)
    }
    logScreenViewEvent(ScreenNames.magicBundleLocalBundleLogScreenName)

}


/**
 * Every field is read through localCatLink?. so a null item renders empty name and validity text
 * and passes a null price to formatAmount. The button also returns null to onClick in that case.
 */
@Composable
private fun renderSingleItem(localCatLink: CatalogBundleList?, onClick: (CatalogBundleList?) -> Unit, swatchImage: String? = null){
    Column(
        modifier = Modifier
            .padding(
                start = DimensionResources.scaledDp(14),
                top = DimensionResources.scaledDp(12),
                end = DimensionResources.scaledDp(10),
                bottom = DimensionResources.scaledDp(12)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For validity, "01" trims to "1" and so picks day, but the untrimmed value is shown,
        // giving "01 day". "0" trims to empty and picks days, giving "0 days".
        Column {
            normalText(
                text = localCatLink?.offerName ?: "",
                fontSize = DimensionResources.scaledSp(14),
                color = Color.White,
                textAlign = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
            // Digit-only values get a unit: a count of one gives day, any other count ("0", "30")
            // gives days. Other values are shown as they are, and null shows as empty.
            normalText(
                text = if (!localCatLink?.validityValue.isNullOrBlank() && TextUtils.isDigitsOnly(localCatLink.validityValue?.trim())) (localCatLink.validityValue
                    ?: "") + " ${(if ((localCatLink.validityValue?:"").trim().trimStart('0') == "1") stringResource(id = R.string.day) else stringResource(
                    id = R.string.days
                ))}" else localCatLink?.validityValue ?: "",
                color = ColorPalette.validityTextColor()
            )
        }
        // weight(1f) lets this row take the card height left between the header and the button.
        // Inside, the text and image columns split the width 40/60.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.weight(0.4f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomSpacer(height = 6)
                // The price label is the price_tag string, a space and AppUtils.formatAmount of
                // the possibly null price.
                normalText(
                    text = stringResource(id = R.string.price_tag) + " " + AppUtils.formatAmount(
                        localCatLink?.price
                    ),
                    fontSize = DimensionResources.scaledSp(10),
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )

                // A null offerAttributes or attribute list becomes empty through orEmpty. The left
                // column then ends after the price.
                CustomSpacer(height = 3)
                // Attributes are shown in the order the server sent them (the sort that ordered
                // them, AppUtils.sortUsageItems, stands nowhere).
                localCatLink?.offerAttributes?.offerAttributesList.orEmpty().forEach { offerAttributeItem: OfferAttributesList ->
                    SingleItemOfferData(offerAttributeItem)
                }
            }
            Column(
                modifier = Modifier.weight(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The swatchImage parameter wins whenever it is non-empty. Otherwise the item's
                // own swatchImage is loaded.
                val painter =
                    customAsyncImagePainter(
                            if(AppUtils.isNotEmptyString(swatchImage))
                                swatchImage
                            else
                                localCatLink?.swatchImage
                            )
                // The image is drawn only when customAsyncImagePainter returns a painter. Without
                // one, the right column stays empty but still takes its 0.6 weight.
                if (painter != null) {
                    // FillBounds stretches the image to the column's bounds on both axes, without
                    // keeping its aspect ratio. The label is the key text plus productCode, and a
                    // null code appends "null" through string templating.
                    Image(
                        modifier = Modifier
                            .semantics {
                                contentDescription =
                                    MagicBundleKeys.getMagicBundleLocalBundleSwatchImage() + localCatLink?.productCode
                            },
                        painter = painter,
                        contentScale = ContentScale.FillBounds,
                        contentDescription = MagicBundleKeys.getMagicBundleLocalBundleSwatchImage() + localCatLink?.productCode
                    )
                }
            }
        }
        // The button is centered and moved up 7 scaled dp toward the row above. onClick passes the
        // same localCatLink this card was built from.
        Button(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .semantics {
                    contentDescription =
                        MagicBundleKeys.getMagicBundleLocalBundleSubscribeButton() + localCatLink?.productCode
                }
                .offset(y = DimensionResources.scaledDp(-7)),
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.buttonContainerColor()),
            onClick = {
                onClick(localCatLink)
            },
            content = {
                AppText(
                    text ="Subscribe",
                    color = Color.White
                )
            }
        )
    }
}
