/*
 * Types the URL navigation argument as String; invoke delegates to configureStringArg, and no
 * default value or nullability is set here.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object InAppWebUrlArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        configureStringArg(navArgument)
    }

    fun configureStringArg(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
