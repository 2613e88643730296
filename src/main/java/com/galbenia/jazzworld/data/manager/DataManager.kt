package com.galbenia.jazzworld.data.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import locale.LanguageHelper
import com.galbenia.jazzworld.utils.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import app.util.buildDashboardCacheKey
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.DataManagerLoadUserDataFromDBClosure
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import cache.WhatsNewPrefs
import org.jetbrains.anko.doAsync

/**
 * Manages user and application data throughout the app.
 *
 * This class is responsible for handling user data, balance information, and encryption keys.
 * It provides methods for updating, retrieving, and managing data within the singleton pattern.
 */
class DataManager private constructor() {
    /**
     * Represents a user's data model.
     *
     * This variable holds information about the current user, including their details and status.
     *
     * @property userData A UserDataModel object that stores all relevant user information.
     */
    var userData: UserDataModel? = null
        private set
    /** The dashboard widgets' ids, registered as the widget list is shown. */
    val dynamicFirstBanner = ArrayList<String>()
    /**
     * Represents the current balance information for a user.
     *
     * This property holds the user's current balance details, which are stored as a UserBalanceModel object.
     *
     * @see UserBalanceModel for details on the structure of user balance information.
     */
    @get:JvmName("userBalance")
    var userBalance: UserBalanceModel? = null
        private set

    /**
     * Represents the parent user data as a DataItem object.
     * This may be used to store information about the parent user in relation to the current user.
     *
     * @see DataItem
     */
    private var parentUser: DataItem? = null
    /**
     * Represents the encryption key for AES (Advanced Encryption Standard) algorithm.
     * The value is populated with the decrypted key when first accessed.
     *
     * @property AES_ENCRYPTION_KEY The AES encryption key.
     */
    private var AES_ENCRYPTION_KEY : String = ""
    /**
     * Represents the encryption key value used for user model data.
     *
     * @property ENCRYPTION_KEY_VALUE A String containing the decrypted encryption key.
     * The value is initialized with an empty string and populated
     * with the decrypted key when first accessed.
     */
    private var ENCRYPTION_KEY_VALUE : String = ""

    /**
     * Represents the salt value, decrypted and cached when first accessed.
     */
    private var SALT_VALUE : String = ""

    /**
     * Holds the Triple DES key used for OMNO data.
     * The value is decrypted and cached when first accessed.
     *
     * @property TRIPLE_DES_KEY The Triple DES key used for OMNO-related data.
     */
    private var TRIPLE_DES_KEY : String = ""

    /**
     * Represents the DES key used for the cash service.
     * The value is decrypted and cached when first accessed.
     *
     * @property JAZZ_CASH_DES_KEY A String containing the DES key for cash service operations.
     */
    private var JAZZ_CASH_DES_KEY : String = ""

    /**
     * Encryption key used for securing insurance-related data.
     *
     * @property INSURANCE_KEY The encryption key for insurance data.
     */
    private var INSURANCE_KEY : String = ""

    /**
     * Holds the sign values.
     *
     * @property SIGN_VALUES A String containing the sign values.
     * The value is decrypted and cached when first accessed.
     */
    private var SIGN_VALUES : String = ""

    /**
     * Represents the PR sign value.
     *
     * @property SIGN_VALUE_PR The PR sign value, decrypted and cached when first accessed.
     */
    private var SIGN_VALUE_PR : String = ""

    /**
     * Represents the feed key used in the application.
     *
     * @property FEED_KEY The decrypted feed key as a String.
     */
    private var FEED_KEY : String = ""

    /**
     * Singleton object for managing data-related operations.
     *
     * This companion object implements the singleton pattern for DataManager.
     * It ensures that only one instance of DataManager exists throughout the app's lifecycle.
     *
     */
    companion object {
        /**
         * Singleton instance of DataManager.
         *
         * This property holds the single instance of DataManager class.
         * It's used in the Singleton pattern implementation to ensure only one
         * instance of DataManager exists throughout the application lifecycle.
         *
         */
        private var sharedInstance: DataManager? = null

        /** The same singleton, as most callers read it (DataManager.instance). */
        @get:JvmName("instance")
        val instance: DataManager
            get() = getInstance()

        /**
         * Returns the singleton instance of the DataManager.
         *
         * If the instance is null, creates a new instance of DataManager and assigns it to the instance variable.
         *
         * @return The singleton instance of DataManager.
         */
        fun getInstance(): DataManager {
            return sharedInstance ?: DataManager().also { sharedInstance = it }
        }
    }

    /**
     * Checks if the linked account list is empty and populates it with default data if necessary.
     */
    private fun checkIfLinkedAccountEmpty(context: Context) {
        userData?.let { data ->
            if (data.linkedAccounts.isNullOrEmpty()) {
                val defaultDataItem = DataItem(
                    msisdn = data.msisdn ?: "",
                    name = data.name ?: "",
                    cnic = data.cnic ?: "",
                    address = data.address ?: "",
                    type = data.type ?: "",
                    network = data.network ?: "",
                    status = data.status ?: "",
                    location = data.location ?: "",
                    dob = data.dob ?: "",
                    gender = data.gender ?: "",
                    profileImage = data.profileImage ?: "",
                    packageInfo = data.packageInfo ?: "",
                    subscriberType = data.subscriberType ?: "",
                    token = data.token ?: "",
                    entityId = data.entityId ?: "",
                    ecareName = data.ecareName ?: "",
                    isPrimary = "1"
                )
                updatedLinkedListofAddNumber(context = context , addNumberList = arrayListOf(defaultDataItem))
            }else{
                AppLogger.logDebug("TAG_DataManager", "checkIfLinkedAccountEmpty: ")
            }
        }
    }

    /**
     * Updates the user network analytics property based on the user's network.
     *
     * @param context The context to be used for updating analytics.
     */
    private fun updateUserNetworkData(context: Context) {
        if (AppUtils.isNotEmptyString(getInstance().userData?.network)) {
            val network = getInstance().userData?.network
            network?.let {
                AnalyticsTracker.setUserProperty(context, "Network", it.lowercase())
            }
        }else{
            AnalyticsTracker.setUserProperty(context, "Network", "-")
        }
    }

    /**
     * Updates the balance of a user based on their type.
     *
     * @param dashboardData The dashboard data containing the user's type and other relevant information.
     * @param balance The user's balance model containing the updated balance information.
     */
    private fun updateUserTypeBalance(dashboardData: Data, balance: UserBalanceModel) {
        if (isPostpaid()) {
            dashboardData.postpaid?.let { postpaid ->
                if (balance.pospaidBill != null) {
                    postpaid.bill = balance.pospaidBill
                }
            }
        } else {
            dashboardData.prepaid?.let { prepaid ->
                if (balance.prepaidBalance != null && AppUtils.isNotEmptyString(balance.prepaidBalance?.balance)) {
                    prepaid.balance?.let { currentBalance ->
                        currentBalance.balance = balance.prepaidBalance?.balance
                    }
                }
            }
        }
    }

    /**
     * Assigns user data to system managers and configures analytics properties.
     *
     * This function performs several key operations:
     * 1. Retrieves user entity ID, either directly or from the primary linked account
     * 2. Configures analytics tracking with user identification
     * 3. Sets up user property flags for authentication state
     * 4. Configures various preference keys with unique identifiers
     * 5. Stores important user data in preferences
     * 6. Sets up notification permissions tracking
     */
    fun assignUserDataFromRam(context: Context, isSwitchNumberCase: Boolean = false) {
        try {
            var entityId = getInstance().userData?.entityId
            if (AppUtils.isNotEmptyString(entityId).not()) {
                val primaryAccount = getInstance().userData?.linkedAccounts
                    ?.firstOrNull { it.isPrimary.equals("1", true) }
                if (AppUtils.isNotEmptyString(primaryAccount?.entityId)) {
                    entityId = primaryAccount?.entityId

                    AppLogger.logDebug(
                        "TAG_AUDIT_TRACK",
                        "DataManager assignUserDataFromRam using primary linked account entityId:$entityId"
                    )
                }
            }

            if (AppUtils.isNotEmptyString(entityId).not()) {
                AppLogger.logDebug(
                    "TAG_AUDIT_TRACK",
                    "DataManager assignUserDataFromRam entityId is empty, skipping setUserID/setProperty CustomerID"
                )
            }

            if (AppUtils.isNotEmptyString(entityId)) {
                AppLogger.logDebug("TAG_AUDIT_TRACK", "DataManager assignUserDataFromRam entityId:$entityId")
                AnalyticsTracker.setUserId(entityId!!, isSwitchNumberCase)
                AnalyticsTracker.setUserProperty(context, "CustomerID", entityId)
            }

            if (userData != null && AppUtils.isNotEmptyString(userData?.msisdn) && AppUtils.isNotEmptyString(userData?.token)) {
                AnalyticsTracker.setUserProperty(context, "is_user_login", "True")
                RootValues.getInstance().isUserLoggedIn = true
                AnalyticsTracker.setUserProperty(context, "User_State", "user logged in")
                RootValues.getInstance().userState = "user logged in"
            } else {
                AnalyticsTracker.setUserProperty(context, "is_user_login", "False")
                RootValues.getInstance().isUserLoggedIn = false
                AnalyticsTracker.setUserProperty(context, "User_State", "user is not logged in")
                RootValues.getInstance().userState = "user is not logged in"
            }

            if (isNonJazzLogin()) {
                AnalyticsTracker.setUserProperty(context, "User_Operator_Type",
                    "OMNO")
            } else {
                AnalyticsTracker.setUserProperty(context, "User_Operator_Type",
                    "Acme")
            }


                AppUtils.loadWithCallback(context) { id ->
                    AnalyticsTracker.setUserProperty(context, "AdvertisementID", id ?: "-")
                }

            getInstance().checkIfLinkedAccountEmpty(context)
            PrefUtils.PrefKeys.whatsNewVisitKey = "key.pref.is.whatnew.visit" + getInstance().userData?.msisdn
            CacheUtils.CacheKey.KEY_WHATS_NEW = "key_whats_new" + getInstance().userData?.msisdn
            PrefUtils.PrefKeys.submittedUserRecordsKey = "key.app.submitted.user.records" + getInstance().userData?.msisdn
            PrefUtils.PrefKeys.lansalorCounterKey = "key.lansalor.counter.list" + getInstance().getParentUserData()?.msisdn
            PrefUtils.PrefKeys.notificationCountResetKey = "key.app.notification.count.reset" + getInstance().getParentUserData()?.msisdn
            PrefUtils.PrefKeys.islamicSettingsKey = "key.islamic.settings" + getInstance().getParentUserData()?.msisdn
            PrefUtils.PrefKeys.pelviNoMsisdnKey = "key.save.balance.share.msisdn" + getInstance().userData?.msisdn
            PrefUtils.PrefKeys.jazzCashShareMsisdnKey = "key.save.jazzcash.share.msisdn" + getInstance().userData?.msisdn
            PrefUtils.PrefKeys.creditCardShareMsisdnKey = "key.save.creditcard.share.msisdn" + getInstance().userData?.msisdn
            PrefUtils.PrefKeys.scratchShareMsisdnKey = "key.save.scratch.share.msisdn" + getInstance().userData?.msisdn

            if (AppUtils.isNotEmptyString(getInstance().getParentUserData()?.msisdn)) {
                PrefUtils.saveLoginParentMsisdn(context, getInstance().getParentUserData()?.msisdn!!)
            }



                if (isNonJazzLogin()) {
                    AnalyticsTracker.setUserProperty(context, "Network", "Non Acme")
                } else {
                    updateUserNetworkData(context)
                }


                if (getInstance().userData != null) {
                    AppLogger.logDebug("TAG_PROPERTY", "user !=")
                    if (isNonJazzLogin()) {
                        AnalyticsTracker.setUserProperty(context, "User_Operator_Type", "OMNO")
                        AppLogger.logDebug("TAG_PROPERTY", "user != if")
                    } else {
                        AppLogger.logDebug("TAG_PROPERTY", "user != else")
                        AnalyticsTracker.setUserProperty(context, "User_Operator_Type", "Acme")
                    }

                } else {
                    AppLogger.logDebug("TAG_PROPERTY", "user == null")
                }

                if (AppUtils.isNotEmptyString(getInstance().userData?.type)) {
                    AnalyticsTracker.setUserProperty(context, "UserType", getInstance().userData?.type!!.lowercase())
                } else {
                    AnalyticsTracker.setUserProperty(context, "UserType", "-")
                }

                if (AppUtils.isNotEmptyString(getInstance().userData?.packageInfo)) {
                    AnalyticsTracker.setUserProperty(context, AnalyticsTracker.getPlanTypeKey(), getInstance().userData?.packageInfo!!)
                } else {
                    AnalyticsTracker.setUserProperty(context, AnalyticsTracker.getPlanTypeKey(), "-")
                }

                if (!getInstance().userData?.linkedAccounts.isNullOrEmpty()) {
                    val count = getInstance().userData?.linkedAccounts?.size?.minus(1) ?: 0
                    AnalyticsTracker.setUserProperty(context, "Last_Account_Active_Numbers", count.toString())
                } else {
                    AnalyticsTracker.setUserProperty(context, "Last_Account_Active_Numbers", "-")
                }


                if (LanguageHelper.isUrdu(context)) {
                    AnalyticsTracker.setUserProperty(context, AnalyticsTracker.getSelectedLanguageKey(), "Urdu")
                } else {
                    AnalyticsTracker.setUserProperty(context, AnalyticsTracker.getSelectedLanguageKey(), "English")
                }


                if (getInstance().isCurrentUserParrent()) {
                    AnalyticsTracker.setUserProperty(context, "Is_Parent_Selected", "True")
                } else {
                    AnalyticsTracker.setUserProperty(context, "Is_Parent_Selected", "False")
                }


                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    setPropertyForNotification(context, "True")
                } else {
                    setPropertyForNotification(context, "False")
                }


                AnalyticsTracker.setUserProperty(context, "PLATFORM", "MSA")

        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }

    }

    /**
     * Destroys the parent user object.
     * This function sets the parent user object to null.
     */
    fun distoryParentUserObject(){
        parentUser = null
    }

    /**
     * Destroys the user object and related data.
     * This function sets the user data, balance, and parent user to null,
     * and destroys the user request headers.
     */
    fun distoryUserObject(){
        userData = null
        userBalance = null
        parentUser = null
        RootRequestHeaders.getInstance().distroyHeaderObject()
    }

    /**
     * Retrieves the data of the parent user.
     *
     * @return A [DataItem] containing the data of the parent user, or null if not found.
     */
    fun getParentUserData(): DataItem? {
        if (userData != null && parentUser == null){
            userData?.linkedAccounts?.takeIf { it.isNotEmpty() }?.let { accounts ->
                for (index in accounts.indices) {
                    val item = userData?.linkedAccounts?.getOrNull(index)
                    if (item?.isPrimary != null && item.isPrimary.equals("1", true)) {
                        parentUser = item
                        break
                    }
                }
            }
        }
        return parentUser
    }

    /**
     * Returns the current balance information of the user.
     *
     * @return The user's balance as a [UserBalanceModel], or null if not set.
     */
    fun getUserBalance(): UserBalanceModel? {
        return userBalance
    }

    /**
     * Retrieves the user data.
     *
     * @return The user data as a [UserDataModel] object, or null if not found.
     */
    fun getUserData(context: Context? = null): UserDataModel? {
        if (userData != null && AppUtils.isNotEmptyString(userData?.msisdn) &&
            AppUtils.isNotEmptyString(userData?.token) && AppUtils.isNotEmptyString(userData?.type) ) {
            return userData
        } else {
            context?.let {
                userData = PrefUtils.getUserDataFromCache(it)
                userData?.let { data ->
                    setUserData(data)
                }
            }
            return userData
        }
    }

    /**
     * Checks if the current user is a parent user.
     *
     * @return true if the current user is a parent user, false otherwise.
     */
    fun isCurrentUserParrent(): Boolean {
        val user = userData
        val linkedAccounts = user?.linkedAccounts ?: return false
        linkedAccounts.forEachIndexed { index, _ ->
            // Check if the item exists and has isPrimary value "1"
            val item = linkedAccounts.getOrNull(index)
            item?.let {
                if (it.isPrimary != null && it.isPrimary.equals("1", true)) {
                    // Return true if the primary account's msisdn matches the current user's
                    if (AppUtils.isSameLastTenDigits(user?.msisdn, linkedAccounts[index].msisdn)) return true
                }
            }
        }
        return false
    }

    /**
     * Checks if the current login is a guest login.
     *
     * @return true if the login is a guest login, false otherwise.
     */
    fun isNonJazzLogin(): Boolean {
        val user = RootValues.getInstance().userType
        return AppUtils.isNotEmptyString(user) && user.equals("guest", ignoreCase = true)
    }

    /**
     * Checks if the parent user is postpaid.
     *
     * @return True if the parent user is postpaid, false otherwise.
     */
    fun isParentPostpaid(): Boolean {
        val parentUserData = getParentUserData()
        return parentUserData != null && parentUserData.type != null && AppConstants.postpaidType().equals(parentUserData.type, ignoreCase = true)
    }

    /**
     * Checks if the parent user is prepaid.
     *
     * @return True if the parent user is prepaid, false otherwise.
     */
    fun isParentPrepaid(): Boolean {
        val parentUserData = getParentUserData()
        AppLogger.logDebug("TAG_PARENT", "isParentPrepaid: $parentUserData")
        return parentUserData != null && parentUserData.type != null && AppConstants.prepaidType().equals(parentUserData.type, ignoreCase = true)
    }

    /**
     * Checks if the parent user is a warid user.
     *
     * @return true if the parent user is a warid user, false otherwise.
     */
    fun isParentWarid(): Boolean {
        val parentUserData = getParentUserData()
        return parentUserData != null && parentUserData.network != null && AppUtils.isNotEmptyString(parentUserData.network) && parentUserData.network!!.contains(AppConstants.waridNetwork(), ignoreCase = true)
    }

    /**
     * Checks if the current user is a postpaid user.
     *
     * @return True if the user is postpaid, false otherwise.
     */
    fun isPostpaid(): Boolean {
        val user = userData
        return user != null && user.type != null && AppConstants.postpaidType().equals(user.type, ignoreCase = true)
    }

    /**
     * Checks if the user is a postpaid official user.
     *
     * @return true if the user is a postpaid official user, false otherwise.
     */
    fun isPostpaidOffcial(): Boolean {
        val user = userData
        return user != null && user.type != null && AppConstants.postpaidType().equals(user.type, ignoreCase = true) && AppUtils.isNotEmptyString(user.packageInfo) && (user.packageInfo!!.lowercase().contains(AppConstants.postpaidPackageKeyword().lowercase()) || user.packageInfo!!.lowercase().contains(AppConstants.prepaidPackageKeyword().lowercase()))
    }

    /**
     * Checks if the user is prepaid.
     *
     * @return True if the user is prepaid, false otherwise.
     */
    fun isPrepaid(): Boolean {
        val user = userData
        return user != null && user.type != null && AppConstants.prepaidType().equals(user.type, ignoreCase = true)
    }

    /**
     * Checks if the current user is a warid user.
     *
     * @return true if the user is a warid user, false otherwise.
     */
    fun isWarid(): Boolean {
        val user = userData
        return user != null && user.network != null && AppUtils.isNotEmptyString(user.network) && user.network!!.contains(AppConstants.waridNetwork(), ignoreCase = true)
    }

    /**
     * Retrieves the AES encryption key.
     * The key is decrypted and cached for subsequent use.
     *
     * @return The decrypted AES encryption key as a [String].
     */
    fun keyDec2018(): String {
        if(AppUtils.isNotEmptyString(AES_ENCRYPTION_KEY))
        {
            return AES_ENCRYPTION_KEY
        }
        else
        {
            AES_ENCRYPTION_KEY = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return AES_ENCRYPTION_KEY
        }
    }

    /**
     * Retrieves the feed key.
     *
     * @return The decrypted feed key as a String.
     */
    fun keyFeed(): String {
        if(AppUtils.isNotEmptyString(FEED_KEY))
        {
            return FEED_KEY
        }
        else
        {
            FEED_KEY = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return FEED_KEY
        }
    }

    /**
     * Retrieves the insurance key used for encrypting insurance data.
     *
     * @return The decrypted insurance key as a String.
     */
    fun keyInsurance(): String {
        if(AppUtils.isNotEmptyString(INSURANCE_KEY))
        {
            return INSURANCE_KEY
        }
        else
        {
            INSURANCE_KEY = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return INSURANCE_KEY
        }
    }

    /**
     * Retrieves the OMNO key.
     * The key is initially encrypted and is decrypted before being returned.
     *
     * @return The decrypted OMNO key as a String.
     */
    fun keyOMNO(): String {
        if(AppUtils.isNotEmptyString(TRIPLE_DES_KEY))
        {
            return TRIPLE_DES_KEY
        }
        else
        {
            TRIPLE_DES_KEY = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return TRIPLE_DES_KEY
        }
    }

    /**
     * Retrieves the salted key used for encryption.
     * If the salted key is already available, it is returned.
     * Otherwise, the key is decrypted, stored, and then returned.
     *
     * @return The salted key as a String.
     */
    fun keySalted(): String {
        if(AppUtils.isNotEmptyString(SALT_VALUE))
        {
            return SALT_VALUE
        }
        else
        {
            SALT_VALUE = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return SALT_VALUE
        }
    }

    /**
     * Retrieves the PR sign value.
     *
     * @return The PR sign value as a String.
     */
    fun keySignValuePR(): String {
        if(AppUtils.isNotEmptyString(SIGN_VALUE_PR))
        {
            return SIGN_VALUE_PR
        }
        else
        {
            SIGN_VALUE_PR = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return SIGN_VALUE_PR
        }
    }

    /**
     * Retrieves the sign values.
     *
     * @return The sign value as a [String].
     */
    fun keySignValues(): String {
        if(AppUtils.isNotEmptyString(SIGN_VALUES))
        {
            return SIGN_VALUES
        }
        else
        {
            SIGN_VALUES = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return SIGN_VALUES
        }
    }

    /**
     * Retrieves the user model encryption key.
     *
     * @return The decrypted key value as a String.
     */
    fun keyUserModel(): String {
        if(AppUtils.isNotEmptyString(ENCRYPTION_KEY_VALUE))
        {
            return ENCRYPTION_KEY_VALUE
        }
        else
        {
            ENCRYPTION_KEY_VALUE = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return ENCRYPTION_KEY_VALUE
        }
    }

    /**
     * Retrieves the cash service DES key.
     *
     * @return The cash service DES key as a string.
     */
    fun keyjazzCash(): String {
        if(AppUtils.isNotEmptyString(JAZZ_CASH_DES_KEY))
        {
            return JAZZ_CASH_DES_KEY
        }
        else
        {
            JAZZ_CASH_DES_KEY = com.galbenia.jazzworld.data.network.isis.mergingStringsDecr("")
            return JAZZ_CASH_DES_KEY
        }
    }

    /**
     * Sets the user property for notifications.
     *
     * @param context The context in which the function is called.
     * @param value The property value to be set.
     */
    fun setPropertyForNotification(context: Context, value: String) {
        AnalyticsTracker.setUserProperty(context, "Notification_Enabled", value)
    }

    /**
     * Sets the user's balance information.
     *
     * @param balance The balance to set.
     */
    fun setUserBalance(balance: UserBalanceModel) {
        userBalance = balance
    }

    /**
     * Sets the user data.
     *
     * @param newUserData The user data to set.
     */
    fun setUserData(newUserData: UserDataModel) {
        this.userData = newUserData
    }

    /**
     * Updates the CSV segment IDs and parent segment ID for the given context.
     *
     * @param context The context to update the segment IDs for.
     * @param segmentIds The segment ID to update.
     * @param csvSegmentIds The CSV segment ID to update.
     * @param switchNumber The switch number to compare with the parent number.
     */
    fun updateCSVSegmentAndIDs(context: Context, segmentIds: String?, csvSegmentIds: String?, switchNumber: String?) {
        if (AppUtils.isNotEmptyString(csvSegmentIds)) csvSegmentIds?.let {
            PrefUtils.saveCsvSegmentId(context, it)
        }
        if (AppUtils.isNotEmptyString(segmentIds)) segmentIds?.let {
            PrefUtils.saveSegmentId(context, it)
        }


            val parentNumber = getInstance().getParentUserData()?.msisdn
            if (AppUtils.isSameLastTenDigits(parentNumber, switchNumber) && AppUtils.isNotEmptyString(segmentIds)) {
                segmentIds?.let {
                    PrefUtils.saveLoginSegmentParentId(context, it)
                }
            }


    }

    /**
     * Updates the customer ID for the user.
     *
     * This function updates the customer ID for the user by setting the entity ID
     * for the user and for the linked account matching the user's number.
     *
     * @param context The context in which the function is called.
     * @param customerId The customer ID to set.
     */
    fun updateCustomerID(context: Context, customerId: String) {
        this.userData?.entityId = customerId
        this.userData?.linkedAccounts?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                        if(this.userData?.entityId != null) this.userData?.linkedAccounts?.getOrNull(index)?.entityId = customerId
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the package information for the user.
     *
     * This function updates the package information for the user and for the
     * linked account matching the user's number.
     *
     * @param context The context in which the function is called.
     * @param packageInfo The package info to set.
     */
    fun updatePackageInfo(context: Context, packageInfo: String) {
        this.userData?.packageInfo = packageInfo
        this.userData?.linkedAccounts?.takeIf { it.isNotEmpty() }?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    this.userData?.linkedAccounts?.getOrNull(index)?.packageInfo = this.userData?.packageInfo ?: ""
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the subToken for the user.
     *
     * This function updates the subToken for the user and saves the updated user data to cache.
     *
     * @param context The context in which the function is called.
     * @param subtoken The subToken to set.
     */
    fun updateSubToken(context: Context, subtoken: String) {
        try {
            if (AppUtils.isNotEmptyString(subtoken)) {
                this.userData?.subtoken = subtoken
                PrefUtils.setUserDataToCache(context, this.userData)
            }
        } catch (_: Exception) { }
    }

    /**
     * Updates the token for the user.
     *
     * This function updates the token for the user and saves the updated user data to cache.
     *
     * @param context The context in which the function is called.
     * @param token The token to set.
     */
    fun updateToken(context: Context, token: String) {
        try {
            if (AppUtils.isNotEmptyString(token)) {
                this.userData?.token = token
                PrefUtils.setUserDataToCache(context, this.userData)
            }
        } catch (_: Exception) { }
    }

    /**
     * Updates the user's balance information.
     *
     * This function updates the user's balance information in the dashboard data model.
     * It retrieves the dashboard data from the network cache, updates the balance information,
     * and saves the updated data back to the cache.
     *
     * @param context The context from which the function is called.
     * @param balance The user's updated balance information as a [UserBalanceModel] object.
     *             If `null`, the function does nothing.
     */
    fun updateUserBalance(context: Context, balance: UserBalanceModel?) {
        if (balance == null) return
        val cacheResponse = NetworkCacheManager.getCacheData(
            context,
            Data::class.java,
            buildDashboardCacheKey(context), CacheUtils.CacheTime.CACHE_TIME_DASHBOARD, 0L
        )
        if (cacheResponse != null) {
            val cachedItem = cacheResponse.data as? Data
            cachedItem?.let {
                updateUserTypeBalance(it, balance)
            }
            NetworkCacheManager.setCacheData(
                context,
                cachedItem,
                Data::class.java,
                buildDashboardCacheKey(context), CacheUtils.CacheTime.TIME_ZERO_SECOND.toString()
            )
        }
    }

    /**
     * Updates the user instance with the provided switch number data.
     *
     * This function updates the user instance with the provided switch number data. It updates the
     * user's name, address, CNIC, MSISDN, type, network, token, status, location, DOB, gender,
     * profile image, package info, subscriber type, entity ID, and eCare name.
     *
     * @param context The context in which the function is called.
     * @param switchNumberData The switch number data to set.
     */
    fun updateUserInstance(context: Context, switchNumberData: DataItem) {
        if (this.userData == null) return
        this.userData?.apply {
            name = switchNumberData.name ?: ""
            address = switchNumberData.address ?: ""
            cnic = switchNumberData.cnic ?: ""
            msisdn = switchNumberData.msisdn ?: ""
            type = switchNumberData.type ?: ""
            network = switchNumberData.network ?: ""
            token = switchNumberData.token ?: ""
            status = switchNumberData.status ?: ""
            location = switchNumberData.location ?: ""
            dob = switchNumberData.dob ?: ""
            gender = switchNumberData.gender ?: ""
            profileImage = switchNumberData.profileImage ?: ""
            packageInfo = switchNumberData.packageInfo ?: ""
            subscriberType = switchNumberData.subscriberType ?: ""
            entityId = if (!switchNumberData.entityId.isNullOrEmpty()) switchNumberData.entityId ?: "" else this@DataManager.getParentUserData()?.entityId.orEmpty()
            ecareName = switchNumberData.ecareName ?: ""
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the user network information.
     *
     * This function updates the user's network information in the user data model
     * and in the linked account matching the user's number.
     *
     * @param context The context from which the function is called.
     * @param userNetwork The updated network information as a [String] object.
     */
    fun updateUserNetwork(context: Context, userNetwork: String) {
        this.userData?.network = userNetwork
        this.userData?.linkedAccounts?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    if (this.userData?.network != null) this.userData?.linkedAccounts?.getOrNull(index)?.network = this.userData?.network!!
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the user token of the current instance.
     *
     * This function updates the token for the current user and for the
     * linked account matching the user's number.
     *
     * @param context The Android application context.
     * @param userType The new token value.
     */
    fun updateUserTokenOfCurrentInstance(context: Context, userType: String) {
        try{
            this.userData?.token = userType
            this.userData?.linkedAccounts?.let { accounts ->
                for (index in accounts.indices) {
                    val msisdn = this.userData?.msisdn
                    val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                    if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                        if (this.userData?.token != null) this.userData?.linkedAccounts?.getOrNull(index)?.token = this.userData?.token!!
                        break
                    }
                }
            }
            PrefUtils.setUserDataToCache(context, this.userData)
        }catch (e:Exception){
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * Updates the user type of the current instance.
     *
     * This function updates the type for the current user and for the
     * linked account matching the user's number.
     *
     * @param context The Android application context.
     * @param userType The new user type value.
     */
    fun updateUserType(context: Context, userType: String) {
        this.userData?.type = userType
        this.userData?.linkedAccounts?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    if (this.userData?.type != null) this.userData?.linkedAccounts?.getOrNull(index)?.type = this.userData?.type!!
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the E-care name of the current instance.
     *
     * This function updates the E-care name for the current user and for the
     * linked account matching the user's number.
     *
     * @param context The Android application context.
     * @param ecareName The new E-care name value.
     */
    fun updatedEcareNameData(context: Context, ecareName: String) {
        this.userData?.ecareName = ecareName
        this.userData?.linkedAccounts?.takeIf{it.isNotEmpty()}?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    this.userData?.linkedAccounts?.getOrNull(index)?.ecareName = this.userData?.ecareName ?: ""
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the linked list of add-numbers for the current user.
     *
     * This function updates the linked list of add-numbers for the current user in the user data model.
     *
     * @param context The Android application context.
     * @param addNumberList The new linked list of add-numbers.
     */
    fun updatedLinkedListofAddNumber(context: Context, addNumberList: List<DataItem>) {
        this.userData?.linkedAccounts = addNumberList
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * The order matters. Stored user data must be loaded first, because every key below is built
     * from its msisdn. If nothing is stored, the msisdn is null and the string "null" is appended
     * to each key.
     */
    fun loadUserDataFromDB(isLorriTo: Boolean, context: Context) {
        try {
            val data = IslamicSettingsStore.loadUserData(context)
            if (null != data) {
                DataManager.getInstance().setUserData(data)
            }
            val whatsNewVistingKey =
                "key.pref.is.whatnew.visit".plus(
                    DataManager.getInstance().userData?.msisdn
                )
            IslamicSettingsStore.PrefKeys.removeWhatsNewVisit(whatsNewVistingKey)
            val whatsNewKey = "key_whats_new".plus(
                DataManager.getInstance().userData?.msisdn
            )
            WhatsNewPrefs.removeWhatsNew(whatsNewKey)
            val userRecordKey =
                "key.app.submitted.user.records".plus(
                    DataManager.getInstance().userData?.msisdn
                )
            IslamicSettingsStore.PrefKeys.removeSubmittedRecords(userRecordKey)

            // These keys use the parent's msisdn, not the current number, so lansalor, notification
            // reset and Islamic settings keys are tied to the primary account rather than the
            // switched-to number.
            val lansalorKey =
                "key.lansalor.counter.list".plus(
                    DataManager.getInstance().getParentUserData()?.msisdn
                )
            IslamicSettingsStore.PrefKeys.removeLansalorCounter(lansalorKey)
            val resetCountKey =
                "key.app.notification.count.reset".plus(
                    DataManager.getInstance().getParentUserData()?.msisdn
                )
            IslamicSettingsStore.PrefKeys.removeNotificationCount(resetCountKey)
            val ksuIslamicSettingKey =
                "key.islamic.settings".plus(
                    DataManager.getInstance().getParentUserData()?.msisdn
                )
            IslamicSettingsStore.PrefKeys.removeIslamicSettings(ksuIslamicSettingKey)



            // removed social media share credits key for curret user
            val pelviNoKey =

                "key.save.balance.share.msisdn".plus(DataManager.getInstance().userData?.msisdn)
            IslamicSettingsStore.PrefKeys.removePelviNo(pelviNoKey)
            val shareJazzKey =
                "key.save.jazzcash.share.msisdn".plus(DataManager.getInstance().userData?.msisdn)
            IslamicSettingsStore.PrefKeys.removeJazzCashShare(shareJazzKey)
            val shareCreditKey =
                "key.save.creditcard.share.msisdn".plus(DataManager.getInstance().userData?.msisdn)
            IslamicSettingsStore.PrefKeys.removeCreditCardShare(shareCreditKey)
            val shareSocreatchCardKey =
                "key.save.scratch.share.msisdn".plus(DataManager.getInstance().userData?.msisdn)
            IslamicSettingsStore.PrefKeys.removeScratchShare(shareSocreatchCardKey)

            // set parent number


            // This runs before the parent msisdn is read, so on a first load with no linked accounts
            // the default primary account is seeded first.
            DataManager.getInstance().checkIfLinkedAccountEmpty(context)
            val parentMsisdn = DataManager.getInstance().getParentUserData()?.msisdn
            if (Tools.isValidValue(parentMsisdn)) {
                IslamicSettingsStore.saveParentMsisdn(context, parentMsisdn!!)
            }



            // Any exception in this method is logged and swallowed, so a failure part way through leaves the
            // keys that were already removed as they are and skips the rest.
            doAsync(task = DataManagerLoadUserDataFromDBClosure(context))
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    /**
     * Updates the user data with the provided name, location, DOB, and gender.
     *
     * This function updates the user data for the current user and for the
     * linked account matching the user's number.
     *
     * @param context The Android application context.
     * @param name The new name of the user.
     * @param location The new location of the user.
     * @param dob The new DOB of the user.
     * @param gender The new gender of the user.
     */
    fun updatedUserData(context: Context, name: String, location: String, dob: String, gender: String) {
        if (AppUtils.isNotEmptyString(name)) this.userData?.name = name
        if (AppUtils.isNotEmptyString(location)) this.userData?.location = location
        if (AppUtils.isNotEmptyString(dob)) this.userData?.dob = dob
        if (AppUtils.isNotEmptyString(gender)) this.userData?.gender = gender
        this.userData?.linkedAccounts?.takeIf { it.isNotEmpty() }?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    this.userData?.linkedAccounts?.getOrNull(index)?.name = this.userData?.name ?: ""
                    this.userData?.linkedAccounts?.getOrNull(index)?.location = this.userData?.location ?: ""
                    this.userData?.linkedAccounts?.getOrNull(index)?.dob = this.userData?.dob ?: ""
                    this.userData?.linkedAccounts?.getOrNull(index)?.gender = this.userData?.gender ?: ""
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }

    /**
     * Updates the profile image of the current user.
     *
     * This function updates the profile image of the current user and of the linked account
     * matching the user's number.
     *
     * @param context The Android application context.
     * @param profileImage The new profile image of the user.
     */
    fun updatedUserProfileImage(context: Context, profileImage: String) {
        this.userData?.profileImage = profileImage
        this.userData?.linkedAccounts?.let { accounts ->
            for (index in accounts.indices) {
                val msisdn = this.userData?.msisdn
                val dataItem = this.userData?.linkedAccounts?.getOrNull(index)
                if (AppUtils.isSameLastTenDigits(msisdn, dataItem?.msisdn)) {
                    if (this.userData?.profileImage != null) this.userData?.linkedAccounts?.getOrNull(index)?.profileImage = this.userData?.profileImage!!
                    break
                }
            }
        }
        PrefUtils.setUserDataToCache(context, this.userData)
    }
}
