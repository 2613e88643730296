package com.galbenia.jazzworld.presentation.dialog.invite_friend

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launch

import app.ui.common.requestContactsPermission

/**
 * Opens the contact picker, passing the permission launcher so permission can be requested first.
 */
internal class InviteFriendSelectContactClickHandler(
    private val context: Context,
    private val launcherPermissions: ManagedActivityResultLauncher<String, Boolean>,
    private val contactLauncher: ManagedActivityResultLauncher<Void?, Uri?>,
) : () -> Unit {
    override fun invoke() {
        // The picker launch is passed as the block instead of being called directly, so
        // requestContactsPermission decides when it runs.
        requestContactsPermission(context, launcherPermissions) {
            contactLauncher.launch()
        }
    }
}
