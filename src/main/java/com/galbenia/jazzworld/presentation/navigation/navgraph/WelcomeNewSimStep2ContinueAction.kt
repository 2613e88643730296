/*
 * Runs when continue is pressed on step two. It first shows a snackbar with the message from the
 * latest request result, but only when that result is a JazzRedX response carrying one. It then
 * leaves the flow by a route chosen by login kind and finally resets the shared form.
 */
package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import app.ui.theme.ColorPalette
import app.widgets.setSnackState
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.screens.welcome.WelcomeViewModel
import com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim.GetNewSimViewModel
import navigation.NavRoutes
import screenroutes.AppRoutes

class WelcomeNewSimStep2ContinueAction(
    private val welcomeViewModel: WelcomeViewModel,
    private val navController: NavHostController,
    private val getNewSimViewModel: GetNewSimViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // the order's confirmation: the message its answer carries
        (getNewSimViewModel.requestResultFlow.value as? JazRedXResponse)?.data?.message?.let { setSnackState(message = it, backgroundColor = ColorPalette.snackBarBackground) }
        // A regular login marks the welcome as done and returns home. A non-Jazz login pops back
        // to the login route and keeps it.
        if (!DataManager.getInstance().isNonJazzLogin()) {
            welcomeViewModel.setWelcomeDone(true)
            // with no home under the flow (opened from the sign-in), back to where the plans were opened from
            navController.popBackStack(NavRoutes.Home.value.route(), false) || navController.popBackStack(NavRoutes.addon.route, true)
        } else {
            navController.popBackStack(AppRoutes.value.loginRoute(), false)
        }
        // The form is reset in both branches, and only after the navigation call.
        getNewSimViewModel.resetForm()
    }
}
