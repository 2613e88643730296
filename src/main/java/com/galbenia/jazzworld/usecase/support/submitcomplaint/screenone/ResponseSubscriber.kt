package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.functions.Consumer

/**
 * The complaint-category answer: loading ends; a "00" answer is shown and cached under the key
 * submitComplaint reads, any other posts its message.
 */
class ResponseSubscriber(private val viewModel: SubmitComplaintViewModel) : Consumer<SubmitComplainNewResponse> {
    override fun accept(response: SubmitComplainNewResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", true)) {
            NetworkCacheManager.setCacheData(viewModel.getApplication(), response, SubmitComplainNewResponse::class.java, "key_add_submit_complaint")
            viewModel.getComplaintResponse().value = response
        } else {
            viewModel.errorText.postValue(response.msg)
        }
    }
}
