/*
 * Builder block for navArgument that sets the argument's type to string and nothing else.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ShopFavoritesArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
