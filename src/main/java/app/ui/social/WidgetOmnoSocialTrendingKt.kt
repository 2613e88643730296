/*
 * Draws a social trending widget: a heading with a view-more action first, then a horizontal row
 * of round image tiles with titles. WidgetOmnoSocialTrending decides whether the row appears.
 * addCarouselItems fills the row's scope with one tile per carousel entry. Each tile reports its
 * entry and position through onCarouselItemClick.
 */
package app.ui.social

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.dashboard.widgetfortabs.contentHeadingViewMore
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.dp
import dimens.sp
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun WidgetOmnoSocialTrending(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
        // The heading is drawn before any null check, so it receives list even when list is null.
        contentHeadingViewMore(
                list = list,
                onWidgetClicked = onWidgetClicked
            )
    val widgetList = list?.carouselWidgetList
    if (list != null) {
        // The `?: 0` treats a null carousel list as empty. Both null and an empty list give 0,
        // which fails `> 0`, so no LazyRow is created.
        if ((widgetList?.size?:0) > 0) {

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = dp(15)),
                horizontalArrangement = Arrangement.spacedBy(dp(7), Alignment.Start),
            ){
             // `this` is the LazyRow's LazyListScope, passed so the helper can register the row's
             // items into it.
             addCarouselItems(list, onCarouselItemClick, this)
            }

        }
    }
}



private  fun addCarouselItems(
    list: WidgetMainResponseList,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit,
    it: LazyListScope
) {
    val itemList = list.carouselWidgetList
    // A null carousel list adds no items. Otherwise items(size) registers one lazily composed slot
    // per index, and each slot reads its entry by that index.
    itemList?.let { dataList ->
        it.items(dataList.size) { index ->
            val item = itemList[index]
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .widthIn(max = dp(75))
                    .customClickable {
                        // Passes the entry, which may be null, and its zero-based position in the
                        // carousel list.
                        onCarouselItemClick(item, index)
                    }
                    .semantics {
                        // A Kotlin string template renders a null entry or identifier as "null"
                        // inside this description.
                        contentDescription = "social_omno_trending_${item?.deeplinkIdentifier}"
                    }

            ) {
                // The clip comes before the background, so the white fill is also circular. The
                // fill shows wherever ContentScale.Fit leaves the image short of the 75dp square.
                Image(
                    painter = customAsyncImagePainter(item?.mainImage),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(
                            dp(75)
                        )
                        .clip(CircleShape)
                        .background(Color.White)
                )
                CustomSpacer(height = 5)

                // A null title shows as an empty string. The text is aligned to the start,
                // although the column centers its other children.
                CustomMediumText(
                    text = item?.title ?: "",
                    fontSize = sp(10),
                    color = Color.Black,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    lines = 2,

                    )
            }
        }
    }
}
