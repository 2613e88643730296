package inappupdate

import android.content.Context
import appupdate.InAppUpdateState
import com.galbenia.jazzworld.network.genericapis.forceupdate.response.ForceUpdateResponse
import com.galbenia.jazzworld.utils.Tools
import javax.inject.Inject

/**
 * Reads the app-version answer into the update the screen must show. The flags are those of the
 * legacy check (Tools.handleDialogAction): "spontaneous" and "flexible" go through the store's
 * update flow (forced and optional), any other flag forces an update with the server's message.
 */
class InAppUpdateManager @Inject constructor() {

    fun checkForceUpdate(context: Context, result: ForceUpdateResponse): InAppUpdateState {
        if (!Tools.isSuccessResponse(result.resultCode, result.responseCode)) return InAppUpdateState.Idle
        val flag = result.data?.forceUpdateflag
        val message = result.data?.message
        if (!Tools.isValidValue(flag) || !Tools.isValidValue(message)) return InAppUpdateState.Idle
        return when {
            config.Constants.SPONTANEOUS.equals(flag, ignoreCase = true) -> InAppUpdateState.ForceUpdateWithPlayStoreDialog
            config.Constants.FLEXIBLE.equals(flag, ignoreCase = true) -> InAppUpdateState.OptionalUpdateWithPlayStoreDialog
            else -> InAppUpdateState.ForceUpdateWithMessage(message)
        }
    }
}
