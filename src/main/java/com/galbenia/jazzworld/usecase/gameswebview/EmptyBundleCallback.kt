/*
 * Subscription listener whose onBundleSelected does nothing, so a selected bundle triggers no
 * request or navigation.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles

import dialogs.DialogHelper

class EmptyBundleCallback internal constructor() : DialogHelper.SubscriptionListener {
    override fun onBundleSelected(gamesSubscriptionItem: Bundles) {}
}
