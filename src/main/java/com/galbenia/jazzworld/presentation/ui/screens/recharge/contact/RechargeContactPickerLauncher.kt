/*
 * Exposes a no-argument callback that starts the supplied activity-result launcher; launch()
 * without an argument sends a null input, and the result is an optional Uri.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.contact

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launch

internal class RechargeContactPickerLauncher(
    private val contactLauncher: ManagedActivityResultLauncher<Void?, Uri?>
) : () -> Unit {
    override fun invoke() {
        contactLauncher.launch()
    }
}
