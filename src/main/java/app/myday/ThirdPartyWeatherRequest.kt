package app.myday

import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject

class ThirdPartyWeatherRequest(private val thirdPartyApiObject: ThirdPartyApiObject, private val viewModel: MyDayViewModel, private val param1: String, private val param2: String) {
    fun request() {
        AppLogger.log("TAG_MYDAY_LIST", "callingThirdPartyWeatherApi URL: " + thirdPartyApiObject.thirdPartyAPI?.get(0)?.url)
        // Only the first thirdPartyAPI entry is used. If the list, that entry or either header
        // value is null, no request is sent.
        viewModel.weatherSource.requestWeatherApi(
            param1, param2,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.url,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.header?.type1 ?: return,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.header?.type2 ?: return,
            thirdPartyApiObject.thirdPartyAPI?.get(0)?.cache_time_milis,
            WeatherListener(viewModel)
        )
    }
}
