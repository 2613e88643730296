/*
 * Suspend task that waits half a second and then asks for permissions. On Android M and later it
 * launches the runtime request, with a callback that tells the view model once permissions are
 * granted. On older devices it tells the view model right away.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galbenia.jazzworld.shared.permissions.requestAllPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Request permissions after 500ms delay; on M+ request at runtime, else call viewModel.onPermissionsGranted(). */
internal class GolootloPermissionRequester(
    private val context: Context,
    private val permissions: Array<String>,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val viewModel: GoLootoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so if the coroutine is cancelled during the pause, neither branch
        // runs.
        delay(500L)
        // Runtime permission prompts exist only from API 23. Older devices grant permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAllPermissions(context, permissions, launcher, GolootloPermissionCallback(viewModel))
        } else {
            viewModel.onPermissionsGranted()
        }
    }
}
