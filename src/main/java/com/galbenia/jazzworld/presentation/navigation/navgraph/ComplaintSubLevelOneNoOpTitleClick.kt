/*
 * Provides a single shared title-click handler for complaint sub-level one that ignores both the
 * selected item and the title.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

/**
 * Because it is an object, every caller gets the same stateless instance.
 */
internal object ComplaintSubLevelOneNoOpTitleClick : (SubcategoryItem, String) -> Unit {
    override fun invoke(subcategoryItem: SubcategoryItem, title: String) {
        // No action on title selection here
    }
}
