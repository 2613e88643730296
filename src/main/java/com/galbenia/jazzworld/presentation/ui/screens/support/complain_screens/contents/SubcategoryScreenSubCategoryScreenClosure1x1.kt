/*
 * Builds a lazy list's items for the complaint flow, choosing the listing by categoryType. For
 * "sub_category" it shows the view model's subcategory list and passes a tapped item to onNextSub.
 * Otherwise it shows the complaintSubCategory entries of the subcategory picked from
 * complaintSubCategoryState, and a tap sends that subcategory plus the entry's title to
 * onNextFormComplaint.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel

internal class SubcategoryScreenSubCategoryScreenClosure1x1(
  private val categoryType: String,
  private val complaintViewModel: ComplaintViewModel,
  private val onNextSub: (SubcategoryItem) -> Unit,
  private val complaintSubCategoryState: State<SubcategoryItem>,
  private val onNextFormComplaint: (SubcategoryItem, String) -> Unit
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    if (categoryType == "sub_category") {
      val complaintData = complaintViewModel.getSubCategoryList()

      scope.items(
        count = complaintData.size
      ) { index ->
        val item = complaintData[index]
        showComplaintItem(item, onNextSub)
      }
    } else {
      val selectedSubcategory = selectSubcategory(complaintSubCategoryState)
      // If the selected subcategory's complaintSubCategory is null, no items are added and the
      // list stays empty.
      selectedSubcategory.complaintSubCategory?.let { categories ->
        scope.items(
          count = categories.size
        ) { index ->
          val item = categories[index]
          showComplaintSubItem(item) {
            // Re-reads the current subcategory at click time
            val currentSubcategory = selectSubcategory(complaintSubCategoryState)
            // A null title is passed on as an empty string.
            onNextFormComplaint(currentSubcategory, it.title.orEmpty())
          }
        }
      }
    }
  }
}
