package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import android.app.Application

import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.utils.IslamicSettingsStore

import org.jetbrains.anko.AnkoAsyncContext

import v1.CacheManager

/**
 * Background step after a weather success that stores the fetch time and the response for later
 * reads.
 */
class MyWorldFragmentViewModelRequestWeatherApiOnMyWorldWeatherListenerSuccessClosure1x1(
    private val activity: Activity,
    private val model: MyWorldFragmentViewModel,
    private val result: MyWorldWeatherResponse
) : (AnkoAsyncContext<MyWorldFragmentViewModelRequestWeatherApiClosure>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MyWorldFragmentViewModelRequestWeatherApiClosure>) {
        // The timestamp is written before the response is cached, so the time exists once the
        // cache entry does.
        IslamicSettingsStore.instance.saveTimestamp(
            activity,
            IslamicSettingsStore.PrefKeys.instance.getPreferenceKey(),
            "PREF_KEY_MyWorld_WEATHER_API_TIME"
        )
        // Stored under the key key_my_world_weather with its class, so reads must use the same key
        // and type.
        CacheManager.instance.put(
            model.getApplication<Application>(),
            result,
            MyWorldWeatherResponse::class.java,
            "key_my_world_weather"
        )
    }

}
