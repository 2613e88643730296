/*
 * Holds the signed-in user's profile and balance in one shared instance, and keeps three copies of
 * each profile field in step: the field on userData, the matching entry in its linked accounts,
 * and the copy persisted through IslamicSettingsStore. Most update methods follow the same path.
 * They check the new value with Tools.isValidValue, write it to userData, copy it to the first
 * linked account whose msisdn matches on compareLastTenDigits, and then save the whole userData.
 * The parent account is the first linked entry flagged isPrimary "1". It is found lazily and
 * cached in parentUser until distoryUserObject or distoryParentUserObject clears it, so replacing
 * the linked list does not change the cached parent by itself. loadUserDataFromDB restores
 * userData, removes per-number preference keys, seeds the linked list when it is empty and stores
 * the parent msisdn. The type and network checks compare either userData or the parent against
 * AppConstants values.
 */
package com.galbenia.jazzworld.data

import android.content.Context
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import cache.CacheManager
import cache.CachePolicy
import cache.WhatsNewPrefs
import org.jetbrains.anko.doAsync
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor is private, so getInstance is the only way to obtain the object, and all callers
 * share the same state.
 */
class DataManager private constructor() {
    /**
     * Stays null until setUserData runs or loadUserDataFromDB finds stored data. Nearly every
     * method reads it through ?., so with no user the field writes do nothing, but saveUserData is
     * still called with the null value.
     */
    var userData: UserDataModel? = null
        private set
    var userBalance: UserBalanceModel? = null
        private set
    /**
     * Cache for getParentUserData. It is only filled when null and only cleared by the two distory
     * methods.
     */
    private var parentUser: DataItem? = null

    companion object {
        private var instance: DataManager? = null

        /**
         * Creates the instance on first call and returns the same object afterwards.
         */
        fun getInstance(): DataManager {
            if (null == instance) {
                instance = DataManager()
                return instance as DataManager
            } else {
                return instance as DataManager
            }
        }
    }

    /**
     * Besides clearing both models and the parent cache, this clears the data held by
     * RequestHeaderProvider, so request headers stop carrying the old user's data.
     */
    fun distoryUserObject() {
        userData = null
        userBalance = null
        parentUser = null
        RequestHeaderProvider.instance.clearData()
    }


    /**
     * Only acts when a user is loaded and its linked list is null or empty. It builds a single
     * entry from the current user, with nulls mapped to "" and isPrimary set to "1". Once the
     * parent cache is empty, getParentUserData picks this entry as the parent.
     */
    fun checkIfLinkedAccountEmpty(context: Context) {

        if (null != userData && userData?.linkedAccounts.isNullOrEmpty()) {


            val switchNumberData = DataItem(
                msisdn = userData?.msisdn.orEmpty(),
                name = userData?.name.orEmpty(),
                cnic = userData?.cnic.orEmpty(),
                address = userData?.address.orEmpty(),
                type = userData?.type.orEmpty(),
                network = userData?.network.orEmpty(),
                status = userData?.status.orEmpty(),
                location = userData?.location.orEmpty(),
                dob = userData?.dob.orEmpty(),
                gender = userData?.gender.orEmpty(),
                profileImage = userData?.profileImage.orEmpty(),
                packageInfo = userData?.packageInfo.orEmpty(),
                subscriberType = userData?.subscriberType.orEmpty(),
                token = userData?.token.orEmpty(),
                entityId = userData?.entityId.orEmpty(),
                ecareName = userData?.ecareName.orEmpty(),
                isPrimary = "1"
            )




            val arrayList = arrayListOf<DataItem>()
            arrayList.add(switchNumberData)
            // Replaces the linked list with this one-element list and persists userData.
            updatedLinkedListofAddNumber(context, arrayList)

        }
    }

    fun setUserData(newUserData: UserDataModel) {
        userData = newUserData
    }

    fun setUserBalance(balance: UserBalanceModel) {
        userBalance = balance
    }

    /**
     * Scans the live linked list rather than the parentUser cache. It returns true only when an
     * entry flagged primary "1" (case ignored) matches the current msisdn; a null list or a null
     * isPrimary gives false.
     */
    fun isCurrentUserParrent(): Boolean {
        val linkedAccounts = userData?.linkedAccounts
        if (null != userData && null != linkedAccounts) {
            for (i in linkedAccounts.indices) {
                if (null != linkedAccounts[i].isPrimary) {
                    if ("1".equals(linkedAccounts[i].isPrimary, ignoreCase = true)) {
                        if (Tools.compareLastTenDigits(
                                userData?.msisdn,
                                linkedAccounts[i].msisdn
                            )
                        ) {
                            return true
                        }
                    }
                }

            }
        }
        return false
    }


    fun isNonJazzLogin(): Boolean {
        // Compared with the literal "1" ignoring case, so a null user or a null flag gives false.
        return "1".equals(userData?.isNonJazzUser, ignoreCase = true)
    }

    /**
     * Returns the cached parent if one exists. Otherwise it takes the first entry flagged "1".
     * When no entry is flagged, the cache stays null and the scan repeats on the next call.
     */
    fun getParentUserData(): DataItem? {

        if (null != userData && null == parentUser) {
            val linkedAccounts = userData?.linkedAccounts
            if (!linkedAccounts.isNullOrEmpty()) {
                for (i in linkedAccounts.indices) {
                    if (null != linkedAccounts[i].isPrimary) {
                        if ("1".equals(linkedAccounts[i].isPrimary, ignoreCase = true)) {
                            parentUser = linkedAccounts[i]
                            break
                        }
                    }
                }
            }
        }
        return parentUser
    }

    fun distoryParentUserObject() {
        parentUser = null
    }

    fun updateCSVSegmentAndIDs(
        context: Context,
        segmentIds: String?,
        csvSegmentIds: String?,
        switchNumber: String?
    ) {
        // The !! after each check depends on isValidValue rejecting null.
        if (Tools.isValidValue(csvSegmentIds)) {
            IslamicSettingsStore.saveCsvSegmentIds(context, csvSegmentIds!!)
        }
        if (Tools.isValidValue(segmentIds)) {
            IslamicSettingsStore.saveSegmentIds(context, segmentIds!!)
        }
        // getInstance returns this same object, so this reads the shared parent cache.
        val parentUser = DataManager.getInstance().getParentUserData()
        // The segment ids are also stored as the parent's ids, but only when the number being
        // switched to matches the parent's msisdn.
        if (Tools.compareLastTenDigits(parentUser?.msisdn, switchNumber)) {
            if (Tools.isValidValue(segmentIds)) {
                IslamicSettingsStore.saveParentSegmentIds(context, segmentIds)
            }
        }

    }

    /**
     * Stores the network on userData and on the matching linked entry. Network feeds isWarid, and
     * the parent's entry feeds isParentWarid.
     */
    fun updateUserNetwork(context: Context, userNetwork: String) {
        if (Tools.isValidValue(userNetwork)) {
            userData?.network = userNetwork
            val linkedAccounts = userData?.linkedAccounts
            if (null != userData?.linkedAccounts && null != linkedAccounts) {
                for (i in linkedAccounts.indices) {
                    if (Tools.compareLastTenDigits(
                            userData?.msisdn,
                            linkedAccounts[i].msisdn
                        )
                    ) {
                        if (null != userData?.network) {
                            linkedAccounts[i].network = userData?.network!!
                        }
                        // Only the first matching entry is updated.
                        break
                    }
                }
            }

            // Runs whenever the value is valid, even when no linked entry matched.
            IslamicSettingsStore.saveUserData(context, userData)

        }
    }

    /**
     * Same sync as updateUserNetwork, for the type that isPostpaid, isPrepaid and
     * isPostpaidOffcial compare against.
     */
    fun updateUserType(context: Context, userType: String) {
        if (Tools.isValidValue(userType)) {
            userData?.type = userType
            val linkedAccounts = userData?.linkedAccounts
            if (null != userData?.linkedAccounts && null != linkedAccounts) {
                for (i in linkedAccounts.indices) {
                    if (Tools.compareLastTenDigits(
                            userData?.msisdn,
                            linkedAccounts[i].msisdn
                        )
                    ) {
                        if (null != userData?.type) {
                            linkedAccounts[i].type = userData?.type!!
                        }
                        break
                    }
                }
            }

            IslamicSettingsStore.saveUserData(context, userData)

        }
    }

    /**
     * Same sync for packageInfo, which isPostpaidOffcial searches for its keywords.
     */
    fun updatePackageInfo(context: Context, packageInfo: String) {
        if (Tools.isValidValue(packageInfo)) {
            userData?.packageInfo = packageInfo
            val linkedAccounts = userData?.linkedAccounts
            if (null != userData?.linkedAccounts && null != linkedAccounts) {
                for (i in linkedAccounts.indices) {
                    if (Tools.compareLastTenDigits(
                            userData?.msisdn,
                            linkedAccounts[i].msisdn
                        )
                    ) {
                        if (null != userData?.packageInfo) {
                            linkedAccounts[i].packageInfo = userData?.packageInfo!!
                        }
                        break
                    }
                }
            }

            IslamicSettingsStore.saveUserData(context, userData)

        }
    }


    /**
     * Copies a linked entry over the current user without any validity checks; each null becomes
     * "". linkedAccounts, subtoken, isNonJazzUser and the parentUser cache are not touched, so the
     * parent stays the same after a switch.
     */
    fun updateUserInstance(context: Context, switchNumberData: DataItem) {
        userData?.name = switchNumberData.name.orEmpty()
        userData?.address = switchNumberData.address.orEmpty()
        userData?.cnic = switchNumberData.cnic.orEmpty()
        userData?.msisdn = switchNumberData.msisdn.orEmpty()
        userData?.type = switchNumberData.type.orEmpty()
        userData?.network = switchNumberData.network.orEmpty()
        userData?.token = switchNumberData.token.orEmpty()
        userData?.status = switchNumberData.status.orEmpty()
        userData?.location = switchNumberData.location.orEmpty()
        userData?.dob = switchNumberData.dob.orEmpty()
        userData?.gender = switchNumberData.gender.orEmpty()
        userData?.profileImage = switchNumberData.profileImage.orEmpty()
        userData?.packageInfo = switchNumberData.packageInfo.orEmpty()
        userData?.subscriberType = switchNumberData.subscriberType.orEmpty()
        userData?.entityId = switchNumberData.entityId.orEmpty()
        userData?.ecareName = switchNumberData.ecareName.orEmpty()
        IslamicSettingsStore.saveUserData(context, userData)

    }

    /**
     * Same sync as the other setters, except that the save below sits outside the validity check.
     */
    fun updatedEcareNameData(context: Context, ecareName: String) {
        if (Tools.isValidValue(ecareName)) {
            userData?.ecareName = ecareName
            val linkedAccounts = userData?.linkedAccounts
            if (null != userData?.linkedAccounts && null != linkedAccounts) {
                for (i in linkedAccounts.indices) {
                    if (Tools.compareLastTenDigits(
                            userData?.msisdn,
                            linkedAccounts[i].msisdn
                        )
                    ) {
                        if (null != userData?.ecareName) {
                            linkedAccounts[i].ecareName = userData?.ecareName!!
                        }
                        break
                    }
                }
            }

        }
        // Runs even when ecareName is rejected, which re-saves userData unchanged.
        IslamicSettingsStore.saveUserData(context, userData)
    }


    /**
     * The userType argument is written to token on userData and on the matching linked entry. Any
     * exception is swallowed, so a failure leaves the earlier writes in memory unsaved.
     */
    fun updateUserTokenOfCurrentInstance(context: Context, userType: String) {
        try {
            if (Tools.isValidValue(userType)) {
                userData?.token = userType
                val linkedAccounts = userData?.linkedAccounts
                if (null != userData?.linkedAccounts && null != linkedAccounts) {
                    for (i in linkedAccounts.indices) {
                        if (Tools.compareLastTenDigits(
                                userData?.msisdn,
                                linkedAccounts[i].msisdn
                            )
                        ) {
                            if (null != userData?.token) {
                                linkedAccounts[i].token = userData?.token!!
                            }
                            break
                        }
                    }
                }

                IslamicSettingsStore.saveUserData(context, userData)

            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Replaces the list wholesale and saves it. The parentUser cache is not reset, so
     * getParentUserData keeps returning the old entry until a distory method clears it.
     */
    fun updatedLinkedListofAddNumber(context: Context, addNumberList: List<DataItem>) {
        userData?.linkedAccounts = addNumberList
        IslamicSettingsStore.saveUserData(context, userData)


    }

    fun loadUserDataFromDB(isLorriTo: Boolean, context: Context) {
        try {
            val data = IslamicSettingsStore.loadUserData(context)
            if (null != data) {
                // When nothing is stored, the user already in memory is kept and the keys below
                // are built from it.
                DataManager.getInstance().setUserData(data)
            }
            // Keys are the prefix plus the msisdn. String.plus appends "null" when there is no
            // user, so "key_whats_new" becomes "key_whats_newnull".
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


            // This runs before the parent msisdn is saved. On a first load with no linked accounts,
            // the parent is seeded here so the lookup below finds it.
            DataManager.getInstance().checkIfLinkedAccountEmpty(context)
            // Reads the cache, which checkIfLinkedAccountEmpty does not fill, so a parent cached
            // earlier wins over a newly seeded entry.
            val parentMsisdn = DataManager.getInstance().getParentUserData()?.msisdn
            if (Tools.isValidValue(parentMsisdn)) {
                IslamicSettingsStore.saveParentMsisdn(context, parentMsisdn!!)
            }



            // Any exception in this method is logged and swallowed, so a failure part way through leaves the
            // keys that were already removed as they are and skips the rest.
            doAsync(task = DataManagerLoadUserDataFromDBClosure(context))
        } catch (ex: Exception) {
            // A null message is logged as an empty string.
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    /**
     * Has no validity check, so an empty image string is stored and copied to the matching linked
     * entry as well.
     */
    fun updatedUserProfileImage(context: Context, profileImage: String) {
        userData?.profileImage = profileImage
        val linkedAccounts = userData?.linkedAccounts
        if (null != userData?.linkedAccounts && null != linkedAccounts) {
            for (i in linkedAccounts.indices) {
                if (Tools.compareLastTenDigits(
                        userData?.msisdn,
                        linkedAccounts[i].msisdn
                    )
                ) {
                    if (null != userData?.profileImage) {
                        linkedAccounts[i].profileImage = userData?.profileImage!!
                    }
                    break
                }
            }
        }
        IslamicSettingsStore.saveUserData(context, userData)
    }

    /**
     * Patches the balance into the cached dashboard Data instead of userBalance. Nothing happens
     * when balance is null or no dashboard is cached.
     */
    fun updateUserBalance(context: Context, balance: UserBalanceModel?) {

        if (null != balance) {
            val savedDataModel = CacheManager.load(
                context,
                Data::class.java,
                AppStorageKeys.storageKey(context, "key_dashboard"),
                CachePolicy.cachePolicy(),
                0L
            )
            if (null != savedDataModel) {
                // The cached object is changed in place, and the AtomicReference wraps that same
                // object for the background closure.
                val data = savedDataModel.data as Data
                val dataRef = AtomicReference<Data?>(data)
                // Follows the two account types: a non-postpaid user gets only the prepaid
                // balance patched into the cached dashboard, and a postpaid user gets only
                // the postpaid bill. Swapping the branches changes which section of the cached
                // data is refreshed.
                if (!isPostpaid()) {
                    if (null != data.prepaid && null != balance.prepaidBalance) {
                        if (Tools.isValidValue(balance.prepaidBalance?.balance)) {
                            // The prepaid balance is only replaced when the new value is valid;
                            // otherwise the cached figure stays.
                            data.prepaid?.balance?.balance = balance.prepaidBalance?.balance
                        }
                    }
                } else {
                    if (null != data.postpaid && null != balance.pospaidBill) {
                        // The whole bill object is replaced, as long as both the cached postpaid
                        // section and the new bill exist.
                        data.postpaid!!.bill = balance.pospaidBill

                    }
                }
                // Anko's doAsync runs the closure off the calling thread, so the patched data is
                // handled after this method returns.
                doAsync(task = DataManagerUpdateUserBalanceClosure(context, dataRef))
            }
        }
    }

    /**
     * Each field is overwritten only when its new value is valid. The matching linked entry then
     * receives all four current values, including any that did not change, and let skips only
     * nulls.
     */
    fun updatedUserData(
        context: Context,
        name: String, location: String, dob: String, gender: String
    ) {
        if (Tools.isValidValue(name)) {
            userData?.name = name
        }
        if (Tools.isValidValue(location)) {
            userData?.location = location
        }
        if (Tools.isValidValue(dob)) {
            userData?.dob = dob
        }
        if (Tools.isValidValue(gender)) {
            userData?.gender = gender
        }
        val linkedAccounts = userData?.linkedAccounts
        if (null != userData?.linkedAccounts && null != linkedAccounts) {
            for (i in linkedAccounts.indices) {
                if (Tools.compareLastTenDigits(
                        userData?.msisdn,
                        linkedAccounts[i].msisdn
                    )
                ) {
                    userData?.name?.let {
                        linkedAccounts[i].name = it
                    }
                    userData?.location?.let {
                        linkedAccounts[i].location = it
                    }
                    userData?.dob?.let {
                        linkedAccounts[i].dob = it
                    }
                    userData?.gender?.let {
                        linkedAccounts[i].gender = it
                    }
                    break
                }
            }
        }
        IslamicSettingsStore.saveUserData(context, userData)

    }

    /**
     * The subtoken is kept only on userData and never copied into a linked entry. Exceptions are
     * swallowed.
     */
    fun updateSubToken(context: Context, subtoken: String) {
        try {
            if (Tools.isValidValue(subtoken)) {
                userData?.subtoken = subtoken
                IslamicSettingsStore.saveUserData(context, userData)

            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Unlike updateUserTokenOfCurrentInstance, this leaves the linked entry's token unchanged.
     */
    fun updateToken(context: Context, token: String) {
        try {
            if (Tools.isValidValue(token)) {
                userData?.token = token
                IslamicSettingsStore.saveUserData(context, userData)

            }
        } catch (ex: Exception) {
        }
    }

    /**
     * A case-insensitive substring test, so any network name that contains the Warid constant
     * counts. A null or invalid name gives false.
     */
    fun isWarid(): Boolean {
        val networkName = userData?.network
        networkName?.let {
            if (Tools.isValidValue(networkName)) {
                return networkName.contains(AppConstants.waridNetwork(), ignoreCase = true)
            }
        }
        return false
    }

    fun isParentWarid(): Boolean {
        // Goes through the parent cache, so a stale parent gives a stale answer.
        val parentUser = getParentUserData()
        val networkName = parentUser?.network
        networkName?.let {
            if (Tools.isValidValue(networkName)) {
                return networkName.contains(AppConstants.waridNetwork(), ignoreCase = true)
            }
        }
        return false
    }

    fun isPostpaid(): Boolean {
        // A null user or type gives false, because equals against null is false.
        return AppConstants.postpaidType().equals(userData?.type, ignoreCase = true)
    }

    fun isParentPostpaid(): Boolean {
        val parentUser = getParentUserData()
        // A parent with no type gives false.
        parentUser?.type?.let {
            return AppConstants.postpaidType().equals(parentUser.type, ignoreCase = true)
        }
        return false
    }

    fun isParentPrepaid(): Boolean {
        val parentUser = getParentUserData()
        parentUser?.type?.let {
            return AppConstants.prepaidType().equals(parentUser.type, ignoreCase = true)
        }
        return false
    }

    /**
     * True only for a postpaid type whose packageInfo contains either the postpaid or the prepaid
     * package keyword. Both sides are lowercased with the default locale before the comparison.
     */
    fun isPostpaidOffcial(): Boolean {
        val userType = userData?.type ?: return false
        if (!AppConstants.postpaidType().equals(userType, ignoreCase = true)) return false
        val packageInfo = userData?.packageInfo
        if (!Tools.isValidValue(packageInfo)) return false
        return packageInfo!!.lowercase(Locale.getDefault()).contains(
            AppConstants.postpaidPackageKeyword().lowercase(Locale.getDefault())
        ) || packageInfo.lowercase(Locale.getDefault()).contains(
            AppConstants.prepaidPackageKeyword().lowercase(Locale.getDefault())
        )
    }

    fun isPrepaid(): Boolean {
        // Exact match ignoring case; a null type gives false.
        return AppConstants.prepaidType().equals(userData?.type, ignoreCase = true)
    }
}
