/*
 * Declares a navigation argument as String typed and sets no default or nullability. A single
 * object is reused as the argument's configuration block.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object DashboardTileIdentifierKeyArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
