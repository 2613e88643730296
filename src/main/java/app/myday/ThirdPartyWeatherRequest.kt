package app.myday

import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject

class ThirdPartyWeatherRequest(private val thirdPartyApiObject: ThirdPartyApiObject, private val viewModel: MyDayViewModel, private val param1: String, private val param2: String) {
    fun request() {
        AppLogger.log("TAG_MYDAY_LIST", "callingThirdPartyWeatherApi URL: " + thirdPartyApiObject.thirdPartyAPI?.get(0)?.url)
        // Only the first thirdPartyAPI entry is used. Both header values are forced with !!, so a
        // null list entry or header throws before any request is sent.
        viewModel.weatherSource.requestWeatherApi(
            param1, param2,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.url,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.header?.type1!!,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.header?.type2!!,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.cache_time_milis,
            WeatherListener(viewModel)
        )
    }
}
