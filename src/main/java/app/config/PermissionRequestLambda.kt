/*
 * A suspending block, given a coroutine scope, that waits 500 ms and then passes the permission
 * list and launcher to ensurePermissions. The callback it supplies as onPermissionGranted asks the
 * view model to check location and connect again.
 */
package app.config

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import app.location.ensurePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PermissionRequestLambda(
    private val context: Context,
    private val permissions: Array<String>,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val viewModel: GoLootLoViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs only through the grant callback below, so the view model's check runs again only after
     * the grant path is taken.
     */
    private fun retry(viewModel: GoLootLoViewModel) {
        viewModel.checkLocationAndConnect()
    }


    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(500L)
        ensurePermissions(
            context = context,
            permissions = permissions,
            launcher = launcher,
            onPermissionGranted = { retry(viewModel) })
    }
}
