/*
 * Same shape as the calling-screen configurator: invoke forwards the builder to a private helper
 * that declares the argument as a string.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object MiniAppDetailIdentifierKeyArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgumentBuilder: NavArgumentBuilder){
        configureStringArgument(navArgumentBuilder)
    }

    private fun configureStringArgument(navArgumentBuilder: NavArgumentBuilder) {
        // Only the type is configured here, so any default stays unset.
        navArgumentBuilder.type = NavType.StringType
    }
}
