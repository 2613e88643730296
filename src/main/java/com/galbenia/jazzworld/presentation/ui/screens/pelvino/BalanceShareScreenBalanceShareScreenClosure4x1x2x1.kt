/*
 * Click action for the contact icon: requestPermissionThen receives the permission launcher and a
 * callback that opens the contact picker, which returns a nullable Uri.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launch
import com.galbenia.jazzworld.presentation.utils.requestPermissionThen

internal class BalanceShareScreenBalanceShareScreenClosure4x1x2x1(
    private val context: Context,
    private val launcherPermissions: ManagedActivityResultLauncher<String, Boolean>,
    private val contactLauncher: ManagedActivityResultLauncher<Void?, Uri?>
) : () -> Unit {
    override fun invoke() {
        requestPermissionThen(context, launcherPermissions) {
            // The no-argument launch extension supplies null for the Void? input.
            contactLauncher.launch()
        }
    }
}
