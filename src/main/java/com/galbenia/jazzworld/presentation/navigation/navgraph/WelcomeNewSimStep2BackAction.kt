/*
 * Back handler for step two: pops everything above the bonus keys route and leaves that route on
 * top.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import navigation.NavRoutes

class WelcomeNewSimStep2BackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack(NavRoutes.BonusKeys.value.route(), false)
    }
}
