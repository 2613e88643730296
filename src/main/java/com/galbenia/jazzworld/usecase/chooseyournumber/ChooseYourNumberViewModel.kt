package com.galbenia.jazzworld.usecase.chooseyournumber

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.chooseyournumber.request.ChooseYourNumbersListRequest
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseYourNumbersListResponse
import com.galbenia.jazzworld.network.genericapis.chooseyournumber.ChooseYourNumberApi

/**
 * The choose-your-number search: the numbers the server finds for the request (numbersList) or
 * the message of a failed search (errorText).
 */
class ChooseYourNumberViewModel(application: Application) : AndroidViewModel(application) {
    val numbersList = MutableLiveData<ChooseYourNumbersListResponse>()
    val errorText = MutableLiveData<String>()

    fun searchNumbers(context: Context, request: ChooseYourNumbersListRequest) {
        ChooseYourNumberApi.requestChooseYourNumberList(context, request, object : ChooseYourNumberApi.OnChooseYourNumberListener {
            override fun onChooseYourNumberSuccess(l: ChooseYourNumbersListResponse) {
                numbersList.value = l
            }

            override fun onChooseYourNumberFailure(message: String) {
                errorText.value = message
            }
        })
    }
}
