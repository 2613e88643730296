package viewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryViewModel
import com.galbenia.jazzworld.usecase.viewHistory.fragments.FragmentTypes

/**
 * The balance-history screen's data: a period's usage history (whose balanceHistory the screen
 * shows) and the history PDF, loaded and downloaded as the usage-history screen does.
 */
class BalanceHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val history = ViewHistoryViewModel(application)

    val isLoading: ObservableField<Boolean>
        get() = history.isLoading

    fun loadHistory(context: Context, timePeriod: String?) = history.fetchUserHistory(context, timePeriod)

    fun getBalanceHistoryData(): MutableLiveData<Data> = history.history

    fun downloadBill(context: Context, timePeriod: String?) =
        history.downloadBill(context, FragmentTypes.billType(), timePeriod)

    fun getBillPdf(): MutableLiveData<String> = history.billBytes

    fun getErrorText(): MutableLiveData<String> = history.errorText
}
