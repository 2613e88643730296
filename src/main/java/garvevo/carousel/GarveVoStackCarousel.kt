/*
 * Renders a stacked card carousel under an optional heading and reports analytics for it. An
 * adapter created once per composition receives the current widget list on every recomposition. It
 * is handed to FlashCards together with the list holder and the click, touch and next-card
 * callbacks. Clicks are forwarded to the caller and logged through trackItemClick. Cards reached
 * through onNextCard are logged through trackEventAddedOnce, which marks the model itself so that
 * repeated visits stay silent.
 */
package garvevo.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.analytics.AnalyticsLogger
import app.carousel2.FlashCards
import app.carousel2.WidgetCarouselAdapter
import app.resources.GarveVoKeys
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.nonEmptyOrNull
import app.widgets.semiMediumText
import dimens.dimen

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel

@Composable
fun GarveVoStackCarousel(
    widgetHeading: String?,
    widgetType: String?,
    flashSaleWidgetData: CarousalWidgetIdList,
    onFlashItemClicked: (WidgetCarousalModel) -> Unit,
    onFlashSaleCardTouchView: (Int) -> Unit,
) {

    val context = LocalContext.current
    // remember is called without keys, so the adapter and the context it captured are kept for the
    // lifetime of this composable and are not recreated when the arguments change.
    val flashSaleAdapter =
        remember {
            WidgetCarouselAdapter(context)
        }
    // Runs on every recomposition, so the adapter always holds the latest list. widgetList must be
    // non-null here, or the !! throws a NullPointerException.
    flashSaleAdapter.setItems(flashSaleWidgetData.widgetList!!)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        ColorPalette.gradientStartColor(),
                        Color.White
                    )
                ),
                shape = RoundedCornerShape(0.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The column has no horizontal padding of its own, so only the heading is inset. The
        // heading is trimmed before display.
        widgetHeading.nonEmptyOrNull()?.let { widgetHead ->
            semiMediumText(
                modifier = Modifier.padding(horizontal = dimen(25)),
                text = widgetHead.trim(), maxLines = 2, overflow = TextOverflow.Ellipsis,
                testTag = "widgetHeading"
            )
        }
        FlashCards(
            flashSaleAdapter,
            flashSaleWidgetData,
            { model ->
                AppLogger.log("TAG_REDIR", " flas sale: $model")
                // The caller's handler only runs for a non-null model. The analytics call on the
                // next line runs for every click and passes null title and id when the model is
                // null.
                model?.let(onFlashItemClicked)
                trackItemClick(widgetType, model)
            },
            {
                // Forwards the Int reported by FlashCards to the caller unchanged.
                onFlashSaleCardTouchView(it)
            }, GarveVoKeys.getGarveVoStackCard(),
            onNextCard = {
                trackEventAddedOnce(it, widgetType, flashSaleWidgetData)
            }
        )
    }

}

fun trackItemClick(
    widgetType: String?, model: WidgetCarousalModel?) {
    // Passes title, widgetId and widget type to logBalanceEvent, and any of them may be null.
    AnalyticsLogger.logBalanceEvent(model?.title, model?.widgetId, widgetType)
}

/**
 * The deduplication flag is stored on the model rather than here, so the at-most-once logging only
 * holds while the same CarousalWidgetIdList instance is reused. A fresh list with unset flags logs
 * again.
 */
fun trackEventAddedOnce(
    index: Int,
    widgetType: String?,
    flashSaleWidgetData: CarousalWidgetIdList
) {
    val carousalItem = flashSaleWidgetData.widgetList?.getOrNull(index)
    // A missing item or a null flag counts as not yet logged.
    val isEventAdded: Boolean = carousalItem?.isEventAdded ?: false
    if (!isEventAdded) {
        // The flag is set before logging. For index 2, the first onNextCard(2) logs, and any later
        // onNextCard(2) finds true and does nothing.
        carousalItem?.isEventAdded = true
        val item = flashSaleWidgetData.widgetList?.getOrNull(index)
        AnalyticsLogger.logPackageEvent(item?.title, item?.widgetId, widgetType)
    }
}
