/*
 * Subscription listener that does nothing with the chosen bundle, for callers that need a listener
 * but ignore selections.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import dialogs.DialogHelper

class NoOpSubscriptionListener : DialogHelper.SubscriptionListener {
    override fun onSubscriptionSelected(gamesSubscriptionItem: Bundles) {
    }
    }
