/*
 * Receives the weather API result for the My World view model. A successful response that has
 * weather stats is posted to the view model's weather data at once and written to the cache on a
 * background task. A failure instead re-posts whatever response the shared cache reference
 * currently holds.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.data.network.networkcache.CacheData

class MyWorldFragmentViewModelRequestWeatherApiClosure internal constructor(
    private val viewModel: MyWorldFragmentViewModel,
    private val activity: Activity,
    private val cache: AtomicReference<CacheData<Any?>?>
) : MyWorldApis.OnMyWorldWeatherListener {
    override fun onMyWorldWeatherListenerFailure(errorCode: String?) {
      // post the previously held response, if there is one
      if(cache.get()?.data != null)
          // The cache is typed as holding Any?, so its data is cast back to a weather response
          // before posting.
          viewModel.getWeatherData().postValue(cache.get()?.data as MyWorldWeatherResponse)
    }

    override fun onMyWorldWeatherListenerSuccess(result: MyWorldWeatherResponse?) {
        // A null result, or one whose success flag is not true, posts nothing, so observers keep
        // their last value.
        if (result?.success == true) {
            if (result.record?.weatherStats != null) {
                // The cache write runs off the calling thread, while postValue hands the result to
                // observers on the main thread.
                doAsync(task = MyWorldWeatherCacheWriter(activity, viewModel, result))
                viewModel.getWeatherData().postValue(result)
            }
        }
    }

}
