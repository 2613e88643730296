/*
 * Draws one card of a lazy list. The class is itself a composable function over LazyItemScope and
 * an index, so it can be passed wherever that lambda type is expected. Each call to invoke goes to
 * renderCarouselItem, which looks up the entry by index, stacks an image box above a title and a
 * price row, and reports clicks through onClick with the entry and its index. Entries may be null:
 * a null entry still gets a card, with an empty title and no image or prices.
 */
package app.dashboard.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.GarveVoKeys
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import DrawableImages.ImageLoader

/**
 * The items list can hold null entries. The caller must only pass indexes inside it. imageHeight
 * is read as a dp value and sets the image height directly.
 */
class CarouselItemContent(
    private val items: List<CarouselWidgetList?>,
    private val onClick: (CarouselWidgetList?, Int) -> Unit,
    private val imageHeight: Double,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    fun LazyItemScope.renderCarouselItem(index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the item count the list is
        // given must match items.size.
        val item = items[index]

        Box(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.scaledDp),
                )
                .customClickable {
                    // The callback gets the same entry and index this card was built from, and the
                    // entry can be null.
                    onClick(item, index)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val imageUrl = item?.mainImage
                // The image box has a fixed 110 scaledDp width. It also carries the item's
                // semantics from CarouselItemSemantics, and mergeDescendants is false, so child
                // nodes keep their own semantics.
                Box(
                    modifier = Modifier
                        .width(110.scaledDp)
                        .padding(3.scaledDp)
                        .background(
                            color = ColorPalette.imageBackground,
                            shape = RoundedCornerShape(10.scaledDp),
                        )
                        .semantics(mergeDescendants = false) {
                            this.CarouselItemSemantics(item)
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // With no mainImage, nothing is drawn inside the box. Only the padded
                    // background stays, so the card is shorter than cards that have an image.
                    imageUrl?.let {
                        it.ImageLoader(
                            GarveVoKeys.garveVoBannerCardImage,
                            modifier = Modifier
                                .padding(8.scaledDp)
                                .height(imageHeight.dp)
                                .fillMaxWidth()
                                .semantics(mergeDescendants = false) {
                                    EmptySemanticsAction
                                },
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
                /* ---------------- Texts ----------------- */
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.scaledDp)
                        .padding(start = 11.dp, bottom = 10.scaledDp)
                        .heightIn(min = 40.scaledDp),
                ) {
                    // The title falls back to an empty string when the entry or its title is null.
                    // It is limited to 100 scaledDp wide and two lines, and ends in an ellipsis
                    // when longer.
                    normalText(
                        modifier = Modifier
                            .widthIn(max = 100.scaledDp)
                            .padding(end = 20.dp),
                        text = item?.title ?: "",
                        textSize = 9.scaledSp,
                        textColor = Color.Black,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        textOverflow = TextOverflow.Ellipsis,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // If item is null, the safe call gives null and isNullOrBlank is true, so
                        // the struck-through old price is skipped. A blank string such as " " is
                        // skipped too. The shown text is the price_tag string, a space, and the
                        // amount formatted by AppUtils.formatAmount.
                        if (!item?.strike_price.isNullOrBlank()) {
                            normalText(
                                text = stringResource(
                                    R.string.price_tag,
                                ) + " " + AppUtils.formatAmount(item?.strike_price),
                                textDecoration = TextDecoration.LineThrough,
                                textSize = 9.scaledSp,
                                textColor = Color.Black,
                                textAlign = TextAlign.Start,
                                maxLines = 1,
                            )
                        }
                        // The row is centred horizontally, so a card with only one of the two
                        // prices shows it in the middle.
                        if (!item?.price.isNullOrBlank()) {
                            // The spacer sits inside the price check, so the 2-unit gap is added
                            // whenever a price exists, even with no strike price before it.
                            CustomSpacer(width = 2)
                            customBoldText(
                                text = stringResource(
                                    R.string.price_tag,
                                ) + " " + AppUtils.formatAmount(item?.price),
                                fontWeight = FontWeight.ExtraBold,
                                textSize = 9.scaledSp,
                                textColor = Color.Black,
                                textAlign = TextAlign.Start,
                                maxLines = 1,
                                textOverflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The lambda's receiver arrives here as the scope parameter, and this call passes it back as
     * the receiver of renderCarouselItem.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        scope.renderCarouselItem(index)
    }
}
