/*
 * Groups the dashboard widgets by their tab type and shows one toggle per group in a pill-shaped
 * bar, with the widgets of the selected group rendered below it. The selection lives in remembered
 * Compose state and starts on the first group. Each change of selection is reported through
 * onTabSelected and swaps the content below the bar. Only the "simcare", "lifestyle" and "social"
 * groups have renderers. The click callbacks are passed through unchanged to whichever renderer is
 * active.
 */
package app.dashboard.widgetfortabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import app.toggle.state.ToggleState
import app.ui.common.customClickable
import app.dashboard.simcare.WidgetTabSimCareOmnoKt
import app.ui.social.SocialWidgetTabs
import app.dashboard.widgets.LifestyleWidgetTabs
import app.widgets.normalText
import app.dashboard.carousel.WidgetPositionTracker
import app.dashboard.carousel.trackPosition

import dimens.DimensionResources

    /**
     * The tracker, when given, is attached to the outermost box and also handed to the active
     * renderer. All click lambdas below only forward their arguments to these parameters.
     */
    @Composable
    fun SpecialWidgetTabs(
        widgetMainResponseList: List<WidgetMainResponseList>,
        response: DashboardOffersResponse?,
        tracker: WidgetPositionTracker? = null,
        onTabSelected: (String?) -> Unit = {},
        onWidgetClicked: (WidgetMainResponseList) -> Unit,
        onCarouselItemClick: (WidgetMainResponseList, Int) -> Unit,
        onTopUpClicked: (String, String) -> Unit,
        onOmnoItemClicked: (String, String) -> Unit,
        onPackageItemOrSubscribeClicked: (String, String, String, String) -> Unit
    ) {
        // groupBy keeps keys in the order each type first appears, and widgets keep their list
        // order within a group. For example, [a(simcare), b(social), c(simcare)] becomes {simcare:
        // [a, c], social: [b]}. A null tabType goes into the "unknown" group, which gets a toggle
        // but has no content branch below. The grouping is recomputed on every recomposition.
        val groupedWidgets: Map<String, List<WidgetMainResponseList>> = widgetMainResponseList
            .groupBy { it.tabType ?: "unknown" }

        // Print grouped data
        groupedWidgets.forEach { (type, widgets) ->
            println("TabType: $type -> ${widgets.size} widgets")
        }
        // remember has no keys, so this initial value is built only on first composition. If the
        // widget list later changes, the stored selection stays as it was. An empty list yields
        // null. The title and gradient come from the first widget of the group, falling back to
        // "".
        val selectedTab = remember {
            mutableStateOf(
                groupedWidgets.keys.map { key ->
                    ToggleState(
                        title = groupedWidgets.getValue(key).firstOrNull()?.tabTitle ?: "",
                        selectedType = key,
                        gradientColor = groupedWidgets.getValue(key).firstOrNull()?.tabGradient ?: ""
                    )
                }.firstOrNull()
            )
        }
        // Keyed on the selected type string, so this runs once on first composition and again only
        // when the type actually changes. Tapping the tab that is already selected does not call
        // onTabSelected again. A null selection is passed through as null.
        LaunchedEffect(selectedTab.value?.selectedType) {
            onTabSelected(selectedTab.value?.selectedType)
        }
        // trackPosition is applied before background and padding, so the tracker sees the whole
        // block including the grey strip. The 10-unit top padding leaves that strip visible above
        // the rounded corners of the column.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .then(tracker?.let { Modifier.trackPosition(it) } ?: Modifier)
                .background(Color(0xFFE4E4E4))
                .padding(top = DimensionResources.scaledDp(10))
        ) {
            // The column fills the outer box and clips nothing; its top corners are only painted
            // rounded, radius 25 scaled units, over the grey strip.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color(0xFFF2F2F2),
                        shape = RoundedCornerShape(topStart = DimensionResources.scaledDp(25), topEnd = DimensionResources.scaledDp(25))
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Modifier order matters here. The gradient with rounded top corners is drawn at
                // full size before the padding, then the border and translucent fill are drawn
                // inside it as a circle-shaped pill. That pill is inset 5 units from the top and 8
                // from each side, with 1 unit between the border and the fill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.White,  // Top white
                                    Color(0xFFF2F2F2) // Bottom light grey
                                )
                            ),
                            shape = RoundedCornerShape(topStart = DimensionResources.scaledDp(25), topEnd = DimensionResources.scaledDp(25))
                        )
                        .padding(
                            top = DimensionResources.scaledDp(5),
                            start = DimensionResources.scaledDp(8),
                            end = DimensionResources.scaledDp(8),
                        )
                        .border(0.8.dp, Color(0xFFDADEEA), CircleShape)
                        .padding(DimensionResources.scaledDp(1))
                        .background(Color(0x1A6D7BA6),CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {


                    // SpaceBetween has no visible effect because every child takes weight 1f. The
                    // toggles therefore split the width equally, for example each gets one third
                    // with three groups.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each tab is rebuilt here the same way as the initial selection, so the
                        // first key's tab carries the same fields as the remembered starting
                        // state. Tabs appear in grouping order.
                        groupedWidgets.keys.forEach { tabType ->
                            val tab = app.toggle.state.ToggleState(
                                title = groupedWidgets.getValue(tabType).firstOrNull()?.tabTitle ?: "",
                                selectedType = tabType,
                                gradientColor = groupedWidgets.getValue(tabType).firstOrNull()?.tabGradient ?: ""
                            )
                            // ToggleItem receives both this row's tab and the current selection.
                            // Its click lambda writes the selection state, which recomposes this
                            // function, changes the content branch and triggers the LaunchedEffect
                            // above.
                            app.toggle.state.ToggleItem(
                                modifier = Modifier.weight(1f),
                                item = tab,
                                textColor = app.ui.theme.ColorPalette.toggleTextColor(),
                                selectedTab = selectedTab.value
                            ) {
                                // Selecting always stores this row's own tab
                                selectedTab.value = tab
                            }
                        }
                    }
                }

                // A null selection, which happens when the list was empty at first composition,
                // becomes "" and matches no branch, so nothing is drawn under the bar.
                val tabType = selectedTab.value?.selectedType ?: ""
                // Any other type, including "unknown", falls through with no else branch, leaving
                // only the toggle bar visible.
                when (tabType) {
                    "simcare" -> {
                        // tabType came from a ToggleState built from groupedWidgets' own keys. If
                        // the list changes so that the remembered key is no longer present, an
                        // empty list is rendered instead.
                        val widgets = groupedWidgets[tabType].orEmpty()

                        // This is the only branch that uses response and the top-up, Omno and
                        // package callbacks. Their arguments are forwarded in the same order they
                        // arrive.
                        WidgetTabSimCareOmnoKt.renderOmnoWidgets(
                            widgets = widgets,
                            response = response,
                            tracker = tracker ?: null,
                            onWidgetClicked = { item ->
                                onWidgetClicked(item)
                            },
                            onCarouselItemClick = { parentItem, carouselItem ->
                                onCarouselItemClick(parentItem, carouselItem)
                            },
                            onTopUpClicked = { item, action ->
                                onTopUpClicked.invoke(item, action)

                            },
                            onOmnoItemClicked = { item, action ->
                                onOmnoItemClicked.invoke(item, action)

                            },
                            onPackageItemOrSubscribeClicked = { item, packageId, action, offerType ->
                                onPackageItemOrSubscribeClicked.invoke(item, packageId, action, offerType)
                            },


                        )

                    }
                    "lifestyle" -> {
                        // Same lookup as above: a missing key gives an empty list rather than an
                        // error.
                        val widgets = groupedWidgets[tabType].orEmpty()
                        // Only widget clicks and carousel clicks reach this renderer. The top-up,
                        // Omno and package callbacks are not used while this tab is selected.
                        LifestyleWidgetTabs.RenderWidgetTabs(
                            widgets = widgets,
                            tracker = tracker ?: null,
                            onWidgetClicked = { item ->
                                onWidgetClicked(item)
                            },
                            onCarouselItemClick = { parentItem, carouselItem ->
                                onCarouselItemClick(parentItem, carouselItem)
                            }
                        )

                    }
                    "social" -> {
                        val widgets = groupedWidgets[tabType].orEmpty()

                        // Like the lifestyle branch, this one takes only the widget list, the
                        // tracker and the two click callbacks.
                        SocialWidgetTabs(
                            widgets = widgets,
                            tracker = tracker ?: null,
                            onWidgetClicked = { item ->
                                onWidgetClicked(item)
                            },
                            onCarouselItemClick = { parentItem, carouselItem ->
                                onCarouselItemClick(parentItem, carouselItem)
                            }
                        )

                    }
                }



            }
        }
    }
