/*
 * Fills a lazy list with one entry per menu item: when invoked on a LazyListScope it registers the
 * list's size, a content-type lookup and a composable item body, each built from the same captured
 * list and click callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
internal class PrayerQiblaTasbihMenuRowContent(
    private val islamicTopMenuList: List<IslamicModel>,
    private val onItemClick: (IslamicModel) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = islamicTopMenuList
        val onClick = onItemClick
        // Default content type: no type for any item.
        val contentType: (Any?) -> Any? = { null }
        // With key = null, entries are keyed by position, so per-item state follows the index, not
        // the item.
        scope.items(
            count = items.size,
            key = null,
            contentType = PrayerQiblaTasbihMenuItemContentType(
                contentType,
                items
            ),
            itemContent = composableLambdaInstance(
                -632812321,
                true,
                PrayerQiblaTasbihMenuItemContent(
                    items,
                    onClick
                )
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
