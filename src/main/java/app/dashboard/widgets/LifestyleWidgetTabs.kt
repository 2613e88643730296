/*
 * Renders the lifestyle tab's dashboard widgets in list order, picking a composable for each
 * widget by its formatted type string. Types it does not match are dropped. When a tracker is
 * supplied, it first places an invisible marker before each widget, which registers that widget's
 * position under its type key. Every matched branch wraps the item-click callback so the caller's
 * handler runs first and logWidgetClick follows. The branch then passes the widget to
 * logEventsOfWidget with its one-based list position. The function keeps no state of its own;
 * positions live in the tracker and events go to the analytics helpers.
 */
package app.dashboard.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AppConfig
import app.dashboard.carousel.WidgetPositionTracker
import app.dashboard.carousel.logEventsOfWidget
import app.dashboard.carousel.trackPositionForKey
import app.ui.toppicks.WidgetTopPickCarouselOmno
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.games.carousel.WidgetGamesCarousel
import dashboard.navgraph.logWidgetClick

/**
 * Emits its composables straight into the caller's layout with no container of its own.
 * positionRegistry defaults to null, and then no markers are placed. onWidgetClicked reaches every
 * matched branch except the banner. onCarouselItemClick gets the tapped item, which may be null,
 * and that item's zero-based index inside its widget, never the widget's place in the list.
 */
@Composable
fun RenderWidgetTabs(
    widgets: List<WidgetMainResponseList>,
    positionRegistry: WidgetPositionTracker? = null,
    onWidgetClicked: (WidgetMainResponseList) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // An empty list emits nothing and logs nothing, so the caller needs no separate empty check.
    if (widgets.isNotEmpty()) {
        // index is the widget's zero-based place in the list. It feeds carouselPosition in most
        // click events and, plus one, the position given to logEventsOfWidget. For example, the
        // third widget (index 2) logs carouselPosition 2 and position 3.
        widgets.forEachIndexed { index, widget ->
            // Add invisible position tracker at the top of each widget
            if (positionRegistry != null) {
                // Full width at zero height takes no visible space but still gets laid out, so the
                // modifier can see where the next widget starts. The marker is placed before the
                // type is matched, so it also appears for widgets the when below ignores. Two
                // widgets of the same formatted type register under the same key.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.dp) // Invisible, doesn't affect layout
                        .trackPositionForKey(
                            key = widget.widgetTypeFormated,
                            registry = positionRegistry
                        )
                )
            }

            // Matching uses exact, case-sensitive strings. A null or unknown type falls into the
            // empty else branch, so that widget is neither drawn nor passed to logEventsOfWidget.
            when (widget.widgetTypeFormated) {
                "Specific_Widget_For_OMNO_Movies" -> {
                    // The caller's handler runs before the click is logged. itemPosition is
                    // one-based, so a tap on the first item (index 0) is logged as item 1, while
                    // the raw index 0 goes to the caller. A null item logs an empty title and
                    // widgetId and a null redirectionType. The heading, type and tab title always
                    // come from the enclosing widget.
                    MoviesWidget.render(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // This call sits in the composable body, so it runs each time this branch
                    // composes, after the widget has been emitted. homeTab uses the formatted
                    // type, then widgetId, then an empty string. The single widget is wrapped in a
                    // one-element list.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Specific_Widget_For_OMNO_Radio" -> {
                    // Radio branch, with the same order as movies: the caller's handler runs
                    // first, then logWidgetClick with tabName fixed to "lifestyle" and
                    // carouselPosition taken from the widget's list index.
                    LifeStyleCarouselRadio.LifeStyleCarousel(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Same logging as the other branches: one-based list position and the
                    // type-or-id fallback for homeTab.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Specific_Widget_For_OMNO_Songs" -> {
                    // Songs branch, wired the same way. The caller always receives the zero-based
                    // item index, and analytics receives that index plus one.
                    LifeStyleCarousalContentSongs.showCarouselSongs(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Logged after the songs carousel is emitted, with the same homeTab fallback
                    // chain and list position plus one.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Specific_Widget_For_OMNO_Faith" -> {
                    // Faith branch, with the same click wrapping. A null carousel item still
                    // produces a click event, using empty name and id fields.
                    LifeStyleCarouselContentFaith.LifeStyleCarousel(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Same one-element list and screen name as the other branches, read from
                    // AppConfig at composition time.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Specific_Widget_For_OMNO_Banner" -> {
                    // Unlike the other branches, the banner receives only the widget's carousel
                    // item list and an item-click handler. onWidgetClicked is never passed here,
                    // so widget-level clicks are not forwarded from banners. Item clicks still log
                    // fields of the enclosing widget, such as its heading and tab title.
                    LifeStyleWidgetOmnoBanner.showOmnoBanner(
                        listItems = widget.carouselWidgetList,
                        onClickItem = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // The banner is logged with the same arguments as the other branches even
                    // though only its item list was rendered.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Generic_Carousel_Widget_Games" -> {
                    // Games branch, using a top-level composable instead of an object member. It
                    // passes the widget and onWidgetClicked like the movies branch, with the same
                    // caller-first click order.
                    WidgetGamesCarousel(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = selectedIndexOfItem,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Same logging, using list position plus one.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Generic_Carousel_Widget_Top_Pick" -> {
                    // Top-pick branch, with the same caller-first ordering and one-based
                    // itemPosition as the games branch.
                    WidgetTopPickCarouselOmno.Render(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = selectedIndexOfItem,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Same logging, with the formatted type as homeTab because the matched string
                    // is never null here.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                "Specific_Widget_For_OMNO_ShoppingPick" -> {
                    // Shopping-pick branch, wired like movies, with carouselPosition taken from
                    // the widget's list index.
                    ShoppingPickWidget.render(
                        widget = widget,
                        onWidgetClicked,
                        onCarouselItemClick = { carouselItem, selectedIndexOfItem ->
                            onCarouselItemClick(carouselItem, selectedIndexOfItem)
                            logWidgetClick(
                                tabName = "lifestyle",
                                widgetName = carouselItem?.title ?: "",
                                widgetId = carouselItem?.widgetId ?: "",
                                widgetType = widget.widgetTypeFormated,
                                widgetTitle = widget.widgetHeading,
                                redirectionType = carouselItem?.redirectionType,
                                screenName = AppConfig.currentScreenName(),
                                itemPosition = selectedIndexOfItem + 1,
                                carouselPosition = index,
                                tabTitle = widget.tabTitle
                            )
                        })
                    // Last matched branch. Its logging matches the others, so all matched types
                    // report position the same way.
                    logEventsOfWidget(
                        homeTab = widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        index + 1,
                        listOf(widget),
                        AppConfig.currentScreenName()
                    )
                }

                else -> {}
            }
        }
    }
}
