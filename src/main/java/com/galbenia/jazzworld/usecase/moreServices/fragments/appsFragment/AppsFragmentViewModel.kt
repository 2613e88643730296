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
import com.galbenia.jazzworld.utils.Constants
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.disposables.Disposable

class AppsFragmentViewModel(application: Application) : AndroidViewModel(application) {
	private var disposable:Disposable?=null
	val appResponse:MutableLiveData<AppResponse> = MutableLiveData()

	val errorText: MutableLiveData<String> = MutableLiveData()
	val error_value = ObservableField<Int>()


	fun loadApps(activity:FragmentActivity?){
		val callback= NetworkCacheManager.getCacheData(getApplication<Application>(),AppResponse::class.java,"key_app_play_store",CacheUtils.CacheTime.CACHE_TIME_APP_PLAY_STORE,0L)
		if(NetworkUtils.isNetworkAvailable(getApplication<Application>()))
		{
			// a still valid cached response is used without calling the api
			if(callback!=null&&callback.isValid&&callback.data!=null){
				appResponse.value=callback.data
			}else {

				// An expired cached copy is still shown at once while a fresh response is fetched.
				if (callback?.data!=null){
					appResponse.value=callback.data
				}
				if (activity!=null &&!activity.isFinishing){
					// Cast assumes the host is always a MoreServicesActivity; any other host
					// throws ClassCastException here.
					val moreServicesActivity=(activity as MoreServicesActivity)
					moreServicesActivity.moreServicesViewModel?.isLoading?.set(true)
				}
				// The subscription is kept only in this field; a second call before completion
				// overwrites it.
				disposable=ApiClient.getInstance().getApiService().getAppStoreApiResponse().compose(AppResponseTransformer()).subscribe(AppResponseSuccess(this,activity), AppResponseError(this, activity))
			}
		}
		else{
			// Offline, cached data is shown regardless of validity; the no-internet error is
			// posted only when nothing is cached.
			if (callback?.data!=null){
				appResponse.value=callback.data

			}else {
				errorText.postValue(Constants.NO_INTERNET_ERROR)
			}
		}
	}
}
