/*
 * Starts DallaLiaActivity for a result, passing the tokens, URLs, client id, deep link and
 * notification payload as extras, and calls onResult when that activity returns. Two more effects
 * watch the deep link and the payload separately. Each asks LaunchForwardGate, with its own
 * remembered armed flag, whether a new value should be forwarded, and if so sends only that value
 * to the activity.
 */
package com.galbenia.dallalia

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter

/**
 * Static local with a null default, so code without a provider sees no router.
 */
val LocalNotificationRouter = staticCompositionLocalOf<DallaLiaNotificationRouter?> { null }

@Composable
fun DallaLia(
    authTokens: AuthTokens,
    dallaLiaBaseURL: String,
    dallaLiaShareURL: String,
    googleWebClientId: String? = "",
    onResult: () -> Unit = {},
    router: DallaLiaNotificationRouter? = null,
    deepLink: String? = null,
    notificationPayload: String? = null
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onResult() }

    // Runs on first composition and again whenever either token changes. Changes to the URLs, deep
    // link or payload alone do not relaunch here.
    LaunchedEffect(authTokens.accessToken, authTokens.refreshToken) {
        launcher.launch(Intent(context, DallaLiaActivity::class.java).apply {
            putExtra("sp_access_token", authTokens.accessToken)
            putExtra("sp_refresh_token", authTokens.refreshToken)
            putExtra("sp_base_url", dallaLiaBaseURL)
            putExtra("sp_share_url", dallaLiaShareURL)
            putExtra("sp_google_web_client_id", googleWebClientId)
            putExtra("sp_deep_link", deepLink)
            putExtra("sp_notification_payload", notificationPayload)
        })
    }

    // The gate decides whether a changed deep link is forwarded to the running activity
    var deepLinkForwardArmed by remember { mutableStateOf(false) }
    LaunchedEffect(deepLink) {
        val decision = LaunchForwardGate.decide(deepLinkForwardArmed, deepLink)
        // The armed state is stored before forwarding, so the next deepLink change is decided
        // against the updated flag.
        deepLinkForwardArmed = decision.armed
        if (decision.forward) {
            context.startActivity(Intent(context, DallaLiaActivity::class.java).apply {
                // With both flags, an existing DallaLiaActivity is brought to the top and receives
                // this intent instead of a new instance being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("sp_deep_link", deepLink)
            })
        }
    }

    // Kept apart from the deep-link flag, so gating one value never affects the other.
    var payloadForwardArmed by remember { mutableStateOf(false) }
    LaunchedEffect(notificationPayload) {
        val decision = LaunchForwardGate.decide(payloadForwardArmed, notificationPayload)
        payloadForwardArmed = decision.armed
        if (decision.forward) {
            context.startActivity(Intent(context, DallaLiaActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("sp_notification_payload", notificationPayload)
            })
        }
    }
}
