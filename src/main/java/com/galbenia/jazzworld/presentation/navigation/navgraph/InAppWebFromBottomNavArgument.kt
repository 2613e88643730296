/*
 * Sets a navigation argument's type to Boolean; invoke only delegates to configureBoolArg, so both
 * paths give the same result.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object InAppWebFromBottomNavArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        configureBoolArg(navArgument)
    }

    fun configureBoolArg(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.BoolType
    }
}
