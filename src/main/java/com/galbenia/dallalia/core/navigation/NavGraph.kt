/*
 * Hosts the app's single navigation graph for auth, onboarding, main, community and audio circle
 * screens, and wires app-level events into it. Two Hilt view models feed it: AuthNavViewModel
 * supplies the guest prompt event bus and user session, and GoogleAuthViewModel supplies UI state
 * and one-time navigation events. Collectors started in LaunchedEffect blocks turn those flows,
 * the host's notification router and back stack changes into sheet toggles, navigation or keyboard
 * hiding. Two effects force the back stack back to a lone splash entry. One BackPressDebouncer is
 * shared with every screen and with the graph-level back handler.
 */
package com.galbenia.dallalia.core.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.galbenia.dallalia.AuthTokens
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel

/**
 * Auth navigation graph.
 * Type-safe routes for the authentication, onboarding and main screens.
 */
@Composable
fun AuthNavGraph(
    authTokens: AuthTokens,
    onSocialIconClick: () -> Unit = {},
    resetToSplashKey: Long = 0L,
) {
    // Requested outside the NavHost, so it comes from the enclosing ViewModelStoreOwner rather
    // than any single destination's back stack entry.
    val authNavViewModel = androidx.hilt.navigation.compose.hiltViewModel<AuthNavViewModel>()
    // Read on each composition and passed only to the login destination.
    val userSession = authNavViewModel.userSession

    // Guest prompt bottom sheet state
    val showGuestSignupSheet = androidx.compose.runtime.remember { mutableStateOf(false) }

    // Listen for guest → signup prompt events
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The collector gets the sheet's state holder itself, which is the only link between bus
        // events and the sheet below; collection lasts as long as this composable stays composed.
        authNavViewModel.guestPromptEventBus.events.collect(AuthNavGraphGuestPromptCollector(showGuestSignupSheet))
    }

    // Get GoogleAuthViewModel for Google Sign-In handling
    val googleAuthViewModel = androidx.hilt.navigation.compose.hiltViewModel<GoogleAuthViewModel>()
    // The composable must sit directly in an Activity context, or this cast throws; the activity
    // is needed for Google sign-in and toasts.
    val activity = androidx.compose.ui.platform.LocalContext.current as android.app.Activity

    // Remembered and saved across configuration changes, so a restored controller may already be
    // past splash, which the first-composition effect further down handles.
    val navController = rememberNavController()
    // May be null when no keyboard controller is available; the keyboard collector receives it as
    // is.
    val keyboardController = androidx.compose.ui.platform.LocalSoftwareKeyboardController.current

    // Collect UI state and navigation events from GoogleAuthViewModel
    val uiState by googleAuthViewModel.uiState.collectAsState()

    // Collect one-time navigation events from GoogleAuthViewModel
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Uses the same controller as the NavHost, so events from the view model navigate the
        // graph shown here.
        googleAuthViewModel.navigationEvent.collect(AuthNavGraphGoogleAuthEventCollector(navController))
    }

    // Show error messages as toasts
    val errorMessage = uiState.errorMessage
    // Keyed on the message, so each new text restarts the effect: message "X" shows a toast and
    // clearError(), the key moves to null and the rerun shows nothing, so a later identical "X" is
    // a new key and toasts again.
    androidx.compose.runtime.LaunchedEffect(errorMessage) {
        val errorMessage = uiState.errorMessage
        // Null or blank text, such as "  ", shows no toast and is not cleared.
        if (errorMessage != null && errorMessage.isNotBlank()) {
            android.widget.Toast.makeText(activity, errorMessage, android.widget.Toast.LENGTH_LONG).show()
            googleAuthViewModel.clearError()
        }
    }

    // Guest signup prompt bottom sheet
    if (showGuestSignupSheet.value) {
        val showGoogle = com.galbenia.dallalia.DallaLiaConfig.isGoogleSsoEnabled
        // Unlike the other actions, the Google option leaves the sheet open while sign-in runs;
        // every other callback hides the sheet before navigating with launchSingleTop, so repeated
        // taps don't stack the same screen.
        com.galbenia.dallalia.common.components.CreateAccountBottomSheet(
            isVisible = true,
            onDismiss = { showGuestSignupSheet.value = false },
            onCreateNewAccount = {
                showGuestSignupSheet.value = false
                navController.safeNavigate(SignupRoute) { launchSingleTop = true }
            },
            onContinueWithEmail = {
                showGuestSignupSheet.value = false
                navController.safeNavigate(LoginWithEmailRoute) { launchSingleTop = true }
            },
            onContinueWithGoogle = {
                googleAuthViewModel.signInWithGoogle(activity)
            },
            onLoginClick = {
                showGuestSignupSheet.value = false
                navController.safeNavigate(LoginRoute) { launchSingleTop = true }
            },
            onTCClick = {
                showGuestSignupSheet.value = false
                navController.safeNavigate(DocumentRoute("terms-conditions", "Terms and Conditions")) { launchSingleTop = true }
            },
            isDallaLiaPartner = false,
            isGoogleSsoEnabled = showGoogle,
        )
    }

    // Show account deleted dialog if user tried to re-register after deletion
    if (uiState.showAccountDeletedDialog) {
        // Visibility depends only on the view model flag; dismissing hands control back to the
        // view model and changes no local state.
        com.galbenia.dallalia.common.components.AccountDeletedLoginDialog(
            onDismiss = {
                googleAuthViewModel.dismissAccountDeletedDialog()
            }
        )
    }

    // Hide keyboard whenever the navigation destination changes; covers all exit paths
    // (back button, UP, programmatic navigation on save, etc.)
    androidx.compose.runtime.LaunchedEffect(navController) {
        // The remembered controller never changes, so this effect starts once and the collector
        // runs on every back stack entry emission.
        navController.currentBackStackEntryFlow.collect(AuthNavGraphKeyboardHidingCollector(keyboardController))
    }

    // Route notifications from the host app's router; skipped when no router is provided.
    val notificationRouter = com.galbenia.dallalia.LocalNotificationRouter.current
    // Keyed on the router, so if the host provides a different one, collection of the old router
    // stops and the new one is collected.
    androidx.compose.runtime.LaunchedEffect(notificationRouter) {
        // With no router the safe calls yield null, so the effect finishes at once without
        // collecting.
        notificationRouter?.notifications?.collect(AuthNavGraphNotificationCollector(navController))
    }

    // On first composition, go back to splash if any other screen is current
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Route strings are matched by substring, so any destination whose route text contains
        // SplashRoute counts as splash and is left alone; a null destination is also left alone.
        val route = navController.currentDestination?.route
        if (route != null && !route.contains("SplashRoute")) {
            // Popping up to the graph id inclusively clears the whole back stack, so splash
            // becomes the only entry and back has nothing to pop.
            navController.navigate(SplashRoute()) {
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // Reset to splash whenever a positive reset key is supplied
    androidx.compose.runtime.LaunchedEffect(resetToSplashKey) {
        // Zero, the default, and negative keys do nothing; the effect restarts only when the value
        // changes, so 3 then 4 resets but passing 3 again does not.
        if (resetToSplashKey > 0L) {
            navController.navigate(SplashRoute()) {
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // Global back-press guard — provides [BackPressDebouncer] to every composable via
    // [LocalBackPressDebouncer] so that local BackHandlers in screens are also debounced.
    // The same instance guards the BackHandler below.
    val debouncer = androidx.compose.runtime.remember { BackPressDebouncer() }

    // Remembered so recomposition keeps one instance; a fresh debouncer would lose its state on
    // every recomposition.
    androidx.compose.runtime.CompositionLocalProvider(
        LocalBackPressDebouncer provides debouncer
    ) {
        // SplashRoute() is built with its default arguments, and both reset effects above target
        // the same route type.
        NavHost(
            navController = navController,
            startDestination = SplashRoute(),
        ) {
            // ── Auth / Onboarding screens ──────────────────────────────────────

            composable<SplashRoute>(content = { AuthNavGraphSplashDestination(authTokens, navController, onSocialIconClick)(this, it) })
            // Like splash, each destination wraps its screen in a holder built from the controller
            // and any extra inputs, then invokes it with the animated content scope and the back
            // stack entry; login alone also gets the user session.
            composable<LoginRoute>(content = { AuthNavGraphLoginDestination(navController, authTokens, userSession)(this, it) })
            composable<LoginWithEmailRoute>(content = { AuthNavGraphLoginWithEmailDestination(navController)(this, it) })
            composable<LoginWithPhoneRoute>(content = { AuthNavGraphLoginWithPhoneDestination(navController)(this, it) })
            composable<SignupRoute>(content = { AuthNavGraphSignupDestination(navController)(this, it) })
            composable<OTPVerificationRoute>(content = { AuthNavGraphOtpVerificationDestination(navController)(this, it) })
            composable<DisplayNameRoute>(content = { AuthNavGraphDisplayNameDestination(navController)(this, it) })
            composable<UserNameRoute>(content = { AuthNavGraphUserNameDestination(navController)(this, it) })
            composable<SetupPasswordScreen>(content = { AuthNavGraphSetupPasswordDestination(navController)(this, it) })
            composable<ForgetPasswordRoute>(content = { AuthNavGraphForgetPasswordDestination(navController)(this, it) })
            composable<ResetPasswordRoute>(content = { AuthNavGraphResetPasswordDestination(navController)(this, it) })
            composable<ResetPasswordSuccessRoute>(content = { AuthNavGraphResetPasswordSuccessDestination(navController)(this, it) })
            composable<OnboardingWelcomeRoute>(content = { AuthNavGraphOnboardingWelcomeDestination(navController, onSocialIconClick)(this, it) })
            composable<CommunityProfileRoute>(content = { AuthNavGraphCommunityProfileDestination(navController)(this, it) })
            composable<CommunitiesOnboardingRoute>(content = { AuthNavGraphCommunitiesOnboardingDestination(navController)(this, it) })
            composable<OnboardingInterestsRoute>(content = { AuthNavGraphOnboardingInterestsDestination(navController)(this, it) })
            composable<MainScreenRoute>(content = { AuthNavGraphMainScreenDestination(navController, onSocialIconClick)(this, it) })
            composable<DocumentRoute>(content = { AuthNavGraphDocumentDestination(navController)(this, it) })
            composable<CreatePostRoute>(content = { AuthNavGraphCreatePostDestination(navController)(this, it) })

            // ── Community screens ──────────────────────────────────────────────
            // Registered in the auth graph so they are reachable before sign-in.
            composable<CreateCommunityRoute>(content = { AuthNavGraphCreateCommunityDestination(navController)(this, it) })
            composable<SelectCommunityTypeRoute>(content = { AuthNavGraphSelectCommunityTypeDestination(navController)(this, it) })
            composable<CommunityStyleRoute>(content = { AuthNavGraphCommunityStyleDestination(navController)(this, it) })
            composable<ModeratorToolsRoute>(content = { AuthNavGraphModeratorToolsDestination(navController)(this, it) })
            composable<JoinRequestsRoute>(content = { AuthNavGraphJoinRequestsDestination(navController)(this, it) })
            composable<EditCommunityRoute>(content = { AuthNavGraphEditCommunityDestination(navController)(this, it) })
            composable<ModeratorToolDetailRoute>(content = { AuthNavGraphModeratorToolDetailDestination(navController)(this, it) })

            // ── Create Audio Circle screens ────────────────────────────────────
            composable<CreateAudioCircleScheduleRoute>(content = { AuthNavGraphCreateAudioCircleScheduleDestination(navController)(this, it) })
            composable<CreateAudioCircleDateTimeRoute>(content = { AuthNavGraphCreateAudioCircleDateTimeDestination(navController)(this, it) })
            composable<CreateAudioCircleDetailsRoute>(content = { AuthNavGraphCreateAudioCircleDetailsDestination(navController)(this, it) })
            composable<CreateAudioCircleInviteRoute>(content = { AuthNavGraphCreateAudioCircleInviteDestination(navController)(this, it) })
            composable<AudioCircleSuccessRoute>(content = { AuthNavGraphAudioCircleSuccessDestination(navController)(this, it) })
            composable<AudioCircleInviteShareRoute>(content = { AuthNavGraphAudioCircleInviteShareDestination(navController)(this, it) })
        }
    }
    
    // BackHandler for auth screens
    val currentEntry by navController.currentBackStackEntryAsState()
    // Needs both a current entry and one below it, so on a lone splash entry this handler is
    // disabled and back handling is left to other callbacks or the activity.
    val canGoBack = currentEntry != null && navController.previousBackStackEntry != null
    BackHandler(enabled = canGoBack) {
        // Pops only when accept() returns true; otherwise the press is consumed with no
        // navigation, because the handler is enabled.
        if (debouncer.accept()) {
            safePopBackStack(navController)
        }
    }
}
