package com.galbenia.jazzworld.usecase.offers.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffersGoogleAdsHideAction(private val adapter: OffersAdapter) : () -> Unit {
    override fun invoke() {
        // Runs on the main thread because the adapter notify calls must happen there.
        CoroutineScope(Dispatchers.Main).launch {
            // hide every Google ad that is still shown in the list
            for (i in 0 until adapter.offerList.size) {
                val item = adapter.offerList[i]
                if (item?.isShowingGoogleAd == true) {
                    item.isShowingGoogleAd = false
                    // The item stays in the list with its flag cleared; the change notice only
                    // rebinds the shown row at the same index.
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }
}
