/*
 * Suspending action that ignores its scope, clears the support loading state when it is set,
 * reports false to the callback and enables the bottom navigation colour change. It then logs a
 * screen view event for some screen names.
 */
package dashboard.navgraph

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.dashboard.support.getLoadingState
import app.dashboard.support.setLoadingState
import app.navigation.enableBottomNavColorChange
import kotlinx.coroutines.CoroutineScope

internal class ScreenViewTracker(
    private val callback: (Boolean) -> Unit,
    private val state: MutableState<Boolean>,
    private val screen: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (getLoadingState()) {
            setLoadingState(false)
        }
        
        callback(false)
        enableBottomNavColorChange(state)
        
        // Both health and oladoc log the doctor event and esim logs its own, while null or any
        // other value logs nothing.
        when (screen) {
            "health", "oladoc" -> {
                AnalyticsTracker.trackEventDefault("af_Doctor_Screen_View")
            }
            "esim" -> {
                AnalyticsTracker.trackEventDefault("af_E-SIM_Screen_View")
            }
        }
    }
}
