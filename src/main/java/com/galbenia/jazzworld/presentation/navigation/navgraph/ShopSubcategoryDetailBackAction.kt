/*
 * Back handler for the subcategory detail screen: it pops one back stack entry, then passes false
 * as isBackPressThroughUi.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController

internal class ShopSubcategoryDetailBackAction(private val navController: NavHostController ,private val onBottomBackNavBackPress: (Boolean) -> Unit): () -> Unit {
    override fun invoke(){
        navController.popBackStack()
        onBottomBackNavBackPress(false)
    }
}
