/*
 * Persists a weather response as an Anko doAsync task. It first records the weather save time in
 * IslamicSettingsStore, then stores the response with CacheManager under a fixed key, using the
 * view model's Application context.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import android.app.Application

import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.utils.IslamicSettingsStore

import org.jetbrains.anko.AnkoAsyncContext

import cache.CacheManager

class MyWorldWeatherCacheWriter(
    private val activity: Activity,
    private val model: MyWorldFragmentViewModel,
    private val result: MyWorldWeatherResponse
) : (AnkoAsyncContext<MyWorldFragmentViewModelRequestWeatherApiClosure>) -> Unit {
    /**
     * The async context parameter is unused; both saves run on the thread that invokes this task.
     */
    override fun invoke(it: AnkoAsyncContext<MyWorldFragmentViewModelRequestWeatherApiClosure>) {
        IslamicSettingsStore.saveTime(
            activity,
            IslamicSettingsStore.PrefKeys.weatherKey()
        )
        CacheManager.save(
            model.getApplication<Application>(),
            result,
            MyWorldWeatherResponse::class.java,
            "key_my_world_weather"
        )
    }

}
