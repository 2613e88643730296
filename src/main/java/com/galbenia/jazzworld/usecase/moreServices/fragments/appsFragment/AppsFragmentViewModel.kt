/*
 * Loads the app list for MoreServicesActivity from a cached copy or from the server. loadApps
 * reads one cache entry first. If the entry is stale, it publishes the stale data at once while a
 * request refreshes it. A response that carries an app list is cached and published through
 * appResponse. Error text is posted only when no cached data was shown, so a failed refresh never
 * replaces a visible list. The activity's shared isLoading flag is raised before the request and
 * lowered in both subscribe callbacks, and onCleared disposes any pending request.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import app.util.resolveEndpoint
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.Disposable

class AppsFragmentViewModel(application: Application) : AndroidViewModel(application) {
	private var disposable:Disposable?=null
	val appResponse:MutableLiveData<AppResponse> = MutableLiveData()

	val errorText: MutableLiveData<String> = MutableLiveData()
	val error_value = ObservableField<Int>()


	fun loadApps(activity:FragmentActivity?){
		// The entry is read once up front so that the online branch, the offline branch and the
		// subscribe callbacks all test the same cached value.
		val callback= NetworkCacheManager.getCacheData(getApplication<Application>(),AppResponse::class.java,"key_app_play_store",CacheUtils.CacheTime.CACHE_TIME_APP_PLAY_STORE,0L)
		if(NetworkUtils.isNetworkAvailable(getApplication<Application>()))
		{
			// a still valid cached response is used without calling the api
			if(callback!=null&&callback.isValidTime()&&callback.data!=null){
				appResponse.value=callback.data as AppResponse?
			}else {

				// Stale data is published before the request starts. The callbacks later check
				// callback?.data to decide whether an error may be shown over it.
				if (callback?.data!=null){
					appResponse.value=callback.data as AppResponse?
				}
				// The plain cast requires the host to be MoreServicesActivity. The callbacks use
				// as? only to clear the flag.
				if (activity!=null &&!activity.isFinishing){
					val moreServicesActivity=(activity as MoreServicesActivity)
					moreServicesActivity.moreServicesViewModel?.isLoading?.set(true)
				}
				// The subscription is kept only in this field; a second call before completion
				// disposes the earlier one first.
				disposable?.dispose()
				// The response body is parsed with Gson on the io thread and delivered on the main
				// thread, which is why the callbacks can set appResponse.value directly.
				disposable=ApiClient.getNewApiClientInstance().getServerAPI().getAppStoreApiResponse(resolveEndpoint("jazzecare/1.0.0/getappstore", "general/get/moreapps"),
						MsaRootRequest(RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(getApplication())))
					.map { Gson().fromJson(it.string(), AppResponse::class.java) }
					.compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
					.subscribe({ response ->
						(activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
						// Only a response with a non-null appsList is cached and published. Any
						// other response shows its message only when nothing cached is on screen.
						if (response?.data?.appsList != null) {
							NetworkCacheManager.setCacheData(getApplication(), response, AppResponse::class.java, "key_app_play_store")
							appResponse.value = response
						} else if (callback?.data == null) {
							errorText.postValue(Tools.firstNonEmpty(response?.msg, response?.responseDesc))
						}
					}, { _ ->
						(activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
						if (callback?.data == null) errorText.postValue(AppStrings.getNetworkErrorMessage())
					})
			}
		}
		else{
			// When offline, cached data of any age is shown, and the no-internet message is posted
			// only when there is none.
			if (callback?.data!=null){
				appResponse.value=callback.data as AppResponse?

			}else {
				errorText.postValue(AppStrings.getNoInternetMessage())
			}
		}
	}

	/**
	 * Disposing the request here stops its callbacks from touching the LiveData and the activity
	 * after the view model is gone.
	 */
	override fun onCleared() {
		disposable?.dispose()
		disposable=null
		super.onCleared()
	}
}
