package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Navigation argument configuration: sets the argument type to Boolean.
 */
object TamashaFromBottomNavArgument : (NavArgumentBuilder) -> Unit {
    /**
     * Only the type is set, so the argument gets no default value here.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
    }
}
