/*
 * Renders a paged carousel of account tiles in Compose. ManageAccountContentGarveVo draws nothing
 * for a null or empty list; otherwise it paints a vertical gradient background and hands the list
 * to ManageAccountMainUIGarveVo. That function shows the heading, places the items in a
 * HorizontalPager with dot indicators, and draws each item through ManageAccountUIGarveVo. A tap
 * on any tile passes that tile's item, which may be null, to onManageAccountItemClicked.
 */
package manageaccount.garvevo

import DrawableImages.ImageLoader
import app.color.ColorListParser
import app.ui.common.ceilDivideInt
import app.ui.common.customClickable
import app.ui.liveupdates.CircularDotsIndicators
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import dimens.DimensionResources

@Composable
fun ManageAccountContentGarveVo(
    manageAccountsList: List<CarouselWidgetList?>?,
    widgetHeading: String,
    widgetId: String,
    onManageAccountItemClicked: (CarouselWidgetList?) -> Unit
) {
    // isNullOrEmpty also lets the list be used as non-null inside this block, which
    // ManageAccountMainUIGarveVo requires. An empty or null list shows no heading and no spacer.
    if (!manageAccountsList.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(listOf(ColorPalette.gradientStartColor(), Color.White)),
                    shape = RoundedCornerShape(0.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ManageAccountMainUIGarveVo(manageAccountsList, widgetHeading, onManageAccountItemClicked)
            CustomSpacer(height = 8)
        }
    }
}

@Composable
fun ManageAccountMainUIGarveVo(
    manageAccountsList: List<CarouselWidgetList?>,
    widgetHeading: String,
    onManageAccountItemClicked: (CarouselWidgetList?) -> Unit
) {
    val listSize = manageAccountsList.size
    // Page p shows list indices 3p through 3p+2, so this page count must cover the last index in
    // groups of three.
    val pages = ceilDivideInt(listSize, 3)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.scaledDp(25)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        semiMediumText(
            text = widgetHeading.trim(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        CustomSpacer(height = 20)

        // The pageCount lambda returns the page count computed above, so the pager and the dot
        // indicator below use the same number of pages.
        val pagerState = rememberPagerState(initialPage = 0, pageCount = {
            pages
        })

        HorizontalPager(
            state = pagerState,
            pageSpacing = DimensionResources.scaledDp(10)
        ) { page ->
            // Each page shows up to three items
            for (k in page * 3 until (page + 1) * 3) {
                // The bound check skips the empty slots on the last page. For example, with 7
                // items, page 2 loops over k = 6, 7 and 8 but draws only index 6.
                if (manageAccountsList.isNotEmpty() && k < listSize) {
                    ManageAccountUIGarveVo(manageAccountsList[k], onManageAccountItemClicked)
                }
            }
        }
        // It shares pagerState with the pager, so the highlighted dot follows the page being
        // swiped.
        CircularDotsIndicators(pages, pagerState)
    }
}

@Composable
fun ManageAccountUIGarveVo(
    item: CarouselWidgetList?,
    onManageAccountItemClicked: (CarouselWidgetList?) -> Unit
) {
    // Colors come from buttonBackgroundColor only when the item exists and AppUtils reports the
    // string as non-empty. Otherwise the parser receives null, and the gradient below uses
    // whatever list it returns.
    val paletteColors = ColorListParser.parseColors(
        hexcolorList = if (AppUtils.isNotEmptyString(item?.buttonBackgroundColor) && item!=null) item.buttonBackgroundColor else null
    )
    Box(
        modifier = Modifier.padding(
            horizontal = DimensionResources.scaledDp(3)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The card is a fixed square of 80 scaled dp and is clickable as a whole. Its container is
        // transparent so that the gradient Column inside supplies the visible color.
        Card(
            modifier = Modifier
                .align(Alignment.Center)
                .size(DimensionResources.scaledDp(80))
                .customClickable {
                    onManageAccountItemClicked(item)
                },
            colors = CardDefaults.cardColors(containerColor = Color.Transparent)
        ) {
            Column(
                modifier = Modifier.fillMaxSize().background(
                    brush = Brush.verticalGradient(paletteColors),
                    shape = RoundedCornerShape(
                        DimensionResources.scaledDp(5),
                        DimensionResources.scaledDp(60),
                        DimensionResources.scaledDp(5),
                        DimensionResources.scaledDp(5)
                    )
                ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing title becomes an empty string, so the text still takes its padding and
                // the card keeps its layout.
                val title = item?.title ?: ""
                semiMediumText(
                    text = title,
                    modifier = Modifier.padding(
                        start = 10.dp,
                        bottom = 7.dp,
                        end = DimensionResources.scaledDp(22)
                    ),
                    fontSize = DimensionResources.scaledSp(8),
                    color = Color.White,
                    maxLines = 2
                )
            }
        }

        // The image is declared after the Card inside the Box, so it draws on top of the card.
        // TopEnd alignment with a vertical offset of -20 makes it stick out above the card's
        // top-right corner.
        if(item?.mainImage != null){
            ImageLoader.loadImage(
                url = item?.mainImage,
                contentDescription = item?.title,
                modifier = Modifier
                    .height(DimensionResources.scaledDp(60))
                    .width(DimensionResources.scaledDp(60))
                    .align(Alignment.TopEnd)
                    .offset(DimensionResources.scaledDp(-1), DimensionResources.scaledDp(-20)),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
