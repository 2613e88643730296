package com.galbenia.dallalia

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.galbenia.dallalia.common.media.PlaybackManager
import com.galbenia.dallalia.core.ads.AdsInitializer
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.notification.DallaLiaNotificationHandler
import com.galbenia.dallalia.core.notification.DallaLiaNotificationHelper
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

/**
 * Entry Activity of the Social+ SDK.
 *
 * Deep links and notification payloads arrive through [EXTRA_DEEP_LINK] and
 * [EXTRA_NOTIFICATION_PAYLOAD] (or the notification helper's extras) and are
 * exposed as flows so the Compose tree built inside [setContent] can consume them.
 */
@AndroidEntryPoint
class DallaLiaActivity : Hilt_DallaLiaActivity() {

    // ── Injected dependencies ────────────────────────────────────────────────
    @Inject lateinit var userSession: UserSession
    @Inject lateinit var secureStorage: SecureStorage
    @Inject lateinit var getUserProfileUseCase: GetUserProfileUseCase
    @Inject lateinit var unauthorizedEventBus: UnauthorizedEventBus
    @Inject lateinit var forbiddenEventBus: ForbiddenEventBus
    @Inject lateinit var feedEventBus: FeedEventBus
    @Inject lateinit var profileUpdatedEventBus: ProfileUpdatedEventBus
    @Inject lateinit var audioCircleStatusEventBus: AudioCircleStatusEventBus
    @Inject lateinit var notificationBadgeManager: DallaLiaNotificationBadgeManager
    @Inject lateinit var notificationRouter: DallaLiaNotificationRouter

    private fun applyIntentConfig() {
        val baseUrl = intent.getStringExtra("sp_base_url") ?: ""
        val shareUrl = intent.getStringExtra("sp_share_url") ?: ""
        val googleClientId = intent.getStringExtra("sp_google_web_client_id") ?: ""
        applyDallaLiaConfig(baseUrl, shareUrl, googleClientId, PLACEHOLDER_BASE_URL)
    }


    // ── Deep link ────────────────────────────────────────────────────────────
    internal val _deepLink = MutableStateFlow<String?>(null)
    internal val _notificationPayload = MutableStateFlow<String?>(null)

    companion object {
        private const val TAG = "DallaLiaActivity"
        private const val REQUEST_CODE_LOCATION_PERMISSION = 1003

        /**
         * Fallback base URL applied when the launching intent carries none.
         * [onCreate] finishes while the configured base URL still equals it.
         */
        private const val PLACEHOLDER_BASE_URL = "http://dallalia-sdk-not-initialized.invalid/"

        const val EXTRA_ACCESS_TOKEN = "sp_access_token"
        const val EXTRA_REFRESH_TOKEN = "sp_refresh_token"
        const val EXTRA_BASE_URL = "sp_base_url"
        const val EXTRA_SHARE_URL = "sp_share_url"
        const val EXTRA_GOOGLE_WEB_CLIENT_ID = "sp_google_web_client_id"
        const val EXTRA_DEEP_LINK = "sp_deep_link"
        const val EXTRA_NOTIFICATION_PAYLOAD = "sp_notification_payload"

        /**
         * Count of currently-alive (created but not yet destroyed) [DallaLiaActivity]
         * instances in this process.
         */
        private val aliveInstances = AtomicInteger(0)

        /**
         * One-way flag set the first time a [DallaLiaActivity] is created in this process.
         */
        private val sdkBootedInProcess = AtomicBoolean(false)

        /** True iff at least one [DallaLiaActivity] instance is currently alive in this process. */
        @JvmStatic
        fun isAlive(): Boolean = aliveInstances.get() > 0

        /** True iff the SDK has been booted at least once in this process. */
        @JvmStatic
        fun isProcessWarm(): Boolean = sdkBootedInProcess.get()

        fun forwardIntent(context: Context, hostIntent: Intent) {
            val deepLink = DallaLiaNotificationHelper.extractDeepLink(hostIntent)
            val payload = DallaLiaNotificationHelper.extractNotificationPayload(hostIntent)
            if (!isAlive() || (deepLink == null && payload == null)) return
            val forwardedIntent = Intent(context, DallaLiaActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                deepLink?.let { putExtra(EXTRA_DEEP_LINK, it) }
                payload?.let { putExtra(EXTRA_NOTIFICATION_PAYLOAD, it) }
            }
            context.startActivity(forwardedIntent)
        }
    }

    // ── Locale override ──────────────────────────────────────────────────────

    /**
     * Force every resource resolved inside [DallaLiaActivity] (and the Compose
     * tree it hosts) into English, with the matching layout direction,
     * regardless of the device locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = java.util.Locale.ENGLISH
        val config = android.content.res.Configuration(newBase.resources.configuration).apply {
            setLocale(locale)
            setLayoutDirection(locale)
        }
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        applyIntentConfig()
        super.onCreate(savedInstanceState)
        aliveInstances.incrementAndGet()
        sdkBootedInProcess.set(true)
        android.util.Log.d(TAG, "onCreate — DallaLiaActivity opened")

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        SdkBuildFlags.init(secureStorage)

        // Keep the content window in true LTR regardless of the active language.
        window.decorView.layoutDirection = ViewCompat.LAYOUT_DIRECTION_LTR

        // Draw edge-to-edge with a dark status bar matching the dark-themed SDK surface.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(0xFF0A0021.toInt()),
        )

        // ── Auth tokens ───────────────────────────────────────────────────
        // Tokens normally come from the launching intent's extras. When either
        // is missing, fall back to the session persisted in secure storage; if
        // that is incomplete too, finish unless running as the standalone app.
        var accessToken: String = intent.getStringExtra(EXTRA_ACCESS_TOKEN) ?: ""
        var refreshToken: String = intent.getStringExtra(EXTRA_REFRESH_TOKEN) ?: ""
        val dallaLiaBaseURL: String = DallaLiaConfig.dallaLiaBaseURL
        // Finish when no usable base URL is configured: blank, still the
        // placeholder, or not an http(s) URL.
        val hasValidBaseURL = dallaLiaBaseURL.isNotBlank() &&
            dallaLiaBaseURL != PLACEHOLDER_BASE_URL &&
            dallaLiaBaseURL.startsWith("http")
        if (!hasValidBaseURL) {
            finish()
            return
        }

        if (accessToken.isBlank() || refreshToken.isBlank()) {
            val persistedAccess = secureStorage.get("accessToken").orEmpty()
            val persistedRefresh = secureStorage.get("refreshToken").orEmpty()
            // Only the standalone app may continue without a complete session
            if ((persistedAccess.isBlank() || persistedRefresh.isBlank()) &&
                !SdkBuildFlags.isStandaloneApp
            ) {
                finish()
                return
            }
            android.util.Log.d(TAG, "Intent carried no tokens; falling back to persisted session")
            accessToken = persistedAccess
            refreshToken = persistedRefresh
        }

        extractIntentData(intent)
        if (SdkBuildFlags.isStandaloneApp) {
            lifecycleScope.launch(Dispatchers.IO) {
                AdsInitializer.init(applicationContext)
            }
        }
        val initialAuthTokens = AuthTokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
        )

        setContent {
            val composablePlaybackManager = remember { PlaybackManager() }
            val deepLink by _deepLink.collectAsState()
            val notificationPayload by _notificationPayload.collectAsState()

            // State holders, handed as such to the effects and contents that change them.
            val showAlert = remember { mutableStateOf(false) }
            val showSheet = remember { mutableStateOf(false) }
            val isUploading = remember { mutableStateOf(false) }
            val sheetTitle = remember { mutableStateOf<String?>(null) }
            val sheetMessage = remember { mutableStateOf<String?>(null) }
            val isSessionExpired = remember { mutableStateOf(false) }
            val elapsedSeconds = remember { mutableStateOf(0L) }
            val isCountingDown = remember { mutableStateOf(false) }

            // Auth tokens handed to the Compose tree, starting from the tokens resolved above.
            val authTokens = remember { mutableStateOf<AuthTokens?>(initialAuthTokens) }

            LaunchedEffect(deepLink) {
                deepLinkEffect(deepLink)
            }

            LaunchedEffect(notificationPayload) {
                notificationPayloadEffect(notificationPayload)
            }

            LaunchedEffect(Unit) { lifecycleEffect() }

            LaunchedEffect(Unit) {
                sessionEffect(
                    isCountingDown,
                    isSessionExpired,
                )
            }

            // Counts elapsedSeconds down to zero, one second at a time.
            LaunchedEffect(elapsedSeconds.value) {
                if (elapsedSeconds.value <= 0) {
                    isCountingDown.value = false
                    return@LaunchedEffect
                }
                kotlinx.coroutines.delay(1_000L)
                elapsedSeconds.value -= 1L
            }

            val context = LocalContext.current
            LaunchedEffect(Unit) { startupEffect(context) }

            LaunchedEffect(Unit) { dialogEffect(showAlert) }

            LaunchedEffect(Unit) { sheetEffect(showSheet, isUploading, sheetTitle, sheetMessage) }

            // ── UI ───────────────────────────────────────────────────────

            if (showAlert.value) {
                AlertDialog(
                    onDismissRequest = { /* dismissal is ignored */ },
                    confirmButton = {
                        confirmDialogContent(showAlert)
                    },
                    title = { confirmDialogTitle() },
                    text = { confirmDialogText() },
                )
            }

            if (isSessionExpired.value) {
                AlertDialog(
                    onDismissRequest = { /* dismissal is ignored */ },
                    confirmButton = {
                        alertContent(isSessionExpired, authTokens, elapsedSeconds)
                    },
                    title = { alertTitle() },
                    text = { alertText() },
                )
            }

            // Pin the inner Compose subtree to LTR.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
            ) {
                rootContent(
                    composablePlaybackManager,
                    authTokens,
                    elapsedSeconds,
                    showSheet,
                    isUploading,
                    sheetTitle,
                    sheetMessage,
                    isSessionExpired,
                )
            }
        }
    }

    // ── Effects and contents of the Compose tree set in onCreate ─────────────

    /** Routes a deep link that came with an intent, then clears it so it is routed once. */
    private fun deepLinkEffect(deepLink: String?) {
        if (deepLink.isNullOrBlank()) return
        DallaLiaNotificationHandler.handleDeepLink(deepLink, notificationRouter)
        _deepLink.value = null
    }

    /** Routes a notification payload that came with an intent, then clears it. */
    private fun notificationPayloadEffect(notificationPayload: String?) {
        if (notificationPayload.isNullOrBlank()) return
        DallaLiaNotificationHandler.handleNotificationPayload(notificationPayload, notificationRouter)
        _notificationPayload.value = null
    }

    /** Routes the links of the in-process deep-link bus for as long as the activity's tree lives. */
    private suspend fun CoroutineScope.lifecycleEffect() =
        DallaLiaActivityDeepLinkBusEffect(this@DallaLiaActivity).invoke(this)

    /** Turns unauthorized answers into the session-expired dialog (see the collector). */
    private suspend fun CoroutineScope.sessionEffect(
        handlingSessionExpiry: MutableState<Boolean>,
        showSessionExpiredDialog: MutableState<Boolean>,
    ) = DallaLiaActivityUnauthorizedEventsEffect(this@DallaLiaActivity, handlingSessionExpiry, showSessionExpiredDialog)
        .invoke(this)

    /** Toasts the forbidden-access messages (dev builds only). */
    private suspend fun CoroutineScope.startupEffect(context: Context) =
        DallaLiaActivityForbiddenToastEffect(this@DallaLiaActivity, context).invoke(this)

    /** Opens the account-restricted dialog on each forbidden answer. */
    private suspend fun CoroutineScope.dialogEffect(showForbiddenDialog: MutableState<Boolean>) =
        DallaLiaActivityForbiddenEventsEffect(this@DallaLiaActivity, showForbiddenDialog).invoke(this)

    /** Opens the audio circle status dialogs on the events of the status bus. */
    private suspend fun CoroutineScope.sheetEffect(
        showAlreadyInCircleDialog: MutableState<Boolean>,
        showEndedCircleDialog: MutableState<Boolean>,
        waitingForModeratorMessage: MutableState<String?>,
        rejectedJoinRequestMessage: MutableState<String?>,
    ) = DallaLiaActivityAudioCircleStatusEffect(
        this@DallaLiaActivity,
        showAlreadyInCircleDialog,
        showEndedCircleDialog,
        waitingForModeratorMessage,
        rejectedJoinRequestMessage,
    ).invoke(this)

    /** The restricted account may not stay in the social space: OK closes the dialog and leaves. */
    @Composable
    private fun confirmDialogContent(showForbiddenDialog: MutableState<Boolean>) {
        TextButton(onClick = {
            showForbiddenDialog.value = false
            finish()
        }) { Text(stringResource(R.string.ok)) }
    }

    @Composable
    private fun confirmDialogTitle() = Text(stringResource(R.string.account_restricted_title))

    @Composable
    private fun confirmDialogText() = Text(stringResource(R.string.account_restricted_message))

    /**
     * OK on the session-expired dialog drops the session and its tokens and sends the tree back to
     * splash: a reset key of 1 resets once, and the countdown in onCreate brings it back to 0,
     * which ends the expiry handling.
     */
    @Composable
    private fun alertContent(
        showSessionExpiredDialog: MutableState<Boolean>,
        authTokens: MutableState<AuthTokens?>,
        resetToSplashKey: MutableState<Long>,
    ) {
        TextButton(onClick = {
            showSessionExpiredDialog.value = false
            userSession.clear()
            authTokens.value = AuthTokens(accessToken = "", refreshToken = "")
            resetToSplashKey.value = 1L
        }) { Text(stringResource(R.string.ok)) }
    }

    @Composable
    private fun alertTitle() = Text(stringResource(R.string.session_expired_title))

    @Composable
    private fun alertText() = Text(stringResource(R.string.session_expired_message))

    /** The themed tree: locals, the auth graph and the app-wide dialogs and messages. */
    @Composable
    private fun rootContent(
        playbackManager: PlaybackManager,
        authTokens: MutableState<AuthTokens?>,
        resetToSplashKey: MutableState<Long>,
        showAlreadyInCircleDialog: MutableState<Boolean>,
        showEndedCircleDialog: MutableState<Boolean>,
        waitingForModeratorMessage: MutableState<String?>,
        rejectedJoinRequestMessage: MutableState<String?>,
        showSessionExpiredDialog: MutableState<Boolean>,
    ) {
        val content = remember(playbackManager) {
            DallaLiaActivityRootContent(
                this,
                playbackManager,
                authTokens,
                resetToSplashKey,
                showAlreadyInCircleDialog,
                showEndedCircleDialog,
                waitingForModeratorMessage,
                rejectedJoinRequestMessage,
                showSessionExpiredDialog,
            )
        }
        content()
    }

    override fun onDestroy() {
        super.onDestroy()
        aliveInstances.decrementAndGet()
        android.util.Log.d(TAG, "onDestroy — DallaLiaActivity closed")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the cached intent so later getIntent() calls see the newest extras.
        setIntent(intent)
        extractIntentData(intent)
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationBadgeCount()
    }

    /**
     * Request the runtime permissions the SDK needs that are not granted yet:
     * coarse location, and notifications on Android 13+ in the standalone app.
     */
    internal fun requestStartupPermissionsIfNeeded() {
        val permissions = mutableListOf<String>()
        // Location
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions += Manifest.permission.ACCESS_COARSE_LOCATION
        }
        // Notifications — runtime grant on API 33 (Android 13) and above.
        if (SdkBuildFlags.isStandaloneApp &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions += Manifest.permission.POST_NOTIFICATIONS
        }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                REQUEST_CODE_LOCATION_PERMISSION,
            )
        }
    }

    override fun onStop() {
        super.onStop()
    }

    // ── Intent helpers ───────────────────────────────────────────────────────

    private fun extractIntentData(intent: Intent) {
        val deepLink = intent.getStringExtra(EXTRA_DEEP_LINK)
            ?: DallaLiaNotificationHelper.extractDeepLink(intent)
        if (deepLink != null && deepLink.isNotBlank()) {
            _deepLink.value = deepLink
        }
        val notificationPayload = intent.getStringExtra(EXTRA_NOTIFICATION_PAYLOAD)
            ?: DallaLiaNotificationHelper.extractNotificationPayload(intent)
        if (notificationPayload != null && notificationPayload.isNotBlank()) {
            _notificationPayload.value = notificationPayload
        }
    }

    private fun refreshNotificationBadgeCount() {
        if (userSession.isGuestUser()) return
        lifecycleScope.launch {
            when (val result = getUserProfileUseCase()) {
                is ApiResult.Success -> notificationBadgeManager.setUnreadCount(
                    result.data.unseenNotificationsCount ?: 0,
                )
                is ApiResult.Error -> Unit
            }
        }
    }
}
