/*
 * Shows a bordered, horizontally paged carousel of image cards built from a widget response, and
 * renders nothing at all when the response has no carousel items. WidgetIslamicChanelCarousal lays
 * out an optional heading above a HorizontalPager and hands each page's item to
 * LifeStyleMenuCardItemFaith. A tap on a card passes that item back up, and the carousel adds the
 * page index before calling onCarouselItemClick.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.HeadingTextColor
import app.ui.theme.ImageBackgroundColor
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun WidgetIslamicChanelCarousal(list: WidgetMainResponseList?, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit) {
    // A null response or a null carouselWidgetList both become an empty list here, so the whole
    // Column is skipped in either case.
    val valueOrEmptyList = list?.carouselWidgetList.orEmpty()
    if (valueOrEmptyList.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = scaledDp(10))
                .border(width = 1.dp, color = Color(0xFFC3C2C2), shape = RoundedCornerShape(scaledDp(10)))
                .background(color = Color(0xFFF3F0F0)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The page count is read through a lambda, so the pager picks up a new size when the
            // list changes between recompositions.
            val pagerState = rememberPagerState { valueOrEmptyList.size }
            CustomSpacer(height = 15)

            // The heading and the 20-unit spacer under it appear only when nonEmptyOrNull yields a
            // value, so a missing heading leaves no blank gap.
            list?.widgetHeading.nonEmptyOrNull()?.let {headingText ->
                customBoldText(
                    stringText = headingText,
                    textSize = scaledSp(12),
                    textColor = HeadingTextColor,
                    fontFamily = FontFamily(Font(R.font.poppins_bold))
                )
                CustomSpacer(height = 20)
            }

            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // The end padding is 17% of the screen width. On a 360dp screen that is 61.2dp, and
            // each page is a fixed 0.65 × 360 = 234dp, which leaves room for part of the next page
            // to show.
            val contentPaddingValue = PaddingValues(
                start = scaledDp(15),
                end = (screenWidth * 0.34f) / 2
            )
            val pageSpacing = scaledDp(15)

            HorizontalPager(
                state = pagerState,
                contentPadding = contentPaddingValue,
                pageSize = PageSize.Fixed((screenWidth*0.65f)),
                pageSpacing = pageSpacing
            ) { page ->

                val listItem = valueOrEmptyList.getOrNull(page)

                // The card reports only its item, and the page index is attached here so the
                // caller knows the position.
                LifeStyleMenuCardItemFaith(list = listItem) { currItem ->
                    onCarouselItemClick(currItem, page)
                }
            }
            CustomSpacer(height = 20)
        }
    }
}

@Composable
private fun LifeStyleMenuCardItemFaith(list: CarouselWidgetList?, onClick: (CarouselWidgetList?) -> Unit) {
    val context = LocalContext.current

    // The height is half of the screen-width value minus 40. For example, if getScreenWidthDp
    // returns 360, (360 − 40) × 0.5 gives 160dp.
    val imageHeight = (AppUtils.getScreenWidthDp(context, 100f) - 40).times(0.5)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(imageHeight.dp)
                .customClickable {
                    onClick(list)
                }
                .semantics {
                    // String templating turns a null item or identifier into the text "null"
                    // inside this description.
                    contentDescription =
                        "lifestyle_sales_${list?.deeplinkIdentifier}"
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The rounded background fills the corners while the image loads, and the clip crops
            // the scaled image to the same 15-unit radius.
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ImageBackgroundColor, RoundedCornerShape(scaledDp(15)))
                    .clip(RoundedCornerShape(scaledDp(15))),
                painter = customAsyncImagePainter(list?.mainImage),
                contentDescription = "image_description",
                contentScale = ContentScale.Crop,
            )
        }
    }
}
