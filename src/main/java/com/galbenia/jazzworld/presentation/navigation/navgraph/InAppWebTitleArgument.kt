/*
 * Types a navigation argument as String; invoke just delegates to configureStringArg, so calling
 * either gives the same setup.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object InAppWebTitleArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        configureStringArg(navArgument)
    }

    fun configureStringArg(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
