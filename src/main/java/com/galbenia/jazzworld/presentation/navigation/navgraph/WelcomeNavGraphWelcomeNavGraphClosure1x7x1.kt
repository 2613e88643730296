package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel
import navigation.NavRoutes
import screenroutes.AppRoutes

class WelcomeNavGraphWelcomeNavGraphClosure1x7x1(
    private val welcomeViewModel: WelcomeViewModel,
    private val navController: NavHostController,
    private val getNewSimViewModel: GetNewSimViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // Only Jazz logins mark the welcome flow done before returning to Home; non-Jazz logins
        // return to the login route instead.
        if (!DataManager.getInstance().isNonJazzLogin()) {
            welcomeViewModel.setWelcomeDone(true)
            navController.popBackStack(NavRoutes.Home.value.route(), false)
        } else {
            navController.popBackStack(AppRoutes.value.loginRoute(), false)
        }
        // Reset runs after either branch so shared new-SIM state never survives leaving the flow.
        getNewSimViewModel.resetForm()
    }
}
