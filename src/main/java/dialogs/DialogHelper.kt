package dialogs

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles

/**
 * The app's dialogs and the callbacks a dialog reports to. A screen passes a DialogButtonListener
 * for a dialog's two buttons and a SubscriptionListener for a bundle choice; a listener overrides
 * the callback its dialog calls.
 */
object DialogHelper {

    /** The two buttons of a message or confirmation dialog. */
    interface DialogButtonListener {
        fun ContinueButtonClick()
        fun CancelButtonClick()
    }

    /** A bundle picked in a subscription dialog. */
    interface SubscriptionListener {
        fun onBundleSelected(gamesSubscriptionItem: Bundles) {}
        fun onSubscriptionSelected(gamesSubscriptionItem: Bundles) {}
    }
}
