package com.galbenia.jazzworld.usecase.ramzanupdate

import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.functions.Consumer

/** Shows the listing and keeps a non-empty one in the cache the view model reads first. */
class RamzanSuccessConsumer(private val viewModel: RamzanUpdateViewModel) : Consumer<RamzanUpdateResponse> {
    override fun accept(response: RamzanUpdateResponse) {
        viewModel.isLoading.set(false)
        viewModel.ramzanResponse.value = response
        if (!response.data?.ramdanContent.isNullOrEmpty()) {
            NetworkCacheManager.setCacheData(viewModel.getApplication(), response, RamzanUpdateResponse::class.java, "key_ramzan_listing_cache")
        }
    }
}
