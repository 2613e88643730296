package com.galbenia.jazzworld.usecase.faqs

import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import com.galbenia.jazzworld.utils.AppStrings.ErrorState
import io.reactivex.rxjava3.functions.Consumer

/** The FAQ answer: loading ends; a "00" answer's categories become the list, any other posts its message. */
class FaqSuccessConsumer(private val viewModel: FaqsViewModel) : Consumer<FaqResponse> {
    override fun accept(response: FaqResponse) {
        viewModel.isLoading.set(false)
        if (response.resultCode.equals("00", true)) {
            val list = ArrayList(response.data?.faqList ?: emptyList())
            viewModel.setAllFaqs(list)
            viewModel.error_value.set(if (list.isEmpty()) ErrorState.errorState.empty() else ErrorState.errorState.success())
            viewModel.getFaqs().postValue(list)
        } else {
            viewModel.errorText.postValue(response.msg ?: response.responseDesc)
        }
    }
}
