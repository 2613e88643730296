/*
 * Supplies the per-index item content for a lazy list by delegating the composable item lambda
 * type to a block. For each index it renders the self-care widget at that position in widgets and
 * wires its callbacks to the handler classes in this package, then logs the widget view. The
 * handlers are built anew each time an item composes, capturing the view model, pop-up data and
 * callbacks given to the constructor.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import android.content.Context
import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.playback.SelfCareMainContent
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.UserDataModel

/**
 * widgets is indexed by the list position and must hold at least index + 1 entries, while
 * widgetList feeds only the analytics call. userData receives a copy of the current state value,
 * or null when the state holds none.
 */
class CarouselItemContent(
    private val widgets: List<WidgetMainResponseList>,
    private val viewModel: DashboardViewModel,
    private val popUpData: PopUpOpenCloseAndDataModel,
    private val onOtherOfferClick: (SearchData) -> Unit,
    private val onSelfCareClick: (CarouselWidgetList?) -> Unit,
    private val onDefaultNavigate: (String) -> Unit,
    private val context: Context,
    private val onSosCarouselClick: (WidgetCarousal?) -> Unit,
    private val widgetTitle: String?,
    private val carouselIndex: Int,
    private val widgetList: List<WidgetMainResponseList>,
    private val userDataState: State<UserDataModel?>
) : @Composable LazyItemScope.(Int) -> Unit by { index ->
    SelfCareMainContent(
        widgetData = widgets[index],
        userData = userDataState.value?.copy(),
        onOfferSectionRefresh = RefreshAction(viewModel),
        onOfferItemClick = OfferDigitsClickHandler(viewModel, popUpData, onOtherOfferClick),
        onOfferItemUsageClick = onSelfCareClick,
        onDefaultClick = DefaultActionHandler(onDefaultNavigate),
        onSosCarouselClick = SosCarouselClickHandler(context, viewModel, onSosCarouselClick)
    )
    /**
     * The logged position is the carousel's own index plus one, not the item index, so every item
     * of one carousel logs the same position; carousel 0 logs 1.
     */
    logEventsOfWidget(widgetTitle, carouselIndex + 1, widgetList, AppConfig.sessionId())
}
