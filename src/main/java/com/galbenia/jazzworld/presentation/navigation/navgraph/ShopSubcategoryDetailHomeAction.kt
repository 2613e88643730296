/*
 * Home handler for the subcategory detail screen: each call navigates to whatever route the shared
 * RouteHolder instance returns at that moment.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

internal class ShopSubcategoryDetailHomeAction(private val navController: NavHostController): () -> Unit {
    override fun invoke(){
        navController.navigate(NavRoutes.RouteHolder.instance.route())
    }
}
