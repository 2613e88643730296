/*
 * Draws a horizontal, scrollable row of tappable cards from a widget response. CarouselWidget
 * checks that the response has entries and then hands it to populateCarousel. populateCarousel
 * adds one card per entry with itemsIndexed. Each card shows an image loaded from the entry's URL,
 * a title of at most two lines and a small arrow. Tapping a card passes the entry and its position
 * back through the caller's callback, which is the only link between the row and the rest of the
 * app.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.ui.theme.ColorPalette
import app.util.parseColorOr
import app.widgets.CustomSpacer
import app.widgets.normalText

import dimens.DimensionResources

/**
 * The row and its cards keep no state of their own. Each card's look comes from its entry, and
 * each tap goes to onCarouselItemClick.
 */
@Composable
fun CarouselWidget(list: WidgetMainResponseList?, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = DimensionResources.dimen(8)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // If list is null, the safe call gives null, so isNullOrEmpty() is true and the check
        // fails. An empty carouselWidgetList also fails it. Either way the Column is still drawn,
        // but with nothing inside.
        if (list?.carouselWidgetList.isNullOrEmpty().not()) {
            LazyRow(  modifier = Modifier
                .fillMaxWidth()
                ,
                contentPadding = PaddingValues(horizontal = DimensionResources.dimen(0)),
                horizontalArrangement = Arrangement.spacedBy(
                    DimensionResources.dimen(10),
                    Alignment.Start
                )) {
                    // The !! cannot throw here, because the check above only passes when list is
                    // not null.
                    populateCarousel(list!!,onCarouselItemClick)
            }
        }
    }
}


/**
 * As an extension on LazyListScope, this can only be called inside a lazy list's content block,
 * such as the LazyRow above.
 */
private fun LazyListScope.populateCarousel(list: WidgetMainResponseList, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {
    val valueList: List<CarouselWidgetList?> = list.carouselWidgetList ?: listOf()
    // The index counts every position in valueList, null entries included. A null entry still gets
    // a card, drawn with the fallbacks below. Each card's background passes the entry's
    // title_color to parseColorOr, with a 20 percent alpha palette color given as the fallback.
    itemsIndexed(valueList) { index, current ->
        Row (
            modifier = Modifier
                .customClickable {
                    // The entry passed back may be null. For example, tapping the third card gives
                    // index 2.
                    onCarouselItemClick.invoke(current, index)
                }
                .background(
                    current?.title_color.parseColorOr(
                        ColorPalette.itemBackgroundColor().copy(0.2f),
                    ),
                    RoundedCornerShape(DimensionResources.dimen(12))
                )
                .padding(DimensionResources.dimen(6))

                .semantics {
                    // Kotlin string concatenation turns a null entry or null deeplinkIdentifier
                    // into the text "null" at the end of this description.
                    contentDescription = "social_group_" + current?.deeplinkIdentifier
                },
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
        ) {
            val painter =   customAsyncImagePainter(
                picUrl = current?.mainImage
            )
            // The fixed 50 size limits the space, so fillMaxSize cannot make the image bigger.
            // clip comes before background, so the white fill follows the rounded corners.
            Image(  painter = painter ,
                contentDescription = "image_description",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(DimensionResources.dimen(50))
                    .clip(RoundedCornerShape(DimensionResources.dimen(12)))
                    .background(Color.White)
                    .fillMaxSize()
                ,
            )

            // fillMaxWidth takes the width the Row has left after the image. The title is fixed at
            // 60 wide.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DimensionResources.dimen(5)),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // A null title shows as empty text. Longer titles stop at two lines and end with
                // an ellipsis.
                normalText(
                    title = current?.title ?: "",
                    modifier = Modifier
                        .width(DimensionResources.dimen(60))
                    ,
                    fontSize = DimensionResources.sp(10),
                    textColor = Color.Black,
                    align = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                CustomSpacer(height = 3)
                // This arrow is passed an empty contentDescription, unlike the card image, which
                // has a text description.
                Image(
                    painter = painterResource(R.drawable.expand_right_arrow_ic),
                    contentDescription = "",
                    modifier = Modifier
                            .size(DimensionResources.dimen(7))
                            .mirrorForRtl()
                )
            }

        }
    }
}
