package viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource

/**
 * The legacy faith screens' timings for the city and fiqah of the faith settings: the sehr/iftar
 * days in sehrAftars, the prayer timings of the week in islamicPrayerList; a failed request's
 * message in errorText.
 */
class IslamicViewModel(application: Application) : AndroidViewModel(application) {

    val sehrAftars = MutableLiveData<List<SehrAftarModel>>()
    val islamicPrayerList = MutableLiveData<List<PrayerMainModel>>()
    val errorText = MutableLiveData<String>()

    fun sehrAftarListData(): LiveData<List<SehrAftarModel>> = sehrAftars

    /** Asks for the sehr/iftar timings (the cached ones first when isFromCache). */
    fun loadSehrAftar(context: Context, isFromCache: Boolean) {
        SeharIftarTimingsRemoteDataSource(context).requestSeharIftarTimeApi(isFromCache,
            AnalyticsEventNames.sehrAftarScreenName(), object : OnSeharIftarTimesListener {
                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    result.data?.sehriftarTimings?.let { sehrAftars.postValue(it) }
                }

                override fun onSeharIftarTimesFailure(errorMessage: String?) {
                    errorMessage?.let { errorText.postValue(it) }
                }
            })
    }

    /**
     * Asks for the prayer timings. The request names the city of the faith settings (the timings
     * request reads it there, and serves a timing of today from its cache).
     */
    fun requestPrayerTimes(context: Context, isFromCache: Boolean, cityId: String?) {
        PrayerTimingRemoteDataSource(context).requestPrayersTimingApi(AnalyticsEvents2.prayerTimingsScreen(),
            object : OnPrayerTimesListener {
                override fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse) {
                    result.data?.prayerTimings?.let { islamicPrayerList.postValue(it) }
                }

                override fun onPrayerTimesListenerFailure(errorCode: String?) {
                    errorCode?.let { errorText.postValue(it) }
                }
            })
    }
}
