/*
 * Renders a horizontally paged banner carousel from a widget's carousel list, with one page per
 * item and a dot indicator only when there are at least two items. Each page is a white rounded
 * card holding a remotely loaded image. Tapping a card first launches a background click-tracking
 * event with the page's one-based position, then calls the caller's handler. A separate effect
 * logs a widget-viewed event once per widget id. Both analytics calls run in new IO coroutine
 * scopes rather than the composition's scope.
 */
package app.sos.screen

import app.ui.common.customClickable
import coil.compose.rememberAsyncImagePainter

import app.util.AppLogger
import app.util.AppUtils

import app.analytics.AppConfig
import app.analytics.Analytics

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.scaledDp

import app.resources.GarveVoKeys

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ui.liveupdates.CircularDotsIndicators

/**
 * Banner carousel for the SOS screen. Each page is a clickable banner; a click is tracked and then forwarded.
 */

/**
 * @param onCarousalClick invoked when the user clicks a banner item
 */
@Composable
fun SosBannerContent(widget: WidgetMainResponseList? = null, onCarousalClick: (CarouselWidgetList?) -> Unit) {
    // A null widget or null list gives 0 pages, so the pager shows nothing, but the viewed-event
    // effect below still runs.
    val pageCount = widget?.carouselWidgetList?.size ?: 0
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // This is called on every recomposition, but its effect is keyed on the widget id, so the
    // event is logged again only when that id changes.
    LogSosBannerWidgetViewed(widget)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = scaledDp(20))
    ) {
        // Pages are zero-based, and page + 1 becomes the one-based position sent to analytics, so
        // page 0 is reported as position 1; getOrNull passes null for an index past the list's
        // end.
        HorizontalPager(state = pagerState, pageSpacing = scaledDp(10)) { page ->
            CarousalItem(widget?.carouselWidgetList?.getOrNull(page), widget, page + 1, onCarousalClick)
        }
    }
    // This repeats the pageCount calculation, so a list of 0 or 1 items shows no dots.
    if ((widget?.carouselWidgetList?.size ?: 0) > 1) {
        CircularDotsIndicators(pageCount, pagerState)
    }
}

@Composable
fun CarousalItem(
    carouselItem: CarouselWidgetList?,
    widget: WidgetMainResponseList? = null,
    position: Int = 1,
    onCarousalClick: (CarouselWidgetList?) -> Unit
) {
    val context = LocalContext.current
    // The height is a quarter of the scaled size minus 10: if getScaledSize returned 310, the
    // result would be (310 - 10) * 0.25 = 75. The result is a Double, converted to Float for Dp
    // below.
    val imageHeight = (AppUtils.getScaledSize(context, 300f) - 10) * 0.25
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(scaledDp(13)),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "sos_bannerCard" }
                .customClickable {
                    // Tracking is only launched, not awaited, so the handler runs at once; a null
                    // item is still tracked with "-" as its title and is still forwarded.
                    trackCarousalClick(widget, carouselItem, position)
                    onCarousalClick(carouselItem)
                }
        ) {
            val painter = rememberAsyncImagePainter(carouselItem?.mainImage)
            AppLogger.debug("TAG_imagePainter", "imagePainter " + carouselItem?.mainImage)
            Image(
                painter = painter,
                contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                modifier = Modifier
                    .height(Dp(imageHeight.toFloat()))
                    .fillMaxWidth()
                    .semantics { contentDescription = GarveVoKeys.getGarveVoBannerCardImage() },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

@Composable
private fun LogSosBannerWidgetViewed(widget: WidgetMainResponseList?) {
    LaunchedEffect(widget?.widgetId) {
        // A null widget gives a null key and exits without logging.
        if (widget == null) return@LaunchedEffect
        // The try wraps only the launch call, and the logging itself runs later in the new
        // coroutine.
        try {
            CoroutineScope(Dispatchers.IO).launch {
                logWidgetViewedEvent(widget)
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }
}

private fun logWidgetViewedEvent(widget: WidgetMainResponseList) {
    Analytics.logWidgetViewed(widget)
}

private fun trackCarousalClick(widget: WidgetMainResponseList?, carouselItem: CarouselWidgetList?, position: Int) {
    // The try sits inside the coroutine, so an exception from trackBannerClick is logged here and
    // does not reach the click handler.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            Analytics.trackBannerClick(
                "SOS",
                carouselItem?.title ?: "-",
                carouselItem?.widgetId,
                "Banner",
                widget?.widgetHeading ?: "-",
                carouselItem?.redirectionType,
                AppConfig.userType(),
                1,
                position,
                productName = "-",
                screenName = "SOS"
            )
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }
}
