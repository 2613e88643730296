package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.ContactUsRoute
import com.galbenia.dallalia.core.navigation.DocumentRoute
import com.galbenia.dallalia.core.navigation.EditProfileRoute
import com.galbenia.dallalia.core.navigation.popIfCurrent
import com.galbenia.dallalia.features.profile.ui.AccountSettingsScreen
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Destination content for the account settings screen, scoped to the profile view model so
 * settings and profile show the same user state.
 */
internal class MainScreenNavAccountSettingsDestination(
    private val onLogout: () -> Unit,
    private val navController: NavHostController,
    private val onAccountDeleted: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Share the view model with the profile screen when it is on the back stack.
        val profileEntry = remember(backStackEntry) {
            try {
                // getBackStackEntry throws IllegalArgumentException when no entry for this route
                // is on the back stack, which the catch below handles.
                navController.getBackStackEntry(ProfileDestinations.ProfileMainRoute)
            } catch (_: IllegalArgumentException) {
                // Falling back to this entry gives settings its own view model instance, so state
                // is not shared with a profile screen.
                backStackEntry
            }
        }
        val vm = hiltViewModel<ProfileViewModel>(profileEntry)
        val uiState by vm.uiState.collectAsState()
        // The Unit key runs the effect once per composition of this destination, not again on
        // recomposition.
        LaunchedEffect(
            Unit,
            remember(vm, onLogout) { MainScreenNavAccountSettingsLogoutEffect(vm, onLogout) },
        )
        // Edit profile does nothing while userProfile is null, since the route needs every user
        // field.
        AccountSettingsScreen(
            onNavigateBack = { popIfCurrent(navController, backStackEntry) },
            onEditProfile = {
                uiState.userProfile?.let { user ->
                    navController.navigate(EditProfileRoute(user.id, user.fullName, user.userName, user.bio, user.dob, user.gender, user.profilePic, user.coverPhoto))
                }
            },
            onTermsClick = { navController.navigate(DocumentRoute("terms-conditions", "Terms and Conditions")) },
            onPrivacyPolicy = { navController.navigate(DocumentRoute("privacy-policy", "Privacy Policy")) },
            onSupport = { navController.navigate(ContactUsRoute) },
            onLogout = onLogout,
            showLogout = vm.showLogoutButton,
            onLogoutConfirm = { vm.logout() },
            showDeleteAccount = vm.showDeleteAccountButton,
            onDeleteAccount = { vm.deleteAccount() },
            isLoading = uiState.isDeletingAccount,
            showAccountDeleted = uiState.accountDeleted,
            accountDeletedTitle = uiState.accountDeletedMessage,
            accountDeletedIcon = uiState.accountDeletedRecoveryDays,
            onAccountDeletedDismiss = {
                vm.dismissAccountDeletedDialog()
                onAccountDeleted()
            },
            errorMessage = uiState.deleteAccountError,
            onErrorRetry = { vm.clearDeleteAccountError() },
        )
    }
}
