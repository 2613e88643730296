/*
 * Provides a single shared subcategory-click handler for complaint sub-level three that ignores
 * the selected item.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

/**
 * Because it is an object, every caller gets the same stateless instance.
 */
internal object ComplaintSubLevelThreeNoOpCategoryClick : (SubcategoryItem) -> Unit {
    override fun invoke(subcategoryItem: SubcategoryItem) {
        // No action on subcategory selection here
    }
}
