/*
 * Renders one sale carousel card as a Jetpack Compose item: a fixed-height image card above a
 * column of text rows that all come from one CarouselWidgetList. The image comes from the main
 * image or the small image, and each text row appears only when its field has content. Colours are
 * parsed from the item's colour strings and fall back to the palette default. A tap on the card
 * passes the screen name and item to the caller's callback and logs a balance event. A flag on the
 * shared item object limits the impression event to one log.
 */
package garvevo.carousel

import DrawableImages.ImageLoader
import app.analytics.Analytics
import app.color.ColorListParser
import app.resources.GarveVoKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.decodeUnicodeTags
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.normalBoldPrice
import app.widgets.normalText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.DimensionResources

@Composable
fun SpecialSaleSingleItem(
    screenName: String?,
    list: CarouselWidgetList?,
    onCarousalClick: (String?, CarouselWidgetList?) -> Unit,
) {

    // Prefers mainImage whenever AppUtils accepts it as non-empty and otherwise falls back to
    // smallImage, which may itself be null.
    val smallImage = when {
        AppUtils.isNotEmptyString(list?.mainImage) -> list?.mainImage
        else -> list?.smallImage
    }

    // The click handler, semantics and padding sit on the outer column, so a tap anywhere on the
    // image or the text counts as one card click.
    Column(modifier = Modifier
        .customClickable {
            // The caller's callback runs before the balance event is logged, and both receive the
            // same screenName and list.
            onCarousalClick(screenName, list)
            Analytics.logBalanceEvent(
                list?.title, list?.widgetId,
                screenName
            )
        }.semantics {
            contentDescription = GarveVoKeys.getGarveVoSaleCard()
        }
        .padding(start = DimensionResources.scaledDp(2), end = DimensionResources.scaledDp(5)),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(10)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The card takes 32 percent of the available width at a fixed scaled height of 115, and
        // the text column below uses the same fraction so the two line up.
        Card(
            modifier = Modifier
                .height(DimensionResources.scaledDp(115))
                .fillMaxWidth(0.32f),
            shape = RoundedCornerShape(DimensionResources.scaledDp(12)),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(2.dp)
        ) {
            // When both image fields are null, nothing is loaded and the card stays as an empty
            // white box of the same size.
            smallImage?.let {
                ImageLoader.loadImage(
                    url = it,
                    contentDescription = GarveVoKeys.getGarveVoSaleCardImage(),
                    modifier = Modifier.fillMaxSize()
                        .semantics {
                            contentDescription = GarveVoKeys.getGarveVoSaleCardImage()
                        },
                    contentScale = ContentScale.FillBounds
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(0.32f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The title is always drawn, trimmed and passed through decodeUnicodeTags, and it may
            // wrap to two lines, while every row below is limited to one.
            normalText(
                text = list?.title?.trim().decodeUnicodeTags(),
                textSize = DimensionResources.scaledSp(10),
                textColor = list?.title_color?.let {
                    // A null title_color skips parsing and uses the palette's default text colour,
                    // and the other rows follow the same pattern.
                    ColorListParser.parseColorOrDefault(it)
                }
                    ?: ColorPalette.defaultTextColor(),
                fontWeight = FontWeight.Normal,
                maxLines = 2,
                contentDesc = GarveVoKeys.getGarveVoSaleCardTitleText()+list?.id,
            )
            // Gives a small fixed gap between the title and the optional rows, which are stacked
            // with no spacing between them.
            CustomSpacer(newHeight = 3)


            // Each optional row below is drawn only when nonEmptyOrNull returns a value, so a
            // missing field removes the row instead of leaving a blank line, and the rows share a
            // maximum width of 90 scaled dp.
            list?.description.nonEmptyOrNull()?.let { description ->
                normalText(
                    modifierQualifier = Modifier.widthIn(max = DimensionResources.scaledDp(90)),
                    text = description.trim().decodeUnicodeTags(),
                    textSize = DimensionResources.scaledSp(8),
                    textColor = list?.description_color?.let {
                        ColorListParser.parseColorOrDefault(it)
                    }
                        ?: ColorPalette.defaultTextColor(),
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    contentDesc = GarveVoKeys.garveVoBannerCard + list?.id
                )
            }
            // The strike price gets a line-through only when strike_price_strike converts to true,
            // and any other value, null included, draws it plain.
            list?.strike_price.nonEmptyOrNull()?.let { strikePrice ->
                normalText(
                    modifierQualifier = Modifier.widthIn(max = DimensionResources.scaledDp(90)),
                    text = strikePrice.trim().decodeUnicodeTags(),
                    textSize = DimensionResources.scaledSp(10),
                    textColor = list?.strike_price_color?.let {
                        ColorListParser.parseColorOrDefault(it)
                    }
                        ?: ColorPalette.defaultTextColor(),
                    decorationText = if (list?.strike_price_strike.toBoolean()) TextDecoration.LineThrough else TextDecoration.None,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    contentDesc = GarveVoKeys.getGarveVoSaleCardActualPriceText()+ list?.id
                )
            }
            list?.price_title.nonEmptyOrNull()?.let { priceTitle ->
                normalText(
                    modifierQualifier = Modifier.widthIn(max = DimensionResources.scaledDp(90)),
                    text = priceTitle.trim().decodeUnicodeTags(),
                    textSize = DimensionResources.scaledSp(10),
                    textColor = list?.price_title_color?.let {
                        ColorListParser.parseColorOrDefault(it)
                    }
                        ?: ColorPalette.defaultTextColor(),
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    contentDesc = GarveVoKeys.getGarveVoSaleCardActualPriceText()+list?.id,
                )
            }

            // The price is the largest and boldest text on the card, and price_strike uses the
            // same line-through rule, with a null flag treated as false.
            list?.price.nonEmptyOrNull()?.let { price ->
                normalBoldPrice(
                    modifierQualifier = Modifier.widthIn(max = DimensionResources.scaledDp(90)),
                    text = price.trim().decodeUnicodeTags(),
                    textSize = DimensionResources.scaledSp(11),
                    textColor = list?.price_color?.let {
                        ColorListParser.parseColorOrDefault(it)
                    }
                        ?: ColorPalette.defaultTextColor(),
                    decorationText = if (list?.price_strike?.toBoolean()?: false) TextDecoration.LineThrough else TextDecoration.None,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    contentDesc = GarveVoKeys.getGarveVoSaleCardActualPriceText()+list?.id,
                )
            }

        }
    }

    // Log the item's impression only once
    if (list != null && list.isEventAdded == false) {
        // The flag is set on the list object itself, so later recompositions, and any other
        // composable holding the same object, skip the log, while a flag that is already null
        // never logs at all.
        list.isEventAdded = true
        Analytics.logPackageEvent(list.title, list.widgetId, screenName)
    }
}
