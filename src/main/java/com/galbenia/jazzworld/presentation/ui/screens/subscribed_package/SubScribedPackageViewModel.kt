/*
 * Loads a user's subscribed offers and dashboard consumption and turns them into lists the
 * subscribed-package screen observes. Offer data flows through buildSubscribedPackages, which
 * copies each offer per category with copyOfferAt and styles it in processOffer; mapOffers then
 * attaches matching consumption entries to each offer as usage attributes. Consumption also feeds
 * createUsageGraphsData, which merges entries of the same type into CustomUsageDetails rows.
 * Results are published through StateFlows whose mutable halves are internal, so loader and
 * listener helpers given this view model can write them. The merge steps set isAdded on the
 * Consumption entries themselves, so later passes over the same object skip entries already
 * merged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository
import app.ui.common.ComplaintFormUtils
import app.myday.unsubscribe.UnSubscribeData as UnsubscribeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.popup.PopUpOpenCloseAndDataModel as PopUpOpenCloseModel
import app.shop.SubscribedPackagesRepository
import app.ui.theme.ByobColors
import events.ByobUiEvent
import utils.AppConstants
import app.util.AppLogger
import utils.StringUtils

/**
 * subscribedPackagesRepository is internal rather than private so helpers in the module that
 * receive this view model can reach it; appDashboardRepository is only used by loadDashboard.
 */
class SubScribedPackageViewModel(
    internal val subscribedPackagesRepository: SubscribedPackagesRepository,
    private val appDashboardRepository: AppDashboardRepository

) : BaseViewModel() {
    /**
     * CALLS_TITLE is the section header for call offers and one of the titles iconFor maps to the
     * call icon. MAX_MB_BEFORE_GB is the cut-over for usage rows: a formatted total of 1536 in MB
     * or GB is above 1023 and goes through StringUtils.mbToGb, while 1023 itself stays as it is.
     */
    companion object SubScribedPackageViewModelConstants {
        private val CALLS_TITLE = "Calls"
        private val MAX_MB_BEFORE_GB = 1023

        /**
         * Exposes the private threshold to code outside the class without making the constant
         * itself public.
         */
        fun maxMbBeforeGb(): Int = MAX_MB_BEFORE_GB
    }

    /**
     * The flow reference can only be swapped inside this class, but its type is MutableStateFlow,
     * so any holder can still write its value; null is allowed alongside true and false.
     */
    var isLoading = MutableStateFlow<Boolean?>(false)
        private set

    /**
     * Internal so the loader and listener helpers can publish offers; the UI reads them through
     * the read-only offers view below.
     */
    internal val mutableOffers = MutableStateFlow<List<OfferObject>>(
        emptyList()
    )
    val offers: StateFlow<List<OfferObject>> = this.mutableOffers

    /**
     * Null until a helper stores a consumption snapshot; mapOffers and createUsageGraphsData take
     * their consumption as a parameter rather than reading this field.
     */
    internal var currentConsumption: Consumption? = null

    /**
     * Starts at Loading so the first frame shows progress before any fetch completes;
     * refreshSubscribedPackages resets it to Cleared.
     */
    internal val mutableLoading = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val loading: StateFlow<ByobUiEvent> = this.mutableLoading

    /**
     * Same internal-write, public-read split as mutableOffers, holding the subscribed list the
     * screen renders.
     */
    internal val mutableSubscribed: MutableStateFlow<List<OfferObject>> =
        MutableStateFlow(emptyList())
    val subscribedPackages: StateFlow<List<OfferObject>> = this.mutableSubscribed
    /** The usage rows (createUsageGraphsData) of the last dashboard load. */
    val remainingUsageState = MutableStateFlow<List<CustomUsageDetails>>(emptyList())
    /**
     * Holds the confirmation popup state; onSubscribeConfirmed relies on the offer and action
     * stored here before it runs.
     */
    internal val mutablePopUpModel: MutableStateFlow<PopUpOpenCloseModel> =
        MutableStateFlow(PopUpOpenCloseModel())
    val popUpModel: StateFlow<PopUpOpenCloseModel> = this.mutablePopUpModel
    /**
     * A plain MutableSharedFlow has no replay and no extra buffer, so an event emitted while
     * nothing collects is lost, and emit suspends until every active collector takes the value.
     */
    internal val mutableEvents = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = this.mutableEvents

    /**
     * Replaced as a whole by showUnsubscribed; the setter is private but the MutableStateFlow
     * value can still be written by holders.
     */
    var mutableUnsubscribe = MutableStateFlow(UnsubscribeState())
        private set

    /**
     * Replaces the entire popup model rather than merging fields, so callers must pass every field
     * they want kept.
     */
    fun updatePopUpModel(
        packagePopUpOpenCloseModel: PopUpOpenCloseModel
    ) {
        mutablePopUpModel.value = packagePopUpOpenCloseModel
    }

    /**
     * For the login kind that DataManager flags at this check, nothing is loaded and the flows
     * keep their current values.
     */
    fun fetchPackages(context: Context) {
        if (!DataManager.getInstance().isNonJazzLogin() ) {
            // The loader object is passed directly as the coroutine body, so it runs on the IO
            // dispatcher and is cancelled with viewModelScope when the view model is cleared.
            this.viewModelScope.launch(
                context = Dispatchers.IO,
                block = SubscribedPackagesLoader(context, this)
            )
        }
    }

    /**
     * Builds the text of the unsubscribe result popup; a null context falls back to fixed English
     * title and button text instead of the string resources.
     */
    fun showUnsubscribed(
        context: Context?,
        resultMsg: String? = "Your request for unsubscription has been successfully submitted ",
        isPopUpShow: Boolean = true
    ) {
        val title = context?.getString(R.string.unsubscribed) ?: "Unsubscribed"
        // An explicit null resultMsg overrides the default argument, so the same fallback message
        // is repeated here to cover that case.
        val message = resultMsg ?: "Your request for unsubscription has been successfully submitted "
        val buttonText = context?.getString(R.string.done) ?: "DONE"

        // Writing a new state object makes every collector of mutableUnsubscribe see the change;
        // isPopUpShow controls whether the popup is shown.
        mutableUnsubscribe.value = UnsubscribeState(
            title,
            message,
            buttonText,
            isPopUpShow
        )
    }

    /** Sends the subscribe/unsubscribe request for the offer and action the confirmation popup holds. */
    fun onSubscribeConfirmed(context: Context) {
        // A fresh helper is built for each confirmation and invoked as a function on the IO
        // dispatcher; it is cancelled with viewModelScope if the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            SubscribeOfferCoroutine(context, this@SubScribedPackageViewModel)()
        }
    }

    /**
     * Refetches the subscribed list through the repository; the listener receives this view model
     * so it can publish the result into the internal flows.
     */
    fun refreshSubscribedPackages() {
        viewModelScope.launch(Dispatchers.IO) {
            // Cleared is set before the request starts, so observers leave the Loading state even
            // while the fetch is in flight.
            mutableLoading.value = ByobUiEvent.Cleared
            subscribedPackagesRepository.fetchSubscribedPackages(
                PackagesListener(this@SubScribedPackageViewModel)
            )
        }
    }


    /**
     * Returns a new list with the non-null offers in their input order, after replacing each
     * offer's offerAttributesListUsage with attributes built from the consumption entries that
     * match it. Null or empty input gives an empty list, and a null consumption gives each offer
     * an empty usage list. The offers themselves are changed in place.
     */
    fun mapOffers(offersList: List<OfferObject?>?, consumption: Consumption?): java.util.ArrayList<OfferObject> {
        val list = ArrayList<OfferObject>()
        if (!offersList.isNullOrEmpty()) {
            for (i in offersList.indices) {
                // A new list per offer, so attributes from one offer never appear on another.
                val usageAttributes = ArrayList<OfferAttribute>()
                if (consumption != null) {
                    // Attributes are appended in the fixed order calls, SMS, internet, social
                    // media; each helper may add several entries when several consumption rows
                    // match the same offer.
                    addCallAttributes(consumption, offersList, usageAttributes, i)
                    addSmsAttributes(consumption, offersList, usageAttributes, i)
                    addInternetAttributes(consumption, offersList, usageAttributes, i)
                    addSocialMediaAttributes(consumption, offersList, usageAttributes, i)
                }
                // Only written when offerAttributes exists; an offer without it is still added
                // below but carries no usage list.
                offersList[i]?.offerAttributes?.offerAttributesListUsage = usageAttributes
                offersList[i]?.let { list.add(it) }
            }
        }
        return list
    }


    /**
     * Colours valid packages, then sets button flags by account type, then adjusts attribute
     * consumption and unlimited flags. Returns the same object it was given.
     */
    private fun processOffer(offerObj: OfferObject?, monoOrMSA: Boolean): OfferObject? {
        if (isValidPackage(offerObj)) {
            // Prepaid offers whose preValidityFlag is "0" in any case get the alert colour for
            // both validity and price; every other valid package gets the normal validity and
            // price colours.
            if (StringUtils.hasValue(offerObj?.preValidityFlag) && offerObj != null && offerObj.preValidityFlag.equals("0", ignoreCase = true) && DataManager.getInstance().isPrepaid()) {
                offerObj.validityColor = ByobColors.validityAlertColor()
                offerObj.priceColor = ByobColors.validityAlertColor()
            } else {
                offerObj?.validityColor = ByobColors.validityColor()
                offerObj?.priceColor = ByobColors.priceColor()
            }
        }

        // Prepaid is checked first, so an account reporting both prepaid and postpaid gets only
        // the prepaid flags; an account reporting neither gets no button flags.
        if (DataManager.getInstance().isPrepaid()) {
            applyPrepaidFlags(offerObj)
        } else if (DataManager.getInstance().isPostpaid()) {
            applyPostpaidFlags(offerObj)
        }
        val offerAttributesList = offerObj?.offerAttributes?.offerAttributesList
        processAttributes(offerAttributesList,monoOrMSA)
        return offerObj
    }

    /**
     * A package counts as valid only with a product type other than "VAS" in any case and a
     * validity that StringUtils.hasValue accepts; a null offer is never valid.
     */
    private fun isValidPackage(offerObject: OfferObject?): Boolean {
        return offerObject?.productType != null && !offerObject.productType.equals("VAS", true) && StringUtils.hasValue(
            offerObject.validity
        )
    }

    /**
     * Each flag turns true only for the exact string "1", compared case-sensitively; any other
     * value leaves the flag at whatever the new OfferObject started with.
     */
    private fun applyPrepaidFlags(offerObject: OfferObject?) {
        if (offerObject?.isReSubscribable != null && offerObject.isReSubscribable.equals("1")) {
            offerObject.isSubscribeAgainButton = true
        }
        if (offerObject?.unsubscribeButtonCheck != null && offerObject.unsubscribeButtonCheck.equals("1")) {
            offerObject.isUnsubscribeButtonShow = true
        }
    }


    /**
     * Applies the same "1" rule to the postpaid flags.
     */
    private fun applyPostpaidFlags(offerObject: OfferObject?) {
        if (offerObject?.isReSubscribable != null && offerObject.isReSubscribable.equals("1")) {
            offerObject.isSubscribeAgainButton = true
        }
        if (offerObject?.unsubscribeButtonCheck != null && offerObject.unsubscribeButtonCheck.equals("1")) {
            offerObject.isUnsubscribeButtonShow = true
        }
    }


    /**
     * map is used only for its effect on each attribute; the returned list is dropped and the
     * attributes are changed in place.
     */
    private fun processAttributes(offerAttributesList: List<OfferAttribute>?,isMONOorMSA:Boolean) {
        offerAttributesList?.let { attributes ->
            if (DataManager.getInstance().getUserData() != null) {
                // Only postpaid users on a MONO/MSA response get consumption recomputed:
                // StringUtils.calculateConsumption combines value and consumption, and the result
                // is parsed and formatted again before the unlimited check.
                if (DataManager.getInstance().isPostpaid() && isMONOorMSA) {
                    attributes.map { currentAttribute ->
                        currentAttribute.consumption = StringUtils.formatAmount(
                            StringUtils.parseAmount(
                                StringUtils.calculateConsumption(currentAttribute.value, currentAttribute.consumption)
                            )
                        )
                        updateUnlimited(currentAttribute,isMONOorMSA)
                    }
                } else {
                    attributes.map { currentAttribute ->
                        updateUnlimited(currentAttribute,isMONOorMSA)
                    }
                }
            } else {
               // Without user data the attributes only get the unlimited flag, the same as the
               // non-postpaid branch.
               attributes.map { currentAttribute ->
                    updateUnlimited(currentAttribute,isMONOorMSA)
                }
            }
        }
    }

    /**
     * Postpaid MONO/MSA attributes are unlimited when value contains "unlimited" in any case. All
     * others are unlimited when value and thresholdLimit are both present and the parsed value is
     * larger; value "5000" with threshold "1000" gives true, "500" gives false.
     */
    private fun updateUnlimited(currentAttribute: OfferAttribute,isMONOorMSA:Boolean): OfferAttribute {
        if (DataManager.getInstance().isPostpaid()  && isMONOorMSA) {
            currentAttribute.unLimited = currentAttribute.value?.contains("unlimited", true) == true
        } else {
            currentAttribute.unLimited = currentAttribute.value != null && currentAttribute.thresholdLimit != null
                    && StringUtils.parseAmount(currentAttribute.value) > StringUtils.parseAmount(currentAttribute.thresholdLimit)

        }
        return currentAttribute
    }


    /**
     * Offer i matches a call entry on serviceCode alone when isWarid() is true, otherwise on
     * serviceCode and serviceGroup together. For offer (A, G) and entries (A, G) and (A, H), one
     * attribute is added in the second case and two in the first.
     */
    private fun addCallAttributes(consumption: Consumption, offersList: List<OfferObject?>, attList: ArrayList<OfferAttribute>, i: Int) {
        consumption.call?.let { calls ->
            calls.indices.forEach { entryIndex ->
                val isMatch = if (DataManager.getInstance().isWarid()) {
                    offersList[i]?.serviceCode.equals(calls[entryIndex]?.serviceCode)
                } else {
                    offersList[i]?.serviceCode.equals(calls[entryIndex]?.serviceCode) && offersList[i]?.serviceGroup.equals(calls[entryIndex]?.serviceGroup)
                }
                if (isMatch) {
                    // Amounts are parsed and formatted again so attributes show the same number
                    // format as the usage rows.
                    val formattedRemaining = StringUtils.formatAmount(StringUtils.parseAmount(calls[entryIndex]?.remaining))
                    val formattedTotal = StringUtils.formatAmount(StringUtils.parseAmount(calls[entryIndex]?.total))
                    val attributeValue = calls[entryIndex]?.type
                    val unit = calls[entryIndex]?.unit
                    val thresholdLimit = calls[entryIndex]?.thresholdLimit
                    // colourType wins only when StringUtils.hasValue accepts it; otherwise the
                    // entry's type picks the colour.
                    val color = if (StringUtils.hasValue(calls[entryIndex]?.colourType)) calls[entryIndex]?.colourType else calls[entryIndex]?.type

                    // value and total both hold the formatted total while consumption holds the
                    // formatted remaining, which is how the attribute carries remaining usage.
                    attList.add(
                        OfferAttribute(
                            type = attributeValue,
                            value = formattedTotal,
                            total = formattedTotal,
                            unit = unit,
                            consumption = formattedRemaining,
                            thresholdLimit = thresholdLimit
                        ).apply { this.color = ComplaintFormUtils.getColorForType(color) }
                    )
                }
            }
        }
    }

    /**
     * Same matching and attribute shape as addCallAttributes, applied to social media entries.
     */
    private fun addSocialMediaAttributes(consumption: Consumption, offersList: List<OfferObject?>, attList: ArrayList<OfferAttribute>, i: Int) {
        consumption.socialMedia?.let { socialMedia ->
            socialMedia.indices.forEach { entryIndex ->
                val isMatch = if (DataManager.getInstance().isWarid()) {
                    offersList[i]?.serviceCode.equals(socialMedia[entryIndex]?.serviceCode)
                } else {
                    offersList[i]?.serviceCode.equals(socialMedia[entryIndex]?.serviceCode) && offersList[i]?.serviceGroup.equals(socialMedia[entryIndex]?.serviceGroup)
                }
                if (isMatch) {
                    val formattedRemaining = StringUtils.formatAmount(StringUtils.parseAmount(socialMedia[entryIndex]?.remaining))
                    val formattedTotal = StringUtils.formatAmount(StringUtils.parseAmount(socialMedia[entryIndex]?.total))
                    val attributeValue = socialMedia[entryIndex]?.type
                    val unit = socialMedia[entryIndex]?.unit
                    val thresholdLimit = socialMedia[entryIndex]?.thresholdLimit
                    // Here the fallback uses the elvis operator, so a non-null colourType that
                    // hasValue would reject is still used, unlike the call, SMS and internet
                    // helpers.
                    val color = socialMedia[entryIndex]?.colourType ?: socialMedia[entryIndex]?.type

                    attList.add(
                        OfferAttribute(
                            type = attributeValue,
                            value = formattedTotal,
                            total = formattedTotal,
                            unit = unit,
                            consumption = formattedRemaining,
                            thresholdLimit = thresholdLimit
                        ).apply { this.color = ComplaintFormUtils.getColorForType(color) }
                    )
                }
            }
        }
    }

    /**
     * Same matching and attribute shape as addCallAttributes, applied to SMS entries.
     */
    private fun addSmsAttributes(consumption: Consumption, offersList: List<OfferObject?>, attList: ArrayList<OfferAttribute>, i: Int) {
        consumption.sms?.let { sms ->
            sms.indices.forEach { entryIndex ->
                val isMatch = if (DataManager.getInstance().isWarid()) {
                    offersList[i]?.serviceCode.equals(sms[entryIndex]?.serviceCode)
                } else {
                    offersList[i]?.serviceCode.equals(sms[entryIndex]?.serviceCode) && offersList[i]?.serviceGroup.equals(sms[entryIndex]?.serviceGroup)
                }
                if (isMatch) {
                    val formattedRemaining = StringUtils.formatAmount(StringUtils.parseAmount(sms[entryIndex]?.remaining))
                    val formattedTotal = StringUtils.formatAmount(StringUtils.parseAmount(sms[entryIndex]?.total))
                    val attributeValue = sms[entryIndex]?.type
                    val unit = sms[entryIndex]?.unit
                    val thresholdLimit = sms[entryIndex]?.thresholdLimit
                    val color = if (StringUtils.hasValue(sms[entryIndex]?.colourType)) sms[entryIndex]?.colourType else sms[entryIndex]?.type

                    attList.add(
                        OfferAttribute(
                            type = attributeValue,
                            value = formattedTotal,
                            total = formattedTotal,
                            unit = unit,
                            consumption = formattedRemaining,
                            thresholdLimit = thresholdLimit
                        ).apply { this.color = ComplaintFormUtils.getColorForType(color) }
                    )
                }
            }
        }
    }

    /**
     * Same matching and attribute shape as addCallAttributes, applied to internet entries.
     */
    private fun addInternetAttributes(consumption: Consumption, offersList: List<OfferObject?>, attList: ArrayList<OfferAttribute>, i: Int) {
        consumption.internet?.let { internet ->
            internet.indices.forEach { entryIndex ->
                val isMatch = if (DataManager.getInstance().isWarid()) {
                    offersList[i]?.serviceCode.equals(internet[entryIndex]?.serviceCode)
                } else {
                    offersList[i]?.serviceCode.equals(internet[entryIndex]?.serviceCode) && offersList[i]?.serviceGroup.equals(internet[entryIndex]?.serviceGroup)
                }
                if (isMatch) {
                    val formattedRemaining = StringUtils.formatAmount(StringUtils.parseAmount(internet[entryIndex]?.remaining))
                    val formattedTotal = StringUtils.formatAmount(StringUtils.parseAmount(internet[entryIndex]?.total))
                    val attributeValue = internet[entryIndex]?.type
                    val unit = internet[entryIndex]?.unit
                    val thresholdLimit = internet[entryIndex]?.thresholdLimit
                    val color = if (StringUtils.hasValue(internet[entryIndex]?.colourType)) internet[entryIndex]?.colourType else internet[entryIndex]?.type

                    attList.add(
                        OfferAttribute(
                            type = attributeValue,
                            value = formattedTotal,
                            total = formattedTotal,
                            unit = unit,
                            consumption = formattedRemaining,
                            thresholdLimit = thresholdLimit
                        ).apply { this.color = ComplaintFormUtils.getColorForType(color) }
                    )
                }
            }
        }
    }

    /**
     * Flattens the response into one list in the fixed section order discount, game, hybrid,
     * calls, SMS, data. The first item of each section is marked to show its header, and the
     * callback is called synchronously with a read-only copy. A null response gives an empty list.
     */
    internal fun buildSubscribedPackages(response: OfferData?, subscribedPackagesListCallBack: (List<OfferObject?>) -> Unit) {
        val list = ArrayList<OfferObject?>().apply {
            // Build offer list for each service type
            response?.discount?.discountList?.let { discountList ->
                for (i in discountList.indices) {
                    // Each entry is copied and styled by copyOfferAt, so the flags set below land
                    // on the copy.
                    val offer = copyOfferAt(discountList, i, response.isMONOorMSA)
                    offer?.headerTitleForFirstItem = discountList[i].type
                    offer?.isDiscountOffer = true
                    // For a section of three offers only index 0 shows the header; all three still
                    // carry the header title.
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }

            response?.game?.gameList?.let { gameList ->
                for (i in gameList.indices) {
                    val offer = copyOfferAt(gameList, i, response.isMONOorMSA)
                    offer?.headerTitleForFirstItem = gameList[i].type
                    offer?.isGameOffer = true
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }

            response?.hybrid?.hybridList?.let { hybridList ->
                for (i in hybridList.indices) {
                    val offer = copyOfferAt(hybridList, i, response.isMONOorMSA)
                    offer?.headerTitleForFirstItem = hybridList[i].type
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }

            response?.calls?.callsList?.let { callsList ->
                for (i in callsList.indices) {
                    val offer = copyOfferAt(callsList, i, response.isMONOorMSA)
                    // Call offers use the fixed CALLS_TITLE header rather than each item's own
                    // type.
                    offer?.headerTitleForFirstItem = CALLS_TITLE
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }

            response?.sms?.smsList?.let { sms ->
                for (i in sms.indices) {
                    val offer = copyOfferAt(sms, i, response.isMONOorMSA)
                    offer?.headerTitleForFirstItem = sms[i].type
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }

            response?.data?.dataList?.let { dataList ->
                for (i in dataList.indices) {
                    val offer = copyOfferAt(dataList, i, response.isMONOorMSA)
                    offer?.headerTitleForFirstItem = dataList[i].type
                    offer?.showHeaderTitleForFirstItem = i == 0
                    add(offer)
                }
            }
        }
        subscribedPackagesListCallBack(list.toList())
    }

    /**
     * Builds a new OfferObject by assigning fields from the entry at index one by one, then runs
     * processOffer on it. An index outside the list leaves the new object unfilled, but it is
     * still processed and returned. A field added to OfferObject is not carried over unless it is
     * listed here.
     */
    private fun copyOfferAt(offerList: List<OfferObject>, index: Int, monoOrMSA: Boolean): OfferObject? {
        val offer = OfferObject()

        if (index > -1 && offerList.size > index) {
            offer.offerId = offerList[index].offerId
            offer.offerName = offerList[index].offerName
            offer.validityValue = offerList[index].validityValue
            offer.price = offerList[index].price
            offer.serviceCode = offerList[index].serviceCode
            offer.serviceGroup = offerList[index].serviceGroup
            offer.offerAttributes = offerList[index].offerAttributes
            offer.subscribeButtonCheck = offerList[index].subscribeButtonCheck
            offer.unsubscribeButtonCheck = offerList[index].unsubscribeButtonCheck
            offer.overviewText = offerList[index].overviewText
            offer.termsAndConditionsText = offerList[index].termsAndConditionsText
            offer.productType = offerList[index].productType
            offer.autoRenew = offerList[index].autoRenew
            offer.productCode = offerList[index].productCode
            offer.shortDescription = offerList[index].shortDescription
            offer.type = offerList[index].type
            offer.priceTaxLabel = offerList[index].priceTaxLabel
            offer.bannerImage = offerList[index].bannerImage
            offer.thumbnailImage = offerList[index].thumbnailImage
            offer.autoRenewDescription = offerList[index].autoRenewDescription
            offer.discountedPrice = offerList[index].discountedPrice
            offer.displayType = offerList[index].displayType
            offer.productName = offerList[index].productName
            offer.isRecommended = offerList[index].isRecommended
            offer.longDescription = offerList[index].longDescription
            offer.productCategory = offerList[index].productCategory
            offer.offerCode = offerList[index].offerCode
            offer.interactionPointName = offerList[index].interactionPointName
            offer.apiVersion = offerList[index].apiVersion
            offer.sessionID = offerList[index].sessionID
            offer.statusCode = offerList[index].statusCode
            offer.treatmentCode = offerList[index].treatmentCode
            offer.score = offerList[index].score
            offer.rtSelectionMethod = offerList[index].rtSelectionMethod
            offer.offerDateTime = offerList[index].offerDateTime
            offer.subscriptionType = offerList[index].subscriptionType
            offer.summary = offerList[index].summary

            offer.uaciInteractionPointID = offerList[index].uaciInteractionPointID
            offer.uaciInteractionPointName = offerList[index].uaciInteractionPointName
            offer.ussdShortDescription = offerList[index].ussdShortDescription
            offer.ussdLongDescription = offerList[index].ussdLongDescription
            offer.appFlag = offerList[index].appFlag
            offer.campaignCode = offerList[index].campaignCode
            offer.channel = offerList[index].channel
            offer.chargedFlag = offerList[index].chargedFlag
            offer.effectiveDate = offerList[index].effectiveDate
            offer.eventType = offerList[index].eventType
            offer.expirationDate = offerList[index].expirationDate
            offer.expirationDuration = offerList[index].expirationDuration
            offer.failureNotification = offerList[index].failureNotification

            offer.finalScore = offerList[index].finalScore
            offer.ivrPromptID = offerList[index].ivrPromptID
            offer.marketerScore = offerList[index].marketerScore
            offer.pcrfQuotaName = offerList[index].pcrfQuotaName
            offer.pcrfServiceName = offerList[index].pcrfServiceName
            offer.postingType = offerList[index].postingType
            offer.rtLearningMode = offerList[index].rtLearningMode
            offer.rtLearningModelID = offerList[index].rtLearningModelID
            offer.smsFlag = offerList[index].smsFlag
            offer.smsFlagRT = offerList[index].smsFlagRT
            offer.smsNotification = offerList[index].smsNotification
            offer.smsTitle = offerList[index].smsTitle
            offer.transactionCode = offerList[index].transactionCode
            offer.expirationDate = offerList[index].expirationDate
            offer.startDate = offerList[index].startDate
            offer.validity = offerList[index].validity
            offer.preValidityFlag = offerList[index].preValidityFlag
            offer.coexistsOfferMessage = offerList[index].coexistsOfferMessage
            offer.requiredOffersMessage = offerList[index].requiredOffersMessage
            offer.addedOffersMessage = offerList[index].addedOffersMessage
            offer.removedOffersMessage = offerList[index].removedOffersMessage
            offer.currentDay = offerList[index].currentDay
            offer.totalTrailDays = offerList[index].totalTrailDays
            offer.nextPayment = offerList[index].nextPayment
            offer.isPaymentFailure = offerList[index].isPaymentFailure
            offer.partnerId = offerList[index].partnerId
            offer.userStatus = offerList[index].userStatus
            offer.isReSubscribable = offerList[index].isReSubscribable
            offer.discountDescription = offerList[index].discountDescription

        }
       // The result is never null, because a new object is always passed in and processOffer
       // returns the object it was given.
       return processOffer(offer, monoOrMSA)
    }


    /**
     * Entries already marked isAdded are skipped; addCallItem marks the entries it merges, so each
     * type produces one row, placed where its first entry appears.
     */
    private fun addCalls(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        consumption.call?.let { callList ->
            if (callList.isNotEmpty()) {
                for (i in callList.indices) {
                    if (callList[i] != null && callList[i]?.isAdded != true) {
                        addCallItem(consumption, list, i, context)
                    }
                }
            }
        }
    }

    /**
     * Starts from the entry at i as the seed and adds the amounts of every other unmarked entry
     * whose type matches, ignoring case. Seeds "On Net" 10/4 and "on net" 5/1 give one row with
     * total 15 and remaining 5. Unit, threshold and colour come from the seed only.
     */
    private fun addCallItem(consumption: Consumption, list: ArrayList<CustomUsageDetails>, i: Int, context: Context) {
        val customUsageDetails = CustomUsageDetails()
        val call = consumption.call
        val type = call?.get(i)?.type
        var total = StringUtils.parseAmount(call?.get(i)?.total)
        var remaining = StringUtils.parseAmount(call?.get(i)?.remaining)
        // The seed is marked before the merge loop, so the loop cannot add the seed's amounts
        // twice.
        call?.get(i)?.isAdded = true
        customUsageDetails.unit = call?.get(i)?.unit

        // The non-null assertion holds because addCalls only calls this from inside
        // consumption.call?.let.
        val callList = consumption.call!!
        // Merge the remaining call items of the same type into this one
        for (mergedIndex in callList.indices) {
            // A null seed type merges nothing, so that seed becomes a row on its own.
            if (type != null && type.equals(callList[mergedIndex]?.type, ignoreCase = true) && callList[mergedIndex]?.isAdded != true) {
                total = StringUtils.addAmount(total, callList[mergedIndex]?.total)
                remaining = StringUtils.addAmount(remaining, callList[mergedIndex]?.remaining)
                callList[mergedIndex]?.isAdded = true
            }
        }

        customUsageDetails.subType = callList[i]?.type
        customUsageDetails.total = StringUtils.formatAmount(total)
        customUsageDetails.remaining = StringUtils.formatAmount(remaining)
        customUsageDetails.title = type
        customUsageDetails.thresholdLimit = callList[i]?.thresholdLimit
        customUsageDetails.type = "Calls"
        customUsageDetails.icon = iconFor(customUsageDetails.type)
        customUsageDetails.colourType = if (StringUtils.hasValue(callList[i]?.colourType)) {
            callList[i]?.colourType
        } else {
            callList[i]?.type
        }
        customUsageDetails.selectedColor = if (StringUtils.hasValue(callList[i]?.colourType)) {
            ComplaintFormUtils.getColorForType(callList[i]?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(callList[i]?.type)
        }

        // The formatted total is parsed again for the comparison; only MB or GB rows above 1023
        // are passed through mbToGb and relabelled with the GB unit resource.
        if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
            if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(R.string.gb_unit)
            }
        }
        list.add(customUsageDetails)
    }

    /**
     * Produces at most one SMS row, summing every SMS entry with no isAdded check or marking, so
     * it appears again on every pass over the same consumption. Entries 100/40 and 50/10 give
     * total 150 and remaining 50.
     */
    private fun addSms(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        consumption.sms?.let { smsList ->
            if (smsList.isNotEmpty()) {
                val customUsageDetails = CustomUsageDetails()
                var commonTotal = 0.0
                var commonRemaining = 0.0

                for (i in smsList.indices) {
                    // The special-cased type is summed like any other entry but does not overwrite
                    // thresholdLimit; subType, unit and colour end up from the last entry in the
                    // list.
                    if (smsList[i]?.type.equals("Mobilink SMS", ignoreCase = true)) {
                        commonTotal = StringUtils.addAmount(commonTotal, smsList[i]?.total)
                        commonRemaining = StringUtils.addAmount(commonRemaining, smsList[i]?.remaining)
                        customUsageDetails.subType = smsList[i]?.type
                        customUsageDetails.unit = smsList[i]?.unit
                        customUsageDetails.selectedColor = smsColorValue(consumption, i)
                    } else {
                        commonTotal = StringUtils.addAmount(commonTotal, smsList[i]?.total)
                        commonRemaining = StringUtils.addAmount(commonRemaining, smsList[i]?.remaining)
                        customUsageDetails.subType = smsList[i]?.type
                        customUsageDetails.unit = smsList[i]?.unit
                        customUsageDetails.thresholdLimit = smsList[i]?.thresholdLimit
                        customUsageDetails.selectedColor = smsColorValue(consumption, i)
                    }
                }

                customUsageDetails.total = StringUtils.formatAmount(commonTotal)
                customUsageDetails.remaining = StringUtils.formatAmount(commonRemaining)
                customUsageDetails.title = "SMS"
                customUsageDetails.type = "SMS"
                customUsageDetails.icon = iconFor(customUsageDetails.type)

                if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
                    if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                        customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                        customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                        customUsageDetails.unit = context.getString(R.string.gb_unit)
                    }
                }

                list.add(customUsageDetails)
            }
        }
    }

    /**
     * Unlike addCalls and addSocialMedia, null entries are not filtered here, since a null entry's
     * isAdded is not true.
     */
    private fun addInternet(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        consumption.internet?.let { internet ->
            if (internet.isNotEmpty()) {
                for (i in internet.indices) {
                    if (internet[i]?.isAdded != true) {
                        addInternetItem(consumption, list, i, context)
                    }
                }
            }
        }
    }

    /**
     * Seeds a data row from entry i and merges unmarked entries whose type matches exactly, case
     * included, converting GB amounts to MB first. A 1 GB "Daily" seed with a 512 MB "Daily"
     * sibling sums the seed's MB amount and 512, and the total goes back through mbToGb when it is
     * above 1023.
     */
    private fun addInternetItem(consumption: Consumption, list: ArrayList<CustomUsageDetails>, i: Int, context: Context) {
        val customUsageDetails = CustomUsageDetails()
        val internet = consumption.internet
        val type = internet?.get(i)?.type
        var total = StringUtils.parseAmount(internet?.get(i)?.total)
        var remaining = StringUtils.parseAmount(internet?.get(i)?.remaining)
        internet?.get(i)?.isAdded = true
        val unit = internet?.get(i)?.unit

        // The seed's total and remaining were already parsed into total and remaining above.
        // A GB seed item replaces those raw numbers with its amounts converted to MB.
        if (unit.equals("GB", ignoreCase = true)) {
            total = StringUtils.addAmount(0.0, StringUtils.gbToMb(internet?.get(i)?.total))
            remaining = StringUtils.addAmount(0.0, StringUtils.gbToMb(internet?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
        }

        // Because the receiver may be null, a null seed type matches only entries whose type is
        // also null.
        internet?.indices?.forEach { mergedIndex ->
            if (type.equals(internet[mergedIndex]?.type, ignoreCase = false)) {
                if (internet[mergedIndex]?.isAdded != true) {
                    if (internet[mergedIndex]?.unit.equals("GB", ignoreCase = true)) {
                        total = StringUtils.addAmount(total, StringUtils.gbToMb(internet[mergedIndex]?.total))
                        remaining = StringUtils.addAmount(remaining, StringUtils.gbToMb(internet[mergedIndex]?.remaining))
                        customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
                    } else {
                        total = StringUtils.addAmount(total, internet[mergedIndex]?.total)
                        remaining = StringUtils.addAmount(remaining, internet[mergedIndex]?.remaining)
                        // The unit is taken from the seed item at i, not from the merged item at mergedIndex.
                        // Mixing a GB seed with MB siblings therefore lets the last index visited
                        // decide the unit here; a GB seed's MB unit is set again after the loop.
                        customUsageDetails.unit = internet[i]?.unit
                    }
                    internet[mergedIndex]?.isAdded = true
                } else {
                    customUsageDetails.unit = internet[i]?.unit
                }
            } else {
                customUsageDetails.unit = internet[i]?.unit
            }
            // The colour is written for every index visited but replaced by the seed's colour
            // further down, so only the seed decides the final colour.
            customUsageDetails.selectedColor = internetColorValue(consumption, mergedIndex)
        }
        // The loop above may have set the seed's own unit back; a GB seed's amounts are in MB.
        if (unit.equals("GB", ignoreCase = true)) customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)

        customUsageDetails.subType = internet?.get(i)?.type
        // The threshold comes from the seed even when siblings with other thresholds were merged
        // in.
        customUsageDetails.thresholdLimit = internet?.get(i)?.thresholdLimit
        customUsageDetails.total = StringUtils.formatAmount(total)
        customUsageDetails.remaining = StringUtils.formatAmount(remaining)
        customUsageDetails.title = type
        customUsageDetails.type = "Data"
        customUsageDetails.icon = iconFor(customUsageDetails.type)
        // colourType keeps the seed's colour name, and selectedColor below resolves the seed's
        // colour value, replacing whatever the merge loop left.
        customUsageDetails.colourType = internetColour(consumption, i)
        customUsageDetails.selectedColor = internetColorValue(consumption, i)

        // A row is converted only when its final unit is MB or GB and its merged total is above
        // 1023.
        if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
            if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(R.string.gb_unit)
            }
        }
        list.add(customUsageDetails)
    }

    /**
     * Null entries and entries already merged into an earlier row are skipped.
     */
    private fun addSocialMedia(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        consumption.socialMedia?.let { socialMedia ->
            if (socialMedia.isNotEmpty()) {
                for (i in socialMedia.indices) {
                    if (socialMedia[i] != null && socialMedia[i]?.isAdded != true) {
                        addSocialMediaItem(consumption, list, i, context)
                    }
                }
            }
        }
    }

    /**
     * Same seed-and-merge scheme as addInternetItem for social media entries, producing a row also
     * typed "Data", so it gets the internet icon and sits after the internet rows.
     */
    private fun addSocialMediaItem(consumption: Consumption, list: ArrayList<CustomUsageDetails>, i: Int, context: Context) {
        val customUsageDetails = CustomUsageDetails()
        val socialMedia = consumption.socialMedia
        val type = socialMedia?.get(i)?.type
        var total = StringUtils.parseAmount(socialMedia?.get(i)?.total)
        var remaining = StringUtils.parseAmount(socialMedia?.get(i)?.remaining)
        socialMedia?.get(i)?.isAdded = true
        val unit = socialMedia?.get(i)?.unit

        // As with internet, a GB seed replaces the raw amounts parsed above with its amounts
        // converted to MB.
        if (unit.equals("GB", ignoreCase = true)) {
            total = StringUtils.addAmount(0.0, StringUtils.gbToMb(socialMedia?.get(i)?.total))
            remaining = StringUtils.addAmount(0.0, StringUtils.gbToMb(socialMedia?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
        }

        socialMedia?.indices?.forEach { mergedIndex ->
            if (type.equals(socialMedia[mergedIndex]?.type, ignoreCase = false)) {
                if (socialMedia[mergedIndex]?.isAdded != true) {
                    if (socialMedia[mergedIndex]?.unit.equals("GB", ignoreCase = true)) {
                        total = StringUtils.addAmount(total, StringUtils.gbToMb(socialMedia[mergedIndex]?.total))
                        remaining = StringUtils.addAmount(remaining, StringUtils.gbToMb(socialMedia[mergedIndex]?.remaining))
                        customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
                    } else {
                        total = StringUtils.addAmount(total, socialMedia[mergedIndex]?.total)
                        remaining = StringUtils.addAmount(remaining, socialMedia[mergedIndex]?.remaining)
                        customUsageDetails.unit = socialMedia[i]?.unit
                    }
                    socialMedia[mergedIndex]?.isAdded = true
                } else {
                    customUsageDetails.unit = socialMedia[i]?.unit
                }
            } else {
                customUsageDetails.unit = socialMedia[i]?.unit
            }
            // As in addInternetItem, this per-index colour is replaced by the seed's colour below.
            customUsageDetails.selectedColor = socialMediaColorValue(consumption, mergedIndex)
        }
        // As for internet, a GB seed's amounts are in MB whatever unit the loop left.
        if (unit.equals("GB", ignoreCase = true)) customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)

        customUsageDetails.subType = socialMedia?.get(i)?.type
        customUsageDetails.thresholdLimit = socialMedia?.get(i)?.thresholdLimit
        customUsageDetails.total = StringUtils.formatAmount(total)
        customUsageDetails.remaining = StringUtils.formatAmount(remaining)
        customUsageDetails.title = type
        customUsageDetails.type = "Data"
        customUsageDetails.icon = iconFor(customUsageDetails.type)
        customUsageDetails.colourType = socialMediaColour(consumption, i)
        customUsageDetails.selectedColor = socialMediaColorValue(consumption, i)

        if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
            if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(R.string.gb_unit)
            }
        }
        list.add(customUsageDetails)
    }

    /**
     * Returns the colour name for an internet entry: its colourType when hasValue accepts it,
     * otherwise its type.
     */
    private fun internetColour(consumption: Consumption, i: Int): String? {
        val internet = consumption.internet
        return if (StringUtils.hasValue(internet?.get(i)?.colourType)) {
            internet?.get(i)?.colourType
        } else {
            internet?.get(i)?.type
        }
    }

    /**
     * Returns the colour name for a social media entry with the same colourType-then-type rule.
     */
    private fun socialMediaColour(consumption: Consumption, i: Int): String? {
        val socialMedia = consumption.socialMedia
        return if (StringUtils.hasValue(socialMedia?.get(i)?.colourType)) {
            socialMedia?.get(i)?.colourType
        } else {
            socialMedia?.get(i)?.type
        }
    }

    /**
     * Only the first free balance entry is considered, and only when it has a total and a dAId and
     * is not yet added. Any exception is logged and dropped, so no free balance row is added and
     * the rest of createUsageGraphsData still runs.
     */
    private fun addFreeBalance(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        try {
            consumption.freeBalance?.let { freeBalance ->
                if (freeBalance.isNotEmpty() && freeBalance[0] != null && StringUtils.hasValue(freeBalance[0]?.total) && StringUtils.hasValue(freeBalance[0]?.dAId) && freeBalance[0]?.isAdded != true) {
                    addFreeBalanceItem(consumption, list, context)
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message.orEmpty())
        }
    }

    /**
     * Builds one row from the first free balance entry without merging; the entry is marked so a
     * later pass over the same consumption skips it.
     */
    private fun addFreeBalanceItem(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        val customUsageDetails = CustomUsageDetails()
        val freeBalance = consumption.freeBalance
        val type = freeBalance?.get(0)?.type
        val total = StringUtils.parseAmount(freeBalance?.get(0)?.total)
        val remaining = StringUtils.parseAmount(freeBalance?.get(0)?.remaining)
        freeBalance?.get(0)?.isAdded = true
        val unit = freeBalance?.get(0)?.unit

        customUsageDetails.unit = unit
        customUsageDetails.subType = freeBalance?.get(0)?.type
        customUsageDetails.total = StringUtils.formatAmount(total)
        customUsageDetails.remaining = StringUtils.formatAmount(remaining)
        customUsageDetails.title = type
        // The threshold is set to the formatted total, so the row's limit equals its full amount.
        customUsageDetails.thresholdLimit = StringUtils.formatAmount(total)
        customUsageDetails.type = AppConstants.Labels.secondaryLabel()
        // The type comes from AppConstants.Labels.secondaryLabel(), which iconFor maps to the call
        // icon, and the flag lets the UI tell this row apart from plain usage rows.
        customUsageDetails.isFreeBalanceScenario = true
        customUsageDetails.icon = iconFor(customUsageDetails.type)
        customUsageDetails.colourType = if (StringUtils.hasValue(freeBalance?.get(0)?.colourType)) {
            freeBalance?.get(0)?.colourType
        } else {
            freeBalance?.get(0)?.type
        }
        customUsageDetails.selectedColor = if (StringUtils.hasValue(freeBalance?.get(0)?.colourType)) {
            ComplaintFormUtils.getColorForType(freeBalance?.get(0)?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(freeBalance?.get(0)?.type)
        }

        if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
            if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(R.string.gb_unit)
            }
        }
        list.add(customUsageDetails)
    }

    /**
     * Logs the entry count, then builds rows only for non-null entries not yet merged into an
     * earlier daily reward row.
     */
    private fun addDailyRewards(consumption: Consumption, list: ArrayList<CustomUsageDetails>, context: Context) {
        consumption.dailyRewards?.let { dailyRewards ->
            if (dailyRewards.isNotEmpty()) {
                AppLogger.log("TAG_DAILY_REWARD", "createUsageGraphsData: dailyRewards size: ${dailyRewards.size}")
                for (i in dailyRewards.indices) {
                    if (dailyRewards[i] != null && dailyRewards[i]?.isAdded != true) {
                        addDailyRewardItem(consumption, list, i, context)
                    }
                }
            }
        }
    }

    /**
     * Same seed-and-merge scheme as addInternetItem, but the type match requires a non-null type
     * and exact equality, and the row takes its title from the entry's name, its type from the
     * entry's type and carries the seed's validity.
     */
    private fun addDailyRewardItem(consumption: Consumption, list: ArrayList<CustomUsageDetails>, i: Int, context: Context) {
        val customUsageDetails = CustomUsageDetails()
        val dailyRewards = consumption.dailyRewards
        val type = dailyRewards?.get(i)?.type
        var total = StringUtils.parseAmount(dailyRewards?.get(i)?.total)
        var remaining = StringUtils.parseAmount(dailyRewards?.get(i)?.remaining)
        dailyRewards?.get(i)?.isAdded = true
        if (dailyRewards?.get(i)?.unit.equals("GB", ignoreCase = true)) {
            total = StringUtils.addAmount(0.0, StringUtils.gbToMb(dailyRewards?.get(i)?.total))
            remaining = StringUtils.addAmount(0.0, StringUtils.gbToMb(dailyRewards?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
        }

        // The non-null assertion holds because addDailyRewards only calls this from inside
        // consumption.dailyRewards?.let.
        dailyRewards!!.indices.forEach { mergedIndex ->
            if (type != null && type == dailyRewards[mergedIndex]?.type && dailyRewards[mergedIndex]?.isAdded != true) {
                if (dailyRewards[mergedIndex]?.unit.equals("GB", ignoreCase = true)) {
                    // Merged GB siblings are converted to MB, as a GB seed is above.
                    total = StringUtils.addAmount(total, StringUtils.gbToMb(dailyRewards[mergedIndex]?.total))
                    remaining = StringUtils.addAmount(remaining, StringUtils.gbToMb(dailyRewards[mergedIndex]?.remaining))
                    customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)
                } else {
                    total = StringUtils.addAmount(total, dailyRewards[mergedIndex]?.total)
                    remaining = StringUtils.addAmount(remaining, dailyRewards[mergedIndex]?.remaining)
                    customUsageDetails.unit = dailyRewards[i]?.unit
                }
                dailyRewards[mergedIndex]?.isAdded = true
            } else {
                customUsageDetails.unit = dailyRewards[i]?.unit
            }
        }
        // As for internet, a GB seed's amounts are in MB whatever unit the loop left.
        if (dailyRewards[i]?.unit.equals("GB", ignoreCase = true)) customUsageDetails.unit = context.getString(R.string.lbl_mb_no_space)

        customUsageDetails.subType = dailyRewards[i]?.type
        customUsageDetails.thresholdLimit = dailyRewards[i]?.thresholdLimit
        customUsageDetails.total = StringUtils.formatAmount(total)
        customUsageDetails.remaining = StringUtils.formatAmount(remaining)
        customUsageDetails.title = dailyRewards[i]?.name
        customUsageDetails.type = dailyRewards[i]?.type
        // The icon is looked up by the reward's own type, so a type iconFor does not list gets the
        // internet icon.
        customUsageDetails.icon = iconFor(customUsageDetails.type)
        customUsageDetails.colourType = dailyRewardColour(consumption, i)
        customUsageDetails.validity = dailyRewards[i]?.validity
        customUsageDetails.isDailyReward = true
        customUsageDetails.selectedColor = dailyRewardColorValue(consumption, i)

        if (customUsageDetails.unit.equals("MB", ignoreCase = true) || customUsageDetails.unit.equals("GB", ignoreCase = true)) {
            if (customUsageDetails.total != null && StringUtils.parseAmount(customUsageDetails.total) > MAX_MB_BEFORE_GB) {
                customUsageDetails.total = StringUtils.mbToGb(customUsageDetails.total)
                customUsageDetails.remaining = StringUtils.mbToGb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(R.string.gb_unit)
            }
        }
        list.add(customUsageDetails)
    }

    /**
     * Colour name for a daily reward entry: colourType when hasValue accepts it, otherwise type.
     */
    private fun dailyRewardColour(consumption: Consumption, i: Int): String? {
        val dailyRewards = consumption.dailyRewards
        return if (StringUtils.hasValue(dailyRewards?.get(i)?.colourType)) {
            dailyRewards?.get(i)?.colourType
        } else {
            dailyRewards?.get(i)?.type
        }
    }

    /**
     * Resolves the daily reward colour with the same colourType-then-type rule, through
     * ComplaintFormUtils.getColorForType.
     */
    private fun dailyRewardColorValue(consumption: Consumption, i: Int): Color {
        val dailyRewards = consumption.dailyRewards
        return if (StringUtils.hasValue(dailyRewards?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(dailyRewards?.get(i)?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(dailyRewards?.get(i)?.type)
        }
    }

    /**
     * Colour value for an internet entry with the colourType-then-type rule.
     */
    private fun internetColorValue(consumption: Consumption, i: Int): Color {
        val internet = consumption.internet
        return if (StringUtils.hasValue(internet?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(internet?.get(i)?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(internet?.get(i)?.type)
        }
    }

    /**
     * Colour value for an SMS entry; addSms calls it per entry, so the row keeps the last entry's
     * colour.
     */
    private fun smsColorValue(consumption: Consumption, i: Int): Color {
        val sms = consumption.sms
        return if (StringUtils.hasValue(sms?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(sms?.get(i)?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(sms?.get(i)?.type)
        }
    }

    /**
     * Colour value for a social media entry with the colourType-then-type rule.
     */
    private fun socialMediaColorValue(consumption: Consumption, i: Int): Color {
        val socialMedia = consumption.socialMedia
        return if (StringUtils.hasValue(socialMedia?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(socialMedia?.get(i)?.colourType)
        } else {
            ComplaintFormUtils.getColorForType(socialMedia?.get(i)?.type)
        }
    }

    /**
     * Builds the usage rows in the fixed order free balance, calls, SMS, internet, social media,
     * daily rewards, and returns a read-only copy. Entries marked isAdded here stay marked on the
     * Consumption, so a second call on the same object yields the SMS row but none of the entries
     * already merged.
     */
    internal fun createUsageGraphsData(consumption: Consumption, context: Context): List<CustomUsageDetails> {
        val list = ArrayList<CustomUsageDetails>().apply {
            addFreeBalance(consumption, this, context)
            addCalls(consumption, this, context)
            addSms(consumption, this, context)
            addInternet(consumption, this, context)
            addSocialMedia(consumption, this, context)
            addDailyRewards(consumption, this, context)
        }
        AppLogger.log("TAG_DAILY_REWARD", "createUsageGraphsData: return list ${list.size}")
        return list.toList()
    }

    /**
     * Asks the dashboard repository to refresh on the IO dispatcher; the listener gets this view
     * model and the context, so the results are applied there, not in this method.
     */
    fun loadDashboard(context: Context) {
        viewModelScope.launch(
            context = Dispatchers.IO,
            block = {
                appDashboardRepository.refreshDashboard(false, false, 0, DashboardLoadListener(this@SubScribedPackageViewModel, context))
            }
        )
    }

    /**
     * Maps a row type to an icon, ignoring case: "On Net", "Off Net", CALLS_TITLE and the primary
     * and secondary labels give the call icon, "SMS" gives the SMS icon. "Data", any other title
     * and null fall through to the internet icon, so "sms" gives ic_sms and null gives
     * ic_internet.
     */
    fun iconFor(title: String?): Int {
        return when {
            title.equals("On Net", true) -> R.drawable.ic_call
            title.equals("Off Net", true) -> R.drawable.ic_call
            title.equals(CALLS_TITLE, ignoreCase = true) -> R.drawable.ic_call
            title.equals("SMS", ignoreCase = true) -> R.drawable.ic_sms
            title.equals("Data", ignoreCase = true) -> R.drawable.ic_internet
            title.equals(AppConstants.Labels.primaryLabel(), true) -> R.drawable.ic_call
            title.equals(AppConstants.Labels.secondaryLabel(), true) -> R.drawable.ic_call
            else -> R.drawable.ic_internet
        }
    }
}
