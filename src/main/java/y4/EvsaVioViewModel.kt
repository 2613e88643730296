package y4

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.JazzTopTenResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubscribeModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixListListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixStatusListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnQuaveRixSubUnSubListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.OnSetQuaveRixListeners
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource
import repository.JazzTunesRepository

/**
 * The legacy caller-tunes screen's view model, on the tunes repository: the number's tune status,
 * the tune list with its prices (tuneList is the shown list, allTuneList every tune), subscribing,
 * unsubscribing and setting a tune. Failures post their message on errorText.
 */
class EvsaVioViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = JazzTunesRepository(
        QuaveRixRemoteDataSource(application), SubscribeEvsaVioRemoteDataSource(application),
        QuaveRixStatusRemoteDataSource(application), SetRbtTuneRemoteDataSource(application)
    )

    val errorText = MutableLiveData<String>()
    private val rbtStatus = MutableLiveData<RbtStatusModel>()
    private val topTenResponse = MutableLiveData<JazzTopTenResponse>()
    private val tuneList = MutableLiveData<ArrayList<EvsaVioModel>>()
    private val allTuneList = MutableLiveData<ArrayList<EvsaVioModel>>()
    private val subscribeResult = MutableLiveData<RbtSubscribeModel>()
    private val unsubscribeResult = MutableLiveData<RbtSubscribeModel>()
    private val setTuneResult = MutableLiveData<SetRbtTuneModel>()
    private var tuneListRequested = false

    fun rbtStatus(): MutableLiveData<RbtStatusModel> = rbtStatus
    fun topTenResponse(): MutableLiveData<JazzTopTenResponse> = topTenResponse
    fun tuneList(): MutableLiveData<ArrayList<EvsaVioModel>> = tuneList
    fun allTuneList(): MutableLiveData<ArrayList<EvsaVioModel>> = allTuneList
    fun subscribeResult(): LiveData<RbtSubscribeModel> = subscribeResult
    fun unsubscribeResult(): LiveData<RbtSubscribeModel> = unsubscribeResult
    fun setTuneResult(): LiveData<SetRbtTuneModel> = setTuneResult

    /** Asks for the number's tune status; the tune list is asked for with the first status request. */
    fun fetchRbtStatus(context: Context) {
        repository.fetchStatus(object : OnQuaveRixStatusListeners {
            override fun onQuaveRixStatusSuccess(rbtStatusModel: RbtStatusResponse?) {
                rbtStatusModel?.data?.let { rbtStatus.value = it }
            }

            override fun onQuaveRixStatusFailed(errorText: String?, errorCode: String) {
                errorText?.let { this@EvsaVioViewModel.errorText.value = it }
            }
        })
        if (!tuneListRequested) {
            tuneListRequested = true
            fetchTuneList()
        }
    }

    private fun fetchTuneList() {
        repository.fetchTuneList(object : OnQuaveRixListListeners {
            override fun onQuaveRixListSuccess(evsaVioResponse: EvsaVioResponse?) {
                val data = evsaVioResponse?.data ?: return
                topTenResponse.value = data
                allTuneList.value = ArrayList(data.rbt_LIST.orEmpty())
                tuneList.value = ArrayList(data.rbt_LIST.orEmpty())
            }

            override fun onQuaveRixListFailed(errorText: String?, errorCode: String) {
                errorText?.let { this@EvsaVioViewModel.errorText.value = it }
            }
        })
    }

    /** The first list is in: the status is asked for again, so that its tune is marked in the list. */
    fun onTuneListLoaded(context: Context) {
        fetchRbtStatus(context)
    }

    fun subscribeTune(context: Context) = subscribeOrUnsubscribe("subscribe", subscribeResult)

    fun unsubscribeTune(context: Context) = subscribeOrUnsubscribe("unsubscribe", unsubscribeResult)

    private fun subscribeOrUnsubscribe(action: String, result: MutableLiveData<RbtSubscribeModel>) {
        repository.subscribeUnsubscribe(action, object : OnQuaveRixSubUnSubListeners {
            override fun onQuaveRixSubUnSubSuccess(model: RbtSubUnSubResponse?) {
                model?.data?.let { result.value = it }
            }

            override fun onQuaveRixSubUnSubFailed(error: String?, errorCode: String) {
                error?.let { errorText.value = it }
            }
        })
    }

    fun setTune(context: Context, rbtCode: Int?, title: String) {
        repository.setTune(rbtCode, title, object : OnSetQuaveRixListeners {
            override fun onSetQuaveRixSuccess(model: SetRbtTuneModel?) {
                model?.let { setTuneResult.value = it }
            }

            override fun onSetQuaveRixFailed(error: String?, errorCode: String) {
                error?.let { errorText.value = it }
            }
        })
    }
}
