/*
 * Function object that sets a navigation argument's type to string, usable wherever a
 * NavArgumentBuilder lambda is expected.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object MiniAppDetailCallingScreenKeyArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgumentBuilder: NavArgumentBuilder){
        configureStringArgument(navArgumentBuilder)
    }

    private fun configureStringArgument(navArgumentBuilder: NavArgumentBuilder) {
        // No default value or nullability is set alongside the type.
        navArgumentBuilder.type = NavType.StringType
    }
}
