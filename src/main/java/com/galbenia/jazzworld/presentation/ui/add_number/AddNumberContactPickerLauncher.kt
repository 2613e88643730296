/*
 * Wraps a contact-picker result launcher as a no-argument callback, so invoking it starts the
 * picker with a null input.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.launch

internal class AddNumberContactPickerLauncher(
    private val contactLauncher: ManagedActivityResultLauncher<Void?, Uri?>,
) : () -> Unit {
    override fun invoke() {
        contactLauncher.launch()
    }
}
