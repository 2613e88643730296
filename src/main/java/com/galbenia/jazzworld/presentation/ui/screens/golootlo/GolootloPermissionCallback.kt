package com.galbenia.jazzworld.presentation.ui.screens.golootlo

/** Callback when all permissions are granted. */
internal class GolootloPermissionCallback(private val viewModel: GoLootoViewModel) : () -> Unit {
    /**
     * Passed to requestAllPermissions as the grant callback, forwarding to the view model.
     */
    override fun invoke() {
        viewModel.onPermissionsGranted()
    }
}
