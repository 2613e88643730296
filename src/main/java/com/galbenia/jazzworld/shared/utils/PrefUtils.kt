/*
 * Keeps the app's settings, session values and cached server data in one private SharedPreferences
 * file, with a small typed getter and setter for each. Most pairs go through getString2 and
 * setString, using key strings from the nested PrefKeys and Keys objects. Object values are turned
 * into JSON with Moshi's reflective Kotlin adapter, and the user model is also encrypted with a
 * key taken from DataManager. A few setters also write the same value into in-memory state held by
 * DataManager or RootValues, so both copies stay in step. Nearly every accessor accepts a null
 * Context and then returns a fixed default or does nothing.
 */
package com.galbenia.jazzworld.shared.utils

import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.LansalorSpeaker
import android.content.Context
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorCache
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusTimeCache
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListObject
import com.galbenia.jazzworld.appmodels.submitcomplaint.cachework.SubmitComplaintItem
import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import gamestats.GameStatsModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object PrefUtils {

    /**
     * Every accessor opens this one file in private mode, so all keys below share one namespace.
     * Two accessors given the same key string read and overwrite each other's value.
     */
    private const val prefsName = "jazzB2C.prefs"

    /**
     * Returns def when the key is absent. With the usual default of "", a missing entry reads the
     * same as an empty stored value, and the getters below treat both alike.
     */
    fun getString2(context: Context, key: String, def: String = ""): String? {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString(key, def)
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background. A read
     * straight after this call sees the new value, but the disk write is not awaited.
     */
    fun setString(context: Context, key: String, value: String) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    fun putString(context: Context, key: String, value: String) = setString(context, key, value)

    /** Keeps value under a key of the signed-in number's own. */
    fun saveUserScopedValue(context: Context, value: String) =
        setString(context, "user_scoped_" + DataManager.getInstance().getUserData()?.msisdn, value)

    /**
     * Same as getString2 except that def must be given.
     */
    fun getStringOrDefault(context: Context, key: String, def: String): String? = getString2(context, key, def)

    /**
     * Uses the same file and the same apply() timing as setString. Only getBoolean2 should read
     * these keys, because the stored type is boolean.
     */
    fun setBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }

    fun getBoolean2(context: Context, key: String, default: Boolean): Boolean {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getBoolean(key, default)
    }

    /**
     * The signed-in session's number, tokens, last login type and profile, and whether SOS is on
     * for the user, in the same preferences file; logout empties them (MainViewModel2.logoutUser).
     */
    fun setMsisdn(context: Context, msisdn: String) = setString(context, Keys.msisdn(), msisdn)

    /** The number last recharged by card from this device. */
    fun saveSharedMsisdn(context: Context, msisdn: String) = setString(context, Keys.sharedMsisdn(), msisdn)

    fun setUserToken(context: Context, token: String) = setString(context, Keys.userToken(), token)

    fun setRefreshToken(context: Context, token: String) = setString(context, Keys.refreshToken(), token)

    fun setLastLoginType(context: Context, loginType: String) = setString(context, Keys.lastLoginType(), loginType)

    fun setUserProfile(context: Context, profileJson: String?) = setString(context, Keys.userProfile(), profileJson ?: "")

    fun isSosEnabled(context: Context): Boolean = getBoolean2(context, Keys.sosEnabled(), false)

    fun setSosEnabled(context: Context, enabled: Boolean) = setBoolean(context, Keys.sosEnabled(), enabled)

    /** Key names of the session values above and of the cached per-user data that logout clears. */
    object Keys {
        fun msisdn() = "session_msisdn"
        fun sharedMsisdn() = "shared_msisdn"
        fun userToken() = "session_user_token"
        fun refreshToken() = "session_refresh_token"
        fun lastLoginType() = "last_login_type"
        fun userProfile() = "user_profile"
        fun sosEnabled() = "sos_enabled"
        fun sessionId() = "session_id"
        fun favouriteNumbers() = "favourite_numbers"
        fun recentSearches() = "recent_searches"
        fun notificationToken() = "notification_token"
        fun lastKnownLocation() = "last_known_location"
        fun secureKey() = "secure_key"
        fun secureIv() = "secure_iv"
        fun subscribedOffers() = "subscribed_offers"
        fun rechargeHistory() = "recharge_history"
        fun balanceData() = "balance_data"
        fun usageData() = "usage_data"
        fun billData() = "bill_data"
        fun gamificationData() = "gamification_data"
        fun profileImage() = "profile_image"
        fun selectedLanguage() = "selected_language"
        fun packageName() = "package_name"
        fun referralCode() = "referral_code"
        fun bannerData() = "banner_data"
    }

    /**
     * Reverses saveUserDataToDB: it reads the ciphertext under PrefKeys.userKey, decrypts it and
     * parses the JSON into a UserDataModel. It returns null when there is no context, nothing is
     * stored, decryption leaves nothing, or parsing throws.
     */
    fun getUserDataFromCache(ctx: Context?): UserDataModel? {
        AppLogger.log("TAG_USER_DATA", "getUserDataFromCache: start..")
        if (ctx == null) return null
        var json = getString2(ctx, PrefKeys.userKey, "")
        AppLogger.log("TAG_USER_DATA", "getUserDataFromCache: json:$json")
        if (AppUtils.hasValue(json)) {
            // The stored text was encrypted by saveUserDataToDB with this same DataManager key.
            // Changing how keyUserModel is derived makes values cached earlier unreadable here.
            val decrypted = EncryptionServices.decryptAESCBC(json!!, DataManager.getInstance().keyUserModel())
            // If the session key yields nothing, retry the stored value with an empty key
            if ("" == decrypted && AppUtils.hasValue(json)) {
                json = EncryptionServices.decryptAESCBC(json, "")
            } else {
                json = decrypted
            }
        }
        // Stays null on the "nothing to parse" path. A parse exception never reaches this
        // variable, because the catch returns null directly.
        val userModelRaw: UserDataModel?
        if (AppUtils.hasValue(json)) {
            AppLogger.log("TAG_USER_DATA", "getUserDataFromCache: if (AppUtils.hasValue(json))")
            try {
                // A new Moshi instance is built on every call. The Kotlin reflection factory maps
                // JSON fields onto UserDataModel's constructor and properties.
                val jsonAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDataModel::class.java)
                jsonAdapter.lenient()
                // fromJson can also give null, when the stored JSON is the literal null.
                userModelRaw = jsonAdapter.fromJson(json!!)
            } catch (e: Exception) {
                AppLogger.log("TAG_USER_DATA", "getUserDataFromCache: Exception:" + e.message)
                return null
            }

        } else {
            AppLogger.log("TAG_USER_DATA", "getUserDataFromCache: else (AppUtils.hasValue(json))")
            userModelRaw = null
        }
        return userModelRaw
    }

    /**
     * Normalises the model and then persists it through saveUserDataToDB. This works on the
     * caller's object in place, so the entityId copy below is also visible to whoever passed
     * userModel in. Any exception is logged and dropped, which leaves the previously stored value
     * unchanged.
     */
    fun setUserDataToCache(ctx: Context?, userModel: UserDataModel?) {
        if (ctx == null) return
        try {
            // Only Jazz logins get the entity id copied. The other branch stores the model exactly
            // as given.
            if (!DataManager.getInstance().isNonJazzLogin()) {
                AppLogger.log("TAG_USER_DATA", "setUserDataToCache: Jazz case")
                // Copy the entity id onto the primary linked account
                if (userModel?.linkedAccounts != null) {
                    // Walks the accounts in order and stops at the first one marked primary,
                    // whether or not it copied anything. For example, with isPrimary values "0",
                    // "1", "1", only index 1 is considered and index 2 is never touched.
                    for (x in userModel.linkedAccounts?.indices!!) {
                        // The check ignores case, so "1" is the only value that marks an account
                        // as primary.
                        if (userModel.linkedAccounts?.get(x)?.isPrimary != null && "1".equals(
                                userModel.linkedAccounts?.get(x)?.isPrimary,
                                true
                            )
                        ) {
                            // The entity id is copied only when it has a value and is not "-".
                            // Otherwise the primary account keeps its own entityId.
                            if (AppUtils.hasValue(userModel.entityId) && !userModel.entityId.equals(
                                    "-",
                                    true
                                )
                            ) {
                                userModel.linkedAccounts?.get(x)?.entityId = userModel.entityId
                            }
                            break
                        }
                    }
                }
                saveUserDataToDB(userModel, ctx)
            } else {
                AppLogger.log("TAG_USER_DATA", "setUserDataToCache: OMNO case")
                saveUserDataToDB(userModel, ctx)
            }
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }

    }

    /**
     * Serialises the model to JSON, encrypts it with the DataManager user key and stores it under
     * PrefKeys.userKey. getUserDataFromCache reads it back with the same key. Failures are logged
     * and nothing is written.
     */
    private fun saveUserDataToDB(userModel: UserDataModel?, ctx: Context?) {
        try {
            AppLogger.log("TAG_USER_DATA", "saveUserDataToDB: start..")
            var json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDataModel::class.java).toJson(userModel)

            // Encryption runs only on a non-blank JSON string. The result replaces json, so
            // ciphertext is what gets stored.
            if (AppUtils.hasValue(json)) {
                json = EncryptionServices.encryptAESCBC(
                    json!!,
                    DataManager.getInstance().keyUserModel()
                )
            }
            ctx?.let { setString(it, PrefKeys.userKey, json!!) }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getLoginSegmentParentId(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.loginSegmentParentIdKey, "")
    }

    /**
     * Blank input is ignored, which leaves both the stored value and RootValues.parentSegmentId as
     * they were.
     */
    fun saveLoginSegmentParentId(ctx: Context?, strData: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strData)) {
            // Sets the in-memory copy before the disk copy, so code that reads RootValues sees the
            // new id at once.
            RootValues.getInstance().parentSegmentId = strData
            setString(ctx, PrefKeys.loginSegmentParentIdKey, strData!!)
        }
    }

    /**
     * Returns "" for a null context, a missing value or a blank stored value.
     */
    fun getSignupReward(context: Context?): String? {
        if (context == null) return ""
        val strData = getString2(context, PrefKeys.signupRewardKey, "")
        return if (AppUtils.hasValue(strData)) strData else ""
    }

    fun getRewardDay(context: Context?): String? {
        if (context == null) return ""
        val strData = getString2(context, PrefKeys.rewardDayKey, "")
        return if (AppUtils.hasValue(strData)) strData else ""
    }

    /**
     * Blank input is ignored, so the stored day can only be replaced and is never cleared through
     * this method.
     */
    fun saveRewardDay(ctx: Context?, strData: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strData)) setString(ctx, PrefKeys.rewardDayKey, strData!!)
    }

    /**
     * Records today, as the day of the month, as the reward day: the claimed status cached for the
     * menu is served while getRewardDay is today (AppUtils.isToday).
     */
    fun saveLastVisitDate(ctx: Context?) =
        saveRewardDay(ctx, java.util.Calendar.getInstance()[java.util.Calendar.DAY_OF_MONTH].toString())

    /**
     * The day the shake-and-win reward response was last stored; "" once cleared.
     */
    fun getShakeRewardResponseDay(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.shakeRewardResponseDayKey, "")
    }

    /**
     * Unlike most setters here, it stores an empty string as well. This lets callers reset the day
     * to "". Only a null context or a null value is skipped.
     */
    fun saveShakeRewardResponseDay(ctx: Context?, strData: String?) {
        if (ctx == null || strData == null) return
        setString(ctx, PrefKeys.shakeRewardResponseDayKey, strData)
    }

    /** The e-commerce favourite carousel ids ("," separated) as the tabs data last gave them; "" if none. */
    fun getECommerceFavIds(context: Context?): String {
        if (context == null) return ""
        return getString2(context, "key_ecommerce_fav_ids", "") ?: ""
    }

    /**
     * Stores ids as given, empty included, so saving "" clears the list.
     */
    fun saveECommerceFavIds(ctx: Context?, ids: String) {
        if (ctx == null) return
        setString(ctx, "key_ecommerce_fav_ids", ids)
    }

    /**
     * Returns "" for a null context, a missing value or a blank stored value.
     */
    fun getRamzanListingDay(context: Context?): String? {
        if (context == null) return ""
        val strData = getString2(context, PrefKeys.ramzanListingDayKey, "")
        return if (AppUtils.hasValue(strData)) strData else ""
    }

    /**
     * Blank input is ignored, so the previous day is kept.
     */
    fun saveRamzanListingDay(ctx: Context?, strData: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strData)) setString(ctx, PrefKeys.ramzanListingDayKey, strData!!)
    }

    /**
     * Updates the loaded user's segmentId, if any user data is in DataManager, and persists the id
     * under loginSegmentIdKeyName. getLoginSegmentId reads from the same key. Blank ids are
     * ignored in both places.
     */
    fun saveSegmentId(ctx: Context?, strSegmentId: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strSegmentId)) {
            DataManager.getInstance().getUserData()?.segmentId = strSegmentId
            setString(ctx, PrefKeys.loginSegmentIdKeyName, strSegmentId!!)
        }
    }

    fun getLoginSegmentId(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.loginSegmentIdKeyName, "")
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getCsvSegmentId(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.csvSegmentIdKey, "")
    }

    /**
     * Same pattern as saveSegmentId, applied to csvSegmentId and its own key.
     */
    fun saveCsvSegmentId(ctx: Context?, strSegmentId: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strSegmentId)) {
            DataManager.getInstance().getUserData()?.csvSegmentId = strSegmentId
            setString(ctx, PrefKeys.csvSegmentIdKey, strSegmentId!!)
        }
    }

    /**
     * "0" is returned for a null context, a missing value and a blank stored value alike. A caller
     * that parses the result as a number therefore always gets a number.
     */
    fun getUserDetailsApiTime(context: Context?): String? {
        if (context == null) return "0"
        val strData = getString2(context, PrefKeys.userDetailsApiTimeKey, "0")
        return if (AppUtils.hasValue(strData)) strData else "0"
    }

    /**
     * Blank input is ignored, so the last stored call time is kept.
     */
    fun saveUserDetailsApiTime(ctx: Context?, strCallTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strCallTime)) setString(ctx, PrefKeys.userDetailsApiTimeKey, strCallTime!!)
    }

    /**
     * The response is serialised as given. The result is stored under chatBotKey, replacing the
     * previous one.
     */
    fun saveChatBotResponse(context: Context?, response: ChatBotResponse?) {
        if (context == null) return
        val strJson = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ChatBotResponse::class.java).toJson(response)
        setString(context, PrefKeys.chatBotKey, strJson!!)
    }

    /**
     * Returns an empty ChatBotResponse for a null context or a missing value. Parse errors and a
     * JSON null are not caught here, so they reach the caller as exceptions.
     */
    fun getChatBotResponse(context: Context?): ChatBotResponse {
        if (context == null) return ChatBotResponse()
        val json = getString2(context, PrefKeys.chatBotKey, "")
        return if (AppUtils.hasValue(json)) {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ChatBotResponse::class.java).fromJson(json!!)!!
        } else {
            ChatBotResponse()
        }
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getLoginParentMsisdn(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.loginParentMsisdnKey, "")
    }

    /**
     * Blank input is ignored, so the stored parent number is kept.
     */
    fun saveLoginParentMsisdn(ctx: Context?, strData: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strData)) setString(ctx, PrefKeys.loginParentMsisdnKey, strData!!)
    }

    /**
     * Adds the number to the list kept by appendLoginSegment, under creditCardShareMsisdnKey.
     * Blank numbers are skipped. Any exception from the list update is logged and swallowed.
     */
    fun saveLinkedAccounts(context: Context?, msisdn: String?) {
        if (context == null) return
        try {
            if (AppUtils.hasValue(msisdn)) {
                context.appendLoginSegment(msisdn)
            }
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }
    }

    /**
     * Returns null only for a null context, or when the stored JSON is the literal null. A missing
     * value or a parse failure gives a default IslamicSettingsModel.
     */
    fun getIslamicSettings(context: Context?): IslamicSettingsModel? {
        if (context == null) return null
        try {
            val json = getString2(context, PrefKeys.islamicSettingsKey, "")
            return if (AppUtils.hasValue(json)) {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicSettingsModel::class.java).fromJson(json!!)

            } else IslamicSettingsModel()
        } catch (e: Exception) {
            return IslamicSettingsModel()
        }

    }

    /**
     * A null model is skipped rather than stored, so the earlier settings stay in place.
     */
    fun saveIslamicSettings(context: Context?, model: IslamicSettingsModel?) {
        if (context == null || model == null) return
        setString(
            context, PrefKeys.islamicSettingsKey,
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(IslamicSettingsModel::class.java).toJson(model)
        )
    }

    // Keeps at most five numbers, newest first
    private fun Context.appendLoginSegment(newMsisdn: String?) {
        // The list is one comma-separated string, newest number first.
        var strMsisdn = getString2(this, PrefKeys.creditCardShareMsisdnKey, "")
        // Numbers of 11 or more characters are compared by their last ten only. For example, with
        // "923001234567" the check uses "3001234567", so a stored "03001234567" counts as already
        // present.
        val chkMsisdn = if (newMsisdn!!.length >= 11) newMsisdn.takeLast(10) else newMsisdn
        if (AppUtils.hasValue(strMsisdn)) {
            // This is a substring test that ignores case, run against the whole joined string.
            // When it matches, nothing is written and the list keeps its order.
            if (!strMsisdn!!.contains(chkMsisdn, true)) {
                val arrMsisdn = strMsisdn.split(",").toMutableList()
                // When there are already five entries, the oldest one (the last) is dropped before
                // the new number is prepended. For example, "a,b,c,d,e" plus "n" becomes
                // "n,a,b,c,d". Lists shorter than five just grow by one.
                if (arrMsisdn.size == 5) {
                    arrMsisdn.removeAt(arrMsisdn.size - 1)
                    var msisdn = ""
                    for (i in arrMsisdn.indices) {
                        msisdn = if (AppUtils.hasValue(msisdn)) "$msisdn,${arrMsisdn[i]}" else arrMsisdn[i]
                    }
                    strMsisdn = msisdn
                }
                // The full new number is stored, not the ten-character form used for the check.
                setString(this, PrefKeys.creditCardShareMsisdnKey, "$newMsisdn,$strMsisdn")
                return
            }
        }
        // Reached when the list is empty, or when the number is already listed. Only the empty
        // case writes, making the new number the sole entry.
        if (strMsisdn == "") setString(this, PrefKeys.creditCardShareMsisdnKey, newMsisdn)
    }

    /**
     * Returns null only for a null context, or when the stored JSON is the literal null. A missing
     * value or a parse failure gives an empty CarouselWidgetList.
     */
    fun getCarouselWidgetList(ctx: Context?): CarouselWidgetList? {
        if (ctx == null) return null
        return try {
            val json = getString2(
                ctx,
                PrefKeys.audioMyworldKey, ""
            )
            if (AppUtils.hasValue(json)) {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CarouselWidgetList::class.java).fromJson(json!!)
            } else CarouselWidgetList()
        } catch (e: Exception) {
            CarouselWidgetList()
        }

    }

    /**
     * A null model is skipped, so the previous list stays stored.
     */
    fun saveCarouselWidgetList(ctx: Context?, model: CarouselWidgetList?) {
        if (ctx == null || model == null) return
        setString(
            ctx,
            PrefKeys.audioMyworldKey, Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CarouselWidgetList::class.java).toJson(model)
        )
    }

    /**
     * Runs the refresh on the IO dispatcher and waits for it, so the result is the refreshed list
     * the block put in the AtomicReference. With a null context, subList comes back unchanged.
     */
    fun fetchUpdatedVasOffers(ctx: Context?, subList: List<OfferObject?>?): List<OfferObject?>? {
        if (ctx == null) return subList
        // Seeded with the input, so if the closure never replaces it, the original subList is
        // returned.
        val tmpSubList = AtomicReference<List<OfferObject?>?>(subList)
        // runBlocking blocks the calling thread until the block finishes on the IO dispatcher.
        runBlocking(
            Dispatchers.IO,
            block = PrefUtilsGetUpdatedVasSubUnSubOffersDataClosure(ctx, tmpSubList, subList)
        )
        return tmpSubList.get()
    }

    /**
     * Key strings for the shared preferences file. Accessors read these properties when they are
     * called, so keys declared var would redirect reads and writes if they were reassigned.
     */
    object PrefKeys {
        val userKey = "key.pref.user"
        val firstTimeKey = "key.pref.is.firsttime"
        /**
         * These four and the four ...ApiTimeKey entries further down are different strings, so
         * they name separate stored values.
         */
        val myworldWeatherApiTime = "key.pref.myworld.weather.api.time"
        val myworldForexApiTime = "key.pref.myworld.forex.api.time"
        val myworldGoldApiTime = "key.pref.myworld.gold.api.time"
        val myworldAudioApiTime = "key.pref.myworld.audio.api.time"


        var whatsNewVisitKey = "key.pref.is.whatnew.visit"
        var subscribedOffersKey = "key.pref.subscribed.offers.list"
        var unsubscribedOffersKey = "key.pref.unsubscribed.offers.list"
        var userNotLoginYetKey = "key.pref.user.not.login.yet"
        var firstLoginAfterInstallKey = "key.pref.first.time.login.after.app.install"
        val rewardDayKey = "key.reward.day"
        val signupRewardKey = "key.signup.reward"
        val referralCodeKey = "key.referral.code"
        val appVersionKey = "key.app.version"
        val rateUsConfigKey = "key.app.rate.us.configration"
        val rateUsSessionCheckKey = "key.app.rate.us.session.check"
        var submittedUserRecordsKey = "key.app.submitted.user.records"
        val optionalUpdateCancelKey = "key.app.optional.update.cancel"
        val ramzanListingDayKey = "key.ramzan.listing.day"
        val cricketTopicsSubscribedKey = "key.cricket.topics.subscribed"
        /**
         * The property name and the string differ. Segment ids are saved and read under
         * loginSegmentIdKeyName, not under this key.
         */
        val loginSegmentIdKey = "key.selected.language.locale"
        val packageInfoListKey = "key.package.info.list"
        val userDetailsApiTimeKey = "key.user.details.api.time"
        val chatBotKey = "key.user.chat.bot"
        val matchAlertsKey = "key.match.alerts"
        var lansalorCounterKey = "key.lansalor.counter.list"
        val lansalorModelKey = "key.lansalor.selected"
        val lansalorSpeakerKey = "key.lansalor.speaker"
        val quranBookmarkPageKey = "key.quran.bookmark.page"
        val quranFontSizeKey = "key.quran.font.size"
        val quranTranslationKey = "key.quran.translation"
        val quranBookmarkSurahKey = "key.quran.bookmark.surah"
        val quranBookmarkVerseKey = "key.quran.bookmark.verse"
        val quranLastReadPageKey = "key.quran.last.read.page"
        val quranLastReadSurahKey = "key.quran.last.read.surah"
        val quranLastReadVerseKey = "key.quran.last.read.verse"
        val quranReadSurahKey = "key.quran.read.surah"
        var islamicSettingsKey = "key.islamic.settings"
        var loginParentMsisdnKey = "key.login.parent.msisdn"
        var loginSegmentIdKeyName = "key.login.segment.id"
        var csvSegmentIdKey = "key.login.csv.segment.id"
        var loginSegmentParentIdKey = "key.login.segment.parent.id"
        val rbtStatusTimeKey = "key.rbt.subscribe.status.time"
        val appVisitsCountKey = "key.app.visits.count"
        val userAppVisitTimeStampKey = "key.user.app.visit.time.stamp"
        var notificationCountResetKey = "key.app.notification.count.reset"
        var pelviNoMsisdnKey = "key.save.balance.share.msisdn"
        var jazzCashShareMsisdnKey = "key.save.jazzcash.share.msisdn"
        var creditCardShareMsisdnKey = "key.save.creditcard.share.msisdn"
        var scratchShareMsisdnKey = "key.save.scratch.share.msisdn"

        val ramzanAlertTimeKey = "key.ramzan.alert.time"
        val prayerAlertTimeKey = "key.prayer.alert.time"

        val prayerApiTimestampKey = "key.prayer.api.timestamp"
        val ramzanApiTimestampKey = "key.ramzan.api.timestamp"

        val shakeRewardRecordTimeKey = "key.shake.reward.record.day.time"
        val golootloLocationKey = "key.golootlo.save.location.time"
        val qiblaLocationTimeKey = "key.qibla.save.location.time"

        val singlePlayerKey = "key.single.player"
        val multiPlayerKey = "key.multi.player"

        var audioMyworldKey = "key.audio.myworld"
        var myworldWeatherApiTimeKey = "key.myworld.weather.api.time"
        var myworldAudioApiTimeKey = "key.myworld.audio.api.time"
        var myworldForexApiTimeKey = "key.myworld.forex.api.time"
        var myworldGoldApiTimeKey = "key.myworld.gold.api.time"
        var userRegisterGuestKey = "key.user.register.guest"
        val shakeRewardResponseDayKey = "key.shake.reward.response.day"
        const val localizedContentKey = "key.localized.content"
        const val localizedContentStateKey = "key.localized.content.state"

        /**
         * Each get... function returns the current value of the matching property above, with the
         * same string.
         */
        fun getRamzanListingDay() = ramzanListingDayKey
        fun getAppVisitsCount() = appVisitsCountKey
        fun getUserAppVisitTimeStamp() = userAppVisitTimeStampKey
        fun getQiblaSaveLocationTime() = qiblaLocationTimeKey
        fun getDiscountsSaveLocationTime() = golootloLocationKey
        fun getLocalizedContentKey() = localizedContentKey
        fun getLocalizedContentStateKey() = localizedContentStateKey
        fun getSubscribedOffersList() = subscribedOffersKey
        fun getUnsubscribedOffersList() = unsubscribedOffersKey
        fun getRewardDay() = rewardDayKey
        fun getShakeRewardRecordDayTime() = shakeRewardRecordTimeKey
        fun getUserRegisterGuest() = userRegisterGuestKey
        fun getSignupReward() = signupRewardKey
        fun getPackageInfoList() = packageInfoListKey
        fun getRamzanAlertTime() = ramzanAlertTimeKey
        fun getRamzanApiTimestamp() = ramzanApiTimestampKey
        fun getPrayerApiTimestamp() = prayerApiTimestampKey
        fun getLoginSegmentId() = loginSegmentIdKeyName
        fun getLoginSegmentParentId() = loginSegmentParentIdKey
        fun getLoginCsvSegmentId() = csvSegmentIdKey

    }

    /**
     * Blank times are ignored, so the last stored alert time is kept.
     */
    fun savePrayerAlertTime(ctx: Context?, strTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strTime)) setString(ctx, PrefKeys.prayerAlertTimeKey, strTime!!)
    }

    /**
     * "-1" is returned for a null context and for a missing value.
     */
    fun getPrayerAlertTime(context: Context?): String? {
        if (context == null) return "-1"
        return getString2(context, PrefKeys.prayerAlertTimeKey, "-1")
    }

    fun saveRamzanAlertTime(ctx: Context?, strTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strTime)) setString(ctx, PrefKeys.ramzanAlertTimeKey, strTime!!)
    }

    /**
     * "-1" is returned for a null context and for a missing value, the same as the prayer alert
     * time.
     */
    fun getRamzanAlertTime(context: Context?): String? {
        if (context == null) return "-1"
        return getString2(context, PrefKeys.ramzanAlertTimeKey, "-1")
    }

    /**
     * Blank input is ignored, so the previous timestamp is kept.
     */
    fun savePrayerApiTimestamp(ctx: Context?, strTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strTime)) setString(ctx, PrefKeys.prayerApiTimestampKey, strTime!!)
    }

    fun getPrayerApiTimestamp(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.prayerApiTimestampKey, "")
    }

    fun saveRamzanApiTimestamp(ctx: Context?, strTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strTime)) setString(ctx, PrefKeys.ramzanApiTimestampKey, strTime!!)
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getRamzanApiTimestamp(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.ramzanApiTimestampKey, "")
    }

    /** The date (yyyy-MM-dd) an app-open popup was last shown, under the caller's key (per number). */
    fun saveAppVisitTimeStamp(context: Context?, key: String, date: String) {
        if (context == null) return
        setString(context, key, date)
    }

    /**
     * Reads the value stored by saveAppVisitTimeStamp under the same caller-supplied key. Returns
     * "" when absent.
     */
    fun getAppVisitTimeStamp(context: Context?, key: String): String? {
        if (context == null) return ""
        return getString2(context, key, "")
    }

    /** How many times the app was opened, under the caller's key (per number); 0 when none is stored. */
    fun getAppVisitCount(context: Context?, key: String): Int {
        if (context == null) return 0
        // The count is stored as a string. "12" gives 12, while "abc" or a missing value gives 0.
        return getString2(context, key, "")?.toIntOrNull() ?: 0
    }

    /**
     * Wraps the list in FullOverlayListObject, serialises it and stores it under
     * appVisitsCountKey. Any exception is silently dropped, so a failed save leaves the previous
     * list in place.
     */
    fun saveFullOverlayList(context: Context?, overlayList: ArrayList<FullOverlayItem>?) {
        return try {
            if (context == null || overlayList == null) return
            val overlayListObject = FullOverlayListObject(overlayList)
            val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FullOverlayListObject::class.java).toJson(overlayListObject)
            setString(context, PrefKeys.appVisitsCountKey, json!!)
        } catch (ex: Exception) {
        }
    }

    /**
     * Reads the same key that saveFullOverlayList writes. Returns a new ArrayList copy of the
     * stored items, or an empty list for a null context, a missing value, a JSON null, a missing
     * inner list or a parse failure.
     */
    fun getFullOverlayList(context: Context?): List<FullOverlayItem>? {
        var overlayList = ArrayList<FullOverlayItem>()
        if (context == null) return overlayList
        try {
            val json = getString2(context, PrefKeys.appVisitsCountKey, "")
            if (AppUtils.hasValue(json)) {
                val storedOverlays = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FullOverlayListObject::class.java)
                    .fromJson(json!!)
                if (storedOverlays != null) overlayList = ArrayList(storedOverlays.fullOverlayCacheList.orEmpty())
            }
        } catch (e: Exception) {
        }
        return overlayList
    }

    /**
     * Never returns null. On a missing value or any parse or cast failure, the result is an empty
     * LansalorCache.
     */
    fun getLansalorCache(ctx: Context?): LansalorCache {
        var lansalorCache = LansalorCache(ArrayList())
        if (ctx == null) return lansalorCache
        try {
            val json = getString2(ctx, PrefKeys.lansalorCounterKey, "")
            if (AppUtils.hasValue(json)) {
                val newData = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LansalorCache::class.java).fromJson(json!!)
                // If newData is null, the cast throws. The catch below then returns the
                // still-empty cache.
                lansalorCache.lansalorCacheList = newData?.lansalorCacheList as ArrayList<LansalorModel>
            }
        } catch (e: Exception) {
            return lansalorCache
        }

        return lansalorCache
    }

    /** The Quran page the reader bookmarked (1-based), "-1" when none is. */
    fun getBookmarkPage(context: Context): String? = getString2(context, PrefKeys.quranBookmarkPageKey, "-1")

    /**
     * The page is stored as its decimal string. getBookmarkPage returns that string, not an Int.
     */
    fun saveBookmarkPage(context: Context, page: Int) = setString(context, PrefKeys.quranBookmarkPageKey, page.toString())

    /** The surah name and the first verse (as JSON) of the bookmarked page. */
    fun getBookmarkSurah(context: Context): String? = getString2(context, PrefKeys.quranBookmarkSurahKey)

    fun saveBookmarkSurah(context: Context, surah: String) = setString(context, PrefKeys.quranBookmarkSurahKey, surah)

    fun getBookmarkVerse(context: Context): String? = getString2(context, PrefKeys.quranBookmarkVerseKey)

    fun saveBookmarkVerse(context: Context, verse: String) = setString(context, PrefKeys.quranBookmarkVerseKey, verse)

    /** The Quran page last shown (1-based), with its surah name and first verse (as JSON). */
    fun getLastReadPage(context: Context): String? = getString2(context, PrefKeys.quranLastReadPageKey)

    /**
     * Stored as a decimal string, like the bookmark page.
     */
    fun saveLastReadPage(context: Context, page: Int) = setString(context, PrefKeys.quranLastReadPageKey, page.toString())

    fun getLastReadSurah(context: Context): String? = getString2(context, PrefKeys.quranLastReadSurahKey)

    fun saveLastReadSurah(context: Context, surah: String) = setString(context, PrefKeys.quranLastReadSurahKey, surah)

    fun getLastReadVerse(context: Context): String? = getString2(context, PrefKeys.quranLastReadVerseKey)

    fun saveLastReadVerse(context: Context, verse: String) = setString(context, PrefKeys.quranLastReadVerseKey, verse)

    /** "true" once the Quran content is downloaded and reading has started; empty before. */
    fun getReadSurah(context: Context): String? = getString2(context, PrefKeys.quranReadSurahKey)

    fun saveReadSurah(context: Context, value: String) = setString(context, PrefKeys.quranReadSurahKey, value)

    /** The Quran reader's Arabic text size; 0 when none is stored. */
    fun getSelectedFontSize(context: Context): Int = getString2(context, PrefKeys.quranFontSizeKey, "")?.toIntOrNull() ?: 0

    /**
     * Stored as a decimal string. getSelectedFontSize parses it back and gives 0 if it is not a
     * number.
     */
    fun saveSelectedFont(context: Context, fontSize: Int) = setString(context, PrefKeys.quranFontSizeKey, fontSize.toString())

    /** The Quran reader's translation choice (its title); empty when none is stored. */
    fun getSelectedTranslation(context: Context): String? = getString2(context, PrefKeys.quranTranslationKey, "")

    fun saveSelectedTranslation(context: Context, translation: String) = setString(context, PrefKeys.quranTranslationKey, translation)

    /**
     * Wraps the list in LansalorCache before serialising, the same shape that getLansalorCache
     * parses. A null list is skipped, not stored as empty.
     */
    fun saveLansalorCache(ctx: Context?, lansalorCacheList: MutableList<LansalorModel>?) {
        if (ctx == null || lansalorCacheList == null) return
        val lansalorCache = LansalorCache(lansalorCacheList)
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LansalorCache::class.java).toJson(lansalorCache)
        setString(ctx, PrefKeys.lansalorCounterKey, json!!)
    }

    /** The tasbeeh being counted, with the count reached; null until one is saved. */
    fun getLansalorModel(ctx: Context?): LansalorModel? {
        // Returns null for a null context, a missing value, a JSON null or a parse failure.
        if (ctx == null) return null
        val json = getString2(ctx, PrefKeys.lansalorModelKey, "")
        if (!AppUtils.hasValue(json)) return null
        return try {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LansalorModel::class.java).fromJson(json!!)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null model is skipped, so the last saved tasbeeh stays in place.
     */
    fun saveLansalorModel(ctx: Context?, model: LansalorModel?) {
        if (ctx == null || model == null) return
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LansalorModel::class.java).toJson(model)
        setString(ctx, PrefKeys.lansalorModelKey, json)
    }

    /** What a counter tap does (sound, vibrate or nothing); sound until the user changes it. */
    fun getLansalorSpeaker(ctx: Context?): LansalorSpeaker {
        if (ctx == null) return LansalorSpeaker.SPEAKER_ON
        val name = getString2(ctx, PrefKeys.lansalorSpeakerKey, "")
        // Matching is by exact enum constant name. An unknown or renamed name falls back to
        // SPEAKER_ON.
        return LansalorSpeaker.values().firstOrNull { it.name == name } ?: LansalorSpeaker.SPEAKER_ON
    }

    fun saveLansalorSpeaker(ctx: Context?, speaker: LansalorSpeaker) {
        if (ctx == null) return
        // Stores the constant's name. Renaming a LansalorSpeaker constant makes choices stored
        // earlier read as SPEAKER_ON.
        setString(ctx, PrefKeys.lansalorSpeakerKey, speaker.name)
    }

    /**
     * Same as setBoolean, except that a null context is accepted and ignored.
     */
    fun putBoolean(ctx: Context?, key: String, value: Boolean) {
        if (ctx == null) return
        setBoolean(ctx, key, value)
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getQiblaLocationTime(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.qiblaLocationTimeKey, "")
    }

    /**
     * Blank input is ignored, so the last saved time is kept.
     */
    fun saveQiblaLocationTime(ctx: Context?, strTime: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strTime)) setString(ctx, PrefKeys.qiblaLocationTimeKey, strTime!!)
    }

    /**
     * type "0" stores the stats as multi-player, and any other value stores them as single-player.
     * getGameStats uses the same mapping, so both calls must pass the same type string. Failures
     * are logged and nothing is written.
     */
    fun savegame_stats(type: String, ctx: Context?, gameStatsMadel: GameStatsModel) {
        if (ctx == null) return
        try {
            val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(GameStatsModel::class.java).toJson(gameStatsMadel)
            if (type == "0") {
                setString(ctx, PrefKeys.multiPlayerKey, json!!)
            } else {
                setString(ctx, PrefKeys.singlePlayerKey, json!!)
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }

    }

    /**
     * Returns the parsed stats for the given type. A null context, a missing value, a parse
     * failure or a JSON null (the !! throws inside the try) all give a new default GameStatsModel.
     */
    fun getGameStats(ctx: Context?,type: String): GameStatsModel {
        val gameStatsModel = GameStatsModel()
        if (ctx == null) return gameStatsModel
        try {
            val json: String?
            if (type == "0") {
                json = getString2(ctx, PrefKeys.multiPlayerKey, "")
            } else {
                json = getString2(ctx, PrefKeys.singlePlayerKey, "")
            }
            if (AppUtils.hasValue(json)) {
                return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(GameStatsModel::class.java).fromJson(json!!)!!
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
        }

        return gameStatsModel
    }

    /**
     * Blank input is ignored, so the last saved location stays in place.
     */
    fun saveGolootloLocation(ctx: Context?, strData: String?) {
        if (ctx == null) return
        if (AppUtils.hasValue(strData)) {
            setString(ctx, PrefKeys.golootloLocationKey, strData!!)
        }
    }

    /**
     * Returns "" for a null context or a missing value.
     */
    fun getGolootloLocation(context: Context?): String? {
        if (context == null) return ""
        return getString2(context, PrefKeys.golootloLocationKey, "")
    }

    /**
     * Returns null for a null context, a missing value, a JSON null or a parse failure. The last
     * two are logged.
     */
    fun getRbtStatusTime(context: Context?): RbtStatusTimeCache? {
        if (context == null) return null
        try {
            val json = getString2(context, PrefKeys.rbtStatusTimeKey, "")
            if (AppUtils.hasValue(json)) {
                return Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtStatusTimeCache::class.java)
                    .fromJson(json!!)!!
            }
        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message ?: "")
        }

        return null
    }

    /**
     * The data is serialised as given and replaces the previous entry.
     */
    fun saveRbtStatusTime(ctx: Context?, data: RbtStatusTimeCache?) {
        if (ctx == null) return
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtStatusTimeCache::class.java).toJson(data)
        setString(ctx, PrefKeys.rbtStatusTimeKey, json!!)
    }

    /**
     * Returns SubmitComplaintItem(0, "") for a null context or a missing value. Parse failures and
     * a JSON null are not caught, so they reach the caller as exceptions.
     */
    fun getSubmitComplaint(ctx: Context?): SubmitComplaintItem {
        var item = SubmitComplaintItem(
            0, ""
        )
        if (ctx == null) return item
        val json = getString2(ctx, PrefKeys.submittedUserRecordsKey, "")
        return if (AppUtils.hasValue(json)) {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubmitComplaintItem::class.java).fromJson(json!!)!!
        } else {
            item
        }
    }

    /**
     * The record is serialised as given and overwrites the previous one under
     * submittedUserRecordsKey.
     */
    fun saveSubmitComplaint(ctx: Context?, data: SubmitComplaintItem?) {
        if (ctx == null) return
        val json = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubmitComplaintItem::class.java).toJson(data)
        setString(ctx, PrefKeys.submittedUserRecordsKey, json!!)
    }
}
