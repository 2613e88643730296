/*
 * Logs each weather fetch result and hands it to MyDayViewModel to build the weather update on the
 * main thread; failures are only logged.
 */
package app.myday

import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherListener(
    private val viewModel: MyDayViewModel
) : MyWorldApis.OnMyWorldWeatherListener {
    override fun onMyWorldWeatherListenerSuccess(result: DalraZoResponse?) {
        AppLogger.log("TAG_MYDAY_LIST", "onMyWorldWeatherListenerSuccess: result: $result")

        // A new CoroutineScope is created for each result instead of using viewModelScope, so this
        // work is not cancelled when the view model is cleared.
        CoroutineScope(Dispatchers.Main).launch {
            AppLogger.log(
                "TAG_MYDAY_LIST",
                "onMyWorldWeatherListenerSuccess " + result?.record?.nowcast?.weatherConditionEnglish
            )
            viewModel.invokeBuildWeatherUpdate(result)
        }
    }

    override fun onMyWorldWeatherListenerFailure(errorMsg: String?) {
        AppLogger.log("TAG_MyDay", "onMyWorldWeatherListenerFailure: $errorMsg ")
    }
}
