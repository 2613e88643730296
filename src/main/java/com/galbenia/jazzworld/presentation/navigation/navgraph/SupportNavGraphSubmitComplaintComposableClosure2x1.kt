/*
 * Handles a subcategory pick one level deeper. It copies the item's SR fields, code and title into
 * the pending complaint request, writing the title into both titleCategory and titleSubCategory.
 * Nested subcategories take priority and open the subcategory list. Otherwise, non-empty form
 * details open the complaint form, and an item with neither only updates the request.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import navigation.NavRoutes

internal class SupportNavGraphSubmitComplaintComposableClosure2x1(
    private val complaintViewModel: ComplaintViewModel,
    private val navController: NavHostController
) : (SubcategoryItem) -> Unit {

    override fun invoke(subcategoryItem: SubcategoryItem) {
        // Unlike the level-one handler, this has no Warid branch, so the same mapping applies
        // whatever DataManager reports.
        val apiRequest = complaintViewModel.submitComplaintRequest.value.copy(
            srSubarea = subcategoryItem.srSubarea,
            srArea = subcategoryItem.srArea,
            titleSrArea = subcategoryItem.srArea,
            titleSrSubarea = subcategoryItem.srSubarea,
            srType = subcategoryItem.srType,
            categoryCode = subcategoryItem.code,
            titleCategory = subcategoryItem.title,
            titleSubCategory = subcategoryItem.title
        )

        complaintViewModel.updateSubmitComplaintRequest(apiRequest)

        when {
            // Checked first, so an item with both subcategories and form details goes to the
            // subcategory list and its form is not shown yet.
            !subcategoryItem.subcategory.isNullOrEmpty() -> {
                complaintViewModel.updateSubcategoryList(subcategoryItem.subcategory)
                navController.navigate(NavRoutes.SubcategoryList.route)
            }
            else -> {
                // A null formFields gives a null formDetails, which counts as empty here, so
                // nothing opens.
                if (!subcategoryItem.formFields?.formDetails.isNullOrEmpty()) {
                    complaintViewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)
                    navController.navigate(NavRoutes.ComplaintForm.route)
                }
            }

        }
    }
}
