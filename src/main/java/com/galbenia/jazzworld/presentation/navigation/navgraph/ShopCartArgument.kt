/*
 * Nav argument builder that sets the argument's type to StringType; invoke only delegates to
 * configureStringType, so the object can be passed wherever a builder function is expected.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ShopCartArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        configureStringType(builder)
    }

    fun configureStringType(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
    }
}
