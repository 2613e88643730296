/*
 * Handles selection of a first-level complaint subcategory. It reads the pending request from
 * complaintViewModel.submitComplaintRequest.value, copies the item's fields into it and writes it
 * back with updateSubmitComplaintRequest, so each selection builds on fields set earlier. The
 * field mapping depends on the DataManager singleton's isWarid flag. If the item has nested
 * subcategories, they are stored and the subcategory list opens.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import navigation.NavRoutes

internal class SupportNavGraphSubmitComplaintComposableClosure1x1(
    private val complaintViewModel: ComplaintViewModel,
    private val navController: NavHostController
) : (SubcategoryItem) -> Unit {
    /**
     * Non-Warid requests copy srArea, srSubarea and srType from the item and repeat area and
     * subarea in their title fields. Both branches set categoryCode from code and titleCategory
     * from title.
     */
    override fun invoke(subcategoryItem: SubcategoryItem) {
        // Warid requests take the item's title and code in place of the SR fields
        val apiRequest = if (DataManager.getInstance().isWarid) {
            (complaintViewModel.submitComplaintRequest.value).copy(
                srArea = subcategoryItem.title,
                titleSrArea = subcategoryItem.title,
                srType = subcategoryItem.code,
                categoryCode = subcategoryItem.code,
                titleCategory = subcategoryItem.title
            )
        } else {
            (complaintViewModel.submitComplaintRequest.value).copy(
                srSubarea = subcategoryItem.srSubarea,
                srArea = subcategoryItem.srArea,
                titleSrArea = subcategoryItem.srArea,
                titleSrSubarea = subcategoryItem.srSubarea,
                srType = subcategoryItem.srType,
                categoryCode = subcategoryItem.code,
                titleCategory = subcategoryItem.title
            )
        }
        // Runs on every selection, even when no navigation follows.
        complaintViewModel.updateSubmitComplaintRequest(apiRequest)
        // An item whose subcategory list is null or empty stops here; for example, a leaf with an
        // empty list updates the request but opens nothing.
        if (!subcategoryItem.subcategory.isNullOrEmpty()) {
            // The nested list is kept in the view model, not in the route, so it is stored before
            // navigate is called.
            complaintViewModel.updateSubcategoryList(subcategoryItem.subcategory)
            navController.navigate(NavRoutes.SubcategoryList.route)

        }
    }
}
