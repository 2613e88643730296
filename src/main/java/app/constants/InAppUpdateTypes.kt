package app.constants

/**
 * The update kinds the backend's force-update answer names (its forceUpdateflag): a forced or an
 * optional update, shown in the app's own dialog (with or without a message) or through the store's
 * update dialog.
 */
object InAppUpdateTypes {
    const val KEY_FORCE_UPDATE = "force_update"
    const val KEY_OPTIONAL_UPDATE = "optional_update"
    const val KEY_FORCE_UPDATE_WITH_MESSAGE = "force_update_with_message"
    const val KEY_FORCE_UPDATE_WITH_PLAY_STORE_DIALOG = "force_update_with_play_store_dialog"
    const val KEY_OPTIONAL_UPDATE_WITH_PLAY_STORE_DIALOG = "optional_update_with_play_store_dialog"
}
