package viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel
import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel
import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse
import com.galbenia.jazzworld.appmodels.islamic.response.SehrIftarResponse
import com.galbenia.jazzworld.data.network.genericapis.faith.IslamicCityListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.IslamicCityRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.OnPrayerTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.OnSeharIftarTimesListener
import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.SeharIftarTimingsRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.QuranStreamingRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.faith.StreamingListeners
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.ramzanupdate.RamzanUpdateViewModel
import com.galbenia.jazzworld.utils.AppStateHolder

/**
 * The legacy faith screens' timings for the city and fiqah of the faith settings: the sehr/iftar
 * days in sehrAftars, the prayer timings of the week in islamicPrayerList; a failed request's
 * message in errorText (and in prayerTimesError / sehrAftarError). The faith home (IslamicActivity) also reads the cities, the saved settings,
 * its top items, the Ramadan content and the Quran streams here.
 */
class IslamicViewModel(application: Application) : AndroidViewModel(application) {

    val sehrAftars = MutableLiveData<List<SehrAftarModel>>()
    val islamicPrayerList = MutableLiveData<List<PrayerMainModel>>()
    val errorText = MutableLiveData<String>()
    val prayerTimesError = MutableLiveData<String>()
    val sehrAftarError = MutableLiveData<String>()

    val cities = MutableLiveData<List<IslamicCityModel>>()
    val settings = MutableLiveData<IslamicSettingsModel?>()
    val quranStreams = MutableLiveData<List<QuranStreamModel?>?>()
    val quranTitle = MutableLiveData<String?>()
    private val topItems = MutableLiveData<List<IslamicModel>>()
    private val ramzanUpdates = RamzanUpdateViewModel(application)
    val ramzanUpdateResponse: MutableLiveData<RamzanUpdateResponse> get() = ramzanUpdates.ramzanResponse

    fun sehrAftarListData(): LiveData<List<SehrAftarModel>> = sehrAftars

    fun items(): LiveData<List<IslamicModel>> = topItems

    /** The top items of the faith home, one a tile of the hash (keyed by identifier). */
    fun attachHash(context: Context, hash: HashMap<String, IslamicModel>) {
        topItems.value = ArrayList(hash.values)
    }

    /** The cities the app holds (the dashboard delivers them), else those the backend lists. */
    fun loadCities(context: Context) {
        AppStateHolder.getInstance().getIslamicCities()?.let { cities.value = it.filterNotNull(); return }
        IslamicCityRemoteDataSource(context).requestIslamicCity(object : IslamicCityListeners {
            override fun onSuccess(list: List<IslamicCityModel>?) {
                list?.let { cities.postValue(it) }
            }

            override fun onFailed(error: String) {
                errorText.postValue(error)
            }
        })
    }

    fun loadSettings(context: Context) {
        settings.value = PrefUtils.getIslamicSettings(context)
    }

    /** The timings of the faith home: the prayer timings and the sehr/iftar days (cached ones first when checkCache). */
    fun requestPrayerTimings(context: Context, isShowLoader: Boolean, checkCache: Boolean) {
        requestPrayerTimes(context, checkCache, null)
        loadSehrAftar(context, checkCache)
    }

    /** The Ramadan content (into ramzanUpdateResponse) and the Quran streams with their title. */
    fun requestRamzanContent(context: Context, isShowLoader: Boolean, checkCache: Boolean) {
        ramzanUpdates.loadRamzanUpdate(context)
        QuranStreamingRemoteDataSource(context).getQuranStreaming(object : StreamingListeners {
            override fun onPageTitle(pageTitle: String?) {
                quranTitle.postValue(pageTitle)
            }

            override fun onSuccess(streamList: List<QuranStreamModel>?) {
                quranStreams.postValue(streamList)
            }

            override fun onFailed(error: String?) {
                error?.let { errorText.postValue(it) }
            }
        })
    }

    /** Asks for the sehr/iftar timings (the cached ones first when isFromCache). */
    fun loadSehrAftar(context: Context, isFromCache: Boolean) {
        SeharIftarTimingsRemoteDataSource(context).requestSeharIftarTimeApi(isFromCache,
            AnalyticsEventNames.sehrAftarScreenName(), object : OnSeharIftarTimesListener {
                override fun onSeharIftarTimesSuccess(result: SehrIftarResponse) {
                    result.data?.sehriftarTimings?.let { sehrAftars.postValue(it) }
                }

                override fun onSeharIftarTimesFailure(errorMessage: String?) {
                    errorMessage?.let { errorText.postValue(it) }
                    errorMessage?.let { sehrAftarError.postValue(it) }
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
                    errorCode?.let { prayerTimesError.postValue(it) }
                }
            })
    }
}
