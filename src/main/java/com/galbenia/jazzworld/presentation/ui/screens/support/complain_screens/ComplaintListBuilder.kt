/*
 * Fills a lazy list with one complaint entry per subcategory held by the view model, and passes
 * onNextSub to each entry.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import androidx.compose.foundation.lazy.LazyListScope
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

class ComplaintListBuilder(
    private val complaintViewModel: ComplaintViewModel,
    private val onNextSub: (SubcategoryItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read on each invocation, and with a null key items are identified by
        // position.
        val list = complaintViewModel.subcategoryItems
        scope.items(
            count = list.size,
            key = null,
            contentType = { idx -> ComplaintContentType(list[idx]) }
        ) { idx ->
            complaintItemEntry(list[idx], onNextSub)
        }
    }
}
