/*
 * Backs the services tab in three ways: it loads VAS offer groups, subscribes the user to a chosen
 * offer and fetches SymeBex details. loadVasOffers uses a cache-then-network flow and publishes to
 * vasOfferResponse. Groups with empty offer lists are removed before the result is cached.
 * Failures are reported through noDataUpdates, errorText and error_value only when nothing cached
 * is shown. subscribeToOffer checks a prepaid user's balance against the price and requires six
 * offer fields. It then hands off to SubscribeUnSubsscribeApi and maps that class's three
 * callbacks onto showSuccessPopUp, offerFailure and errorText. Both methods raise and lower the
 * activity's shared isLoading flag, and onCleared disposes only the offer-list request.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.request.VasOffersRequest
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.constants.ErrorState
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import app.util.resolveEndpoint
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper
import io.reactivex.rxjava3.disposables.Disposable

class ServicesFragmentViewModel(application: Application) : AndroidViewModel(application) {

	private var disposable: Disposable? = null
	val vasOfferResponse = MutableLiveData<VasOfferResponse>()
	val showSuccessPopUp = MutableLiveData<String>()
	val errorText = MutableLiveData<String>()
	val popUpText = MutableLiveData<String>()
	val error_value = ObservableField<Int>()
	/**
	 * Set instead of errorText when the call succeeds but carries no offer list and nothing cached
	 * is shown.
	 */
	val noDataUpdates = MutableLiveData<String>()
	/**
	 * Receives the offer passed back by the subscribe API's dialog-failure callback.
	 */
	val offerFailure = MutableLiveData<OfferObject>()
	val symeBexResponse = MutableLiveData<SymeBexResponse>()

	/**
	 * Nothing is shown when either argument is null.
	 */
	fun showPopUp(context: Context?, text: String?) {
		if (context != null && text != null) {
			DialogHelper.showMessageDialog(context, text, "0", ServicesFragment.NoOpButtonClickListener(), "")
		}
	}

	fun loadVasOffers(activity: FragmentActivity?) {
		val callback = NetworkCacheManager.getCacheData(getApplication<Application>(), VasOfferResponse::class.java, "key_vas_offers_more_services", CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, 0L)
		if (NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
			// a still valid cached response is used without calling the api
			if (callback != null && callback.isValidTime() && callback.data != null) {
				vasOfferResponse.value = callback.data as VasOfferResponse?
			} else {

				if (callback?.data != null) {
					vasOfferResponse.value = callback.data as VasOfferResponse?
				}

				// Missing user data turns each field into an empty string, so the request is still
				// sent with blank values rather than skipped.
				val network = DataManager.getInstance().userData?.network ?: ""
				val userType = DataManager.getInstance().userData?.type ?: ""
				val packageId = DataManager.getInstance().userData?.packageInfo ?: ""
				val ssoId = DataManager.getInstance().userData?.ecareName ?: ""

				val request = VasOffersRequest(userType, network, packageId, ssoId)

				if (activity != null && !activity.isFinishing) {
					val moreServicesActivity = (activity as MoreServicesActivity)
					moreServicesActivity.moreServicesViewModel?.isLoading?.set(true)
				}
				// A repeated call cancels the earlier request, so only the newest response updates
				// the LiveData.
				disposable?.dispose()
				disposable = ApiClient.getNewApiClientInstance().getServerAPI().getVasOffersForMoreServices(resolveEndpoint("jazzecare/1.0.0/getvasofferslist", "offers_service/getAllVasProducts"), request)
						   .map { Gson().fromJson(it.string(), VasOfferResponse::class.java) }
						   .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
						   .subscribe({ response ->
							   (activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
							   // Only a response with an offer list is filtered, cached and
							   // published. Any other response reports its message through
							   // noDataUpdates, and only when no cached data exists.
							   if (response?.data?.vasOffersList != null) {
								   // The filtered list replaces the original before caching, so
								   // later cache hits also come back without empty groups.
								   response.data?.vasOffersList = removeEmptyItems(response.data?.vasOffersList!!)
								   NetworkCacheManager.setCacheData(getApplication(), response, VasOfferResponse::class.java, "key_vas_offers_more_services")
								   vasOfferResponse.value = response
							   } else if (callback?.data == null) {
								   noDataUpdates.value = Tools.firstNonEmpty(response?.msg, response?.responseDesc)
							   }
						   }, { _ ->
							   (activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
							   // an error over cached data keeps the list shown
							   if (callback?.data == null) {
								   errorText.postValue(AppStrings.getNetworkErrorMessage())
								   // A server or transport error sets the same no-internet error
								   // state that the offline branch uses.
								   error_value.set(ErrorState.noInternet())
							   }
						   })
			}
		} else {
			// When offline, cached data of any age is shown. The message and the error state are
			// set only when there is no cache.
			if (callback?.data != null) {
				vasOfferResponse.value = callback.data as VasOfferResponse?
			} else {
				errorText.postValue(AppStrings.getNoInternetMessage())
				if (callback?.data == null) {
					error_value.set(ErrorState.noInternet())
				}
			}
		}

	}

	// drops the groups without offers; on any failure the unfiltered list is returned
	private fun removeEmptyItems(list: List<VasOffersListItem>): List<VasOffersListItem> {
		// The filter works on a copy, so the response's own list is not changed by removal.
		val dummyList = ArrayList(list)
		return try {
			val i = dummyList.iterator()
			while (i.hasNext()) {
				val loopItem = i.next()
				// A null item or a null vasList makes !! throw, and the catch then returns the
				// whole list. For example, groups with 2, 0 and 3 offers become two groups, but a
				// single null vasList keeps all three.
				if (loopItem?.vasList?.isEmpty()!!) {
					i.remove()
				}
			}
			dummyList
		} catch (ex: Exception) {
			ArrayList(list)
		}
	}

	fun subscribeToOffer(activity: FragmentActivity?, offerDetailsObject: OfferObject) {
		activity?.let {
			val userDataResponse = DataManager.getInstance().userData
			// Only prepaid users get the balance check. A null user type fails the comparison, so
			// those users skip the check.
			if (userDataResponse?.type.equals(AppStrings.getPrepaidType(), ignoreCase = true)) {
				val prepaidBalance = DataManager.getInstance().userBalance?.prepaidBalance?.balance
				val price = offerDetailsObject.price
				// For example, a balance of 50 against a price of 75 shows the not-enough-balance
				// dialog and returns before any request is sent.
				if (prepaidBalance != null && price != null && (DataManager.getInstance().userBalance?.prepaidBalance?.balance!!.toFloat()) < price.toFloat()) {
					showPopUp(activity, activity.getString(R.string.do_not_have_enough_balance))
					return
				}
			}
			// An offer missing any of these six fields is dropped with no message and no change to
			// the loading flag.
			if (offerDetailsObject.serviceGroup == null || offerDetailsObject.serviceCode == null
					|| offerDetailsObject.productCode == null || offerDetailsObject.productType == null
					|| offerDetailsObject.offerId == null || offerDetailsObject.price == null) {

			} else {
				// The plain cast requires the host to be MoreServicesActivity, and the flag is
				// raised only while the activity is not finishing.
				if (!activity.isFinishing) {
					val moreServicesActivity = (activity as MoreServicesActivity)
					moreServicesActivity.moreServicesViewModel?.isLoading?.set(true)
				}
				// The string "subscribe" selects the action for the shared subscribe and
				// unsubscribe call, and the same string is appended to the success message.
				SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(activity, AnalyticsEvents2.servicesScreen, offerDetailsObject, "subscribe",
						AnalyticsDevice.offersSubscriptionSource(),
						object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
							// Each of the three callbacks clears the loading flag before it
							// publishes its result.
							override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
								(activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
								// the screen splits the message from the action on "keyActionType"
								showSuccessPopUp.postValue(Tools.firstNonEmpty(result?.msg, result?.responseDesc) + "keyActionType" + "subscribe")
							}

							override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
								(activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
								offerFailure.value = offerData
							}

							override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
								(activity as? MoreServicesActivity)?.moreServicesViewModel?.isLoading?.set(false)
								errorText.postValue(failureMessage)
							}
						})
			}
		}
	}

	/** Fetches the Jazz Advance details and publishes them. */
	fun getSymeBex(context: Context) {
		// No loading flag is set around this call. Its outcome goes to symeBexResponse or
		// errorText, or appears as a dialog shown directly on the given context.
		RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents2.servicesScreen,
			object : RequestGetSymeBex.SymeBexApiListener {
				override fun onSymeBexSuccess(result: SymeBexResponse) {
					symeBexResponse.value = result
				}

				override fun onSymeBexNotEligible() {
					SymeBexDialogs.showNotEligibleDialog(context)
				}

				override fun onSymeBexFailure(errorCode: String?) {
					// A null error code is posted as an empty string, so observers are still
					// notified.
					errorText.postValue(errorCode ?: "")
				}
			})
	}

	/**
	 * Only the offer-list request is held in disposable. The subscribe and SymeBex calls are not
	 * cancelled here.
	 */
	override fun onCleared() {
		disposable?.dispose()
		super.onCleared()
	}
}
