/*
 * Handles a title click on the complaint sub-category screen, receiving the item and a separately
 * passed title. It copies the item's SR fields, code and title into the pending request and stores
 * the passed title as titleComplaintSubCategory. Only items with non-empty form details lead on,
 * to the complaint form.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import navigation.NavRoutes

internal class SupportNavGraphSubmitComplaintSubTwoThreeComposableClosure2x2(
    private val complaintViewModel: ComplaintViewModel,
    private val navController: NavHostController
) : (SubcategoryItem, String) -> Unit {
    override fun invoke(subcategoryItem: SubcategoryItem, title: String) {
        val apiRequest = (complaintViewModel.submitComplaintRequest.value).copy(
            srSubarea = subcategoryItem.srSubarea,
            srArea = subcategoryItem.srArea,
            titleSrArea = subcategoryItem.srArea,
            titleSrSubarea = subcategoryItem.srSubarea,
            srType = subcategoryItem.srType,
            categoryCode = subcategoryItem.code,
            titleCategory = subcategoryItem.title,
            titleComplaintSubCategory = title,
        )

        complaintViewModel.updateSubmitComplaintRequest(apiRequest)
        // Nested subcategories are not checked here, so an item with subcategories but no form
        // details updates the request and triggers no navigation.
        if (!subcategoryItem.formFields?.formDetails.isNullOrEmpty()) {
            complaintViewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)
            navController.navigate(NavRoutes.ComplaintForm.route)
        }
    }
}
