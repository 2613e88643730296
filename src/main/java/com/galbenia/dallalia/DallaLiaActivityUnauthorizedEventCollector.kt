package com.galbenia.dallalia

import androidx.compose.runtime.MutableState
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.network.UnauthorizedEvent
import com.galbenia.dallalia.core.session.SessionExpiryPolicy
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each unauthorized event: when the policy allows it (standalone app, a profile loaded, no
 * expiry being handled yet) the expiry handling starts and the session-expired dialog opens.
 */
internal class DallaLiaActivityUnauthorizedEventCollector(
    private val activity: DallaLiaActivity,
    private val handlingSessionExpiryState: MutableState<Boolean>,
    private val showSessionExpiredDialogState: MutableState<Boolean>,
) : FlowCollector<UnauthorizedEvent> {
    override suspend fun emit(value: UnauthorizedEvent) {
        val show = SessionExpiryPolicy.shouldShowSessionExpiredDialog(
            isStandalone = SdkBuildFlags.isStandaloneApp,
            hasLoadedProfile = activity.userSession.currentUser != null,
            alreadyHandling = handlingSessionExpiryState.value,
        )
        if (show) {
            handlingSessionExpiryState.value = true
            showSessionExpiredDialogState.value = true
        }
    }
}
