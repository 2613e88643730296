package com.galbenia.jazzworld.usecase.viewComplaints

import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintHistoryResponse
import com.galbenia.jazzworld.appmodels.viewComplaints.response.Data
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.functions.Consumer

/**
 * The complaint-history answer: loading ends; a "00" answer is shown and cached under the key
 * loadComplaints reads, any other posts its message.
 */
class ComplaintSuccessConsumer(private val viewModel: ViewComplaintsViewModel) : Consumer<ComplaintHistoryResponse> {
    override fun accept(response: ComplaintHistoryResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", true)) {
            NetworkCacheManager.setCacheData(viewModel.getApplication(), response.data, Data::class.java, "key_view_complaint_history")
            viewModel.complaints.value = response.data
        } else {
            viewModel.errorText.postValue(response.msg)
        }
    }
}
