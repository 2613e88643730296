/*
 * Fills a lazy list with one row per side menu item. The row whose identifier matches the language
 * switch route gets the language layout, and every other row gets the standard layout. Each row's
 * action runs its own callback first and then dismisses the menu.
 */
package com.galbenia.jazzworld.presentation.dialog.hum_burger_dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import navigation.NavRoutes

internal class HumBurgerSideMenuContent(
    private val sideMenuList: List<TilesListItem>,
    private val onLanguageSwitch: () -> Unit,
    private val onDisMiss: () -> Unit,
    private val notificationCount: String,
    private val onMenuItemClick: (TilesListItem) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Rows follow the order of sideMenuList, and an empty list adds no rows.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The index only builds each row's tag, so the tags stay unique even when items repeat,
        // e.g. "hamburgerListItem0", "hamburgerListItem1".
        lazyColumn.itemsIndexed(sideMenuList) { index, item ->
            // The language switch entry gets its own row layout
            if (item.identifier == NavRoutes.languageSwitchIdentifier())
                // The combined action is remembered against both callbacks, so it is rebuilt only
                // when one of them changes. It switches the language before dismissing the menu.
                LanguageChangeItemUi(
                    remember(onLanguageSwitch, onDisMiss) { { onLanguageSwitch(); onDisMiss() } },
                    item,
                    onDisMiss,
                    "hamburgerListItem$index"
                ) else HambugerItemUi(
                item,
                { onMenuItemClick(item); onDisMiss() },
                notificationCount,
                "hamburgerListItem$index"
            )
        }
    }
}
