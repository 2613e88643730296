/*
 * Draws one product tile for a top-picks grid from a possibly null CarouselWidgetList. Image width
 * and height are taken as fractions of the screen width, so every tile in the grid gets the same
 * size. Inside one clickable Box, three layers stack in order: the main image at top-start, a
 * white info panel pinned to the bottom centre holding the title and prices, and an optional red
 * badge drawn last so it sits over the image. Tapping anywhere on the tile hands the same item,
 * even when null, back through onCarouselItemClick.
 */
package app.topPicks.components

import DrawableImages.ImageLoader
import app.resources.GarveVoKeys
import app.resources.EcommerceIds
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.DimensionResources

@Composable
fun TopPickGridCard(
    item: CarouselWidgetList?,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit
) {
    val context = LocalContext.current
    // Both image dimensions below derive from this one value, so the tile's proportions do not
    // depend on the grid cell it sits in.
    val screenW = AppUtils.getScreenWidthDp(context, 100f)
    // Image size as fractions of the screen width
    val imgW = screenW * 0.38
    // For example, a screenW of 400 gives imgW 152 and imgH 192, making the tile about 1.26 times
    // taller than wide.
    val imgH = screenW * 0.48

    Card(
        modifier = Modifier
            .shadow(
                elevation = DimensionResources.dimen(2),
                shape = RoundedCornerShape(DimensionResources.dimen(20)),
                spotColor = Color.Black.copy(0.15f)
            ),
        shape = RoundedCornerShape(DimensionResources.dimen(15)),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        // Box sizes to its largest child, so with an image the tile is imgH tall; without one it
        // shrinks to the info panel and badge height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "${EcommerceIds.Strings.cardDescriptionPrefix}${item?.id ?: ""}" }
                .customClickable(onClick = { onCarouselItemClick(item) }),
            contentAlignment = Alignment.TopStart
        ) {
            // No placeholder is drawn when mainImage is null; only the panel and badge remain.
            item?.mainImage?.let {
                ImageLoader.loadImage(
                    imageUrl = it,
                    contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                    modifier = Modifier
                        .width(imgW.dp)
                        .height(imgH.dp)
                        .padding(bottom = DimensionResources.dimen(28))
                        .semantics {
                            this.contentDescription = GarveVoKeys.getGarveVoBannerCardImage()
                        },
                    contentScale = ContentScale.Fit
                )
            }
            // The panel matches the image width and rounds only its bottom corners so it reads as
            // the lower edge of the picture; heightIn keeps it between 40 and 43 regardless of how
            // many title lines appear.
            Box(
                modifier = Modifier
                    .width(imgW.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(
                            bottomEnd = DimensionResources.dimen(15), bottomStart = DimensionResources.dimen(15)
                        )
                    )
                    .heightIn(DimensionResources.dimen(40), DimensionResources.dimen(43))
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopStart
            ) {
                // fillMaxHeight fills the panel's 40 to 43 range, and Center arrangement keeps a
                // one-line title with prices vertically balanced.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .fillMaxHeight()
                        .padding(
                            horizontal = DimensionResources.dimen(10),
                            vertical = DimensionResources.dimen(5)
                        )
                ) {
                    // The text passed is item?.title with an empty fallback, not the let value,
                    // though both come from the same field.
                    item?.title.nonEmptyOrNull()?.let {
                        normalText(text = item?.title ?: "", fontSize = DimensionResources.textSize(9), fontColor = ColorPalette.getTextGrey(), maxLines = 2, textAlign = TextAlign.Start, lineHeight = DimensionResources.textSize(8), overflow = TextOverflow.Ellipsis)
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The struck-through old price and its 3-unit spacer appear only together,
                        // so a missing strike price leaves no leading gap before the current
                        // price.
                        item?.strike_price.nonEmptyOrNull()?.let {
                            normalText(text = stringResource(R.string.price_tag)+ AppUtils.formatAmount(
                                item?.strike_price), fontSize = DimensionResources.textSize(9), fontColor = ColorPalette.getTextGrey(), maxLines = 2, textAlign = TextAlign.Start, textDecoration = TextDecoration.LineThrough, overflow = TextOverflow.Ellipsis)
                            CustomSpacer(width = 3)
                        }
                        item?.price.nonEmptyOrNull()?.let {
                            // The current price is limited to one line, while the strike price may
                            // wrap to two.
                            customBoldText(text = stringResource(R.string.price_tag)+ AppUtils.formatAmount(
                                item?.price), fontSize = DimensionResources.textSize(9), fontColor = Color.Black, maxLines = 1, textAlign = TextAlign.Start, fontWeight = FontWeight.ExtraBold, overflow = TextOverflow.Ellipsis)

                        }


                    }
                }

            }
            // Emitted last in the outer Box, so it draws above the image; the offset moves it 10
            // in from the tile's top-left corner.
            item?.buttonText.nonEmptyOrNull()?.let { text ->
                customBoldText(
                    text = text,
                    fontSize = DimensionResources.textSize(6),
                    fontColor = Color.White,
                    modifier = Modifier
                        .offset(DimensionResources.dimen(10), DimensionResources.dimen(10))
                        .background(Color(0xFFEC4B4B),  RoundedCornerShape(10.dp))
                        .padding(horizontal = 4.dp, vertical = 0.dp),
                )
            }
        }
    }
}
