/*
 * Draws the social tab's widgets from a server-supplied list. Each entry gets a composable chosen
 * by exact match on its formatted type string, and entries of unrecognised types are skipped. When
 * a position tracker is given, each entry first gets an invisible anchor. Each matched branch
 * wraps the caller's carousel click callback so that every item tap is also logged with its
 * 1-based position, the widget's list index and the current screen name. Each matched branch also
 * logs a widget-level event when it composes. SocialProfileOmnoWidget draws a heading and then
 * padded profile content.
 */
package app.ui.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.analytics.AppConfig
import app.dashboard.carousel.WidgetPositionTracker
import app.dashboard.carousel.logEventsOfWidget
import app.dashboard.carousel.trackPositionForKey
import app.dashboard.tracking.logEventOfWidgetCarousel
import app.dashboard.widgetfortabs.contentHeadingViewMore
import dimens.scaledDp
import dallalia.socialProfileContent

/**
 * Children are emitted straight into the caller's layout with no container of their own, so the
 * parent decides how the widgets stack.
 */
@Composable
fun WidgetTabSocialOmno(
    widgetMainResponseList: List<WidgetMainResponseList>,
    widgetPositionTracker: WidgetPositionTracker? = null,
    onWidgetClicked: (WidgetMainResponseList?) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, Int) -> Unit
) {
    // An empty list draws nothing and logs nothing.
    if (widgetMainResponseList.isNotEmpty()) {

        // ind counts every entry, including skipped ones. For example, a posts widget third in the
        // list logs widgetPositionLabel 2 and itemCount 3, even if the first entry drew nothing.
        widgetMainResponseList.forEachIndexed { ind, widget ->
            if (widgetPositionTracker != null) {
                // Zero-height anchor that lets the tracker find this widget by its type
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(0.dp)
                        .trackPositionForKey(
                            widgetPositionTracker,
                            widget.widgetTypeFormated
                        )
                )
            }
            // A null or unknown type matches no branch and draws nothing, but the tracker anchor
            // above is still placed for it.
            when (widget.widgetTypeFormated) {
                "Specific_Widget_For_OMNO_SocialProfile" -> {
                    // The remember keys are the callback, the widget and its index, so the lambda
                    // is rebuilt only when one of these changes and the child keeps a stable
                    // callback across recompositions. The caller's handler runs before the
                    // analytics event.
                    val onItemClick = remember(onCarouselItemClick, widget, ind) {
                        { picassoItem: CarouselWidgetList?, position: Int ->
                            onCarouselItemClick(picassoItem, position)
                            // A null item logs blank title and id fields while still forwarding
                            // the null to the caller.
                            val link = picassoItem?.title ?: ""
                            val id = picassoItem?.widgetId ?: ""
                            // The child reports a zero-based position and the event adds one, so
                            // the first carousel item is logged as position 1.
                            logEventOfWidgetCarousel(
                                moduleName = "social", itemTitle = link,
                                itemId = id,
                                widgetType = widget.widgetTypeFormated,
                                widgetHeader = widget.widgetHeading,
                                redirection = picassoItem?.redirectionType,
                                position = position + 1,
                                categoryName = AppConfig.screenName,
                                widgetPositionLabel = ind,
                                tabTitle = widget.tabTitle
                            )
                        }
                    }
                    SocialProfileOmnoWidget(
                        widget,
                        onWidgetClicked,
                        onCarouselItemClick = onItemClick
                    )
                    // This call runs during composition, so it fires on every recomposition that
                    // reaches this branch. The event key falls back from the formatted type to the
                    // widget id.
                    logEventsOfWidget(
                        widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        itemCount = ind + 1,
                        widgetList = listOf(widget),
                        categoryName = AppConfig.screenName
                    )
                }

                "Specific_Widget_For_OMNO_TrendingsCommunity" -> {
                    // The wrapping is the same as in the profile branch, but heading and tab title
                    // come from this trending widget.
                    val onItemClick = remember(onCarouselItemClick, widget, ind) {
                        { picassoItem: CarouselWidgetList?, position: Int ->
                            onCarouselItemClick(picassoItem, position)
                            val link = picassoItem?.title ?: ""
                            val id = picassoItem?.widgetId ?: ""
                            logEventOfWidgetCarousel(
                                moduleName = "social", itemTitle = link,
                                itemId = id,
                                widgetType = widget.widgetTypeFormated,
                                widgetHeader = widget.widgetHeading,
                                redirection = picassoItem?.redirectionType,
                                position = position + 1,
                                categoryName = AppConfig.screenName,
                                widgetPositionLabel = ind,
                                tabTitle = widget.tabTitle
                            )
                        }
                    }
                    // Taps inside the trending widget go through the wrapped callback, so they
                    // reach both the caller and analytics.
                    SocialTrendingWidget(
                        widget,
                        onWidgetClicked,
                        onCarouselItemClick = onItemClick
                    )
                    // Logs the trending widget with the same composition-time timing and key
                    // fallback as the profile branch.
                    logEventsOfWidget(
                        widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        itemCount = ind + 1,
                        widgetList = listOf(widget),
                        categoryName = AppConfig.screenName
                    )
                }

                "Specific_Widget_For_OMNO_Posts" -> {
                    // The wrapping is the same as in the other branches, applied to the posts
                    // widget.
                    val onItemClick = remember(onCarouselItemClick, widget, ind) {
                        { picassoItem: CarouselWidgetList?, position: Int ->
                            onCarouselItemClick(picassoItem, position)
                            val link = picassoItem?.title ?: ""
                            val id = picassoItem?.widgetId ?: ""
                            logEventOfWidgetCarousel(
                                moduleName = "social", itemTitle = link,
                                itemId = id,
                                widgetType = widget.widgetTypeFormated,
                                widgetHeader = widget.widgetHeading,
                                redirection = picassoItem?.redirectionType,
                                position = position + 1,
                                categoryName = AppConfig.screenName,
                                widgetPositionLabel = ind,
                                tabTitle = widget.tabTitle
                            )
                        }
                    }
                    // The posts widget gets the wrapped callback, so its item taps are logged as
                    // well.
                    WidgetOmnoSocialPosts(
                        widget,
                        onWidgetClicked,
                        onCarouselItemClick = onItemClick
                    )
                    // Logs the posts widget with itemCount set to one more than its list index.
                    logEventsOfWidget(
                        widget.widgetTypeFormated ?: widget.widgetId ?: "",
                        itemCount = ind + 1,
                        widgetList = listOf(widget),
                        categoryName = AppConfig.screenName
                    )
                }
            }
        }


    }

}

/**
 * A null widget is passed unchanged to both the heading and the content calls.
 */
@Composable
fun SocialProfileOmnoWidget(
    list: WidgetMainResponseList?,
    onWidgetClicked: (WidgetMainResponseList?) -> Unit,
    onCarouselItemClick: (CarouselWidgetList?, position: Int) -> Unit
) {
    // The heading sits outside the padded column, so the 15-unit horizontal padding does not apply
    // to it. It receives onWidgetClicked unchanged.
    contentHeadingViewMore(list, onWidgetClicked)
    Column(
        modifier = Modifier.padding(horizontal = scaledDp(15)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Item taps are logged only when the callback passed in is the wrapped one from
        // WidgetTabSocialOmno. Called directly with a plain callback, this function logs nothing
        // for taps.
        socialProfileContent(list, onCarouselItemClick)

    }
}
