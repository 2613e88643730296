/*
 * Renders a horizontally paged carousel of lifestyle cards, ordered by descending sort order, with
 * a dot indicator below it, and draws nothing when the list is null or empty.
 * LifeStyleBannerContent sorts the entries, sizes each page from the screen width and passes each
 * entry to LifeStyleMenuCardItem. It wraps the card callbacks so that they also report the page
 * index. Each card shows a label, a title and a description above an image, and a tap on the image
 * fires both callbacks.
 */
package lifestyle

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.dotsindicator.dotsIndicatorRevamp
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.parseColorOr
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun LifeStyleBannerContent(
    visible: Boolean = true,
    list: WidgetMainResponseList?,
    onItemClicked: (CarouselWidgetList?, Int) -> Unit,
    onItemSecondaryClicked: (CarouselWidgetList?, Int) -> Unit = { _, _ -> }
) {

    // A missing or non-numeric sortOrder, or a null entry, counts as 0, so orders "3", null, "x"
    // and "7" become 7, 3, 0, 0. The sort is stable, so tied entries keep their incoming order.
    // Null entries stay in the list and later render as an empty card.
    val validList =
        list?.carouselWidgetList?.sortedByDescending { it?.sortOrder?.toIntOrNull() ?: 0 } ?: emptyList()

    val listSize = validList.size

    if (validList.isNotEmpty()) {
        // The pager reads its page count from listSize, which is fixed for this composition.
        val pagerState = rememberPagerState { listSize }
        CustomSpacer(padVertical = 9)

        val widthDp = LocalConfiguration.current.screenWidthDp

        // Pages are 78% of the screen width, and the end padding is 17%, which lets the next card
        // peek in. On a 400dp screen this gives 312dp pages and 68dp end padding. A
        // beyondViewportPageCount of 0 keeps no pages outside the viewport composed.
        HorizontalPager(
            state = pagerState,
            pageSize = PageSize.Fixed((widthDp * 0.78f).dp),
            contentPadding = PaddingValues(
                start = DimensionResources.dimenDp(15),
                end = ((widthDp * 0.34f) / 2).dp,
            ),
            pageSpacing = DimensionResources.dimenDp(15),
            beyondViewportPageCount = 0
        ) { page ->

            val topItem = validList.getOrNull(page)

            // The captured page index is the position in the sorted list, not in the original
            // response order.
            LifeStyleMenuCardItem(
                topItem,
                onItemClicked = {
                    onItemClicked.invoke(
                        it,
                        page
                    )
                },
                onItemSecondaryClicked = {
                    onItemSecondaryClicked.invoke(
                        it,
                        page
                    )
                }
            )
        }

        // The indicator reads pagerState.currentPage, so it recomposes and moves its active dot as
        // the user swipes.
        dotsIndicatorRevamp(
            modifier = Modifier.padding(vertical = DimensionResources.dimenDp(10)),
            itemsSize = validList.size,
            currentPage = pagerState.currentPage,
            activeColor = ColorPalette.indicatorActiveColor(),
            inactiveColor = ColorPalette.indicatorInactiveColor(),
            dotSize = DimensionResources.dimenDp(5),
        )
        CustomSpacer(padVertical = 3)

    }
}

@Composable
fun LifeStyleMenuCardItem(
    list: CarouselWidgetList?,
    onItemClicked: (CarouselWidgetList?) -> Unit,
    onItemSecondaryClicked: (CarouselWidgetList?) -> Unit = {},
) {
     val context = LocalContext.current

     // The card height comes from the value AppUtils returns for 100f, minus 40, times 0.58, so a
     // result of 400 gives 208.8dp. This height does not depend on the pager's page width.
     val screenWidthPercent = (AppUtils.getScreenWidthDp(context, 100f) - 40)
     val itemHeight = screenWidthPercent * 0.58

    // The colour string for the top label comes from the item, with the palette default given to
    // parseColorOr as its fallback.
    val textColor = parseColorOr(list?.buttonTextColor, ColorPalette.defaultTextColor())

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        run {
            // Null fields become empty strings, so all three text slots still take part in the
            // layout for a null item.
            normalText(
                text = list?.buttonText ?: "",
                fontSize = DimensionResources.dimenSp(9),
                color = textColor,
                maxLines = 1
            )

            customBoldText(
                text = list?.title ?: "",
                fontSize = DimensionResources.dimenSp(15),
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
            )

            normalText(
                text = list?.description ?: "",
                fontSize = DimensionResources.dimenSp(8),
                color = ColorPalette.descriptionColor()
            )

            CustomSpacer(padVertical = 10)

            Box(contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .height(itemHeight.toFloat().dp)
                    .customClickable {
                        // Only the image box is clickable; the texts above it are not. Its tap
                        // reports both callbacks, the secondary one only on the tap, not while
                        // the card is composed.
                        onItemClicked.invoke(list)
                        onItemSecondaryClicked.invoke(list)
                    }
                    .semantics {
                        // Kotlin's string template writes a null identifier, or a null item, as
                        // the literal text "null" in this description.
                        contentDescription = "lifestyle_sales_${list?.deeplinkIdentifier}"
                    }) {
                // FillBounds stretches the image to the box and ignores its aspect ratio. The clip
                // then rounds its corners.
                Image(
                    painter = customAsyncImagePainter(imageRequest = list?.mainImage),
                    contentDescription = "image_description",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(DimensionResources.dimenDp(18))),
                    contentScale = ContentScale.FillBounds
                )
            }


        }
    }

}
