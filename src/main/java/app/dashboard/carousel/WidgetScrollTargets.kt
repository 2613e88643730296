/*
 * Turns a textual scroll target into a key of the dashboard's widget map and works out how many
 * list items come before that key. Two modifiers pass layout coordinates to a
 * WidgetPositionTracker. findScrollTarget keeps the last path segment of the target and tests it
 * against top-level keys. If none matches, it searches the tabs group for the current tab.
 * countItemsBeforeKey then walks the map in iteration order to turn the chosen key into an item
 * offset.
 */
package app.dashboard.carousel

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Any one of three tests is enough; e.g. map key "Promo-7" matches search "PromoBanner" because
 * the part before its first dash, "Promo", starts the search key.
 */
private fun matchesWidgetKey(mapKey: String, searchKey: String): Boolean =
    mapKey.startsWith(searchKey)
        || mapKey.contains(searchKey, ignoreCase = true)
        || searchKey.startsWith(mapKey.substringBefore("-"))

internal fun matchesKeyPrefix(key: String?, prefix: String?): Boolean {
    // A null or blank value on either side never matches.
    if (key.isNullOrBlank() || prefix.isNullOrBlank()) return false
    // The prefix test is case-sensitive, while a full-length match ignores case.
    return key.startsWith(prefix, ignoreCase = false) || key.equals(prefix, ignoreCase = true)
}

/**
 * Runs on every global positioning callback, so the registry is given new coordinates after each
 * layout change.
 */
fun Modifier.trackPosition(registry: WidgetPositionTracker): Modifier =
    onGloballyPositioned { coords ->
        registry.setRootCoordinates(coords)
    }

fun Modifier.trackPositionForKey(
    registry: WidgetPositionTracker,
    key: String?,
): Modifier =
    onGloballyPositioned { coords ->
        registry.register(key, coords)
    }

// Resolves a path-like target ("a:b/c->d") to a map key, falling back to a widget nested in the tabs group.
fun findScrollTarget(
    target: String?,
    list: Map<String, List<WidgetMainResponseList>>,
    currentTab: String?,
): InternalWidgetScrollTarget? {
    if (target.isNullOrBlank() || list.isEmpty()) return null
    // E.g. "a:b/c->d" splits to a, b, c, d and keeps "d"; a target made only of delimiters yields
    // null.
    val mainKey =
        target
            .split(":", "/", ">", "->")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .lastOrNull() ?: return null

    // The tabs group is skipped here, so it can only be reached through the tab fallback below.
    val searchKey =
        list.keys.firstOrNull { key ->
            !key.equals("specific_widget_for_tabs", ignoreCase = true) && matchesWidgetKey(key, mainKey)
        }
    if (searchKey != null) {
        return InternalWidgetScrollTarget(lazyColumnMapKey = searchKey)
    }

    if (currentTab.isNullOrBlank()) return null

    val tabGroup = list["specific_widget_for_tabs"] ?: emptyList()
    // The tab type must match ignoring case, and the widget type must match the segment as a
    // prefix.
    val matchingTab =
        tabGroup.firstOrNull { tab ->
            tab.tabType.equals(currentTab, ignoreCase = true) &&
                matchesKeyPrefix(tab.widgetTypeFormated, mainKey)
        } ?: return null

    val subKey = matchingTab.widgetTypeFormated ?: mainKey
    return InternalWidgetScrollTarget(
        lazyColumnMapKey = "specific_widget_for_tabs",
        nestedWidgetKey = subKey,
    )
}

// Number of list items preceding the entry whose key matches targetMapKey, or -1 if none matches.
fun countItemsBeforeKey(
    list: Map<String, List<WidgetMainResponseList>>,
    targetMapKey: String,
): Int {
    var total = 0
    for ((key, value) in list) {
        val itemCount =
            when {
                key.startsWith("Specific widget for selfcare") &&
                    !key.startsWith("Specific menu widget for selfcare") ->
                    value.size

                key.startsWith("Specific_Widget_For_OMNO_E-Commerce") -> value.size
                key.startsWith("Specific menu widget for selfcare") -> value.size
                key.startsWith("Big Image Widget", ignoreCase = true) -> value.size
                key.startsWith("Generic carousel widget-GarveVo") &&
                    !key.equals("Generic carousel widget-GarveVo_Static", ignoreCase = true) ->
                    value.size

                key.startsWith("Generic_Carousel_Widget_Slider_Pills", ignoreCase = true) ->
                    value.size

                // The tabs group counts as one item; keys not listed add nothing.
                key == "specific_widget_for_tabs" -> 1
                else -> 0
            }
        // Checked before adding, so the target's own items are not counted; e.g. three items, then
        // the tabs group, then the target gives 4.
        if (key == targetMapKey || key.startsWith(targetMapKey)) return total
        total += itemCount
    }
    return -1
}
