/*
 * Receives full overlay API results for the dashboard. Failures are only logged, while a success
 * stores the overlay data in RootValues and then navigates to the dashboard route.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import navigation.NavRoutes
import app.util.AppLogger
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.data.network.genericapis.fulloverlay.OnFullOverlayListeners

class FullOverlayListener(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : OnFullOverlayListeners {

    /**
     * errorCode is neither logged nor used.
     */
    override fun onFullOverlayFailed(errorText: String?, errorCode: String) {
        AppLogger.log(
            "TAG_OVERLAY",
            "errorText: $errorText "
        )
    }

    override fun onFullOverlaySuccess(overlayData: Data?) {
        // The data is stored before navigation, and a null payload is stored without any check.
        RootValues.getInstance().setFullOverlayData(overlayData)
        viewModel.navigateToRoute(context, NavRoutes.dashboardRoute())
        AppLogger.log(
            "TAG_OVERLAY",
            "onSuccess: $overlayData"
        )
    }
}
