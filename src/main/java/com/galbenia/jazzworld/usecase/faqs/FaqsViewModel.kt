/*
 * Loads the FAQ list from the server and filters a local copy of it by category name for search.
 * loadFaqs sends a request through FaqTransformer to FaqSuccessConsumer and FaqErrorConsumer. The
 * full list used for filtering is whatever was last passed to setAllFaqs. filterFaqs posts matches
 * to faqs and reports success or empty through errorValue, which also carries the network error
 * state.
 */
package com.galbenia.jazzworld.usecase.faqs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.appmodels.faq.request.FaqRequest
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.AppStrings.ErrorState
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class FaqsViewModel(application: Application) : AndroidViewModel(application) {
    private val loading = ObservableField<Boolean>()
    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val errorValue = ObservableField<Int>()
    private val faqs: MutableLiveData<List<DataItem>> = MutableLiveData()
    /**
     * lateinit, so every dispose is guarded by isInitialized; before the first load there is
     * nothing to cancel.
     */
    lateinit var subscription: Disposable
    /**
     * Starts as an empty list, so filtering before setAllFaqs runs finds nothing.
     */
    private var allFaqs: List<DataItem>? = ArrayList()
    fun getFaqs(): MutableLiveData<List<DataItem>> {
        return faqs
    }

    val errorText: MutableLiveData<String>
        get() = errorMessage
    val isLoading: ObservableField<Boolean>
        get() = loading

    val error_value: ObservableField<Int>
        get() = errorValue

    fun setAllFaqs(allFaqs: List<DataItem>?) {
        this.allFaqs = allFaqs
    }

    override fun onCleared() {
        if (::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }

    fun loadFaqs(context: Context) {
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            loading.set(true)
            val response = "1"
            val faqRequest = FaqRequest(response)
            // Cancels an earlier FAQ request so only the newest response reaches the consumers.
            if (::subscription.isInitialized) subscription.dispose()
            subscription = ApiClient.getNewApiClientInstance().getServerAPI()
                .getFAQ(ApiHelper.resolveEndpoint("jazzecare/1.0.0/getfaq", "general/hash/get/app/faq"), faqRequest)
                .compose(FaqTransformer())
                .subscribe(
                    FaqSuccessConsumer(this),
                    FaqErrorConsumer(this, context)
                )

        } else {
            errorMessage.postValue(AppStrings.getNetworkErrorMessage())
            errorValue.set(ErrorState.errorState.networkError())
        }

    }

    /**
     * An item matches when any space-separated word of its category, or the whole category, starts
     * with the query, ignoring case. For example, category "Bill Payment" matches "pay" through
     * its second word, and matches "bill p" only through the whole-name check, since no single
     * word contains a space.
     */
    fun filterFaqs(newText: String) {
        val duplicateFaqList: List<DataItem>? = allFaqs
        var filteredList: MutableList<DataItem> = ArrayList()
        if (NetworkUtils.isValidString(newText)) {
            if (duplicateFaqList != null && duplicateFaqList.size > 0) {
                val size: Int = duplicateFaqList.size
                for (j in 0 until size) {
                    val dataItem: DataItem = duplicateFaqList[j]
                    val category: String? = dataItem.category_name
                    var isCheck = false
                    if (NetworkUtils.isValidString(category)){
                        val arr = category?.split(" ")?.toTypedArray()
                        for (element in arr!!) {
                            if (element.startsWith(newText, ignoreCase = true)) {
                                isCheck = true
                                break
                            }
                        }
                        if (category?.startsWith(newText, ignoreCase = true)!!) {
                            isCheck = true
                        }
                    }
                    if (isCheck) {
                        filteredList.add(dataItem)
                    }
                }
            }
        } else {
            // When the query fails isValidString, the full list is shown again instead of a
            // filtered one.
            filteredList = allFaqs as ArrayList<DataItem>

        }
        // With no matches faqs is left unchanged, so the previous list stays posted and only
        // errorValue signals the empty state.
        if (filteredList.size > 0) {
            errorValue.set(ErrorState.errorState.success())
            faqs.postValue(filteredList)
        } else {
            errorValue.set(ErrorState.errorState.empty())
        }

    }

}
