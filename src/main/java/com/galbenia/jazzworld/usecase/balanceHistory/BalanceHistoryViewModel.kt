/*
 * Parses a bundled sample JSON with Moshi when the view model is constructed, so no network is
 * involved. It publishes the nested balance history through LiveData. If parsing throws, the stack
 * trace is printed and the LiveData keeps no value.
 */
package com.galbenia.jazzworld.usecase.balanceHistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistoryResponse
import com.galbenia.jazzworld.utils.AppFiles
import com.squareup.moshi.Moshi

class BalanceHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val balanceHistory = MutableLiveData<BalanceHistory>()
    private val loading = ObservableField<Boolean>()
    private val errorText = MutableLiveData<String>()

    init {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter<BalanceHistoryResponse>(BalanceHistoryResponse::class.java)
        try {
            applyResponse(adapter.fromJson(AppFiles.sampleBalanceHistoryJson))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBalanceHistory(): MutableLiveData<BalanceHistory> {
        return balanceHistory
    }

    private fun applyResponse(response: BalanceHistoryResponse?) {
        // postValue delivers the value on the main thread later. A null response, data or
        // balanceHistory at any level posts null.
        balanceHistory.postValue(response?.data?.balanceHistory)
    }
}
