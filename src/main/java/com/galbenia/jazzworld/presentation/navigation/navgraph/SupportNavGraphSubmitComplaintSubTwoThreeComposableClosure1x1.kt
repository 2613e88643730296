/*
 * Handles a pick on the sub two/three level. It copies the item's SR fields and code into the
 * pending complaint request and stores its title as titleSubSubCategory. An item with complaint
 * subcategories is saved as the selected subcategory and opens the complaint subcategory screen.
 * Otherwise, form details open the complaint form, and with neither nothing opens.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import navigation.NavRoutes

internal class SupportNavGraphSubmitComplaintSubTwoThreeComposableClosure1x1(
    private val complaintViewModel: ComplaintViewModel,
    private val navController: NavHostController
) : (SubcategoryItem) -> Unit {

    override fun invoke(subcategoryItem: SubcategoryItem) {
        // titleCategory is not set here, so copy keeps whatever earlier selections put there.
        val apiRequest = complaintViewModel.submitComplaintRequest.value.copy(
            srSubarea = subcategoryItem.srSubarea,
            srArea = subcategoryItem.srArea,
            titleSrArea = subcategoryItem.srArea,
            titleSrSubarea = subcategoryItem.srSubarea,
            srType = subcategoryItem.srType,
            categoryCode = subcategoryItem.code,
            titleSubSubCategory = subcategoryItem.title
        )

        complaintViewModel.updateSubmitComplaintRequest(apiRequest)

        when {
            !subcategoryItem.complaintSubCategory.isNullOrEmpty() -> {
                // Stores the whole item rather than only its complaintSubCategory list, unlike the
                // subcategory-list branches that pass just the list.
                complaintViewModel.updateSelectedSubcategory(subcategoryItem)
                navController.navigate(NavRoutes.ComplaintSubCategory.route)
            }
            // Reached only when complaintSubCategory is null or empty; a null formFields also
            // counts as empty.
            !subcategoryItem.formFields?.formDetails.isNullOrEmpty() -> {
                complaintViewModel.updateFormDetails(subcategoryItem.formFields?.formDetails)
                navController.navigate(NavRoutes.ComplaintForm.route)
            }
        }
    }
}
