/*
 * Turns a server-supplied update type key and message into one InAppUpdateState and hands it to
 * the callback synchronously, delivering at most one state per call.
 */
package appupdate

import android.content.Context
import app.constants.InAppUpdateTypes.KEY_FORCE_UPDATE
import app.constants.InAppUpdateTypes.KEY_FORCE_UPDATE_WITH_MESSAGE
import app.constants.InAppUpdateTypes.KEY_FORCE_UPDATE_WITH_PLAY_STORE_DIALOG
import app.constants.InAppUpdateTypes.KEY_OPTIONAL_UPDATE
import app.constants.InAppUpdateTypes.KEY_OPTIONAL_UPDATE_WITH_PLAY_STORE_DIALOG
import app.util.AppUtils

class BannerRepository {
    fun dispatchUpdate(context: Context, updateType: String?, message: String?, onInUpUpdateCallback: (state: InAppUpdateState) -> Unit) {
        // Both strings must pass the check, so even the two play-store-dialog types, which carry
        // no message, are dropped when the message is empty.
        if (AppUtils.isNotEmptyString(updateType) && AppUtils.isNotEmptyString(message)) {
            // A type matching none of the five keys produces no callback at all.
            when (updateType) {
                KEY_FORCE_UPDATE -> onInUpUpdateCallback(InAppUpdateState.ForceUpdate(message))
                KEY_OPTIONAL_UPDATE -> onInUpUpdateCallback(InAppUpdateState.OptionalUpdate(message))
                KEY_FORCE_UPDATE_WITH_MESSAGE -> onInUpUpdateCallback(InAppUpdateState.ForceUpdateWithMessage(message))
                KEY_FORCE_UPDATE_WITH_PLAY_STORE_DIALOG -> onInUpUpdateCallback(InAppUpdateState.ForceUpdateWithPlayStoreDialog)
                KEY_OPTIONAL_UPDATE_WITH_PLAY_STORE_DIALOG -> onInUpUpdateCallback(InAppUpdateState.OptionalUpdateWithPlayStoreDialog)
            }
        }
    }
}
