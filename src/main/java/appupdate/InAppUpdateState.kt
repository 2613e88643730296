/*
 * A closed set of in-app update states: the force, force-with-message and optional variants carry
 * the server message, while Idle and the two play-store-dialog variants carry nothing.
 */
package appupdate

sealed class InAppUpdateState {
    /**
     * BannerRepository never emits Idle.
     */
    data object Idle : InAppUpdateState() {
        override fun toString(): String {
            return "Idle"
        }
    }

    data class ForceUpdate(val message: String?) : InAppUpdateState()
    data object ForceUpdateWithPlayStoreDialog : InAppUpdateState() {
        override fun toString(): String {
            return "ForceUpdateWithPlayStoreDialog"
        }
    }

    data class OptionalUpdate(val message: String?) : InAppUpdateState()
    data object OptionalUpdateWithPlayStoreDialog : InAppUpdateState() {
        override fun toString(): String {
            return "OptionalUpdateWithPlayStoreDialog"
        }
    }

    data class ForceUpdateWithMessage(val message: String?) : InAppUpdateState()

}
