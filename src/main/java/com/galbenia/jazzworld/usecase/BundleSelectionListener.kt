/*
 * Subscription listener whose bundle selection callback does nothing.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import dialogs.DialogHelper

class BundleSelectionListener : DialogHelper.SubscriptionListener {

    override fun onBundleSelected(gamesSubscriptionItem: Bundles) {
    }
}
