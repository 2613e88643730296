/*
 * Renders a paged image carousel from a widget response, with a tinted band behind an optional
 * heading, the pager, and a row of dots below it. The public composable pulls the item list,
 * gradient colours and heading from the response and sizes each page from the screen width. It
 * hands each item to the private image composable, which loads that item's main image. A tap on a
 * page passes the item and its index to the caller's callback. The pager and the dots share one
 * pager state, so the highlighted dot follows the visible page.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.color.ColorListParser
import app.resources.EcommerceIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import dimens.DimensionResources

@Composable
private fun MyImageView(modifier: Modifier = Modifier, list: CarouselWidgetList?) {
    val carouselImage = customAsyncImagePainter(list?.mainImage)
    // The image has no description of its own; the caller's modifier adds the accessibility label
    // through semantics.
    Image(
        painter = carouselImage,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun WidgetNaatCarousal(list: WidgetMainResponseList?, onCarouselItemClick: (CarouselWidgetList, Int) -> Unit) {
    val context = LocalContext.current
    // Carousel image height is a fixed fraction of the screen width
    val imageWidth = (AppUtils.getScreenWidthDp(context, 100f) - (10)).toFloat()
    // For example, an imageWidth of 370 gives a page height of about 113.96 dp; the value is a
    // Double and becomes dp directly below.
    val imageHeight = imageWidth * .308
    // The parsed colours fill a vertical gradient in a fixed 90 scaled-dp band at the top of the
    // widget.
    val gradientColors: List<Color> = ColorListParser.parseColors(list?.deeplinkParams)
    // A null response and a null carousel list both become an empty list, so the widget draws
    // nothing in either case.
    val carouselList:List<CarouselWidgetList> = list?.carouselWidgetList.orEmpty()

    if (carouselList.isNotEmpty()) {
        // The pager state is created only when there are items, and its page count comes from the
        // same list the pages index into.
        val pagerState = rememberPagerState(pageCount = { carouselList.size })
        // The outer Box stacks its children from the top-left, so the gradient band and divider
        // sit behind the heading and the pager rather than above them.
        Box(contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.scaledDp(90))
                    .background(
                        brush = Brush.verticalGradient(colors = gradientColors)
                    )
            )
            HorizontalDivider(thickness = DimensionResources.scaledDp(1), color = Color.Black.copy(alpha = 0.05f))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                CustomSpacer(height = 15)
                // The heading and the spacer after it appear only when the heading text is
                // non-empty; otherwise only the first 15 spacer stays.
                list?.widgetHeading.nonEmptyOrNull()?.let { heading ->
                    customBoldText(text = heading,fontColor = ColorPalette.headingTextColor(), fontSize = DimensionResources.scaledSp(12), fontFamily = FontFamily(
                        Font(
                            R.font.poppins_bold
                        )
                    ))
                    CustomSpacer(height = 15)
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Horizontal content padding and page spacing of 15 each let the edges of
                    // neighbouring pages show beside the current one.
                    HorizontalPager(
                        contentPadding = PaddingValues(horizontal = DimensionResources.scaledDp(15)),
                        pageSpacing = DimensionResources.scaledDp(15),
                        state = pagerState
                    ) { currentPage ->
                        val item: CarouselWidgetList? = carouselList.getOrNull(currentPage)
                        MyImageView(
                            modifier = Modifier
                                .fillMaxSize()
                                .height(imageHeight.dp)
                                .clip(RoundedCornerShape(DimensionResources.scaledDp(12)))
                                .customClickable {
                                    // Taps on a page with no item are ignored, so the callback
                                    // always receives a real item.
                                    item?.let {
                                        onCarouselItemClick(it, currentPage)
                                    }
                                }.semantics(mergeDescendants = false) {
                                    // The label is the screen key followed by the item id, or the
                                    // key alone when the item or its id is null.
                                    this.contentDescription = EcommerceIds.INSTANCE.mainScreenKey + (item?.id ?: "")
                                },list = item)
                    }
                    CustomSpacer(height = 10)
                    // Reading pagerState.currentPage here recomposes the dots as pages change;
                    // midDotIndex is capped at 5, so 8 items give 5 and 3 items give 3.
                    eCommerceDotsIndicator(
                        totalDots = carouselList.size,
                        selectedIndex = pagerState.currentPage,
                        midDotIndex = carouselList.size.coerceAtMost(5),
                        selectedColor = ColorPalette.selectedDotColor(),
                        unSelectedColor = ColorPalette.unselectedDotColor(),
                        selectedDotSize =  DimensionResources.scaledDp(5)
                    )
                }

            }
        }
    }
}
