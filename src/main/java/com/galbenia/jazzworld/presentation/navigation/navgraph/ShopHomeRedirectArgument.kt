/*
 * Singleton navigation-argument builder block that declares the argument's type as String.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ShopHomeRedirectArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
