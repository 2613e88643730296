/*
 * Reusable argument builder block typing a navigation argument as String, with no default set.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ShopPackagesArgument : Function1<NavArgumentBuilder, Unit> {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
