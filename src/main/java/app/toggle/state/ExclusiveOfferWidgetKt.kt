/*
 * Renders a dashboard card that puts "exclusive" and "topup" widgets behind a pill-shaped tab
 * toggle, draws any "banner" widgets under them, and ends with a "View all" button.
 * WidgetExclusiveTopUpBannerCarousal filters the widgets and keeps the last package the tab
 * content reports. ExclusiveCombinedWidget builds one ToggleState per filtered widget and shows
 * ExclusiveContent or MobileTopUpContent based on the chosen tab's type. ToggleItem draws each
 * tab, and ViewAllContent hands the kept package to onOmnoItemClicked with index 0. Colours depend
 * on DataManager's prepaid or postpaid answer, read during composition.
 */
package app.toggle.state

import app.carousel.compose.MobileTopUpContent
import app.carousel.compose.WidgetBanner
import app.carousel.compose.ExclusiveContent
import app.carousel.compose.trackWidgetView
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.util.AppLogger
import app.util.AppUtils
import app.util.CurrencyUtility
import app.ui.theme.GradientEndColor
import app.ui.theme.GradientStartColor
import app.color.ColorListParser
import app.widgets.CustomSpacer
import app.widgets.CustomText
import dimens.scaledDp
import dimens.scaledSp
import settings.AppSettings
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.NetworkTabsAndPackages
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.manager.DataManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * selectedWidgetType is not used here beyond being forwarded as selectedIndex, which the tab
 * content and view tracking receive.
 */
@Composable
fun WidgetExclusiveTopUpBannerCarousal(
    widgetList: List<WidgetMainResponseList>,
    selectedWidgetType: Int = 0,
    dashboardOffersResponse: DashboardOffersResponse?,
    onBannerTopUpCarousalClick: (CarouselWidgetList, widgetTitle: String?) -> Unit,
    onOmnoItemClicked: (NetworkTabsAndPackages, Int) -> Unit,
    onPackageItemOrSubscribeClicked: (NetworkTabsAndPackages, Int, Boolean, Boolean) -> Unit,
    onLoadClick: (NetworkTabsAndPackages) -> Unit
) {
    // The filter keeps list order, so the first "exclusive" or "topup" widget becomes the
    // initially selected tab; "banner" widgets are drawn separately below.
    val filteredExclusiveList = widgetList.filter {
        it.displayDesign == "exclusive" || it.displayDesign == "topup"
    }

    // Starts as a placeholder package holding only the default currency and title, so "View all"
    // pressed before the tab content reports a selection sends this placeholder. remember has no
    // keys, so the value survives recomposition and is not reset when widgetList changes.
    var selectedPackage by remember {
        mutableStateOf(
            NetworkTabsAndPackages(
                currency = CurrencyUtility.TelecomCurrency.defaultKey(),
                title = AppSettings.defaultTitle()
            )
        )
    }

    // Padding comes first in the chain, so it acts as an outer margin outside the 20dp rounded
    // border and the grey background.
    Column(
        modifier = Modifier
            .padding(
                start = 7.scaledDp,
                top = 13.scaledDp,
                end = 8.scaledDp,
            )
            .border(
                width = 1.dp,
                color = Color(0xFFC3C2C2),
                shape = RoundedCornerShape(20.dp)
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0xFFF3F0F0), RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // With no matching widgets the toggle row and its content are skipped, but banners and
        // "View all" still render.
        if (filteredExclusiveList.isNotEmpty()) {
            // Top-up taps reach the caller unchanged. Each item reported by the tab content
            // replaces selectedPackage, which the "View all" button reads later.
            ExclusiveCombinedWidget(
                selectedIndex = selectedWidgetType,
                widgetMainResponseList = filteredExclusiveList,
                dashboardOffersResponse = dashboardOffersResponse,
                onPackageItemOrSubscribeClicked = onPackageItemOrSubscribeClicked,
                onLoadClick = onLoadClick,
                onOmnoItemClicked = onOmnoItemClicked,
                onTopUpClicked = { selectedCarouselItem, widgetTitle ->
                    onBannerTopUpCarousalClick.invoke(
                        selectedCarouselItem, widgetTitle
                    )
                }, onSelectedItemChange = { selectedItem ->
                    AppLogger.debug("RE_VAMP", "selectedItemClicked $selectedItem")
                    selectedPackage = selectedItem
                }
            )

        }

        // Iterates the unfiltered list, and only "banner" entries produce UI here; each one gets
        // its own WidgetBanner in list order.
        widgetList.forEach { widget ->

            when (widget.displayDesign) {

                "banner" -> {

                    // Banner taps are forwarded with a null widget title, unlike top-up taps,
                    // which carry one.
                    WidgetBanner(
                        brandsList = widget.carouselWidgetList,
                        onCarouselItemClicked = { carouselWidgetItem ->
                            onBannerTopUpCarousalClick.invoke(carouselWidgetItem, null)
                        },
                        onRetry = { _, _ ->

                        },
                    )
                }

            }

        }
    }

    // "View all" reports the package chosen in the exclusive/top-up tabs
    ViewAllContent(
        onViewAllClicked = {
            onOmnoItemClicked.invoke(selectedPackage, 0)
        })
    CustomSpacer(height = 10)


}

/**
 * isSelected switches the tabs to a flat grey gradient with black text and uses a 1-unit top
 * spacer in place of the 17dp gap.
 */
@Composable
fun ExclusiveCombinedWidget(
    isSelected: Boolean = false, selectedIndex: Int = 0,
    widgetMainResponseList: List<WidgetMainResponseList>,
    dashboardOffersResponse: DashboardOffersResponse?,
    onPackageItemOrSubscribeClicked: (NetworkTabsAndPackages, Int, Boolean, Boolean) -> Unit,
    onLoadClick: (NetworkTabsAndPackages) -> Unit,
    onOmnoItemClicked: (NetworkTabsAndPackages, Int) -> Unit,
    onTopUpClicked: (CarouselWidgetList, String) -> Unit,
    onSelectedItemChange: (NetworkTabsAndPackages) -> Unit
) {


    // Prepaid users get a yellow-to-teal tab gradient with black selected text; everyone else gets
    // solid black with white text.
    val isPrepaidSelected = DataManager.instance.isPrepaid()

    // One tab per widget, and a null heading or design becomes "". For example, widgets
    // [("Offers","exclusive"),("Top Up","topup")] give two tabs, and every tab shares the same
    // gradient string, which ToggleItem passes to ColorListParser.
    val tabs = widgetMainResponseList.map {
        it.widgetHeading to it.displayDesign
    }.map { (heading, design) ->
        ToggleState(
            title = heading ?: "",
            tabType = design ?: "",
            tabGradient = if (isSelected) "#D9D9D9,#D9D9D9" else if (isPrepaidSelected) "#EBE16E,#72DBD4" else "#000000,#000000"
        )
    }

    // Holds the whole ToggleState, but ToggleItem and the when below compare only tabType. A
    // changed tab list still matches as long as that type survives. The value is null only for an
    // empty list, which the caller never passes.
    var selectedTab by remember { mutableStateOf(tabs.firstOrNull()) }


    if (isSelected)
        CustomSpacer(height = 1)
    else
        Spacer(modifier = Modifier.height(17.scaledDp))

    // The white 34dp pill is the first child, so the Row of tabs is drawn on top of it and the
    // selected tab's gradient sits inside the pill.
    Box(
        modifier = Modifier
            .padding(horizontal = 15.scaledDp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .height(34.dp)
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(20.scaledDp))

        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives every tab an equal share of the width. A click selects the tab and
            // reports the view with the full widget list and selectedIndex.
            tabs.forEach { tab ->
                ToggleItem(
                    modifier = Modifier.weight(1f),
                    tab = tab,
                    selectedTab = selectedTab,
                    selectedColor = if (isSelected || isPrepaidSelected) Color.Black else Color.White,
                    onClick = {
                        selectedTab = tab
                        trackWidgetView(it, widgetMainResponseList, selectedIndex)
                    }
                )
            }
        }
    }


    Spacer(modifier = Modifier.height(10.scaledDp))

    // Tab types other than "exclusive" and "topup" render no content. Both branches get the whole
    // widget list, not just the selected widget.
    when (selectedTab?.tabType) {
        "exclusive" -> {
            ExclusiveContent(
                selectedIndex,
                widgetMainResponseList,
                dashboardOffersResponse,
                onPackageItemOrSubscribeClicked,
                onLoadClick,
                onOmnoItemClicked,
                onSelectedItemChange)
        }

        "topup" -> {
            MobileTopUpContent(
                selectedIndex,
                widgetMainResponseList,
                onTopUpClicked,
                onSelectedItemChange)
        }
    }

}

/**
 * Draws one tab label whose background and font depend on whether it matches selectedTab.
 */
@Composable
fun ToggleItem(
    modifier: Modifier = Modifier,
    tab: ToggleState?,
    unselectedColor: Color = Color.Black,
    selectedColor: Color = Color.Black,
    selectedTab: ToggleState?,
    onClick: (ToggleState?) -> Unit = {}
) {

    // Matching is by tabType, so two tabs with the same type would both look selected, and two
    // null states also count as a match.
    val isSelected = tab?.tabType == selectedTab?.tabType

    // The gradient is read from the selected tab, not this tab. null is passed when selectedTab is
    // missing or its gradient string is empty, with GradientStartColor and GradientEndColor
    // supplied as the other arguments.
    val gradientColors = ColorListParser.parseColors(
        gradientStr = if (AppUtils.isNotEmptyString(selectedTab?.tabGradient) && selectedTab != null) selectedTab.tabGradient else null,
        GradientStartColor,
        GradientEndColor
    )

    CustomText(
        modifier = modifier
            .background(
                brush = if (isSelected) {
                    Brush.linearGradient(colors = gradientColors)
                } else {
                    // A transparent brush keeps the same background call and CircleShape for
                    // unselected tabs.
                    Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
                }, shape = CircleShape
            )
            .padding(vertical = 6.scaledDp)
            .customClickable { onClick.invoke(tab) }
            .semantics {
                // When tab is null, the template renders the key as the text "null".
                contentDescription = "button_tab_${tab?.tabKey}"
            },
        text = tab?.title ?: "",
        fontSize = 11.scaledSp,
        color = if (isSelected) selectedColor else unselectedColor,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontFamily = if (isSelected) FontFamily(Font(R.font.poppins_bold)) else FontFamily(Font(R.font.poppins_medium)),
        contentDescription = "button_tab_${tab?.tabKey}"
    )
}

/**
 * Draws a centred button under the card that calls onViewAllClicked when tapped.
 */
@Composable
fun ViewAllContent(onViewAllClicked: () -> Unit) {
    // Uses isPostpaid, while the tabs use isPrepaid. Postpaid gets a black-to-dark-brown gradient
    // with white text; otherwise it uses the theme gradient with slate text.
    val isPostpaidSelected = DataManager.instance.isPostpaid()

    val gradientColors = if (isPostpaidSelected) listOf(
        Color.Black, // Black
        Color(0xFF1E0503) // Dark brown
    ) else listOf(GradientStartColor, GradientEndColor)

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    )
    {
        // customClickable comes before padding, so the padded area is tappable. Only the bottom
        // corners are rounded.
        Row(
            modifier = Modifier
                .customClickable { onViewAllClicked.invoke() }
                .background(
                    Brush.linearGradient(colors = gradientColors),
                    shape = RoundedCornerShape(bottomStart = 13.scaledDp, bottomEnd = 13.scaledDp)
                )
                .padding(horizontal = 20.scaledDp, vertical = 5.scaledDp)
                .semantics { contentDescription = "button_view_all" },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textColor = if (isPostpaidSelected) Color.White else Color(0xFF404968)
            CustomText(
                text = stringResource(id = R.string.view_all),
                fontSize = 9.scaledSp,
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
            CustomSpacer(width = 3)
            // The arrow shares the text colour and is mirrored in right-to-left layouts. It has no
            // description because the Row already has one.
            Icon(
                painter = painterResource(id = R.drawable.ic_view_all_revamp),
                contentDescription = null,
                modifier = Modifier
                    .size(10.scaledDp)
                    .mirrorForRtl(),
                tint = textColor
            )
        }
    }

}
