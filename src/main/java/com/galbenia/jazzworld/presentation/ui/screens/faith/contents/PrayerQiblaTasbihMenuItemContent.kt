/*
 * Renders the list element at a given index as a PrayerQiblaTasbihCardUi, shaped as a composable
 * item-content function for lazy lists. Each element must be an IslamicModel and each index must
 * be in range, or the cast or the lookup throws.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
class PrayerQiblaTasbihMenuItemContent(
    private val items: List<Any?>,
    private val onItemClick: (IslamicModel) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PrayerQiblaTasbihCardUi(
            islamicModel = (item as IslamicModel),
            onItemClick = onItemClick
        )
    }
}
