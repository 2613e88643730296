/*
 * Click action that runs the view model's eligibility check for the context and, in the lambda
 * given to that check, passes the symeBexDeeplink route to onDeeplink.
 */
package app.dashboard.carousel

import android.content.Context
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes

internal class SymeBexEligibilityAction(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onDeeplink: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.checkEligibility(context) {
            onDeeplink(NavRoutes.ComposableUtils.symeBexDeeplink())
        }
    }
}
