/*
 * Sets a navigation argument's type to string. Invoking the object calls setStringType, so it can
 * be passed anywhere a NavArgumentBuilder lambda is expected.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ShopCheckoutArgument : Function1<NavArgumentBuilder, Unit> {
    fun setStringType(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
    }

    override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        setStringType(navArgumentBuilder)
    }
}
