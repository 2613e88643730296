/*
 * Turns a subscriber's consumption buckets and offer lists into display models for a usage screen.
 * Raw Consumption data goes through createUsageGraphsData, which merges buckets by category into
 * CustomUsageDetails tiles, and through attachUsageAttributes, which matches buckets to offers by
 * service code and group. Offer lists pass through copyOfferObject and applyOfferColours, which
 * add colours, button flags and unlimited markers. Both paths change their inputs: graph building
 * sets isAdded on each bucket it consumes, so a Consumption instance yields most of its tiles only
 * once. Network work runs on Dispatchers.IO and reports back through callback objects that are
 * handed this view model, while StateFlows carry state to the UI.
 */
package app.screens.subscribed_package

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.data.appmodels.offers.response.OfferAttribute
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.subscribedOffers.model.CustomUsageDetails
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository
import app.ui.common.ComplaintFormUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.popup.PopUpOpenCloseAndDataModel
import repository.SubscribedPackagesRepository
import app.dailyreward.events.DataState
import app.ui.theme.ColorPalette
import app.myday.unsubscribe.UnSubscribeData
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils

/**
 * Only fetchSubscribedPackages and refreshDashboard use the two repositories. Every other method
 * works on data passed in and on DataManager's process-wide user flags (isWarid, isPrepaid,
 * isPostpaid, isNonJazzLogin), so results depend on whichever user is signed in when a method
 * runs.
 */
class UsageViewModel(
    private val subscribedPackagesRepository: SubscribedPackagesRepository,
    private val appDashboardRepository: AppDashboardRepository
) : MainViewModel2() {

    /**
     * Backing list for offers, exposed read-only; it starts empty, so collectors see an empty list
     * before any load.
     */
    private val _offers = MutableStateFlow<List<OfferObject>>(emptyList())
    val offers: StateFlow<List<OfferObject>> = _offers

    /**
     * Starts Idle; fetchSubscribedPackages moves it to Loading from an IO thread, which is allowed
     * because a StateFlow's value setter is thread-safe.
     */
    private val _loadState = MutableStateFlow<DataState>(DataState.Idle)
    val loadState: StateFlow<DataState> = _loadState

    /**
     * Backing list for the usage tiles, exposed read-only through usageGraphs; it starts empty.
     */
    private val _usageGraphs = MutableStateFlow<List<CustomUsageDetails>>(emptyList())
    val usageGraphs: StateFlow<List<CustomUsageDetails>> = _usageGraphs

    /**
     * setPackagePopUpModel replaces the whole model; setting a model equal to the current one
     * emits nothing, because a StateFlow drops values equal to its present value.
     */
    private val packagePopUpOpenCloseModel = MutableStateFlow(PopUpOpenCloseAndDataModel())
    val packagePopUpOpenCloseModelStateFlow: StateFlow<PopUpOpenCloseAndDataModel> =
        packagePopUpOpenCloseModel

    /**
     * Has no replay and no buffer, so emit suspends until every collector has taken the event, and
     * events emitted while nothing collects are lost.
     */
    private val _eventFlow = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = _eventFlow

    private var consumption: Consumption? = null


    /**
     * Declared var and handed out as a MutableStateFlow by getDialogState, so the UI can write to
     * it as well; showUnsubscribeDialog replaces its value whole.
     */
    private var dialogState = MutableStateFlow(
        UnSubscribeData()
    )
    /**
     * Starts false and is handed out writable by getIsLoading.
     */
    private var isLoadingState = MutableStateFlow(false)

    /**
     * Matches each offer against the consumption buckets, stores the matches on the offer as
     * offerAttributesListUsage, and returns the non-null offers in input order. The offers are
     * changed in place, so the returned list holds the same instances. A null or empty input
     * returns an empty list. A null consumption still gives each offer a fresh empty usage list,
     * replacing any earlier one. Within one offer the attributes come in category order: calls,
     * SMS, internet, social media.
     */
    fun attachUsageAttributes(
        originalOfferObjects: List<OfferObject?>?,
        getConsumption: Consumption?
    ): ArrayList<OfferObject> {

        val offerObjectList = ArrayList<OfferObject>()

        if (!originalOfferObjects.isNullOrEmpty()) {
            for (i in originalOfferObjects.indices) {
                // A new list is made per offer, so attributes matched for one offer never carry
                // into the next.
                val offerAttributesList = ArrayList<OfferAttribute>()

                getConsumption?.let {
                    addCallAttributes(it, originalOfferObjects, offerAttributesList, i)
                    addSmsAttributes(it, originalOfferObjects, offerAttributesList, i)
                    addInternetAttributes(it, originalOfferObjects, offerAttributesList, i)
                    addSocialMediaAttributes(it, originalOfferObjects, offerAttributesList, i)
                }

                originalOfferObjects[i]?.offerAttributes?.offerAttributesListUsage =
                    offerAttributesList

                // Null entries are skipped here, so the result can be shorter than the input: [A,
                // null, B] returns [A, B].
                originalOfferObjects[i]?.let { offerObjectList.add(it) }
            }
        }

        return offerObjectList
    }

    /**
     * Appends one attribute for each call bucket whose serviceCode equals the offer's, compared
     * case-sensitively because ignoreCase is false. The serviceGroup must match too, unless
     * DataManager reports a Warid user, in which case any group is accepted. Two null codes count
     * as equal, because Kotlin's String?.equals treats null and null as equal. Example: an offer
     * with code X1 and group G, and buckets (X1, G) and (X1, H), gives one attribute for a
     * non-Warid user and two for a Warid user.
     */
    private fun addCallAttributes(
        getConsumption: Consumption,
        originalOfferObjects: List<OfferObject?>,
        offerAttributesList: ArrayList<OfferAttribute>,
        i: Int
    ) {
        if (getConsumption.call != null) {
            for (k in getConsumption.call?.indices!!) {
                if (originalOfferObjects[i]?.serviceCode.equals(
                        getConsumption.call?.get(k)?.serviceCode,
                        false
                    ) && (DataManager.getInstance().isWarid || originalOfferObjects[i]?.serviceGroup.equals(
                        getConsumption.call?.get(k)?.serviceGroup,
                        false
                    ))
                ) {
                    // Both amounts go through parseDoubleSafe and then formatTwoDecimals, so the
                    // attribute holds a normalised numeric string rather than the bucket's raw
                    // text.
                    val remaining = AppUtils.formatTwoDecimals(
                        AppUtils.parseDoubleSafe(getConsumption.call?.get(k)?.remaining)
                    )
                    val total = AppUtils.formatTwoDecimals(
                        AppUtils.parseDoubleSafe(getConsumption.call?.get(k)?.total)
                    )

                    // The colour key falls back to the bucket type when colourType is null or
                    // empty; ComplaintFormUtils.getColorForType turns the chosen key into a Color.
                    val colourType = if (AppUtils.isNotEmptyString(getConsumption.call?.get(k)?.colourType)) {
                        getConsumption.call?.get(k)?.colourType
                    } else {
                        getConsumption.call?.get(k)?.type
                    }

                    // The arguments are positional: type, total, unit, remaining and
                    // thresholdLimit fill their slots and the rest are empty strings. The SMS,
                    // internet and social media variants use the same layout, so a change to
                    // OfferAttribute's parameter order must be made in all four.
                    offerAttributesList.add(
                        OfferAttribute(
                            "",
                            getConsumption.call?.get(k)?.type,
                            total,
                            getConsumption.call?.get(k)?.unit,
                            "",
                            remaining,
                            "",
                            "",
                            "",
                            "",
                            getConsumption.call?.get(k)?.thresholdLimit,
                            selectedColor = ComplaintFormUtils.getColorForType(colourType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same matching rule and attribute layout as addCallAttributes, applied to the SMS
     * buckets; total and remaining are normalised inline instead of through locals.
     */
    private fun addSmsAttributes(
        getConsumption: Consumption,
        originalOfferObjects: List<OfferObject?>,
        offerAttributesList: ArrayList<OfferAttribute>,
        i: Int
    ) {
        if (getConsumption.sms != null) {
            for (k in getConsumption.sms?.indices!!) {
                if (originalOfferObjects[i]?.serviceCode.equals(
                        getConsumption.sms?.get(k)?.serviceCode,
                        false
                    ) && (DataManager.getInstance().isWarid || originalOfferObjects[i]?.serviceGroup.equals(
                        getConsumption.sms?.get(k)?.serviceGroup,
                        false
                    ))
                ) {
                    val colourType = if (AppUtils.isNotEmptyString(getConsumption.sms?.get(k)?.colourType)) getConsumption.sms?.get(k)?.colourType else getConsumption.sms?.get(k)?.type
                    offerAttributesList.add(
                        OfferAttribute(
                            "",
                            getConsumption.sms?.get(k)?.type,
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.sms?.get(k)?.total)
                            ),
                            getConsumption.sms?.get(k)?.unit,
                            "",
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.sms?.get(k)?.remaining)
                            ),
                            "",
                            "",
                            "",
                            "",
                            getConsumption.sms?.get(k)?.thresholdLimit,
                            selectedColor = ComplaintFormUtils.getColorForType(colourType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same matching rule and attribute layout as addCallAttributes, applied to the
     * internet buckets.
     */
    private fun addInternetAttributes(
        getConsumption: Consumption,
        originalOfferObjects: List<OfferObject?>,
        offerAttributesList: ArrayList<OfferAttribute>,
        i: Int
    ) {
        if (getConsumption.internet != null) {
            for (k in getConsumption.internet?.indices!!) {
                if (originalOfferObjects[i]?.serviceCode.equals(
                        getConsumption.internet?.get(k)?.serviceCode,
                        false
                    ) && (DataManager.getInstance().isWarid || originalOfferObjects[i]?.serviceGroup.equals(
                        getConsumption.internet?.get(k)?.serviceGroup,
                        false
                    ))
                ) {
                    val colourType = if (AppUtils.isNotEmptyString(getConsumption.internet?.get(k)?.colourType)) getConsumption.internet?.get(k)?.colourType else getConsumption.internet?.get(k)?.type
                    offerAttributesList.add(
                        OfferAttribute(
                            "",
                            getConsumption.internet?.get(k)?.type,
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.internet?.get(k)?.total)
                            ),
                            getConsumption.internet?.get(k)?.unit,
                            "",
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.internet?.get(k)?.remaining)
                            ),
                            "",
                            "",
                            "",
                            "",
                            getConsumption.internet?.get(k)?.thresholdLimit,
                            selectedColor = ComplaintFormUtils.getColorForType(colourType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same matching rule and layout as the other three variants, applied to the social
     * media buckets, with one difference in how the colour key is chosen.
     */
    private fun addSocialMediaAttributes(
        getConsumption: Consumption,
        originalOfferObjects: List<OfferObject?>,
        offerAttributesList: ArrayList<OfferAttribute>,
        i: Int
    ) {
        if (getConsumption.socialMedia != null) {
            for (k in getConsumption.socialMedia?.indices!!) {
                if (originalOfferObjects[i]?.serviceCode.equals(
                        getConsumption.socialMedia?.get(k)?.serviceCode,
                        false
                    ) && (DataManager.getInstance().isWarid || originalOfferObjects[i]?.serviceGroup.equals(
                        getConsumption.socialMedia?.get(k)?.serviceGroup,
                        false
                    ))
                ) {
                    // Unlike the other categories, this takes colourType whenever it is non-null,
                    // so an empty colourType reaches getColorForType as it is instead of falling
                    // back to type.
                    val colourType = getConsumption.socialMedia?.get(k)?.colourType ?: getConsumption.socialMedia?.get(k)?.type
                    offerAttributesList.add(
                        OfferAttribute(
                            "",
                            getConsumption.socialMedia?.get(k)?.type,
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.socialMedia?.get(k)?.total)
                            ),
                            getConsumption.socialMedia?.get(k)?.unit,
                            "",
                            AppUtils.formatTwoDecimals(
                                AppUtils.parseDoubleSafe(getConsumption.socialMedia?.get(k)?.remaining)
                            ),
                            "",
                            "",
                            "",
                            "",
                            getConsumption.socialMedia?.get(k)?.thresholdLimit,
                            selectedColor = ComplaintFormUtils.getColorForType(colourType)
                        )
                    )
                }
            }
        }
    }

    /**
     * Flattens categorised offer data into one list in a fixed section order: discount, game,
     * hybrid, calls, SMS, data. copyOfferObject rebuilds each item and also applies colours,
     * button flags and unlimited markers. The first item of each section is flagged to show a
     * header. A null offerData or a null section list adds nothing, so the callback can receive an
     * empty list. The callback gets a read-only copy made by toList.
     */
    private fun loadOffers(
        offerData: OfferData?,
        setOfferObjectsList: (List<OfferObject?>) -> Unit
    ) {
        val offerObjectList = ArrayList<OfferObject?>()

        // Discount Offers
        offerData?.discount?.discountList?.let { discountList ->
            for (j in discountList.indices) {
                // isMONOorMSA from the offer data decides how copyOfferObject's unlimited pass
                // treats the attributes of postpaid users.
                val offerObject = copyOfferObject(
                    offerData.discount?.discountList!!,
                    j,
                    offerData.isMONOorMSA
                )
                // The header title is the item's own type, but only the first item shows it,
                // because showHeaderTitleForFirstItem is true only for j == 0. Example: three
                // discount items get the flags true, false, false.
                offerObject?.headerTitleForFirstItem = offerData.discount?.discountList!![j].type
                // Only the discount and game sections set a marker flag; hybrid, calls, SMS and
                // data items keep the values of a freshly built OfferObject.
                offerObject?.discountOffer = true
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        // Game Offers
        offerData?.game?.gameList?.let { gameList ->
            for (j in gameList.indices) {
                val offerObject = copyOfferObject(
                    offerData.game?.gameList!!,
                    j,
                    offerData.isMONOorMSA
                )
                offerObject?.headerTitleForFirstItem = offerData.game?.gameList!![j].type
                offerObject?.gameOffer = true
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        // Hybrid Offers
        offerData?.hybrid?.hybridList?.let { hybridList ->
            for (j in hybridList.indices) {
                val offerObject = copyOfferObject(
                    offerData.hybrid?.hybridList!!,
                    j,
                    offerData.isMONOorMSA
                )
                offerObject?.headerTitleForFirstItem = offerData.hybrid?.hybridList!![j].type
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        // Call Offers
        offerData?.calls?.callsList?.let { callsList ->
            for (j in callsList.indices) {
                val offerObject = copyOfferObject(
                    offerData.calls?.callsList!!,
                    j,
                    offerData.isMONOorMSA
                )
                // Calls items take the fixed title callsType ("Calls") instead of their own type;
                // getIconForType matches that same string for the call icon.
                offerObject?.headerTitleForFirstItem = callsType
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        // SMS Offers
        offerData?.sms?.smsList?.let { smsList ->
            for (j in smsList.indices) {
                val offerObject = copyOfferObject(
                    offerData.sms?.smsList!!,
                    j,
                    offerData.isMONOorMSA
                )
                offerObject?.headerTitleForFirstItem = offerData.sms?.smsList!![j].type
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        // Data Offers
        offerData?.data?.dataList?.let { dataList ->
            for (j in dataList.indices) {
                val offerObject = copyOfferObject(
                    offerData.data?.dataList!!,
                    j,
                    offerData.isMONOorMSA
                )
                offerObject?.headerTitleForFirstItem = offerData.data?.dataList!![j].type
                offerObject?.showHeaderTitleForFirstItem = j == 0
                offerObjectList.add(offerObject)
            }
        }

        setOfferObjectsList(offerObjectList.toList())
    }

    /**
     * Builds a new OfferObject from the entry at index by copying its fields one by one, then runs
     * applyOfferColours on it. An index outside 0 until size copies nothing, but the blank object
     * still goes through applyOfferColours and is returned, so every index gets a non-null result
     * despite the nullable return type. A field added to OfferObject is not carried over unless a
     * line for it is added here.
     */
    private fun copyOfferObject(
        originalList: List<OfferObject>,
        index: Int,
        isMonoOrMsa: Boolean
    ): OfferObject? {
        val newObj = OfferObject()
        if (index > -1 && originalList.size > index) {
            newObj.offerId = originalList[index].offerId
            newObj.offerName = originalList[index].offerName
            newObj.validityValue = originalList[index].validityValue
            newObj.price = originalList[index].price
            newObj.serviceCode = originalList[index].serviceCode
            newObj.serviceGroup = originalList[index].serviceGroup
            newObj.offerAttributes = originalList[index].offerAttributes
            newObj.subscribeButtonCheck = originalList[index].subscribeButtonCheck
            newObj.unsubscribeButtonCheck = originalList[index].unsubscribeButtonCheck
            newObj.overviewText = originalList[index].overviewText
            newObj.termsAndConditionsText = originalList[index].termsAndConditionsText
            newObj.productType = originalList[index].productType
            newObj.autoRenew = originalList[index].autoRenew
            newObj.productCode = originalList[index].productCode
            newObj.shortDescription = originalList[index].shortDescription
            newObj.type = originalList[index].type
            newObj.priceTaxLabel = originalList[index].priceTaxLabel
            newObj.bannerImage = originalList[index].bannerImage
            newObj.thumbnailImage = originalList[index].thumbnailImage
            newObj.autoRenewDescription = originalList[index].autoRenewDescription
            newObj.discountedPrice = originalList[index].discountedPrice
            newObj.displayType = originalList[index].displayType
            newObj.productName = originalList[index].productName
            newObj.isRecommended = originalList[index].isRecommended
            newObj.longDescription = originalList[index].longDescription
            newObj.productCategory = originalList[index].productCategory
            newObj.offerCode = originalList[index].offerCode
            newObj.interactionPointName = originalList[index].interactionPointName
            newObj.apiVersion = originalList[index].apiVersion
            newObj.sessionID = originalList[index].sessionID
            newObj.statusCode = originalList[index].statusCode
            newObj.treatmentCode = originalList[index].treatmentCode
            newObj.score = originalList[index].score
            newObj.rtSelectionMethod = originalList[index].rtSelectionMethod
            newObj.offerDateTime = originalList[index].offerDateTime
            newObj.subscriptionType = originalList[index].subscriptionType
            newObj.summary = originalList[index].summary
            newObj.uaciInteractionPointID = originalList[index].uaciInteractionPointID
            newObj.uaciInteractionPointName = originalList[index].uaciInteractionPointName
            newObj.ussdShortDescription = originalList[index].ussdShortDescription
            newObj.ussdLongDescription = originalList[index].ussdLongDescription
            newObj.appFlag = originalList[index].appFlag
            newObj.campaignCode = originalList[index].campaignCode
            newObj.channel = originalList[index].channel
            newObj.chargedFlag = originalList[index].chargedFlag
            newObj.effectiveDate = originalList[index].effectiveDate
            newObj.eventType = originalList[index].eventType
            newObj.expirationDate = originalList[index].expirationDate
            newObj.expirationDuration = originalList[index].expirationDuration
            newObj.failureNotification = originalList[index].failureNotification
            newObj.finalScore = originalList[index].finalScore
            newObj.ivrPromptID = originalList[index].ivrPromptID
            newObj.marketerScore = originalList[index].marketerScore
            newObj.pcrfQuotaName = originalList[index].pcrfQuotaName
            newObj.pcrfServiceName = originalList[index].pcrfServiceName
            newObj.postingType = originalList[index].postingType
            newObj.rtLearningMode = originalList[index].rtLearningMode
            newObj.rtLearningModelID = originalList[index].rtLearningModelID
            newObj.smsFlag = originalList[index].smsFlag
            newObj.smsFlagRT = originalList[index].smsFlagRT
            newObj.smsNotification = originalList[index].smsNotification
            newObj.smsTitle = originalList[index].smsTitle
            newObj.transactionCode = originalList[index].transactionCode
            newObj.expirationDate = originalList[index].expirationDate
            newObj.startDate = originalList[index].startDate
            newObj.validity = originalList[index].validity
            newObj.preValidityFlag = originalList[index].preValidityFlag
            newObj.coexistsOfferMessage = originalList[index].coexistsOfferMessage
            newObj.requiredOffersMessage = originalList[index].requiredOffersMessage
            newObj.addedOffersMessage = originalList[index].addedOffersMessage
            newObj.removedOffersMessage = originalList[index].removedOffersMessage
            newObj.currentDay = originalList[index].currentDay
            newObj.totalTrailDays = originalList[index].totalTrailDays
            newObj.nextPayment = originalList[index].nextPayment
            newObj.isPaymentFailure = originalList[index].isPaymentFailure
            newObj.partnerId = originalList[index].partnerId
            newObj.userStatus = originalList[index].userStatus
            newObj.isReSubscribable = originalList[index].isReSubscribable
            newObj.discountDescription = originalList[index].discountDescription
        }
        // validityColor, priceColor and the button flags are set on newObj, not on the source
        // entry in originalList.
        return applyOfferColours(newObj, isMonoOrMsa)
    }

    /**
     * Applies validity/price colors and button visibility based on
     * the pre-validity flag and the user type (prepaid / postpaid).
     */
    private fun applyOfferColours(object0: OfferObject?, isMonoOrMsa: Boolean): OfferObject? {
        // Colours are set only for offers that isSubscribedOffer accepts; other offers keep
        // whatever validityColor and priceColor they already have.
        if(isSubscribedOffer(object0)) {
            val preValidityFlag = object0?.preValidityFlag
            // A null or empty flag takes the default-colour branch, as does any flag other than
            // "0".
            if (AppUtils.isNotEmptyString(preValidityFlag)) {
                // PreValidityFlag is "0" and the user is prepaid
                if (preValidityFlag?.equals("0", true) == true && DataManager.getInstance().isPrepaid) {
                    // Example: flag "0" for a prepaid user gives preValidityColor to both validity
                    // and price. Flag "0" for a postpaid user, or flag "1" for anyone, gives the
                    // default pair.
                    object0?.validityColor = ColorPalette.preValidityColor
                    object0?.priceColor = ColorPalette.preValidityColor
                } else {
                    object0?.validityColor = ColorPalette.validityTextColor
                    object0?.priceColor = ColorPalette.priceTextColor
                }
            } else {
                // Default colors
                object0?.validityColor = ColorPalette.validityTextColor
                object0?.priceColor = ColorPalette.priceTextColor
            }
        }
        // Prepaid is checked first, so a user reported as both prepaid and postpaid takes the
        // prepaid path, and a user reported as neither gets no button flags. The two paths set the
        // same flags.
        if (DataManager.getInstance().isPrepaid) {
            applyPrepaidButtonFlags(object0)
        } else if (DataManager.getInstance().isPostpaid) {
            applyPostpaidButtonFlags(object0)
        }

        // Unlimited attributes
        applyAttributeUnlimited(
            object0?.offerAttributes?.offerAttributesList,
            isMonoOrMsa
        )
        // The same instance that was passed in is returned, after the changes made to it in place.
        return object0
    }

    /**
     * An offer counts as subscribed when its productType is present and is not "VAS" in any letter
     * case, and its validity text is non-empty. Example: productType "vas" fails, and productType
     * "Bundle" with an empty validity fails too.
     */
    private fun isSubscribedOffer(object0: OfferObject?): Boolean {
        return object0?.productType != null &&
                !object0.productType.equals("VAS", true) &&
                AppUtils.isNotEmptyString(object0.validity)
    }

    /**
     * Flags are only ever switched on. A "1" in isReSubscribable or unsubscribeButtonCheck sets
     * the matching button flag, compared as exact case-sensitive text. Any other value, including
     * null or "01", leaves the flag as it was.
     */
    private fun applyPrepaidButtonFlags(obj: OfferObject?) {
        if (obj?.isReSubscribable?.equals("1", false) == true) {
            obj.subscribeAgainButton = true
        }
        if (obj?.unsubscribeButtonCheck?.equals("1", false) == true) {
            obj.unsubscribeButtonShow = true
        }
    }

    /**
     * Checks the same two fields and sets the same two flags as applyPrepaidButtonFlags.
     */
    private fun applyPostpaidButtonFlags(obj: OfferObject?) {
        if (obj?.isReSubscribable?.equals("1", false) == true) {
            obj.subscribeAgainButton = true
        }
        if (obj?.unsubscribeButtonCheck?.equals("1", false) == true) {
            obj.unsubscribeButtonShow = true
        }
    }

    /**
     * Updates the unlimited flag for each attribute based on user type and thresholds.
     */
    private fun applyAttributeUnlimited(
        attributes: List<OfferAttribute>?,
        isMonoOrMSA: Boolean
    ) {
        // The lists produced by map are discarded; these calls matter only for the changes they
        // make to each attribute in place.
        attributes?.let {
            // With no user data, or for any user who is not both postpaid and MONO/MSA, only the
            // unlimited flag is recomputed and consumption is left untouched.
            if (DataManager.getInstance().getUserData() != null) {
                if (DataManager.getInstance().isPostpaid && isMonoOrMSA) {
                    it.map { attr ->
                        attr.apply {
                            // Inside apply, the attribute's value and consumption feed
                            // subtractBalance, and the result, normalised to two decimals,
                            // replaces consumption. This happens before updateUnlimitedFlag, which
                            // for this user type looks only at value.
                            consumption = AppUtils.subtractBalance(value, consumption).let {
                                AppUtils.formatTwoDecimals(
                                    AppUtils.parseDoubleSafe(it)
                                )
                            }
                        }
                        updateUnlimitedFlag(attr, isMonoOrMSA)
                    }
                } else {
                    it.map { attr -> updateUnlimitedFlag(attr, isMonoOrMSA) }
                }
            } else {
                it.map { attr -> updateUnlimitedFlag(attr, isMonoOrMSA) }
            }
        }
    }

    /**
     * Sets OfferAttribute.unLimited to true/false based on the attribute's current usage,
     * thresholds, and postpaid/MONO/MSA context.
     */
    private fun updateUnlimitedFlag(
        attribute: OfferAttribute,
        isMonoOrMSA: Boolean
    ): OfferAttribute {
        attribute.apply {
            if (DataManager.getInstance().isPostpaid && isMonoOrMSA) {
                // For postpaid MONO/MSA users only the text counts: a value containing "unlimited"
                // in any case, such as "Unlimited", sets the flag, and a null value clears it.
                unLimited = value?.contains("unlimited", true) == true
            } else {
                // For everyone else the flag is set when value parses to more than thresholdLimit,
                // and a null in either gives false. Example: value "600" with threshold "500"
                // gives true, while "500" with "500" gives false because the test is strict.
                unLimited = (value != null && thresholdLimit != null) &&
                        AppUtils.parseDoubleSafe(value) > AppUtils.parseDoubleSafe(thresholdLimit)
            }
        }
        return attribute
    }

    fun setPackagePopUpModel(packagePopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        this.packagePopUpOpenCloseModel.value = packagePopUpOpenCloseModel
    }

    // ------------------------------------------------- Consumption Fetch -------------------------------------------------

    fun loadConsumptionData(context: Context) {
        // Non-Jazz logins get no fetch at all, so their usage state stays as it was. For other
        // users, ConsumptionCoroutine is built with the context and this view model and used as
        // the coroutine body. It runs on Dispatchers.IO inside viewModelScope, so it is cancelled
        // when the view model is cleared.
        if (!DataManager.getInstance().isNonJazzLogin) {
            viewModelScope.launch(
                Dispatchers.IO,
                block = ConsumptionCoroutine(
                        context,
                        this
                )
            )
        }
    }

    /**
     * Builds the usage tiles in a fixed order: free balance, calls, SMS, internet, social media,
     * daily rewards, daily check-ins. Most builders skip buckets whose isAdded is true and set
     * isAdded on the buckets they consume, so this changes getConsumption. A second call on the
     * same instance skips every non-null bucket already consumed. The SMS tile does not use
     * isAdded, so it is built again. Returns a read-only copy.
     */
    private fun createUsageGraphsData(
        getConsumption: Consumption,
        context: Context
    ): List<CustomUsageDetails> {
        // All builders append to this one list, so tile order follows the order of the calls
        // below.
        val list = mutableListOf<CustomUsageDetails>()

        addFreeBalanceItems(getConsumption, list, context)
        addCallItems(getConsumption, list, context)
        addSmsItems(getConsumption, list, context)
        addInternetItems(getConsumption, list, context)
        addSocialMediaItems(getConsumption, list, context)
        addDailyRewardItems(getConsumption, list, context)
        addDailyCheckInItems(getConsumption, list, context)
        AppLogger.debug("TAG_DAILY_REWARD", "createUsageGraphsData: return list ${list.size}")
        return list.toList()
    }

    private fun addFreeBalanceItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // An exception while checking or building the free balance tile is caught and logged, so a
        // bad free balance entry drops only that tile and the remaining builders still run.
        try {
            // Only the first freeBalance entry is considered. It needs a non-empty total and dAId
            // and must not already be added.
            if (!getConsumption.freeBalance.isNullOrEmpty() && getConsumption.freeBalance!![0] != null &&
                AppUtils.isNotEmptyString(getConsumption.freeBalance!![0]?.total) &&
                AppUtils.isNotEmptyString(getConsumption.freeBalance!![0]?.dAId) && getConsumption.freeBalance!![0] != null &&
                getConsumption.freeBalance!![0]?.isAdded != true
            ) {
                addFreeBalanceUsage(getConsumption, list, context)
            }
        } catch (ex: Exception) {
            AppLogger.error("Exception", ex.message?:"")
        }
    }

    private fun addCallItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // Each call bucket that is not yet added starts a tile. addCallUsage marks that bucket and
        // every not-yet-added bucket of the same type as added, so later iterations skip them.
        // Null entries are skipped.
        if (getConsumption.call != null && getConsumption.call!!.isNotEmpty()) {
            for (i in getConsumption.call?.indices!!) {
                if (getConsumption.call!![i] != null && getConsumption.call!![i]?.isAdded != true) {
                    addCallUsage(getConsumption, list, i, context)
                }
            }
        }
    }

    private fun addDailyRewardItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // A null or empty dailyRewards list adds nothing. Otherwise every non-null reward not yet
        // added starts a tile, and addDailyRewardUsage merges same-type rewards into it.
        getConsumption.dailyRewards?.takeIf { it.isNotEmpty() }?.let { rewards ->
            AppLogger.debug("TAG_DAILY_REWARD", "createUsageGraphsData: dailyRewards size: ${rewards.size}")
            for (index in rewards.indices) {
                if (rewards[index] != null && rewards[index]?.isAdded != true) {
                    addDailyRewardUsage(
                        getConsumption,
                        list,
                        index,
                        context
                    )
                }
            }
        }
    }

    private fun addDailyCheckInItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // Check-ins follow the same rule as daily rewards: each non-null, not-yet-added entry
        // starts a tile that absorbs matching entries.
        getConsumption.dailyCheckIn?.takeIf { it.isNotEmpty() }?.let { checkIns ->
            for (index in checkIns.indices) {
                if (checkIns[index] != null && checkIns[index]?.isAdded != true) {
                    addDailyCheckInUsage(getConsumption, list, index, context)
                }
            }
        }
    }

    private fun addSmsItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // All SMS buckets collapse into one "SMS" tile whatever their type, and isAdded is neither
        // read nor set. total and remaining are sums over every bucket. subType, unit and colour
        // come from the last bucket. thresholdLimit comes from the last bucket whose type is not
        // "Mobilink SMS" in any case, and stays null if every bucket has that type. Example:
        // buckets Mobilink SMS 100/20 and Other SMS 50/10 give total 150 and remaining 30, with
        // the second bucket's unit, colour and threshold.
        if (getConsumption.sms != null && getConsumption.sms!!.isNotEmpty()) {
            val customUsageDetails = CustomUsageDetails()
            var total = 0.0
            var remaining = 0.0
            for (k in getConsumption.sms!!.indices) {
                if (getConsumption.sms!![k]?.type.equals("Mobilink SMS", true)) {
                    total = AppUtils.sumWithString(total, getConsumption.sms!![k]?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.sms!![k]?.remaining)
                    customUsageDetails.subType = getConsumption.sms!![k]?.type
                    customUsageDetails.unit = getConsumption.sms!![k]?.unit
                    customUsageDetails.selectedColor = getSmsColourValue(getConsumption, k)
                } else {
                    total = AppUtils.sumWithString(total, getConsumption.sms!![k]?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.sms!![k]?.remaining)
                    customUsageDetails.subType = getConsumption.sms!![k]?.type
                    customUsageDetails.unit = getConsumption.sms!![k]?.unit
                    customUsageDetails.thresholdLimit = getConsumption.sms!![k]?.thresholdLimit
                    customUsageDetails.selectedColor = getSmsColourValue(getConsumption, k)
                }
            }
            customUsageDetails.total = AppUtils.formatTwoDecimals(total)
            customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
            customUsageDetails.title = "SMS"
            customUsageDetails.type = "SMS"
            customUsageDetails.icon = getIconForType(customUsageDetails.type)

            // Every tile builder uses this same rescale check. When the unit is MB or GB and the
            // total is above gbThreshold, both total and remaining go through formatKbToMb and the
            // unit becomes the gb_unit string. Example: 2048 in unit MB passes; 1023 does not,
            // because the comparison is strict.
            if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
                customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
            ) {
                customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
                customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
                customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
            }
            list.add(customUsageDetails)
        }
    }

    private fun addInternetItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        // Unlike the call and social media loops, this one does not skip null entries: a null
        // entry passes the isAdded check and reaches addInternetUsage.
        if (getConsumption.internet != null && getConsumption.internet!!.isNotEmpty()) {
            for (i in getConsumption.internet!!.indices) {
                if (getConsumption.internet!![i]?.isAdded != true) {
                    addInternetUsage(getConsumption, list, i, context)
                }
            }
        }
    }

    private fun addSocialMediaItems(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        if (getConsumption.socialMedia != null && getConsumption.socialMedia!!.isNotEmpty()) {
            for (i in getConsumption.socialMedia!!.indices) {
                if (getConsumption.socialMedia!![i] != null && getConsumption.socialMedia!![i]?.isAdded != true) {
                    addSocialMediaUsage(getConsumption, list, i, context)
                }
            }
        }
    }

    /**
     * Builds the single free balance tile from entry 0 and marks that entry added. The caller has
     * already checked that entry 0 exists, so the get(0) calls find it. The tile's type is the
     * doubleBalance label, which getIconForType maps to the call icon.
     */
    private fun addFreeBalanceUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        context: Context
    ) {
        val customUsageDetails = CustomUsageDetails()
        val total = AppUtils.parseDoubleSafe(getConsumption.freeBalance?.get(0)?.total)
        val remaining = AppUtils.parseDoubleSafe(getConsumption.freeBalance?.get(0)?.remaining)
        getConsumption.freeBalance?.get(0)?.isAdded = true
        customUsageDetails.unit = getConsumption.freeBalance?.get(0)?.unit
        customUsageDetails.subType = getConsumption.freeBalance?.get(0)?.type
        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        customUsageDetails.title = getConsumption.freeBalance?.get(0)?.type
        // The threshold is set to the total itself, so the tile's limit equals its full size.
        customUsageDetails.thresholdLimit = AppUtils.formatTwoDecimals(total)
        customUsageDetails.type = AppConstants.OfferLabels.doubleBalance
        customUsageDetails.freeBalanceScenario = true
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        val colourType = if (AppUtils.isNotEmptyString(getConsumption.freeBalance?.get(0)?.colourType)) {
            getConsumption.freeBalance?.get(0)?.colourType
        } else {
            getConsumption.freeBalance?.get(0)?.type
        }
        customUsageDetails.colourType = colourType
        customUsageDetails.selectedColor = ComplaintFormUtils.getColorForType(colourType)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    // Adds one call usage entry, merging the not yet added calls of the same type
    private fun addCallUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        i: Int,
        context: Context
    ) {
        val customUsageDetails = CustomUsageDetails()
        var total = AppUtils.parseDoubleSafe(getConsumption.call?.get(i)?.total)
        var remaining = AppUtils.parseDoubleSafe(getConsumption.call?.get(i)?.remaining)
        // Bucket i is marked before the merge loop, so the loop does not count it a second time
        // when k reaches i. Example: types On Net, on net and Off Net with totals 100, 50 and 30,
        // and i = 0, give one tile titled On Net. With sumWithString adding each parsed total,
        // that tile's total is 150, because the type match ignores case. Off Net is left for a
        // later tile.
        getConsumption.call?.get(i)?.isAdded = true
        // The unit comes from bucket i alone; merged buckets are summed in whatever unit they
        // carry.
        customUsageDetails.unit = getConsumption.call?.get(i)?.unit
        val type = getConsumption.call?.get(i)?.type
        for (k in getConsumption.call?.indices!!) {
            // A null type merges nothing, so a bucket without a type forms a tile on its own.
            if (type != null && type.equals(getConsumption.call?.get(k)?.type, true) &&
                getConsumption.call?.get(k)?.isAdded != true
            ) {
                total = AppUtils.sumWithString(total, getConsumption.call?.get(k)?.total)
                remaining = AppUtils.sumWithString(remaining, getConsumption.call?.get(k)?.remaining)
                getConsumption.call?.get(k)?.isAdded = true
            }
        }
        customUsageDetails.subType = getConsumption.call?.get(i)?.type
        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        customUsageDetails.title = type
        customUsageDetails.thresholdLimit = getConsumption.call?.get(i)?.thresholdLimit
        // The tile's type is the fixed callsType, while the bucket's own type becomes its title
        // and subType.
        customUsageDetails.type = callsType
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        val colourType = if (AppUtils.isNotEmptyString(getConsumption.call?.get(i)?.colourType)) {
            getConsumption.call?.get(i)?.colourType
        } else {
            getConsumption.call?.get(i)?.type
        }
        customUsageDetails.colourType = colourType
        customUsageDetails.selectedColor = ComplaintFormUtils.getColorForType(colourType)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    private fun addInternetUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        i: Int,
        context: Context
    ) {
        // Merges every not-yet-added internet bucket whose type equals bucket i's, converting GB
        // amounts through formatMbToKb before summing, then applies the shared large-total
        // rescale.
        val customUsageDetails = CustomUsageDetails()
        var total = AppUtils.parseDoubleSafe(getConsumption.internet?.get(i)?.total)
        var remaining = AppUtils.parseDoubleSafe(getConsumption.internet?.get(i)?.remaining)
        getConsumption.internet?.get(i)?.isAdded = true
        val unit = getConsumption.internet?.get(i)?.unit
        val type = getConsumption.internet?.get(i)?.type

        // A GB bucket replaces the raw parsed value above with its formatMbToKb conversion, so its
        // total is in one unit.
        if (unit.equals("GB", true)) {
            total = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.internet?.get(i)?.total))
            remaining = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.internet?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        }
        for (k in getConsumption.internet?.indices!!) {
            // The comparison is case-sensitive and treats two nulls as equal: two buckets with a
            // null type merge, while "Daily" and "daily" stay apart.
            if (type.equals(getConsumption.internet?.get(k)?.type, false) &&
                getConsumption.internet?.get(k)?.isAdded != true
            ) {
                if (getConsumption.internet?.get(k)?.unit.equals("GB", true)) {
                    total = AppUtils.sumWithString(total, AppUtils.formatMbToKb(getConsumption.internet?.get(k)?.total))
                    remaining = AppUtils.sumWithString(remaining, AppUtils.formatMbToKb(getConsumption.internet?.get(k)?.remaining))
                    customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
                } else {
                    total = AppUtils.sumWithString(total, getConsumption.internet?.get(k)?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.internet?.get(k)?.remaining)
                    customUsageDetails.unit = getConsumption.internet?.get(i)?.unit
                }
                getConsumption.internet?.get(k)?.isAdded = true
            } else if (!unit.equals("GB", true)) {
                // Non-matching buckets reset the unit to bucket i's unit unless bucket i was
                // converted from GB, so the final unit depends on the last bucket visited, not
                // only on the merged ones.
                customUsageDetails.unit = getConsumption.internet?.get(i)?.unit
            }
            // A colour is set for each k visited, but the assignment after the loop replaces it
            // with bucket i's colour, so the final tile colour is always bucket i's.
            customUsageDetails.selectedColor = getInternetColourValue(getConsumption, k)
        }
        customUsageDetails.subType = getConsumption.internet?.get(i)?.type
        customUsageDetails.thresholdLimit = getConsumption.internet?.get(i)?.thresholdLimit

        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        customUsageDetails.title = type
        // Internet and social media tiles share the type "Data", which getIconForType maps to the
        // internet icon.
        customUsageDetails.type = "Data"
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        customUsageDetails.colourType = getInternetColour(getConsumption, i)
        customUsageDetails.selectedColor = getInternetColourValue(getConsumption, i)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    /**
     * Applies the same merge, GB conversion and unit rules as addInternetUsage to the social media
     * buckets; these tiles are typed "Data" as well.
     */
    private fun addSocialMediaUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        i: Int,
        context: Context
    ) {
        val customUsageDetails = CustomUsageDetails()
        var total = AppUtils.parseDoubleSafe(getConsumption.socialMedia?.get(i)?.total)
        var remaining = AppUtils.parseDoubleSafe(getConsumption.socialMedia?.get(i)?.remaining)
        getConsumption.socialMedia?.get(i)?.isAdded = true
        val unit = getConsumption.socialMedia?.get(i)?.unit
        val type = getConsumption.socialMedia?.get(i)?.type

        // Same shape as internet: the GB bucket at i contributes only its formatMbToKb value in
        // place of its raw value.
        if (unit.equals("GB", true)) {
            total = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.socialMedia?.get(i)?.total))
            remaining = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.socialMedia?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        }
        for (k in getConsumption.socialMedia?.indices!!) {
            if (type.equals(getConsumption.socialMedia?.get(k)?.type, false) &&
                getConsumption.socialMedia?.get(k)?.isAdded != true
            ) {
                if (getConsumption.socialMedia?.get(k)?.unit.equals("GB", true)) {
                    total = AppUtils.sumWithString(total, AppUtils.formatMbToKb(getConsumption.socialMedia?.get(k)?.total))
                    remaining = AppUtils.sumWithString(remaining, AppUtils.formatMbToKb(getConsumption.socialMedia?.get(k)?.remaining))
                    customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
                } else {
                    total = AppUtils.sumWithString(total, getConsumption.socialMedia?.get(k)?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.socialMedia?.get(k)?.remaining)
                    customUsageDetails.unit = getConsumption.socialMedia?.get(i)?.unit
                }
                getConsumption.socialMedia?.get(k)?.isAdded = true
            } else if (!unit.equals("GB", true)) {
                customUsageDetails.unit = getConsumption.socialMedia?.get(i)?.unit
            }
            // As in the internet builder, this per-k colour is replaced after the loop by bucket
            // i's colour.
            customUsageDetails.selectedColor = getSocialMediaColourValue(getConsumption, k)
        }
        customUsageDetails.subType = getConsumption.socialMedia?.get(i)?.type
        customUsageDetails.thresholdLimit = getConsumption.socialMedia?.get(i)?.thresholdLimit

        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        customUsageDetails.title = type
        customUsageDetails.type = "Data"
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        customUsageDetails.colourType = getSocialMediaColour(getConsumption, i)
        customUsageDetails.selectedColor = getSocialMediaColourValue(getConsumption, i)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    /**
     * Works like addInternetUsage, except that types must be non-null and equal by ==, which is
     * case-sensitive. Also, every bucket that is not merged resets the unit to bucket i's, even
     * when bucket i is GB.
     */
    private fun addDailyRewardUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        i: Int,
        context: Context
    ) {
        val customUsageDetails = CustomUsageDetails()
        var total = AppUtils.parseDoubleSafe(getConsumption.dailyRewards?.get(i)?.total)
        var remaining = AppUtils.parseDoubleSafe(getConsumption.dailyRewards?.get(i)?.remaining)
        getConsumption.dailyRewards?.get(i)?.isAdded = true
        val type = getConsumption.dailyRewards?.get(i)?.type

        // As for internet, a GB bucket i replaces the raw parsed value above with its
        // formatMbToKb conversion, as the merged buckets at k are converted.
        if (getConsumption.dailyRewards?.get(i)?.unit.equals("GB", true)) {
            total = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.dailyRewards?.get(i)?.total))
            remaining = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.dailyRewards?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        }
        for (k in getConsumption.dailyRewards?.indices!!) {
            if (type != null && type == getConsumption.dailyRewards?.get(k)?.type &&
                getConsumption.dailyRewards?.get(k)?.isAdded != true
            ) {
                if (getConsumption.dailyRewards?.get(k)?.unit.equals("GB", true)) {
                    total = AppUtils.sumWithString(total, AppUtils.formatMbToKb(getConsumption.dailyRewards?.get(k)?.total))
                    remaining = AppUtils.sumWithString(remaining, AppUtils.formatMbToKb(getConsumption.dailyRewards?.get(k)?.remaining))
                    customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
                } else {
                    total = AppUtils.sumWithString(total, getConsumption.dailyRewards?.get(k)?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.dailyRewards?.get(k)?.remaining)
                    customUsageDetails.unit = getConsumption.dailyRewards?.get(i)?.unit
                }
                getConsumption.dailyRewards?.get(k)?.isAdded = true
            } else {
                customUsageDetails.unit = getConsumption.dailyRewards?.get(i)?.unit
            }
        }
        // The loop may have set bucket i's own unit back; a GB bucket i's amounts are in MB.
        if (getConsumption.dailyRewards?.get(i)?.unit.equals("GB", true)) customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        customUsageDetails.subType = getConsumption.dailyRewards?.get(i)?.type
        customUsageDetails.thresholdLimit = getConsumption.dailyRewards?.get(i)?.thresholdLimit

        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        // The title comes from the reward's name and the type stays the reward's own type, so
        // getIconForType returns its default internet icon unless that type is one of the labels
        // it knows.
        customUsageDetails.title = getConsumption.dailyRewards?.get(i)?.name
        customUsageDetails.type = getConsumption.dailyRewards?.get(i)?.type
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        customUsageDetails.colourType = getDailyRewardColour(getConsumption, i)
        // validity and the dailyReward marker are set only on reward tiles here; check-in tiles
        // set validity and their own marker.
        customUsageDetails.validity = getConsumption.dailyRewards?.get(i)?.validity
        customUsageDetails.dailyReward = true
        customUsageDetails.selectedColor = getDailyRewardColourValue(getConsumption, i)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    /**
     * Works like addDailyRewardUsage, but for check-in buckets: it also copies discountName and
     * sets the dailyCheckIn marker instead of dailyReward.
     */
    private fun addDailyCheckInUsage(
        getConsumption: Consumption,
        list: MutableList<CustomUsageDetails>,
        i: Int,
        context: Context
    ) {
        val customUsageDetails = CustomUsageDetails()
        var total = AppUtils.parseDoubleSafe(getConsumption.dailyCheckIn?.get(i)?.total)
        var remaining = AppUtils.parseDoubleSafe(getConsumption.dailyCheckIn?.get(i)?.remaining)
        getConsumption.dailyCheckIn?.get(i)?.isAdded = true
        val type = getConsumption.dailyCheckIn?.get(i)?.type

        // Same merge rule as daily rewards: exact type equality, and a GB bucket i is converted
        // as the merged buckets are.
        if (getConsumption.dailyCheckIn?.get(i)?.unit.equals("GB", true)) {
            total = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.dailyCheckIn?.get(i)?.total))
            remaining = AppUtils.sumWithString(0.0, AppUtils.formatMbToKb(getConsumption.dailyCheckIn?.get(i)?.remaining))
            customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        }
        for (k in getConsumption.dailyCheckIn?.indices!!) {
            if (type != null && type == getConsumption.dailyCheckIn?.get(k)?.type &&
                getConsumption.dailyCheckIn?.get(k)?.isAdded != true
            ) {
                if (getConsumption.dailyCheckIn?.get(k)?.unit.equals("GB", true)) {
                    total = AppUtils.sumWithString(total, AppUtils.formatMbToKb(getConsumption.dailyCheckIn?.get(k)?.total))
                    remaining = AppUtils.sumWithString(remaining, AppUtils.formatMbToKb(getConsumption.dailyCheckIn?.get(k)?.remaining))
                    customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
                } else {
                    total = AppUtils.sumWithString(total, getConsumption.dailyCheckIn?.get(k)?.total)
                    remaining = AppUtils.sumWithString(remaining, getConsumption.dailyCheckIn?.get(k)?.remaining)
                    customUsageDetails.unit = getConsumption.dailyCheckIn?.get(i)?.unit
                }
                getConsumption.dailyCheckIn?.get(k)?.isAdded = true
            } else {
                customUsageDetails.unit = getConsumption.dailyCheckIn?.get(i)?.unit
            }
        }
        // The loop may have set bucket i's own unit back; a GB bucket i's amounts are in MB.
        if (getConsumption.dailyCheckIn?.get(i)?.unit.equals("GB", true)) customUsageDetails.unit = context.getString(AppResources.string.lbl_mb_no_space)
        customUsageDetails.subType = getConsumption.dailyCheckIn?.get(i)?.type
        customUsageDetails.thresholdLimit = getConsumption.dailyCheckIn?.get(i)?.thresholdLimit

        customUsageDetails.total = AppUtils.formatTwoDecimals(total)
        customUsageDetails.remaining = AppUtils.formatTwoDecimals(remaining)
        customUsageDetails.title = getConsumption.dailyCheckIn?.get(i)?.name
        customUsageDetails.discountName = getConsumption.dailyCheckIn?.get(i)?.discountName
        customUsageDetails.type = getConsumption.dailyCheckIn?.get(i)?.type
        customUsageDetails.icon = getIconForType(customUsageDetails.type)
        customUsageDetails.colourType = getDailyCheckInColour(getConsumption, i)
        customUsageDetails.validity = getConsumption.dailyCheckIn?.get(i)?.validity
        customUsageDetails.dailyCheckIn = true
        customUsageDetails.selectedColor = getDailyCheckInColourValue(getConsumption, i)

        if ((customUsageDetails.unit.equals("MB", true) || customUsageDetails.unit.equals("GB", true)) &&
            customUsageDetails.total != null && AppUtils.parseDoubleSafe(customUsageDetails.total) > gbThreshold
        ) {
            customUsageDetails.total = AppUtils.formatKbToMb(customUsageDetails.total)
            customUsageDetails.remaining = AppUtils.formatKbToMb(customUsageDetails.remaining)
            customUsageDetails.unit = context.getString(AppResources.string.gb_unit)
        }
        list.add(customUsageDetails)
    }

    // Helper functions
    private fun getDailyRewardColour(getConsumption: Consumption, i: Int): String? {
        // Every colour helper follows one rule: use colourType when AppUtils.isNotEmptyString
        // accepts it, otherwise use the bucket type. The Color variants pass that key to
        // ComplaintFormUtils.getColorForType.
        return if (AppUtils.isNotEmptyString(getConsumption.dailyRewards?.get(i)?.colourType)) {
            getConsumption.dailyRewards?.get(i)?.colourType
        } else {
            getConsumption.dailyRewards?.get(i)?.type
        }
    }

    private fun getDailyRewardColourValue(getConsumption: Consumption, i: Int): Color {
        return if (AppUtils.isNotEmptyString(getConsumption.dailyRewards?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(
                getConsumption.dailyRewards?.get(i)?.colourType
            )
        } else {
            ComplaintFormUtils.getColorForType(
                getConsumption.dailyRewards?.get(i)?.type
            )
        }
    }

    private fun getDailyCheckInColour(getConsumption: Consumption, i: Int): String? {
        // The check-in helpers use getOrNull, so an index past the end of the list gives null keys
        // instead of an exception; the other helpers use get, which throws for such an index.
        // Callers pass indices taken from the lists' own ranges.
        return if (AppUtils.isNotEmptyString(getConsumption.dailyCheckIn?.getOrNull(i)?.colourType)) {
            getConsumption.dailyCheckIn?.getOrNull(i)?.colourType
        } else {
            getConsumption.dailyCheckIn?.getOrNull(i)?.type
        }
    }

    private fun getDailyCheckInColourValue(getConsumption: Consumption, i: Int): Color {
        return if (AppUtils.isNotEmptyString(getConsumption.dailyCheckIn?.getOrNull(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(
                getConsumption.dailyCheckIn?.getOrNull(i)?.colourType
            )
        } else {
            ComplaintFormUtils.getColorForType(
                getConsumption.dailyCheckIn?.getOrNull(i)?.type
            )
        }
    }

    private fun getInternetColour(getConsumption: Consumption, i: Int): String? {
        return if (AppUtils.isNotEmptyString(getConsumption.internet?.get(i)?.colourType)) {
            getConsumption.internet?.get(i)?.colourType
        } else {
            getConsumption.internet?.get(i)?.type
        }
    }

    private fun getInternetColourValue(getConsumption: Consumption, i: Int): Color {
        return if (AppUtils.isNotEmptyString(getConsumption.internet?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(
                getConsumption.internet?.get(i)?.colourType
            )
        } else {
            ComplaintFormUtils.getColorForType(
                getConsumption.internet?.get(i)?.type
            )
        }
    }

    private fun getSmsColourValue(getConsumption: Consumption, i: Int): Color {
        return if (AppUtils.isNotEmptyString(getConsumption.sms?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(
                getConsumption.sms?.get(i)?.colourType
            )
        } else {
            ComplaintFormUtils.getColorForType(
                getConsumption.sms?.get(i)?.type
            )
        }
    }

    private fun getSocialMediaColour(getConsumption: Consumption, i: Int): String? {
        return if (AppUtils.isNotEmptyString(getConsumption.socialMedia?.get(i)?.colourType)) {
            getConsumption.socialMedia?.get(i)?.colourType
        } else {
            getConsumption.socialMedia?.get(i)?.type
        }
    }

    private fun getSocialMediaColourValue(getConsumption: Consumption, i: Int): Color {
        return if (AppUtils.isNotEmptyString(getConsumption.socialMedia?.get(i)?.colourType)) {
            ComplaintFormUtils.getColorForType(
                getConsumption.socialMedia?.get(i)?.colourType
            )
        } else {
            ComplaintFormUtils.getColorForType(
                getConsumption.socialMedia?.get(i)?.type
            )
        }
    }

    // ------------------------------------------------- Subscribed Packages Data -------------------------------------------------

    fun fetchSubscribedPackages() {
        // Loading is published before the repository call, from the IO dispatcher. The result goes
        // to FetchPackagesCallback, which is given this view model; nothing in this method moves
        // the state out of Loading.
        viewModelScope.launch(Dispatchers.IO) {
            _loadState.value = DataState.Loading
            subscribedPackagesRepository.getSubscribedPackages(FetchPackagesCallback(this@UsageViewModel))
        }
    }

    // ------------------------------------------------- Dashboard Refresh -------------------------------------------------

    fun refreshDashboard(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The two false flags and the 0 are passed to getDashboardData as they are;
            // RefreshDashboardCallback is given this view model and the context.
            appDashboardRepository.getDashboardData(
                false,
                false,
                0,
                RefreshDashboardCallback(this@UsageViewModel, context)
            )
        }
    }

    /**
     * Maps a tile or label type to a drawable, ignoring case. On Net, Off Net, Calls and both
     * balance labels give the call icon, SMS gives the SMS icon, and Data or any unknown type
     * gives the internet icon. The branches are tested top to bottom, so the first match wins.
     */
    fun getIconForType(type: String?): Int {
        return when {
            type.equals("On Net", ignoreCase = true) -> {
                AppResources.drawable.ic_call
            }

            type.equals("Off Net", ignoreCase = true) -> {
                AppResources.drawable.ic_call
            }

            type.equals(callsType, ignoreCase = true) -> {
                AppResources.drawable.ic_call
            }

            type.equals("SMS", ignoreCase = true) -> {
                AppResources.drawable.ic_sms
            }

            type.equals("Data", ignoreCase = true) -> {
                AppResources.drawable.ic_internet
            }

            // A null type matches neither balance label and falls through to the default icon;
            // null reaches here because the earlier equals checks are null-safe and return false.
            type?.equals(AppConstants.OfferLabels.freeBalance, ignoreCase = true) == true -> {
                AppResources.drawable.ic_call
            }

            type?.equals(AppConstants.OfferLabels.doubleBalance, ignoreCase = true) == true -> {
                AppResources.drawable.ic_call
            }

            else -> {
                AppResources.drawable.ic_internet
            }
        }
    }

    fun showUnsubscribeDialog(
        context: Context?,
        text: String? = "Your request for unsubscription has been successfully submitted ",
        isSuccess: Boolean = true
    ) {
        // A null context falls back to the English strings shown. A null text falls back to the
        // same default as the parameter, so passing null explicitly behaves like leaving it out.
        // isSuccess is passed through unchanged.
        dialogState.value = UnSubscribeData(
            context?.getString(AppResources.string.unsubscribed)?:"Unsubscribed",
            text ?: "Your request for unsubscription has been successfully submitted ",
            context?.getString(AppResources.string.done)?:"DONE",
            isSuccess
        )
    }

    // ------------------------------------------------- Public Accessors -------------------------------------------------
    fun getDialogState(): MutableStateFlow<UnSubscribeData> = dialogState
    fun getIsLoading(): MutableStateFlow<Boolean> = isLoadingState

    // ------------------------------------------------- Companion Object -------------------------------------------------
    companion object {
        /**
         * Tile builders rescale a total only when it is strictly greater than this value and the
         * unit is MB or GB.
         */
        val gbThreshold = 1023
        /**
         * This one string is the calls section header, the call tile type and one of
         * getIconForType's call labels, so changing it changes all three together.
         */
        private val callsType = "Calls"
    }
}
