/*
 * Shows a widget carousel in a lazy list item and reports clicks on its cards. WidgetCarousal
 * receives a remembered click handler, the widget id list built from carouselItems and the first
 * item's widgetId. The handler first passes the clicked card to onCarouselClick, then logs it with
 * the first carousel item's widget details. Widget events are logged on every composition.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util.AppConstants
import app.util.toCarousalWidgetIdLists
import app.util.logWidgetClick
import app.widgetcarousal.WidgetCarousal
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class WidgetListItem(
    private val widgets: List<WidgetMainResponseList>,
    private val onCarouselClick: (WidgetCarousalModel) -> Unit,
    private val carouselItems: List<WidgetMainResponseList>,
    private val index: Int,
    private val screenName: String,
    ) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        var content = widgets[i]
        // Keyed on the callback, the items and index, so the logged positions stay current; an
        // empty carouselItems list logs an empty widgetId and a null type and title.
        val handleCarouselClick = remember(onCarouselClick, carouselItems, index) {
            { data: WidgetCarousalModel ->
                onCarouselClick(data)
                val partner_name = data.partnerName
                val join_category = data.cardCategory
                val change_date = data.cardChangeDate
                // Position example: index 2 logs carouselPos 3, while promoPos stays 1 whichever
                // card was clicked.
                logWidgetClick(
                    title = data.title,
                    widgetId = carouselItems.firstOrNull()?.widgetId ?: "",
                    widgetType = carouselItems.firstOrNull()?.widgetTypeFormated,
                    widgetTitle = carouselItems.firstOrNull()?.widgetHeading,
                    redirectionType = data.redirectionType,
                    affiliateSource = AppConstants.ScreenNames.SessionIdProvider.getSessionId(),
                    carouselPos = index + 1,
                    promoPos = 1,
                    joinCategory = join_category,
                    partnerName = partner_name,
                    changeDate = change_date,
                )
            }
        }
        WidgetCarousal(
            handleCarouselClick,
            toCarousalWidgetIdLists(carouselItems),
            carouselItems.firstOrNull()?.widgetId ?: "",
        )
        logEventsOfWidget(screenName, index + 1, carouselItems)
    }
}
