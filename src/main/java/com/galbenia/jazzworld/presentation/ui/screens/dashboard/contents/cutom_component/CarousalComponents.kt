/*
 * Renders the dashboard's dynamic widget list. WigdetCarousalContents walks the eligible widgets
 * in order, matches each widgetType string to a content composable, and feeds that composable data
 * read from DashboardViewModel. Taps come back through the caller's lambdas, and most branches
 * also call logCarouselClick. logEventsOfWidget runs for every recognised type. Package,
 * manage-account and native-ad data come from flows collected with collectAsStateWithLifecycle,
 * while the other lists are plain view model getters read on each composition. The selfcare branch
 * goes through SelfMenuCarousal, which can send a non-Jazz login elsewhere before a tile tap
 * reaches the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ads.CustomNativeSmallAdView
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.navigation.navgraph.logCarouselClick
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.carousalCardViewEvent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.logEventsOfWidget
import dashboard.banner.BannerCarousalContent
import app.dashboard.bipcontent.BipSpecialContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.faith.IslamicFaithContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.faith.MyDayCarousalContent
import app.carousel2.FlashContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.horoscope.HoroscopeContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.installmentplan.InstallmentPlanContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.liveupdates.liveUpdatesContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.manageaccount.ManageAccountContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.packages.PopularPackagesPagerContent
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.recommended.RecommendedForYou
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare.ValreRenContent
import com.galbenia.jazzworld.presentation.utils.isKnownIdentifier
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.UserTypes

/**
 * Renders the selfcare tile grid and logs the widget at the given position. index must be a valid
 * position in dashboardEligibleWidgetList, because it is read directly at the end.
 */
@Composable
private fun SelfMenuCarousal(
    dashboardViewModel: DashboardViewModel,
    valreRenList: List<TilesListItem>,
    dashboardEligibleWidgetList: List<WidgetModel>,
    onClickedValreRen: (TilesListItem) -> Unit,
    context: Context,
    index: Int
) {
    // An empty tile list draws nothing, but the widget event below is still logged.
    if (valreRenList.isNotEmpty()) {
        ValreRenContent(valreRenList) { selectedItem ->
            val isNonJazzLogin = DataManager.instance.isNonJazzLogin()
            // Only a non-Jazz login is diverted, and only for items whose deeplink identifier is
            // recognised; an item with a null identifier is handled as a normal menu click.
            if (isNonJazzLogin && selectedItem.deeplinkIdentifier?.let { isKnownIdentifier(it) } == true) {
                // The context is the LocalContext captured by WigdetCarousalContents and passed
                // down to this helper.
                dashboardViewModel.handleNonJazzLogin(context)
                // Returning from the lambda skips onClickedValreRen, so the redirected tap is
                // not also handled as a normal menu click.
                return@ValreRenContent
            }
            onClickedValreRen(selectedItem)
        }
    }
    // This call sits outside the isNotEmpty check, so it runs on every composition of this branch,
    // whether or not any tiles were drawn.
    logEventsOfWidget(dashboardEligibleWidgetList[index], "Specific widget for selfcare")
}


/**
 * Draws one block per eligible widget, in list order, by dispatching on its widgetType. The
 * callbacks let the caller handle item taps and flash-sale card views, and
 * packagesPopUpUpdateModel is the base copied for the package popups.
 */
@Composable
fun WigdetCarousalContents(
    dashboardEligibleWidgetList: List<WidgetModel>,
    dashboardViewModel: DashboardViewModel,
    selCareMenuList: List<TilesListItem>,
    onClickedValreRen: (TilesListItem) -> Unit,
    onCarousalItemClicked: (WidgetCarousalModel) -> Unit,
    packagesPopUpUpdateModel: PopUpData,
    onManageAccountItemClicked: (TilesListItem) -> Unit,
    onHoroScopeItemClicked: (CarouselWidgetList) -> Unit,
    onFlashSaleCardTouchView:(Int)->Unit
) {

    // Read once per composition and passed to SelfMenuCarousal, which needs it for the non-Jazz
    // login redirect.
    val context = LocalContext.current
    // These getters are not wrapped in remember, so each recomposition reads whatever the view
    // model returns at that moment.
    val bannerWidgetsListData = dashboardViewModel.bannerWidgets()
    val recommendedWidgets = dashboardViewModel.recommendedWidgets()
    val bipSpecialWidgetList = dashboardViewModel.bipSpecialWidgets()
    val liveUpdatesWidgetList = dashboardViewModel.liveUpdatesWidgets()
    // remember keeps one flow instance across recompositions, so collection does not restart each
    // time. Collection pauses while the lifecycle is below STARTED.
    val packagesDataWidgetList =
        remember { dashboardViewModel.packageDataFlow() }.collectAsStateWithLifecycle()
    val installmentPlanWidgetList = dashboardViewModel.installmentPlans()
    val horoscopeWidgetList = dashboardViewModel.horoscopeWidgets()
    val faithWidgetList = dashboardViewModel.faithButtons()
    val myWorldButtons = dashboardViewModel.myWorldButtons()
    val flashSaleWidgetList = dashboardViewModel.flashWidgets()
    // This flow call is not wrapped in remember, unlike the package and native-ad flows.
    // manageAccountFlow() therefore runs on every recomposition, and the collector keys on
    // whichever instance it returns. Reading .value makes this composable recompose when the flow
    // emits.
    val manageAccountModel =
        dashboardViewModel.manageAccountFlow().collectAsStateWithLifecycle().value



    val nativeAd =
        remember { dashboardViewModel.nativeAdFlow() }.collectAsStateWithLifecycle()

    // Visits each index once, in order. An empty eligible list renders nothing.
    for (i in 0..<dashboardEligibleWidgetList.size) {

        if (i < dashboardEligibleWidgetList.size) {
            // Null fields become empty strings. A null widgetType therefore falls to the else
            // branch and renders nothing, while a null id or heading is passed on as an empty
            // string.
            val widgetType = dashboardEligibleWidgetList[i].widgetType ?: ""
            val widgetId = dashboardEligibleWidgetList[i].widgetId ?: ""
            val title = dashboardEligibleWidgetList[i].widgetHeading ?: ""
            // These log lines run for every widget on every composition, including widgets whose
            // type is not recognised.
            AppLogger.log(
                "CAROUSAL_WIDGET",
                "widget type  $widgetType"
            )
            AppLogger.log("CAROUSAL_WIDGET", "widget id:  $widgetId")
            AppLogger.log("CAROUSAL_WIDGET", "banner add:  ${nativeAd.value}")

            // Matching compares the whole string exactly, so "Button grid widget" and "Button grid
            // widget My Account" select different branches. A type that differs only in case or
            // spacing renders nothing.
            when (widgetType) {
                "Grid View Widget" -> {
                    // A tap first forwards the item to the caller, then calls logCarouselClick
                    // with title and widgetId in the order title, id, id, title, plus this
                    // widget's redirectionType and the current user type.
                    RecommendedForYou(recommendedWidgets, widgetId, title, onRecommendedItemClicked = {

                       onCarousalItemClicked(it)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())


                    })
                    // Each branch passes logEventsOfWidget the same literal that selected it, so
                    // the logged label matches the widgetType string.
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Grid View Widget"
                    )
                }

                "Big Image Widget" -> {
                    // Here the click handler is the first positional argument, ahead of the list
                    // and the id.
                    InstallmentPlanContent({
                       onCarousalItemClicked(it)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())
                    }, installmentPlanWidgetList, widgetId)
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Big Image Widget"
                    )
                }


                "Stack Carousel Widget" -> {

                    // The tapped item is nullable. A null item skips onCarousalItemClicked, but
                    // logCarouselClick still runs. Heading taps do nothing because
                    // onWidgetHeadingClicked is an empty lambda.
                    FlashContent(flashSaleWidget = flashSaleWidgetList, widgetId = widgetId, widgetLabel = title, onFlashItemClicked = {
                       it?.let(onCarousalItemClicked)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())
                    }, onFlashSaleCardTouchView = onFlashSaleCardTouchView, onWidgetHeadingClicked = {})

                    logEventsOfWidget(dashboardEligibleWidgetList[i], "Stack Carousel Widget")
                }

                "Generic special Widget" -> {

                    // toMutableList builds a new list on each composition, so BipSpecialContent
                    // never holds the view model's list itself. A null item behaves as in the
                    // flash-sale branch.
                    BipSpecialContent(bipSpecialWidgetList = bipSpecialWidgetList.toMutableList(), widgetId = widgetId, widgetHeading = title, onWidgetHeadingClicked = {}, onBipSpecialItemClicked = {
                       it?.let(onCarousalItemClicked)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())
                    })
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Generic special Widget"
                    )
                }


                "Button grid widget My Account" -> {
                    // onCarousalItemClicked is passed straight through, so taps in this branch
                    // make no logCarouselClick call.
                    ManageAccountContent(
                        manageAccountModel,
                        title,
                        widgetId,
                        onCarousalItemClicked
                    )
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Button grid widget My Account"
                    )
                }

                "Specific widget for Packages" -> {
                    // Reads the latest collected value, so this branch recomposes when
                    // packageDataFlow emits.
                    val packageData: PackageResponseData = packagesDataWidgetList.value

                    // shouldOpenDetail picks the popup. When it is true, the copy sets
                    // isShowPackageDetailPopup; when it is false, it sets
                    // isShowConfirmationPopupForPackages. Both set actionType "subscribe" and the
                    // selected offer. All other fields carry over from packagesPopUpUpdateModel.
                    PopularPackagesPagerContent(packageData, widgetId, title,
                            onPackageItemOrSubscribeClicked = { selectedOffer, shouldOpenDetail ->

                                if (shouldOpenDetail) {
                                    // The view model receives a fresh copy, and the passed-in
                                    // model is never modified.
                                    dashboardViewModel.updatePopUpData(
                                        packagesPopUpUpdateModel.copy(
                                            isShowPackageDetailPopup = true,
                                            actionType = "subscribe",
                                            offerObject = selectedOffer
                                        )
                                    )

                                } else {
                                    // The direct path sets the subscribe action explicitly, so a
                                    // value left over in the passed-in model cannot reverse it.
                                    dashboardViewModel.updatePopUpData(
                                        packagesPopUpUpdateModel.copy(
                                            isShowConfirmationPopupForPackages = true,
                                            actionType = "subscribe",
                                            offerObject = selectedOffer
                                        )
                                    )

                                }

                                // Log the click event
                                logCarouselClick(title,
                                        widgetId,
                                    widgetId,
                                    title,
                                    dashboardEligibleWidgetList[i].redirectionType,
                                    UserTypes.userType.get())

                            })


                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Specific widget for Packages"
                    )

                    // The packages branch is the only one that also records carousalCardViewEvent.
                    carousalCardViewEvent(dashboardEligibleWidgetList[i], "Specific widget for Packages")

                }


                "Generic carousel Sports" -> {
                    // As in the other nullable-item branches, a null item skips the caller's
                    // callback but is still logged as a click.
                    liveUpdatesContent(liveUpdatesWidgetList, widgetId, title, onLiveUpdateItemClicked = {
                        it?.let(onCarousalItemClicked)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())
                    })
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Generic carousel Sports"
                    )
                }


                "Specific widget for selfcare" -> {
                    // Passing i lets the helper log this same widget entry. Logging happens inside
                    // the helper, so this branch has no logEventsOfWidget call of its own.
                    SelfMenuCarousal(
                        dashboardViewModel, selCareMenuList, dashboardEligibleWidgetList, onClickedValreRen, context, i
                    )
                }
                "Button grid widget" -> {
                    // Taps go straight to onCarousalItemClicked with no logCarouselClick call.
                    IslamicFaithContent(faithWidgetList, widgetId, title, onCarousalItemClicked)
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Button grid widget"
                    )

                }

                "Horoscope Widget" -> {
                    // Horoscope taps use their own callback, and null items are dropped. Only the
                    // heading is passed, not widgetId, and no click is logged.
                    HoroscopeContent(horoscopeWidgetList, title) { it?.let(onHoroScopeItemClicked) }
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Horoscope Widget"
                    )
                }

                "Generic carousel widget-Banner" -> {
                    // The native ad is drawn directly above the banner carousel in the same widget
                    // slot, using the latest value of the remembered ad flow.
                    CustomNativeSmallAdView(nativeAd.value)
                    // User data is read from DataManager on each composition. onCarousalView is an
                    // empty lambda, so carousel view callbacks do nothing here.
                    BannerCarousalContent(model = DataManager.instance.getUserData(), widgetIdList = bannerWidgetsListData, widgetId = widgetId, onCarousalView = {}, onBannerItemClicked = {
                        onCarousalItemClicked(it)
                        // Log the click event
                        logCarouselClick(title,
                                widgetId,
                            widgetId,
                            title,
                            dashboardEligibleWidgetList[i].redirectionType,
                            UserTypes.userType.get())
                    })
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Generic carousel widget-Banner"
                    )
                }

                "Button grid widget My World" -> {
                    // My World taps share onClickedValreRen with the selfcare tiles but do not
                    // pass through SelfMenuCarousal, so no non-Jazz login check runs here.
                    MyDayCarousalContent(myWorldButtons, title, onClickedValreRen)
                    logEventsOfWidget(
                        dashboardEligibleWidgetList[i],
                        "Button grid widget My World"
                    )
                }

                else -> {}
            }
        }

    }
}
