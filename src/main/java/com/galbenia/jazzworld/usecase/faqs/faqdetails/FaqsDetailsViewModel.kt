package com.galbenia.jazzworld.usecase.faqs.faqdetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils

class FaqsDetailsViewModel(application: Application) : AndroidViewModel(application) {

    val error_value = ObservableField<Int>()

    init {
        error_value.set(AppStrings.ErrorState.initialValue())
    }

    // Keeps the items whose question or answer (or any word of it) starts with newText, ignoring case.
    // Without a search text the given list is returned as it is.
    fun filterFaqs(newText: String, list: List<FaqListItem>?): ArrayList<FaqListItem> {
        // Result list built fresh for every search, so the caller's list is never changed when a
        // search text is present.
        val faqsList = ArrayList<FaqListItem>()

        // With no search text the caller's list itself is returned when it is an ArrayList; a null
        // list gives an empty result and another List type gives a copy.
        if (NetworkUtils.isValueAvailable(newText)){

            list?.let {
                if (list.size>0){
                    list.indices.forEach {
                        var isQuestionFound = false
                        var isAnswerFound = false

                        val eachFaq = list[it]
                        // A null entry leaves both flags false, so it is dropped from the result.
                        eachFaq?.apply {
                            if (NetworkUtils.isValueAvailable(question)){
                                val words = question?.split(" ")
                                if (words != null) {
                                    // Matching is per word split on single spaces, e.g. "how to
                                    // recharge" matches "rech" but not "charge".
                                    isQuestionFound = words.any { s-> s.startsWith(newText, true) }

                                    isQuestionFound = isQuestionFound || question!!.startsWith(newText, true)
                                }
                            }

                            // The answer is searched only when the question did not match, so each
                            // item is added at most once.
                            if (!isQuestionFound && NetworkUtils.isValueAvailable(answer)){
                                val words = answer?.split(" ")
                                if (words != null) {
                                    isAnswerFound = words.any { s-> s.startsWith(newText, true) }

                                    isAnswerFound = isAnswerFound || answer!!.startsWith(newText, true)
                                }
                            }
                        }

                        if (isQuestionFound || isAnswerFound){
                            faqsList.add(list[it])
                        }
                    }
                }
            }

        }else{
            // An ArrayList goes back to the caller as the same instance, not a copy.
            return list as? ArrayList<FaqListItem> ?: ArrayList(list.orEmpty())
        }

        return faqsList
    }
}
