/*
 * Draws a horizontally paged banner carousel. The top-level composable lays out a column with a
 * gradient background and an optional heading, then passes the carousel type and item list to the
 * pager composable. The pager composable sizes the pager from the list and shows one card per
 * page. A dot indicator below the pager shares the pager's state. Each card reports clicks to the
 * caller and to analytics, and logs an impression the first time a given item object is composed,
 * using a flag stored on that item.
 */
package garvevo.carousel

import DrawableImages.ImageLoader
import app.analytics.Analytics
import app.resources.GarveVoKeys
import app.ui.common.customClickable
import dimens.DimensionResources
import app.ui.liveupdates.CircularDotsIndicators
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.decodeUnicodeTags
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.semiMediumText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun GarveVoBannerCarousal(
    list: WidgetMainResponseList?,
    onCarousalClick: (type: String?, item: CarouselWidgetList?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ColorPalette.gradientStartColor(), Color.White
                    )
                ),
                shape = RoundedCornerShape(0.dp)
            )
            .padding(horizontal = DimensionResources.scaledDp(25)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading and its 12-unit spacer appear only when nonEmptyOrNull gives back a heading,
        // so a carousel without a heading starts directly with the pager.
        list?.widgetHeading.nonEmptyOrNull()?.let { widgetHeading ->
            semiMediumText(
                text = widgetHeading.decodeUnicodeTags(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                contentDescription = "widgetHeading"
            )
            CustomSpacer(
                height = 12
            )
        }
        // This call runs even when list is null; the pager then gets a null list and ends up with
        // zero pages.
        SpecialGarveVoCarousal(
            carousalType = list?.widgetTypeFormated,
            carousalList = list?.carouselWidgetList,
            onCarousalClick = onCarousalClick
        )
        CustomSpacer(
            height = 8
        )
    }
}

@Composable
fun SpecialGarveVoCarousal(
    carousalType: String?,
    carousalList: List<CarouselWidgetList?>?,
    onCarousalClick: (type: String?, item: CarouselWidgetList?) -> Unit
) {
    // A null list counts as zero pages. For example, three items give three pages and three dots.
    val pageCount = carousalList?.size ?: 0
    // The pageCount lambda reads the count captured in this composition, so a new list size
    // reaches the pager on the next recomposition.
    val pagerState =
        rememberPagerState(initialPage = 0, pageCount = pageCount.let { { pageCount } })

    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // The pager only asks for page indexes from 0 to pageCount - 1, so get(page) stays within
        // the list. A null entry in the list is passed on as a null item.
        HorizontalPager(state = pagerState) { page ->
            SpecialGarveVoCarousalItem(
                carousalType = carousalType,
                carousalItem = carousalList?.get(page),
                onCarousalClick = onCarousalClick
            )
        }
    }
    // The indicator sits after the Box, in the caller's layout, and reads the same pagerState so
    // its dots follow swipes.
    CircularDotsIndicators(totalDots = pageCount, pagerState = pagerState)
}

@Composable
fun SpecialGarveVoCarousalItem(
    carousalType: String?,
    carousalItem: CarouselWidgetList?,
    onCarousalClick: (type: String?, item: CarouselWidgetList?) -> Unit
) {
    val context = LocalContext.current
    // The image height is half of the screen-width figure minus 40. For example, if
    // getScreenWidthDp returns 360, the height is (360 - 40) * 0.5 = 160 dp.
    val cardWidth = (AppUtils.getScreenWidthDp(context, 300f) - 40) * .5
    // The card shows mainImage when isNotEmptyString accepts it and smallImage otherwise. If the
    // chosen value is null, no image is drawn and the box has no set height.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .customClickable {
                // The card and its inner box each run the same pair of calls: the caller's
                // callback first, then the balance analytics event with the title, widget id and
                // carousel type.
                onCarousalClick(carousalType, carousalItem)
                Analytics.logBalanceEvent(
                    carousalItem?.title, carousalItem?.widgetId, carousalType
                )
            },
        shape = RoundedCornerShape(DimensionResources.scaledDp(13)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        content = {
            /*image*/
            Box(modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // The box sets its own description with mergeDescendants false, so it stays
                    // separate from the image's description for accessibility.
                    contentDescription = GarveVoKeys.getGarveVoBannerCard()
                }
                .customClickable {
                    // This handler copies the card's click handling so that taps on the image area
                    // trigger the same callback and the same event.
                    onCarousalClick(carousalType, carousalItem)
                    Analytics.logBalanceEvent(
                        carousalItem?.title, carousalItem?.widgetId, carousalType
                    )
                },
                contentAlignment = Alignment.TopStart,
                content = {
                    (if (AppUtils.isNotEmptyString(carousalItem?.mainImage)) carousalItem?.mainImage else carousalItem?.smallImage)?.let { image ->
                        ImageLoader.loadImage(
                            url = image,
                            contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                            modifier = Modifier
                                .height(cardWidth.dp)
                                .fillMaxWidth()
                                .semantics(mergeDescendants = false) {
                                    contentDescription =
                                        GarveVoKeys.getGarveVoBannerCardImage()
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                })
            // Log the impression only once per item
            if (carousalItem != null && !carousalItem.isEventAdded) {
                // The flag is set before the event is logged and is stored on the item object
                // itself. Later recompositions of this card, or a return to this page, reuse the
                // same object and skip the package event.
                carousalItem.isEventAdded = true
                Analytics.logPackageEvent(
                    carousalItem.title, carousalItem.widgetId, carousalType
                )
            }
        })
}
