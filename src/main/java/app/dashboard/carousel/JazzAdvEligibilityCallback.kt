package app.dashboard.carousel

import navigation.NavRoutes
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse

internal class JazzAdvEligibilityCallback(
    private val onResult: (String?) -> Unit
) : (JazzAdvEligibilityResponse?) -> Unit {

    /**
     * Ignores the response, including null, and hands the route from NavRoutes.symeBexDeeplink()
     * to onResult on every call.
     */
    override fun invoke(response: JazzAdvEligibilityResponse?) {
        onResult(NavRoutes.symeBexDeeplink())
    }
}
