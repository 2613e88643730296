package garvevo

import garvevo.carousel.GarveVoBannerCarousal
import garvevo.carousel.GarveVoButtonGrid
import garvevo.carousel.GarveVoStackCarousel
import garvevo.carousel.GarveVoWidgetBigImage
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages.PopularPackagesPagerContent
import app.dashboard.bipcontent.BigSpecialGarveVo.Companion.BipSpecialContentGarveVo as BipSpecialContentAdTech
import app.popup.PopUpOpenCloseAndDataModel
import app.ui.liveupdates.LiveUpdatesContentGarveVo
import app.util.decodeUnicodeTags
import app.widgets.CustomSpacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.recommended.RecommendedForYouGarveVo
import manageaccount.garvevo.ManageAccountContentGarveVo

/**
 * Renderer for widget items in LazyColumn.
 *
 * This class handles the rendering of different widget types:
 * - generic_carousel_widget-banner: Banner carousel
 * - big_image_widget: Large image widget
 * - button_grid_widget: Button grid layout
 * - generic_special_widget: Special BIP content
 * - button_grid_widget_my_account: Account management grid
 * - generic_carousel_sports: Sports carousel
 * - stack_carousel_widget: Stacked carousel, shown only when it has items
 * - specific_widget_for_packages: Packages pager
 * - grid_view_widget: Recommended items grid
 *
 * @param widgetList List of widgets to render
 * @param onCarouselClick Callback for carousel item clicks
 * @param garveVoViewModel ViewModel for GarveVo operations
 * @param onStackClick Callback for stack card item clicks
 * @param onStackShown Second callback handed to the stack carousel
 * @param onCarouselItemClick Callback for generic carousel item clicks
 * @param packageData Package data for the packages pager
 * @param dashboardViewModel Dashboard ViewModel
 * @param popUpData Pop-up state data
 */
class WidgetItemRenderer(
    private val widgetList: List<WidgetMainResponseList>,
    private val onCarouselClick: (String?, CarouselWidgetList?) -> Unit,
    private val garveVoViewModel: GarveVoViewModel,
    private val onStackClick: (WidgetCarousalModel) -> Unit,
    private val onStackShown: (Int) -> Unit,
    private val onCarouselItemClick: (CarouselWidgetList?) -> Unit,
    private val packageData: PackageResponseData?,
    private val dashboardViewModel: DashboardViewModel,
    private val popUpData: PopUpOpenCloseAndDataModel
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Renders a widget item based on its type at the given index,
     * then logs the widget's events with its 1-based position.
     *
     * @param scope The LazyItemScope of the item
     * @param index The index of the item to render
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index comes from the lazy list, so the list must hold at least index + 1 items; an
        // index past the end throws IndexOutOfBoundsException.
        val widget = widgetList[index]

        // Render the appropriate widget type
        when (widget.widgetTypeFormated) {
            "generic_carousel_widget-banner" -> {
                CustomSpacer(height = 20)
                GarveVoBannerCarousal(list = widget, onCarousalClick = onCarouselClick)
                // Positions are logged 1-based: the item at index 0 is reported as position 1.
                LogEventsOfWidgetGarveVo(widget, "generic_carousel_widget-banner", index+1)
            }

            "big_image_widget" -> {
                CustomSpacer(height = 10)
                GarveVoWidgetBigImage(list = widget, onCarousalClick = onCarouselClick)
                LogEventsOfWidgetGarveVo(widget, "big_image_widget", index+1)
            }

            "button_grid_widget" -> {
                CustomSpacer(height = 20)
                GarveVoButtonGrid(list = widget, onCarousalClick = onCarouselClick)
                LogEventsOfWidgetGarveVo(widget, "button_grid_widget", index+1)
            }

            "generic_special_widget" -> {
                CustomSpacer(height = 20)
                BipSpecialContentAdTech(
                    apiData = widget.carouselWidgetList,
                    widgetId = widget.widgetId.orEmpty(),
                    widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                    onBipSpecialItemClicked = remember(onCarouselItemClick, widget, index) {
                        CarouselLoadCallback(onCarouselItemClick, widget, index)
                    }
                )
                // The label logged here differs from the widget type string matched above, so
                // events for this branch carry the label and not the type.
                LogEventsOfWidgetGarveVo(widget, "Generic special Widget", index+1)
            }

            "button_grid_widget_my_account" -> {
                CustomSpacer(height = 20)
                ManageAccountContentGarveVo(
                    manageAccountsList = widget.carouselWidgetList,
                    widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                    widgetId = widget.widgetId.orEmpty(),
                    onManageAccountItemClicked = onCarouselItemClick
                )
                LogEventsOfWidgetGarveVo(widget, "Button grid widget My Account", index+1)
            }

            "generic_carousel_sports" -> {
                CustomSpacer(height = 20)
                LiveUpdatesContentGarveVo(
                    list = widget.carouselWidgetList,
                    widgetId = widget.widgetId.orEmpty(),
                    widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                    onLiveUpdateItemClicked = remember(onCarouselItemClick, widget, index) {
                        LiveUpdateCarouselLoadCallback(onCarouselItemClick, widget, index)
                    }
                )
                LogEventsOfWidgetGarveVo(widget, "Generic carousel Sports", index+1)
            }

            "stack_carousel_widget" -> {
                val carousalWidget = garveVoViewModel.buildCarousalWidgetIdList(
                    widget.carouselWidgetList,
                    widget.widgetId
                )

                // The !! throws a NullPointerException when buildCarousalWidgetIdList returns a
                // null widgetList, so a null list crashes the item instead of hiding it. An empty
                // list renders nothing, not even the spacer, and logs no event.
                if (carousalWidget.widgetList?.isNotEmpty()!!) {
                    CustomSpacer(height = 20)
                    // The stack carousel receives the widget type string as its cardId, unlike the
                    // other branches, which pass widgetId or an empty string when widgetId is
                    // null.
                    GarveVoStackCarousel(
                        widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                        widgetType = widget.widgetTypeFormated,
                        flashSaleWidgetData = carousalWidget,
                        onFlashItemClicked = onStackClick,
                        onFlashSaleCardTouchView = onStackShown
                    )
                    LogEventsOfWidgetGarveVo(widget, "stack_carousel_widget", index+1)
                }
            }

            "specific_widget_for_packages" -> {
                // The counter is remembered without keys, so it survives recomposition of this
                // slot; the toggle handler reads the page index from it.
                val count = remember {
                    mutableIntStateOf(0)
                }
                // No spacer precedes this branch, unlike the others, which add 10 or 20 before
                // their content.
                val onToggle = remember(dashboardViewModel, popUpData, widget, index) {
                    OfferToggleHandler(dashboardViewModel, popUpData, widget, index, count)
                }
                PopularPackagesPagerContent(
                    data = packageData,
                    widgetId = widget.widgetId.orEmpty(),
                    widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                    onPackageItemOrSubscribeClicked = { offer, isPackage -> offer?.let { onToggle(it, isPackage) } }
                )
                LogEventsOfWidgetGarveVo(widget, "Specific widget for Packages", index+1)
            }

            "grid_view_widget" -> {
                CustomSpacer(height = 20)
                RecommendedForYouGarveVo(
                    list = widget.carouselWidgetList,
                    widgetId = widget.widgetId.orEmpty(),
                    widgetHeading = widget.widgetHeading.decodeUnicodeTags(),
                    onRecommendedItemClicked = remember(onCarouselItemClick, widget, index) {
                        RecommendedCarouselLoadCallback(onCarouselItemClick, widget, index)
                    }
                    )
                LogEventsOfWidgetGarveVo(widget, "Grid View Widget", index+1)
            }

            else -> {
            }
        }
    }
}
