/*
 * Builds a widget that shows the first two carousel entries of a response as square, clickable
 * image cards placed side by side. WidgetIslamicNames picks the entries and lays them out in a
 * row, and CardItem draws each card. Every card passes its own entry, which may be null, back
 * through the shared onCarouselItemClick callback, so the caller decides what a tap does. Nothing
 * is drawn when the response or its carousel list is null or empty.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import dimens.scaledDp
import dimens.scaledSp

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl

import app.widgets.CustomSpacer
import app.widgets.normalText

/**
 * Accepts a null entry: the title becomes an empty string, and a tap still calls the callback with
 * null.
 */
@Composable
fun CardItem(modifier: Modifier, list: CarouselWidgetList?, onCarouselItemClick: (CarouselWidgetList?) -> Unit) {
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(scaledDp(12)))
            .customClickable {
                onCarouselItemClick(list)
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // This is drawn first so the row sits on top of it. matchParentSize fills the square
        // without changing its size, and Crop trims the picture to cover it.
        Image(
            painter = customAsyncImagePainter(list?.mainImage),
            contentScale = ContentScale.Crop,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = scaledDp(10),
                    vertical = scaledDp(7)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                modifier = Modifier
                    .weight(1f),
                text = list?.title.orEmpty(),
                fontSize = scaledSp(10),
                textColor = Color.White,
                textAlign = TextAlign.Start,
                maxLines = 2,
                textOverflow = TextOverflow.Ellipsis
            )
            CustomSpacer(width = 3)
            Image(
                painter = painterResource(R.drawable.ic_right_arrow),
                contentDescription = "",
                modifier = Modifier.mirrorForRtl()
            )
        }

    }
}

@Composable
fun WidgetIslamicNames(list: WidgetMainResponseList?, onCarouselItemClick: (CarouselWidgetList?) -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = scaledDp(8)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        // let runs only when the carousel list is non-null.
        list?.carouselWidgetList?.let { carouselWidgetList ->
            if(carouselWidgetList.isNotEmpty()){
                // Shows the first two carousel entries side by side; a missing second entry still gets a card
                val firstItem = carouselWidgetList.firstOrNull()
                // For a one-entry list, getOrNull(1) gives null, so the second card shows an empty
                // title. Entries from index 2 onward are never shown.
                val secondItem = carouselWidgetList.getOrNull(index = 1)
                Row(
                    modifier = Modifier
                        .semantics {
                            // If widgetTypeFormated is null, string templating adds the text
                            // "null" to the end of the description.
                            contentDescription = "social_group_${list?.widgetTypeFormated}"
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both cards have the same weight, so they split the row width equally after
                    // the 10-unit spacer.
                    CardItem(
                        modifier = Modifier
                            .weight(1f),
                        list = firstItem,
                        onCarouselItemClick = onCarouselItemClick
                    )
                    CustomSpacer(width = 10)
                    CardItem(
                        modifier = Modifier
                            .weight(1f),
                        list = secondItem,
                        onCarouselItemClick = onCarouselItemClick
                    )
                }
            }
        }
    }
}
