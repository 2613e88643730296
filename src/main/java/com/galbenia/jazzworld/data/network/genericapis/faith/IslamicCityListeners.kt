package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel

/** Answer of an Islamic city list request: the cities, or the message to show. */
interface IslamicCityListeners {
    fun onSuccess(list: List<IslamicCityModel>?)

    fun onFailed(error: String)
}
