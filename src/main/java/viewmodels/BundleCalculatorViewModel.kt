package viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorDataResponse
import com.galbenia.jazzworld.network.genericapis.bundlecalculator.BundleCalculatorDataApi

/** The bundle calculator's questions from the server (bundleCalculatorDataResponse), or the message of a failed load (errorText). */
class BundleCalculatorViewModel(application: Application) : AndroidViewModel(application) {
    val bundleCalculatorDataResponse = MutableLiveData<BundleCalculatorDataResponse>()
    val errorText = MutableLiveData<String?>()

    fun requestBundleCalculatorData(activity: Activity) {
        BundleCalculatorDataApi.requestContactUsOnSocial(activity, object : BundleCalculatorDataApi.OnBundleCalculatorListener {
            override fun onBundleCalculatorSuccess(l: BundleCalculatorDataResponse) {
                bundleCalculatorDataResponse.value = l
            }

            override fun onBundleCalculatorFailure(message: String) {
                errorText.value = message
            }
        })
    }
}
