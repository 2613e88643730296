/*
 * Renders one complaint card for each lazy list index, reading the complaint from the list given
 * at construction.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.child.ViewComplainCard

// Shows the complaint card for the item at the given lazy list index.
internal class ViewComplainContentContentBodyInvokeInlinedItemsDefaultClosure2x4(
    private val items: List<ComplaintsListItem>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexes the list directly, so the lazy list's item count must not exceed this list's
        // size; the scope is unused.
        ViewComplainCard(items[index])
    }
}
