/*
 * Backs the subscribed-offers screen: it loads the user's subscribed offers from a cache or the
 * server, flattens their categories into one list with section headers, narrows that list by a
 * chosen type, folds usage consumption into per-type summary rows, attaches matching usage to each
 * offer, and sends subscribe or unsubscribe requests. Results flow out through LiveData and
 * ObservableField members that the screen observes, with isLoading set around each request and
 * errorText plus error_value carrying failures. filterOffers reads whatever loadOffers last put in
 * offers, so it yields nothing until offers holds a value. buildUsageDetails marks the Consumption
 * rows it merges, so a second call with the same object skips the call, internet, social media and
 * daily reward rows it already merged. performOfferAction records the last offer and action in the
 * trigger fields before any check, and onCleared disposes only the request loadOffers last
 * started.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.constants.ErrorState
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.DailyRewards
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.usecase.subscribedOffers.model.request.SubscribedOffersRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.resolveEndpoint
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.usecase.subscribedOffers.model.response.SubscribedOffersResponse
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.google.gson.Gson
import dialogs.DialogHelper

/**
 * Extends AndroidViewModel so getApplication() can supply the context for the cache read and
 * network check in loadOffers; the other methods take a Context from the caller.
 */
class SubscribedOffersViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Assigned only when loadOffers actually starts a request (online and the cache not fresh), so
     * it may never be set; onCleared checks isInitialized before disposing. Each new request
     * replaces the reference to the previous one.
     */
    lateinit var subscription: Disposable
    /**
     * Set true just before a request in loadOffers, performOfferAction and getSymeBex, and back to
     * false in each of their callbacks. performOfferAction leaves it untouched when it returns
     * early.
     */
    val isLoading = ObservableField<Boolean>()
    /**
     * Receives the no-internet text from loadOffers, the insufficient-balance text and server
     * failure text from performOfferAction, and the error code (or an empty string when it is
     * null) from getSymeBex; every write uses postValue.
     */
    val errorText = MutableLiveData<String>()
    /** The offers with the response's mono/MSA flag. */
    val offers = MutableLiveData<Pair<ArrayList<OfferObject>, Boolean>>()
    /**
     * Written only by filterOffers; the screen reads it through filteredOffers, which hands out
     * the same object typed as read-only LiveData.
     */
    private val filteredOfferList = MutableLiveData<Pair<ArrayList<OfferObject>, Boolean>>()
    val filteredOffers: LiveData<Pair<ArrayList<OfferObject>, Boolean>>
        get() = filteredOfferList
    /**
     * Written only by buildUsageDetails with the merged usage rows; exposed read-only as
     * usageDetails.
     */
    private val usageDetailList = MutableLiveData<ArrayList<CustomUsageDetails>>()
    val usageDetails: LiveData<ArrayList<CustomUsageDetails>>
        get() = usageDetailList
    /**
     * Holds an ErrorState code for data binding: noError from init, and noInternet after a failed
     * load, an offline load with no cache, or a subscribe/unsubscribe failure. getSymeBex failures
     * leave it unchanged.
     */
    val error_value = ObservableField<Int>()
    /**
     * Starts true and is cleared by buildUsageDetails when it yields at least one row or the
     * consumption has daily rewards; no method in this class sets it back to true, so a later
     * empty consumption keeps it false.
     */
    var noData: Boolean = true
    /**
     * Posted on subscribe/unsubscribe success as the message, the literal keyActionType, then the
     * action string, e.g. Done with subscribe gives DonekeyActionTypesubscribe.
     */
    val showSuccessPopUp = MutableLiveData<String>()
    /**
     * Posted by buildUsageDetails with the consumption's own daily rewards list, after that method
     * has set isAdded on its entries.
     */
    val dailyRewards = MutableLiveData<ArrayList<DailyRewards>>()
    /**
     * Set by the failure-for-dialog callback of performOfferAction with the offer the API hands
     * back; it uses setValue, so that callback has to arrive on the main thread.
     */
    val offerFailure = MutableLiveData<OfferObject>()
    val symeBexEligibilityOffer = MutableLiveData<OfferObject>()
    /**
     * Set with setValue from the success callback of getSymeBex, before isLoading is cleared.
     */
    val symeBexResponse = MutableLiveData<SymeBexResponse>()

    /** The last offer and action sent, read by the screen once the result dialog is closed. */
    var actionTypeForTrigger: String? = null
    /**
     * Both trigger fields are written before the balance and field checks in performOfferAction,
     * so they hold the offer and action even when no request is sent.
     */
    var offerDetailsObjectForTrigger: OfferObject? = null

    /**
     * Starts the binding in the no-error state before any load runs.
     */
    init {
        error_value.set(ErrorState.noError())
    }
    /**
     * Returns offers itself typed as LiveData, so observers of offerItems see every value written
     * to offers; nothing is copied.
     */
    val offerItems
        get() = offers as LiveData<Pair<ArrayList<OfferObject>, Boolean>>

    /**
     * Chooses between cache and network: offline it shows any cached offers regardless of age or
     * reports no internet; online with a fresh cache it shows the cache and stops; online with a
     * stale cache it shows the stale offers at once and then fetches, so observers may get two
     * values. Each shown value is the flattened list from buildOfferList paired with the
     * isMONOorMSA flag, where null counts as false. The context argument isn't read. Writes offers
     * with setValue, so it must be called on the main thread.
     */
    fun loadOffers(context: Context) {


        // The cache is read before the network check so that stale data can still be shown
        // offline. The trailing 0L is passed through to NetworkCacheManager as given.
        val cachedOffer = NetworkCacheManager.getCacheData(getApplication(), OfferData::class.java, "key_subscribed_offer", CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS, 0L)


        // Offline path: isValidTime is not consulted, so cached data of any age is preferred over
        // an error.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            if (cachedOffer != null && cachedOffer.getData() != null) {
                // The let turns the cached payload into the pair; getData() was checked non-null
                // just above.
                offers.value = (cachedOffer.getData() as OfferData?).let { Pair(buildOfferList(it), it?.isMONOorMSA == true) }
            } else {
                // Only reached when offline with no usable cache; offers keeps whatever value it
                // already had.
                errorText.postValue(AppStrings.getNoInternetMessage())
                error_value.set(ErrorState.noInternet())
            }
            return
        }

        // A cache that is within its time window and non-empty ends the call here with no request,
        // so isLoading is never set.
        if (cachedOffer != null && cachedOffer.isValidTime() && cachedOffer.getData() != null) {
            offers.value = (cachedOffer.getData() as OfferData?).let { Pair(buildOfferList(it), it?.isMONOorMSA == true) }
            return
        } else {
            // Stale cache: it is shown now and the request below overwrites offers when it
            // succeeds; on failure the stale list stays and the no-internet error is raised as
            // well.
            if (cachedOffer != null && cachedOffer.getData() != null) {
                offers.value = (cachedOffer.getData() as OfferData?).let { Pair(buildOfferList(it), it?.isMONOorMSA == true) }
            }
        }

        isLoading.set(true)
        // Missing user data or fields become empty strings rather than stopping the request.
        val subscribedOffersRequest = SubscribedOffersRequest(
                DataManager.getInstance().userData?.network ?: "",
                DataManager.getInstance().userData?.type ?: "",
                DataManager.getInstance().userData?.ecareName ?: "",
                DataManager.getInstance().userData?.packageInfo ?: "")


        // The body is read as a string and parsed with Gson inside map, which runs on the io
        // scheduler set by subscribeOn; observeOn moves both callbacks to the main thread, which
        // lets them write offers.value directly. Any failure along the chain, including a parse
        // error, lands in the error callback.
        subscription = ApiClient.getNewApiClientInstance().getServerAPI().getSubscribedOffers(resolveEndpoint("jazzecare/1.0.0/subscribedoffers", "offers_service/get/subscribedoffers"), subscribedOffersRequest)
                .map { Gson().fromJson(it.string(), SubscribedOffersResponse::class.java) }
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe({ response ->
                    isLoading.set(false)
                    // A null response or data gives an empty list and false, which still replaces
                    // any stale cached list shown earlier.
                    offers.value = Pair(buildOfferList(response?.data), response?.data?.isMONOorMSA == true)
                }, { _ ->
                    isLoading.set(false)
                    // Every error here is reported as no internet, even though the device was
                    // online when the request started.
                    errorText.postValue(AppStrings.getNoInternetMessage())
                    error_value.set(ErrorState.noInternet())
                })
    }

    /**
     * Flattens the categories into one list in a fixed order: hybrid, calls, SMS, data, then VAS.
     * Each row is a fresh copy from copyOffer; its header text comes from the item's own type for
     * hybrid, SMS and data, from getCallsValue() for calls, and from a literal for VAS, and only
     * the first row of each category has showHeaderTitleForFirstItem set. Example: two hybrid
     * offers and one SMS offer give hybrid0 with header, hybrid1, then sms0 with header. A null
     * offerModel or all-null categories give an empty list.
     */
    private fun buildOfferList(offerModel: OfferData?): ArrayList<OfferObject> {
        val list = ArrayList<OfferObject>()
        if (offerModel?.hybrid?.hybridList != null) {
            // The list was checked non-null just above; the elvis throw only gives the compiler a
            // non-null type.
            @Suppress("NAME_SHADOWING") val offers = offerModel.hybrid?.hybridList ?: throw NullPointerException()
            for (i in 0 until offers.size) {
                @Suppress("NAME_SHADOWING") var offer = OfferObject()
                offer = copyOffer(offerModel.hybrid?.hybridList ?: throw NullPointerException(), i)
                // filterOffers appends rows whose header equals Hybrid, ignoring case, to every
                // filtered list, so that happens only for hybrid items whose type carries that
                // text.
                offer.headerTitleForFirstItem = (offerModel.hybrid?.hybridList ?: throw NullPointerException())[i]?.type
                offer.showHeaderTitleForFirstItem = i == 0
                list.add(offer)
            }
        }
        if (offerModel?.calls?.callsList != null) {
            @Suppress("NAME_SHADOWING") val offers = offerModel.calls?.callsList ?: throw NullPointerException()
            for (i in 0 until offers.size) {
                var offer: OfferObject? = OfferObject()
                offer = copyOffer(offerModel?.calls?.callsList ?: throw NullPointerException(), i)
                // Calls rows get getCallsValue() as header, the same value filterOffers maps On
                // Net, Off Net and any type containing Call to.
                offer?.headerTitleForFirstItem = SubscribedOffersActivity.getCallsValue()
                offer?.showHeaderTitleForFirstItem = i == 0
                list.add(offer!!)
            }
        }


        if (offerModel?.sms?.smsList != null) {
            @Suppress("NAME_SHADOWING") val offers = offerModel.sms?.smsList ?: throw NullPointerException()
            for (i in 0 until offers.size) {

                var offer: OfferObject? = OfferObject()
                offer = copyOffer(offerModel?.sms?.smsList ?: throw NullPointerException(), i)
                // The header is the SMS item's type; filterOffers matches it against SMS ignoring
                // case.
                offer?.headerTitleForFirstItem = (offerModel.sms!!.smsList ?: throw NullPointerException())[i]?.type
                offer?.showHeaderTitleForFirstItem = i == 0
                list.add(offer)

            }
        }
        if (offerModel?.data?.dataList != null) {
            @Suppress("NAME_SHADOWING") val offers = offerModel.data?.dataList ?: throw NullPointerException()
            for (i in 0 until offers.size) {
                var offer: OfferObject? = OfferObject()
                offer = copyOffer(offerModel?.data?.dataList ?: throw NullPointerException(), i)
                // The header is the data item's type; filterOffers matches it against Data
                // ignoring case.
                offer?.headerTitleForFirstItem = (offerModel.data!!.dataList ?: throw NullPointerException())[i]?.type
                offer?.showHeaderTitleForFirstItem = i == 0
                list.add(offer)
            }

        }

        if (offerModel?.vas?.vasList != null) {
            for (i in 0 until offerModel.vas?.vasList!!.size) {
                var offer: OfferObject? = OfferObject()
                offer = copyOffer(offerModel.vas?.vasList ?: throw NullPointerException(), i)
                // filterOffers compares headers only with the calls value, SMS, Data, an empty
                // string and Hybrid, so VAS rows show under a filter other than ALL only if
                // getCallsValue() returns this same text.
                offer?.headerTitleForFirstItem = "More Services"
                offer?.showHeaderTitleForFirstItem = i == 0
                list.add(offer!!)
            }
        }
        return list
    }

    /**
     * Builds a new OfferObject and copies the listed fields from list[i] into it; a null list or
     * an index outside 0 until size returns a blank OfferObject instead of throwing. Fields are
     * copied by reference, so object fields are shared with the source offer. The header fields
     * are not copied; buildOfferList sets them afterwards. A field added to OfferObject stays at
     * its default in the copy unless it is added to this list.
     */
    private fun copyOffer(list: List<OfferObject>?, i: Int): OfferObject {
        val offer = OfferObject()
        // i > -1 together with list.size > i keeps get(i) in range; the ?. calls below then only
        // guard against a null element, which leaves every field null.
        if (list != null && i > -1 && list.size > i) {
            offer.offerId = list?.get(i)?.offerId
            offer.offerName = list?.get(i)?.offerName
            offer.validityValue = list?.get(i)?.validityValue
            offer.price = list?.get(i)?.price
            offer.serviceCode = list?.get(i)?.serviceCode
            offer.serviceGroup = list?.get(i)?.serviceGroup
            // Same object as the source's attributes; attachUsageAttributes later replaces
            // offerAttributesListUsage on it, which the source offer sees too.
            offer.offerAttributes = list?.get(i)?.offerAttributes
            offer.subscribeButtonCheck = list?.get(i)?.subscribeButtonCheck
            offer.unsubscribeButtonCheck = list?.get(i)?.unsubscribeButtonCheck
            offer.overviewText = list?.get(i)?.overviewText
            offer.termsAndConditionsText = list?.get(i)?.termsAndConditionsText
            offer.productType = list?.get(i)?.productType
            offer.autoRenew = list?.get(i)?.autoRenew
            offer.productCode = list?.get(i)?.productCode
            offer.shortDescription = list?.get(i)?.shortDescription
            offer.type = list?.get(i)?.type
            offer.priceTaxLabel = list?.get(i)?.priceTaxLabel
            offer.bannerImage = list?.get(i)?.bannerImage
            offer.thumbnailImage = list?.get(i)?.thumbnailImage
            offer.autoRenewDescription = list?.get(i)?.autoRenewDescription
            offer.discountedPrice = list?.get(i)?.discountedPrice
            offer.displayType = list?.get(i)?.displayType
            offer.productName = list?.get(i)?.productName
            offer.isRecommended = list?.get(i)?.isRecommended
            offer.longDescription = list?.get(i)?.longDescription
            offer.productCategory = list?.get(i)?.productCategory
            offer.offerCode = list?.get(i)?.offerCode
            offer.interactionPointName = list?.get(i)?.interactionPointName
            offer.apiVersion = list?.get(i)?.apiVersion
            offer.sessionID = list?.get(i)?.sessionID
            offer.statusCode = list?.get(i)?.statusCode
            offer.treatmentCode = list?.get(i)?.treatmentCode
            offer.score = list?.get(i)?.score
            offer.rtSelectionMethod = list?.get(i)?.rtSelectionMethod
            offer.offerDateTime = list?.get(i)?.offerDateTime
            offer.subscriptionType = list?.get(i)?.subscriptionType
            offer.summary = list?.get(i)?.summary
            offer.uaciInteractionPointID = list?.get(i)?.uaciInteractionPointID
            offer.uaciInteractionPointName = list?.get(i)?.uaciInteractionPointName
            offer.ussdShortDescription = list?.get(i)?.ussdShortDescription
            offer.ussdLongDescription = list?.get(i)?.ussdLongDescription
            offer.appFlag = list?.get(i)?.appFlag
            offer.campaignCode = list?.get(i)?.campaignCode
            offer.channel = list?.get(i)?.channel
            offer.chargedFlag = list?.get(i)?.chargedFlag
            offer.effectiveDate = list?.get(i)?.effectiveDate
            offer.eventType = list?.get(i)?.eventType
            offer.expirationDate = list?.get(i)?.expirationDate
            offer.expirationDuration = list?.get(i)?.expirationDuration
            offer.failureNotification = list?.get(i)?.failureNotification
            offer.finalScore = list?.get(i)?.finalScore
            offer.ivrPromptID = list?.get(i)?.ivrPromptID
            offer.marketerScore = list?.get(i)?.marketerScore
            offer.pcrfQuotaName = list?.get(i)?.pcrfQuotaName
            offer.pcrfServiceName = list?.get(i)?.pcrfServiceName
            offer.postingType = list?.get(i)?.postingType
            offer.rtLearningMode = list?.get(i)?.rtLearningMode
            offer.rtLearningModelID = list?.get(i)?.rtLearningModelID
            offer.smsFlag = list?.get(i)?.smsFlag
            offer.smsFlagRT = list?.get(i)?.smsFlagRT
            offer.smsNotification = list?.get(i)?.smsNotification
            offer.smsTitle = list?.get(i)?.smsTitle
            offer.transactionCode = list?.get(i)?.transactionCode
            offer.expirationDate = list?.get(i)?.expirationDate
            offer.startDate = list?.get(i)?.startDate
            offer.validity = list?.get(i)?.validity
            offer.preValidityFlag = list?.get(i)?.preValidityFlag
            offer.coexistsOfferMessage = list?.get(i)?.coexistsOfferMessage
            offer.requiredOffersMessage = list?.get(i)?.requiredOffersMessage
            offer.addedOffersMessage = list?.get(i)?.addedOffersMessage
            offer.removedOffersMessage = list?.get(i)?.removedOffersMessage
        }
        return offer
    }


    /**
     * Builds the filtered list from the current offers value, not from the previous filtered list,
     * and posts it with the given monoOrMSA flag rather than the one stored with offers. A null
     * type or no offers yet posts nothing, so filteredOffers keeps its old value. Rows keep their
     * showHeaderTitleForFirstItem flags from the full list.
     */
    fun filterOffers(type: String?, monoOrMSA: Boolean) {
        val filteredList = ArrayList<OfferObject>()
        val offers = offers.value?.first
        if (type != null && offers != null) {
            // ALL, in any case, copies every row in its original order, VAS rows included.
            if (type.equals("ALL", true)) {
                for (h in 0 until offers.size) {
                    filteredList.add(offers[h])
                }
            } else {
                // On Net and Off Net match ignoring case, but contains("Call") is case-sensitive:
                // Calls matches, call does not. A type matched by none of these checks keeps an
                // empty displayType, which then matches only rows whose header is an empty string.
                var displayType =
                        if (type.equals("On Net", true) || type.equals("Off Net", true) || type.contains("Call")) SubscribedOffersActivity.getCallsValue()
                        else ""
                displayType = if (type.equals("SMS", true)) "SMS" else displayType
                displayType = if (type.equals("Data", true)) "Data" else displayType
                for (h in 0 until offers.size) {
                    // Matching rows come first; a null header never equals the non-null
                    // displayType.
                    if (offers[h].headerTitleForFirstItem.equals(displayType, true)) {
                        filteredList.add(offers[h])
                    }
                }
                // hybrid offers are shown under every filter
                for (h in 0 until offers.size) {
                    // Hybrid rows are appended after the matches, so order can change: Hybrid A
                    // then Data B, filtered by Data, gives B then A. A type of Hybrid maps to the
                    // empty displayType, so it lists empty-header rows and then the hybrid rows
                    // once.
                    if (offers[h].headerTitleForFirstItem.equals("Hybrid", true)) {
                        filteredList.add(offers[h])
                    }
                }
            }
            // postValue lets this run off the main thread; observers see the list only after the
            // main thread handles it.
            filteredOfferList.postValue(Pair(filteredList, monoOrMSA))
        }
    }


    /**
     * Turns the consumption lists into summary rows for usageDetails: call rows grouped by type
     * ignoring case, every SMS row summed into one entry, internet and social media rows grouped
     * by exact type with GB converted to MB, and daily reward rows grouped by exact type. It sets
     * isAdded on the call, internet, social media and daily reward rows it merges, which changes
     * the caller's Consumption. Rows whose type matches filter get isSelected.
     */
    fun buildUsageDetails(consumption: Consumption, filter: String?) {
        val details = ArrayList<CustomUsageDetails>()
        if (consumption.call != null && consumption.call!!.size != 0) {
            for (j in 0 until consumption.call!!.size) {

                // Null rows and rows already merged into an earlier group, or marked by a previous
                // call, are skipped.
                if (consumption.call!![j] != null && consumption.call!![j]?.isAdded != true) {
                    val callsDetails = CustomUsageDetails()
                    // Example: rows OnNet 100/40, OffNet 50/10 and onnet 20/5 (total/remaining)
                    // give an OnNet entry with 120 and 45 before formatValue, and an OffNet entry
                    // with 50 and 10.
                    var title = consumption.call!![j]?.type
                    var total = NetworkUtils.parseDouble(consumption.call!![j]?.total)
                    var remStr = NetworkUtils.parseDouble(consumption.call!![j]?.remaining)
                    // Marked before the inner loop so that loop doesn't add this row to itself a
                    // second time.
                    consumption.call!![j]?.isAdded = true
                    // The group's unit is this first row's unit; the units of rows merged into it
                    // are not read or converted.
                    callsDetails.unit = consumption.call!![j]?.unit

                    // items of the same type are summed into one entry
                    for (jj in 0 until consumption.call!!.size) {
                        // A null title matches nothing here, so rows with no type each become
                        // their own entry.
                        if (title != null && title.equals(consumption.call!![jj]?.type, true)) {
                            if (consumption.call!![jj]?.isAdded != true) {
                                total = NetworkUtils.addValue(total, consumption.call!![jj]?.total)
                                remStr = NetworkUtils.addValue(remStr, consumption.call!![jj]?.remaining)
                                consumption.call!![jj]?.isAdded = true
                            }
                        }
                    }
                    callsDetails.subType = consumption.call!![j]?.type
                    callsDetails.total = NetworkUtils.formatValue(total)
                    callsDetails.remaining = NetworkUtils.formatValue(remStr)
                    callsDetails.title = title
                    callsDetails.thresholdLimit = consumption.call!![j]?.thresholdLimit
                    callsDetails.type = "Calls"
                    // Call or Calls, ignoring case, marks every call entry selected; a null filter
                    // selects nothing.
                    if ((filter != null && filter.equals("Call", true)) || filter.equals("Calls", true)) {
                        callsDetails.isSelected = true
                    }
                    details.add(callsDetails)
                }
            }
        }
        // SMS rows are not grouped and carry no isAdded check: all of them are summed into one
        // entry on every call, e.g. Mobilink SMS 100/50 and Other 200/100 give total 300,
        // remaining 150.
        if (consumption.sms != null && consumption.sms?.size != 0) {

            var smsDetails: CustomUsageDetails? = null
            smsDetails = CustomUsageDetails()
            var smsTotal = 0.0
            var smsRemaining = 0.0

            for (i in 0 until (consumption.sms ?: throw NullPointerException()).size) {
                // Both branches add the same amounts and set subType and unit, so those end up as
                // the last row's; only thresholdLimit differs, taken from the last row whose type
                // isn't Mobilink SMS and never assigned if every row is Mobilink SMS.
                if (consumption.sms!![i]?.type.equals("Mobilink SMS", true)) {
                    smsTotal = NetworkUtils.addValue(smsTotal, consumption.sms!![i]?.total)
                    smsRemaining = NetworkUtils.addValue(smsRemaining, consumption.sms!![i]?.remaining)
                    smsDetails.subType = consumption.sms!![i]?.type
                    smsDetails.unit = consumption.sms!![i]?.unit
                } else {

                    smsTotal = NetworkUtils.addValue(smsTotal, consumption.sms!![i]?.total)
                    smsRemaining = NetworkUtils.addValue(smsRemaining, consumption.sms!![i]?.remaining)
                    smsDetails.subType = consumption.sms!![i]?.type
                    smsDetails.unit = consumption.sms!![i]?.unit
                    smsDetails.thresholdLimit = consumption.sms!![i]?.thresholdLimit
                }
            }
            smsDetails?.total = NetworkUtils.formatValue(smsTotal)
            smsDetails?.remaining = NetworkUtils.formatValue(smsRemaining)
            smsDetails?.title = "SMS"
            smsDetails?.type = "SMS"

            // equals on a null filter returns false here, so a null filter leaves the SMS entry
            // unselected.
            if (filter.equals("SMS", true)) {
                smsDetails?.isSelected = true
            }
            details.add(smsDetails!!)
        }
        if (consumption.internet != null && consumption.internet?.size != 0) {
            for (i in 0 until (consumption.internet
                    ?: throw NullPointerException()).size) {
                if (consumption.internet!![i] != null && consumption.internet!![i]?.isAdded != true) {
                    val internetDetails = CustomUsageDetails()
                    var title = consumption.internet!![i]?.type
                    val seedInGb = consumption.internet!![i]?.unit.equals("GB", true)
                    // Example: a 1 GB row followed by a 512 MB row of the same type starts at
                    // convertGbToMb(1), adds 512, and shows unit MB.
                    var total = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.internet!![i]?.total)) else NetworkUtils.parseDouble(consumption.internet!![i]?.total)
                    var remStr = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.internet!![i]?.remaining)) else NetworkUtils.parseDouble(consumption.internet!![i]?.remaining)
                    // The entry is marked added before the inner loop so that loop skips it; its
                    // own total and remaining are already the starting values. Its own value is
                    // converted from GB to MB like the rows summed into it.
                    consumption.internet!![i]?.isAdded = true

                    for (jj in 0 until consumption.internet!!.size) {
                        // The type comparison is case-sensitive, and two null types count as
                        // equal, so rows without a type are merged into one entry here, unlike in
                        // the calls loop.
                        if (title.equals(consumption.internet!![jj]?.type, false) && consumption.internet!![jj]?.isAdded != true) {
                            // GB values are converted so the sum is kept in MB
                            if (consumption.internet!![jj]?.unit.equals("GB", true)) {
                                total = NetworkUtils.addValue(total, NetworkUtils.convertGbToMb(consumption.internet!![jj]?.total))
                                remStr = NetworkUtils.addValue(remStr, NetworkUtils.convertGbToMb(consumption.internet!![jj]?.remaining))
                                internetDetails.unit = "MB"


                            } else {

                                total = NetworkUtils.addValue(total, consumption.internet!![jj]?.total)
                                remStr = NetworkUtils.addValue(remStr, consumption.internet!![jj]?.remaining)
                                internetDetails.unit = if (seedInGb) "MB" else consumption.internet!![i]?.unit
                            }
                            consumption.internet!![jj]?.isAdded = true

                        } else {
                            // This branch runs for every non-matching row, so the unit ends up as
                            // this entry's unit unless the last row scanned was a GB match.
                            // A GB entry is shown as "MB", since its sum is kept in MB.
                            internetDetails.unit = if (seedInGb) "MB" else consumption.internet!![i]?.unit
                        }
                    }
                    internetDetails.subType = consumption.internet!![i]?.type
                    internetDetails.thresholdLimit = consumption.internet!![i]?.thresholdLimit
                    internetDetails.total = NetworkUtils.formatValue(total)
                    internetDetails.remaining = NetworkUtils.formatValue(remStr)
                    internetDetails.title = title
                    // Internet and social media entries both get type Data, so a Data filter
                    // selects both.
                    internetDetails.type = "Data"
                    if (filter.equals(internetDetails.type, true)) {
                        internetDetails.isSelected = true
                    }
                    details.add(internetDetails)

                }
            }
        }









        // For Social Media
        if (consumption.socialMedia != null && consumption.socialMedia?.size != 0) {
            for (i in 0 until (consumption.socialMedia
                    ?: throw NullPointerException()).size) {
                // Social media rows follow the same grouping, GB-to-MB conversion and unit rules
                // as the internet rows above.
                if (consumption.socialMedia!![i] != null && consumption.socialMedia!![i]?.isAdded != true) {
                    val socialMediaDetails = CustomUsageDetails()
                    var title = consumption.socialMedia!![i]?.type
                    val seedInGb = consumption.socialMedia!![i]?.unit.equals("GB", true)
                    var total = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.socialMedia!![i]?.total)) else NetworkUtils.parseDouble(consumption.socialMedia!![i]?.total)
                    var remStr = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.socialMedia!![i]?.remaining)) else NetworkUtils.parseDouble(consumption.socialMedia!![i]?.remaining)
                    consumption.socialMedia!![i]?.isAdded = true

                    for (jj in 0 until consumption.socialMedia!!.size) {
                        // Same case-sensitive match as for internet, with null types merged
                        // together.
                        if (title.equals(consumption.socialMedia!![jj]?.type, false) && consumption.socialMedia!![jj]?.isAdded != true) {
                            if (consumption.socialMedia!![jj]?.unit.equals("GB", true)) {
                                total = NetworkUtils.addValue(total, NetworkUtils.convertGbToMb(consumption.socialMedia!![jj]?.total))
                                remStr = NetworkUtils.addValue(remStr, NetworkUtils.convertGbToMb(consumption.socialMedia!![jj]?.remaining))
                                socialMediaDetails.unit = "MB"


                            } else {

                                total = NetworkUtils.addValue(total, consumption.socialMedia!![jj]?.total)
                                remStr = NetworkUtils.addValue(remStr, consumption.socialMedia!![jj]?.remaining)
                                socialMediaDetails.unit = if (seedInGb) "MB" else consumption.socialMedia!![i]?.unit
                            }
                            consumption.socialMedia!![jj]?.isAdded = true

                        } else {
                            socialMediaDetails.unit = if (seedInGb) "MB" else consumption.socialMedia!![i]?.unit
                        }
                    }
                    socialMediaDetails.subType = consumption.socialMedia!![i]?.type
                    socialMediaDetails.thresholdLimit = consumption.socialMedia!![i]?.thresholdLimit
                    socialMediaDetails.total = NetworkUtils.formatValue(total)
                    socialMediaDetails.remaining = NetworkUtils.formatValue(remStr)
                    socialMediaDetails.title = title
                    socialMediaDetails.type = "Data"
                    if (filter.equals(socialMediaDetails.type, true)) {
                        socialMediaDetails.isSelected = true
                    }
                    details.add(socialMediaDetails)

                }
            }
        }



        // For Daily Rewards
        if (consumption.dailyRewards != null && consumption.dailyRewards?.size != 0) {
            for (i in 0 until (consumption.dailyRewards
                    ?: throw NullPointerException()).size) {
                // Daily reward rows are grouped the same way, but the match below uses == with a
                // non-null title, so rows with no type are not merged.
                if (consumption.dailyRewards!![i] != null && consumption.dailyRewards!![i]?.isAdded != true) {
                    val socialMediaDetails = CustomUsageDetails()
                    var title = consumption.dailyRewards!![i]?.type
                    val seedInGb = consumption.dailyRewards!![i]?.unit.equals("GB", true)
                    var total = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.dailyRewards!![i]?.total)) else NetworkUtils.parseDouble(consumption.dailyRewards!![i]?.total)
                    var remStr = if (seedInGb) NetworkUtils.addValue(0.0, NetworkUtils.convertGbToMb(consumption.dailyRewards!![i]?.remaining)) else NetworkUtils.parseDouble(consumption.dailyRewards!![i]?.remaining)
                    consumption.dailyRewards!![i]?.isAdded = true

                    for (jj in 0 until consumption.dailyRewards!!.size) {
                        if (title != null && title == consumption.dailyRewards!![jj]?.type && consumption.dailyRewards!![jj]?.isAdded != true) {
                            if (consumption.dailyRewards!![jj]?.unit.equals("GB", true)) {
                                total = NetworkUtils.addValue(total, NetworkUtils.convertGbToMb(consumption.dailyRewards!![jj]?.total))
                                remStr = NetworkUtils.addValue(remStr, NetworkUtils.convertGbToMb(consumption.dailyRewards!![jj]?.remaining))
                                socialMediaDetails.unit = "MB"


                            } else {

                                total = NetworkUtils.addValue(total, consumption.dailyRewards!![jj]?.total)
                                remStr = NetworkUtils.addValue(remStr, consumption.dailyRewards!![jj]?.remaining)
                                socialMediaDetails.unit = if (seedInGb) "MB" else consumption.dailyRewards!![i]?.unit
                            }
                            consumption.dailyRewards!![jj]?.isAdded = true

                        } else {
                            socialMediaDetails.unit = if (seedInGb) "MB" else consumption.dailyRewards!![i]?.unit
                        }
                    }
                    socialMediaDetails.subType = consumption.dailyRewards!![i]?.type
                    socialMediaDetails.thresholdLimit = consumption.dailyRewards!![i]?.thresholdLimit
                    socialMediaDetails.total = NetworkUtils.formatValue(total)
                    socialMediaDetails.remaining = NetworkUtils.formatValue(remStr)
                    socialMediaDetails.title = title
                    // The entry's type is the reward's own type rather than a fixed category, so
                    // the filter selects it only when it equals that type, ignoring case.
                    socialMediaDetails.type = consumption.dailyRewards!![i]?.type
                    if (filter.equals(socialMediaDetails.type, true)) {
                        socialMediaDetails.isSelected = true
                    }
                    details.add(socialMediaDetails)

                }
            }
        }

        // Posted even when empty, so observers get an empty list when the consumption has no rows
        // to show.
        usageDetailList.postValue(details)
        if (details.size > 0) {
            noData = false
        }

        // A null or empty dailyRewards list skips this and leaves noData as set above.
        if (consumption.dailyRewards != null && consumption.dailyRewards?.size != 0) {
            noData = false
            // The same list object is posted, with isAdded now set on each non-null row by the
            // loop above.
            dailyRewards.postValue(consumption.dailyRewards as ArrayList<DailyRewards>?)
        }
    }

    /**
     * Attaches per-offer usage: for each offer it collects every call, SMS, internet and social
     * media row whose serviceCode matches (and, for non-Warid users, whose serviceGroup also
     * matches), exact case, and stores them as offerAttributesListUsage. Daily rewards are not
     * read and isAdded is ignored, so rows are taken one by one, unmerged, even after
     * buildUsageDetails ran. The offers are changed in place and the returned list holds the same
     * objects; an offer with null offerAttributes is still returned but gets no usage. A null
     * offers list returns an empty list.
     */
    fun attachUsageAttributes(offers: ArrayList<OfferObject>?, consumption: Consumption): ArrayList<OfferObject> {
        val list = ArrayList<OfferObject>()
        if (offers != null) {
            for (j in 0 until offers.size) {
                val usageAttributes = ArrayList<OfferAttribute>()
                if (consumption.call != null) {
                    for (i in 0 until consumption.call!!.size) {
                        // Example: an offer with serviceCode X and serviceGroup G matches a row
                        // with X and H only for a Warid user. Two null service codes count as
                        // equal, so an offer without one picks up rows without one.
                        if ((DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.call!![i]?.serviceCode, false))
                                || (!DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.call?.get(i)?.serviceCode, false) &&
                                        offers[j].serviceGroup.equals(consumption.call?.get(i)?.serviceGroup, false))) {
                            // Each row becomes its own attribute: type, formatted total, unit,
                            // formatted remaining and thresholdLimit fill the 2nd, 3rd, 4th, 6th
                            // and 11th arguments; the rest are empty strings.
                            usageAttributes.add(OfferAttribute("",
                                    consumption.call!![i]?.type, NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.call!![i]?.total)), consumption.call!![i]?.unit, "", NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.call!![i]?.remaining))
                                    , "", "", "", "", consumption.call!![i]?.thresholdLimit))
                        }
                    }
                }

                if (consumption.sms != null) {
                    for (i in 0 until consumption.sms!!.size) {
                        if ((DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.sms!![i]?.serviceCode, false))
                                || (!DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.sms!![i]?.serviceCode, false) &&
                                        offers[j].serviceGroup.equals(consumption.sms!![i]?.serviceGroup, false))) {

                            usageAttributes.add(OfferAttribute("",
                                    consumption.sms!![i]?.type, NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.sms!![i]?.total)), consumption.sms!![i]?.unit, "", NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.sms!![i]?.remaining))
                                    , "", "", "", "", consumption.sms!![i]?.thresholdLimit))
                        }
                    }
                }

                if (consumption.internet != null) {
                    for (i in 0 until consumption.internet!!.size) {
                        if ((DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.internet!![i]?.serviceCode, false))
                                || (!DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.internet!![i]?.serviceCode, false) &&
                                        offers[j].serviceGroup.equals(consumption.internet!![i]?.serviceGroup, false))) {

                            usageAttributes.add(OfferAttribute("",
                                    consumption.internet!![i]?.type, NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.internet!![i]?.total)), consumption.internet!![i]?.unit, "", NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.internet!![i]?.remaining))
                                    , "", "", "", "", consumption.internet!![i]?.thresholdLimit))
                        }
                    }
                }
                if (consumption.socialMedia != null) {
                    for (i in 0 until consumption.socialMedia!!.size) {
                        if ((DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.socialMedia!![i]?.serviceCode, false))
                                || (!DataManager.getInstance().isWarid() &&
                                        offers[j].serviceCode.equals(consumption.socialMedia!![i]?.serviceCode, false) &&
                                        offers[j].serviceGroup.equals(consumption.socialMedia!![i]?.serviceGroup, false))) {

                            usageAttributes.add(OfferAttribute("",
                                    consumption.socialMedia!![i]?.type, NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.socialMedia!![i]?.total)), consumption.socialMedia!![i]?.unit, "", NetworkUtils.formatValue(NetworkUtils.parseDouble(consumption.socialMedia!![i]?.remaining)),
                                    "", "", "", "", consumption.socialMedia!![i]?.thresholdLimit))
                        }
                    }
                }
                // Replaces any usage list the offer had; since copyOffer shares offerAttributes,
                // the offer data it was copied from sees the new list too.
                offers[j].offerAttributes?.offerAttributesListUsage = usageAttributes
                list.add(offers[j])

            }
        }
        return list
    }


    /**
     * Sends a subscribe or unsubscribe request for offer; a null offer does nothing. For a prepaid
     * user subscribing, it stops with the insufficient-balance message when the balance is lower
     * than the price, e.g. balance 10 and price 15 stop while 15 and 15 go ahead; a missing
     * balance or price skips that check. The request is sent only when serviceGroup, serviceCode,
     * productCode, productType, offerId and price are all non-null; otherwise the call ends
     * silently with no loading state or error.
     */
    fun performOfferAction(context: Context, offer: OfferObject?, actionType: String) {
        if (offer != null) {
            actionTypeForTrigger = actionType
            offerDetailsObjectForTrigger = offer
            // The comparison ignores case, so only subscribe in some casing triggers the balance
            // check; unsubscribe never does.
            if (actionType.equals("subscribe", true)) {
                if (DataManager.getInstance().userData?.type.equals(AppStrings.getPrepaidType(), true)) {
                    if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null && offer.price != null
                            && NetworkUtils.parseAmount(DataManager.getInstance().userBalance?.prepaidBalance?.balance) <
                            NetworkUtils.parseAmount(offer.price)) {
                        errorText.postValue(AppStrings.getInsufficientBalanceMessage())
                        return
                    }
                }
            }
            if (offer.serviceGroup != null && offer.serviceCode != null && offer.productCode != null &&
                    offer.productType != null && offer.offerId != null && offer.price != null) {
                isLoading.set(true)
                // Nothing from this call is kept in subscription, so onCleared leaves it running;
                // each callback below clears isLoading first.
                SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(context, AnalyticsEvents2.subscribedOffersScreen(), offer, actionType,
                        AnalyticsDevice.offersSubscriptionSource(),
                        object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                            override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                                isLoading.set(false)
                                // the screen splits the message from the action on "keyActionType"
                                showSuccessPopUp.postValue(Tools.firstNonEmpty(result?.msg, result?.responseDesc) + "keyActionType" + actionType)
                            }

                            // Hands the offer back to the screen through offerFailure so it can
                            // show its own dialog; errorText is not touched.
                            override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                                isLoading.set(false)
                                offerFailure.value = offerData
                            }

                            // A plain failure goes to errorText and sets error_value to the
                            // no-internet state, whatever the cause.
                            override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                                isLoading.set(false)
                                errorText.postValue(failureMessage)
                                error_value.set(ErrorState.noInternet())
                            }
                        })
            }
        }
    }


    /** Fetches the Jazz Advance details and publishes them. */
    fun getSymeBex(context: Context) {
        // Loading is cleared in each of the three callbacks; only success publishes data.
        isLoading.set(true)
        RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents2.subscribedOffersScreen(),
            object : RequestGetSymeBex.SymeBexApiListener {
                override fun onSymeBexSuccess(result: SymeBexResponse) {
                    symeBexResponse.value = result
                    isLoading.set(false)
                }

                override fun onSymeBexNotEligible() {
                    isLoading.set(false)
                    // Not eligible shows a dialog directly with the context passed in, so no
                    // LiveData changes besides isLoading.
                    SymeBexDialogs.showNotEligibleDialog(context)
                }

                override fun onSymeBexFailure(errorCode: String?) {
                    isLoading.set(false)
                    // A null error code is posted as an empty string; error_value is left as it
                    // was.
                    errorText.postValue(errorCode ?: "")
                }
            })
    }

    override fun onCleared() {
        // Only the request from the latest loadOffers call is disposed; performOfferAction and
        // getSymeBex requests are not tracked here.
        if (::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }

    /** Shows the message only when both a context and text are present. */
    fun showPopUp(context: Context?, error: String?) {
        if (context != null && error != null) {
            // The remaining dialog arguments are fixed here; only the context and text vary
            // between calls.
            DialogHelper.showMessageDialog(context, error, "0", EmptyDialogListener(), "")
        }
    }
}
