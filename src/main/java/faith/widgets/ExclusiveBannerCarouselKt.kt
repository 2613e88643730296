/*
 * Renders a horizontally paged carousel of banner cards over a gradient strip, with a dots
 * indicator under the pager. WidgetExclusiveBannerCarousal reads the card list and gradient
 * colours from the widget response and builds a pager with one page per card. Each page's item
 * goes to LifeStyleMenuCardItem. A tap on a card's image is passed back through onItemClicked, and
 * the outer composable adds the page index before calling onCarouselItemClick. Nothing is drawn
 * when the list is null or empty.
 */
package faith.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.color.ColorListParser
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.minInt
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.parseColorOr
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.DimensionResources

@Composable
fun WidgetExclusiveBannerCarousal(
    widgetMainResponseList: WidgetMainResponseList?, onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // A null response and a null list both become an empty list, so the single emptiness check
    // below covers both.
    val rawCarouselList = widgetMainResponseList?.carouselWidgetList ?: listOf()

    val gradientColors = ColorListParser.parseColors(widgetMainResponseList?.deeplinkParams)

    // With no items, the whole widget is skipped, including the trailing spacer.
    if (rawCarouselList.isNotEmpty()) {
        // Box layers its children from the same top-start origin, so the 90dp gradient sits behind
        // the top of the cards rather than above them.
        Box {
            /** Background */
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.dp(90))
                    .background(Brush.verticalGradient(gradientColors))
            )

            // Drawn over the top edge of the gradient, because the Box places it at the same
            // origin.
            HorizontalDivider(thickness = DimensionResources.dp(1), color = Color.Black.copy(alpha = 0.05f))

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val pageCount = rawCarouselList.size
                // The lambda returns the size captured from the list, so the pager and the
                // indicator agree on the page count.
                val pagerState = rememberPagerState(pageCount = { pageCount })

                CustomSpacer(heightDp = 9)

                // screenWidthDp is an Int and is converted here. On a 400dp screen, each page is
                // 312dp wide and the end padding is 68dp, which lets part of the next card show.
                val screenWidth = LocalConfiguration.current.screenWidthDp.dp

                HorizontalPager(
                    state = pagerState,
                    pageSpacing = DimensionResources.dp(15),
                    /** 78% of screen width */
                    pageSize = PageSize.Fixed(screenWidth * 0.78f),
                    /** End padding: half of 34% of screen width */
                    contentPadding = PaddingValues(
                        start = DimensionResources.dp(15),
                        end = (screenWidth * 0.34f) / 2
                    ),
                ) { page ->

                    val item = rawCarouselList.getOrNull(page)
                    // getOrNull yields null only for an out-of-range page, and the card then shows
                    // its placeholder texts. The page index is attached to the clicked item here.
                    LifeStyleMenuCardItem(
                        item,
                        onItemClicked = { onCarouselItemClick(it, page) },
                    )
                }

                // midDotIndex is capped at 5, so 8 pages give 5 and 3 pages give 3.
                eCommerceDotsIndicator(
                    modifier = Modifier.padding(vertical = DimensionResources.dp(10)),
                    totalDots = pageCount,
                    selectedIndex = pagerState.currentPage,
                    midDotIndex = minInt(pageCount, 5),
                    selectedColor = ColorPalette.activeDotColor(),
                    unSelectedColor = ColorPalette.inactiveDotColor(),
                )
            }
        }

        // Sits after the Box rather than inside it, adding 5dp below the whole widget.
        CustomSpacer(heightDp = 5)
    }
}

/**
 * Shows one card as a column: a small coloured label, a bold title, a description, and a clickable
 * image whose height follows the screen width.
 */
@Composable
fun LifeStyleMenuCardItem(
    item: CarouselWidgetList?, onItemClicked: (CarouselWidgetList?) -> Unit
) {

    val context = LocalContext.current
    /** Image Height */
    val heightOfCarousalMerchandise = (AppUtils.getScreenWidthDp(context, 100f) - 40).toDouble() * 0.58

    /** Button Text Color */
    val buttonTextColor = item?.buttonTextColor.parseColorOr(ColorPalette.buttonTextDefaultColor())

    // Each field falls back to placeholder text when the item or the field is null.
    val buttonText = item?.buttonText ?: "label"
    val title = item?.title ?: "label 1"
    val description = item?.description ?: "label 3"

    val descriptionTextColor = ColorPalette.descriptionColor()

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        normalText(
            text = buttonText, fontSize = DimensionResources.sp(9), textColor = buttonTextColor, maxLines = 1
        )

        customBoldText(
            text = title,
            fontSize = DimensionResources.sp(15),
            textColor = Color.Black,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1
        )

        // No maxLines is set here, so the description can wrap and make the card taller.
        normalText(
            text = description, fontSize = DimensionResources.sp(8), textColor = descriptionTextColor
        )

        CustomSpacer(heightDp = 10)

        // Only the image box is clickable, so a tap on the texts above does nothing.
        val mainImageView = Modifier
            .height(heightOfCarousalMerchandise.dp)
            .customClickable {
                onItemClicked.invoke(item)
            }
            .semantics {
                // A null item or identifier turns into the text "null" in this string template.
                contentDescription = "lifestyle_sales_${item?.deeplinkIdentifier}"
            }

        Box(
            contentAlignment = Alignment.TopStart, modifier = mainImageView
        ) {
            // FillBounds stretches the image to the box size whatever its aspect ratio. The
            // background is painted in the same 15dp rounded shape as the clip, behind the image.
            Image(
                painter = customAsyncImagePainter(
                    imageUrl = item?.mainImage
                ),
                contentDescription = "image_description",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.backgroundColor(), RoundedCornerShape(DimensionResources.dp(15)))
                    .clip(RoundedCornerShape(DimensionResources.dp(15)))
            )
        }
    }
}
