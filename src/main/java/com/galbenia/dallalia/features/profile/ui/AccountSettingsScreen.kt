/*
 * Renders the account settings screen as a scrolling menu of rows, with an optional delete-account
 * row pinned beneath it, a loading overlay, and dialogs layered on top. Every action is passed
 * back to the caller through callbacks. The caller also controls loading, the account-deleted
 * result and errors through parameters. Only the logout and delete confirmation dialogs are
 * tracked locally: a row opens its dialog, and confirming it closes the dialog before calling the
 * matching caller callback.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.ErrorRetryDialog
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.AccountDeletedDialog
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.AccountSettingsTopBar
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.DeleteAccountConfirmDialog
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.LogoutConfirmDialog
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.SettingsDivider
import com.galbenia.dallalia.features.profile.ui.components.accountsettings.SettingsItemRow

/**
 * A stateless screen apart from its two confirmation flags. The caller drives which rows and
 * result dialogs appear, and a dialog goes away only when the caller clears the flag or message
 * that shows it.
 */
@Composable
fun AccountSettingsScreen(
    onNavigateBack: () -> Unit,
    onEditProfile: () -> Unit,
    onTermsClick: () -> Unit = {},
    onPrivacyPolicy: () -> Unit = {},
    onSupport: () -> Unit = {},
    onLogout: () -> Unit,
    showLogout: Boolean = false,
    onLogoutConfirm: () -> Unit = {},
    showDeleteAccount: Boolean = false,
    onDeleteAccount: () -> Unit = {},
    isLoading: Boolean = false,
    showAccountDeleted: Boolean = false,
    accountDeletedTitle: String? = null,
    accountDeletedIcon: Int? = null,
    onAccountDeletedDismiss: () -> Unit = {},
    errorMessage: String? = null,
    onErrorRetry: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Saved with rememberSaveable, so an open confirmation dialog stays open after a configuration
    // change such as rotation.
    var showLogoutDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }

    // Swallow back presses while loading
    BackHandler(
        enabled = isLoading,
        onBack = {},
    )

    // Uses a Box so that LoadingOverlay, drawn after the Column, covers the whole menu while
    // isLoading is true.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top bar
            AccountSettingsTopBar(onBackClick = onNavigateBack)

            // The menu Column below uses weight(1f) to fill the height the top bar leaves, and
            // scrolls inside that space, which keeps the delete section at the bottom of the
            // screen.
            Spacer(modifier = Modifier.height(16.dp))

            // Menu items
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingsItemRow(
                    iconRes = AppResources.drawable.ic_edit_profile,
                    title = stringResource(AppResources.string.edit_profile),
                    onClick = onEditProfile,
                )

                SettingsItemRow(
                    iconRes = AppResources.drawable.ic_terms,
                    title = stringResource(AppResources.string.settings_terms_and_conditions),
                    onClick = onTermsClick,
                )

                SettingsItemRow(
                    iconRes = AppResources.drawable.ic_privacy,
                    title = stringResource(AppResources.string.privacy_policy),
                    onClick = onPrivacyPolicy,
                )

                SettingsItemRow(
                    iconRes = AppResources.drawable.ic_mail,
                    title = stringResource(AppResources.string.support),
                    onClick = onSupport,
                )

                // Tapping logout only opens the confirmation dialog. The logout action itself runs
                // from that dialog's confirm button.
                if (showLogout) {
                    SettingsItemRow(
                        iconRes = AppResources.drawable.ic_rounded_logout,
                        title = stringResource(AppResources.string.logout),
                        titleColor = Color.offlineRed,
                        false,
                        onClick = { showLogoutDialog = true },
                    )
                }

                Spacer(modifier = Modifier.height(40.dp))
            }

            // Placed outside the scrolling Column, so the delete row stays visible at the bottom
            // however long the menu grows.
            if (showDeleteAccount) {
                SettingsDivider(
                    modifier = Modifier.padding(horizontal = 2.dp),
                )

                SettingsItemRow(
                    iconRes = AppResources.drawable.ic_delete,
                    title = stringResource(AppResources.string.delete_account),
                    titleColor = androidx.compose.ui.graphics.Color.White,
                    false,
                    onClick = { showDeleteDialog = true },
                    modifier = Modifier.padding(horizontal = 2.dp),
                )

                Spacer(modifier = Modifier.height(26.dp))
            }
        }

        // Only the back press is blocked while loading; touch handling of the rows depends on how
        // LoadingOverlay itself is built.
        LoadingOverlay(isLoading = isLoading)
    }

    // Confirm clears the flag before calling onLogoutConfirm, so the dialog closes even if the
    // caller then navigates or recomposes.
    if (showLogoutDialog) {
        LogoutConfirmDialog(
            onDismiss = { showLogoutDialog = false },
            onConfirm = {
                showLogoutDialog = false
                onLogoutConfirm()
            },
        )
    }

    // Works the same way as the logout dialog: dismiss only closes it, and confirm closes it and
    // then calls onDeleteAccount.
    if (showDeleteDialog) {
        DeleteAccountConfirmDialog(
            onDismiss = { showDeleteDialog = false },
            onConfirm = {
                showDeleteDialog = false
                onDeleteAccount()
            },
        )
    }

    // Shown purely from the caller's flag, with accountDeletedTitle passed as the recovery message
    // and no recovery day count. onExit is the only way this dialog reports back.
    if (showAccountDeleted) {
        AccountDeletedDialog(
            recoveryMessage = accountDeletedTitle,
            recoveryDays = null,
            onExit = onAccountDeletedDismiss,
        )
    }

    // A non-null message always shows the dialog. A blank message such as "" or "  " is replaced
    // with the generic something_went_wrong text, so the dialog never appears empty.
    errorMessage?.let { error ->
        val title = stringResource(AppResources.string.error_dialog_brand_title)
        val msg = error.ifBlank { stringResource(AppResources.string.something_went_wrong) }
        // Only onRetry is wired here, so to hide the dialog the caller must set errorMessage back
        // to null.
        ErrorRetryDialog(
            title = title,
            message = msg,
            onRetry = onErrorRetry,
            confirmLabel = stringResource(AppResources.string.ok),
        )
    }
}
