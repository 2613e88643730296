/*
 * A composable content lambda that takes PaddingValues and forwards the captured view model, both
 * nullable string lists, the back callback and the view type to dialogUi.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel

internal class ShopFillterPoupuShopFilterUiClosure3x3(
    private val shopViewModel: ShopViewModel?,
    private val nonFilteredList: List<String>?,
    private val filteredList: List<String>?,
    private val onBackClick: () -> Unit,
    private val viewType: ShopFilterViewType,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The paddingValues argument is not passed on, so the caller's insets never reach
        // dialogUi.
        dialogUi(
            shopViewModel,
            nonFilteredList,
            filteredList,
            onBackClick,
            viewType,
        )
    }
}
