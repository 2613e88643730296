/*
 * Builds and keeps one mutable set of request headers describing the current account and device
 * for network calls. getUpdatedRootRequestHeaders refreshes the shared RequestHeadersMSA in place
 * on each call: first the app version and build id, then the parent account fields, then the
 * selected number's fields, then device, push id, guest flag, language and tokens. Values come
 * from DataManager's user records and RootValues, with saved preferences as a fallback for segment
 * ids. The single instance comes from getInstance, and distroyHeaderObject swaps in a blank header
 * object so no earlier values carry over.
 */
package com.galbenia.jazzworld.data.appmodels.requestheaders

import android.content.Context
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.security.AppSignatureHelper
import java.util.Locale
import locale.LanguageHelper

class RootRequestHeaders private constructor() {

    /**
     * Shared header object that every refresh mutates and returns, so a caller holding an earlier
     * result sees later updates until distroyHeaderObject replaces it.
     */
    var requestHeaderMsa: RequestHeadersMSA = RequestHeadersMSA()

    /**
     *
     * @description
     * Added Parent information in Request headers
     *
     * @param requestHeaderMsa
     * request header
     * @param context
     * context
     *
     */
    private fun addHeaderParentNumber(
        requestHeaderMsa: RequestHeadersMSA,
        context: Context
    ) {
        // The parent segment id comes from RootValues first, then from preferences, where a found
        // value is also copied into RootValues so later calls skip the preference read; with
        // neither present, the header is set to empty.
        val rootValues: RootValues = RootValues.getInstance()
        if (AppUtils.isNotEmptyString(rootValues.parentSegmentId)){
            requestHeaderMsa.parentSegmentIds = rootValues.parentSegmentId
        } else {
            val parentSegmentID = PrefUtils.getLoginSegmentParentId(context)
            if (AppUtils.isNotEmptyString(parentSegmentID)) {
                requestHeaderMsa.parentSegmentIds = parentSegmentID!!
                rootValues.parentSegmentId = parentSegmentID
            } else {
                requestHeaderMsa.parentSegmentIds = ""
            }
        }
        // Each parent field below is written only when non-empty, so if parent data disappears the
        // value from an earlier refresh stays in the reused header.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.entityId)) {
            requestHeaderMsa.customerid = DataManager.getInstance().getParentUserData()?.entityId
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.msisdn)) {
            requestHeaderMsa.parentmsisdn = DataManager.getInstance().getParentUserData()?.msisdn!!
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.network)) {
            // Network and type are lowercased with the root locale so the result does not depend
            // on device language.
            requestHeaderMsa.parentnetwork = DataManager.getInstance().getParentUserData()?.network!!.lowercase(Locale.ROOT)
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.packageInfo)) {
            requestHeaderMsa.parentpackageinfo = DataManager.getInstance().getParentUserData()?.packageInfo!!
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.type)) {
            requestHeaderMsa.parenttype = DataManager.getInstance().getParentUserData()?.type!!.lowercase(Locale.ROOT)
        }
        // Unlike the fields above, the hashed parent is cleared when there is no parent msisdn, so
        // a previous parent's hash is not sent.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.msisdn)) {
            requestHeaderMsa.hashedParent = AppUtils.hashSha256(DataManager.getInstance().getParentUserData()?.msisdn!!)
        } else {
            requestHeaderMsa.hashedParent = ""
        }
    }

    /**
     *
     * @description
     * Added current selected number information in Request headers
     *
     * @param requestHeaderMsa
     * request header
     * @param context
     * context
     *
     */
    private fun addHeaderSelectedNumber(
        requestHeaderMsa: RequestHeadersMSA,
        context: Context
    ) {
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)) {
            requestHeaderMsa.msisdn = DataManager.getInstance().getUserData()?.msisdn!!
        }
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.network)) {
            requestHeaderMsa.network = DataManager.getInstance().getUserData()?.network!!.lowercase(
                Locale.ROOT
            )
        }
        // Package info is always overwritten, becoming empty when there is no user data, unlike
        // the neighbouring fields that keep their old value.
        requestHeaderMsa.packageinfo = DataManager.getInstance().getUserData()?.packageInfo ?: ""
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.type)) {
            // The user type uses the root locale, so lowercasing here does not differ by device
            // language.
            requestHeaderMsa.type = DataManager.getInstance().getUserData()?.type!!.lowercase(
                Locale.ROOT
            )
        }
        // Segment id falls back from user data to the saved login segment id, then to empty; the
        // preference value is not cached, unlike the parent segment id.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.segmentId)) {
            requestHeaderMsa.segmentid = DataManager.getInstance().getUserData()?.segmentId!!
        } else {
            val segmentID = PrefUtils.getLoginSegmentId(context)
            if (AppUtils.isNotEmptyString(segmentID)) {
                requestHeaderMsa.segmentid = segmentID!!
            } else {
                requestHeaderMsa.segmentid = ""
            }
        }
        // Same fallback chain as the segment id, using the saved csv segment id.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.csvSegmentId)) {
            requestHeaderMsa.csvsegmentid = DataManager.getInstance().getUserData()?.csvSegmentId!!
        } else {
            val csvSegmentID = PrefUtils.getCsvSegmentId(context)
            if (AppUtils.isNotEmptyString(csvSegmentID)) {
                requestHeaderMsa.csvsegmentid = csvSegmentID!!
            } else {
                requestHeaderMsa.csvsegmentid = ""
            }
        }
    }

    /**
     * @return
     * User Request Headers Root Object
     *
     */
    fun getUpdatedRootRequestHeaders(context: Context): RequestHeadersMSA {
        // Any exception is logged and the header is still returned, holding whatever fields were
        // updated before the failure.
        try {
            requestHeaderMsa?.appversion = AppUtils.getAppVersionName(context)
            if (AppUtils.isNotEmptyString(AppSignatureHelper.hashKey)) {
                requestHeaderMsa?.buildid = AppSignatureHelper.hashKey
            }
            /** Add parent header */
            addHeaderParentNumber(requestHeaderMsa, context)
            /** Add Selected Number Header */
            addHeaderSelectedNumber(requestHeaderMsa, context)
            requestHeaderMsa?.deviceid = AppUtils.getDeviceId(context)
            if (AppUtils.isNotEmptyString(RootValues.getInstance().fcmId)) {
                requestHeaderMsa?.fcmid = RootValues.getInstance().fcmId
            }
            // The guest flag is true only for a userType equal to "guest" ignoring case, so
            // "Guest" gives true while null or empty gives false.
            val isGuestType = RootValues.getInstance().userType
            requestHeaderMsa?.isguest = (AppUtils.isNotEmptyString(isGuestType)
                    && isGuestType.equals("guest", ignoreCase = true))
            // The header carries the language as a number: 1 for English (the default), 2 for Urdu.
            requestHeaderMsa?.language = if (LanguageHelper.isEnglish(context)) 1 else 2
            // dbssId is sent only when the current user is a parent and has a non-empty dbssId;
            // otherwise it is cleared.
            requestHeaderMsa?.dbssId =
                if (DataManager.getInstance().isCurrentUserParrent() &&
                    AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.dbssId)) {
                    DataManager.getInstance().getUserData()?.dbssId
                } else {
                    ""
                }

            // Token and subtoken are always overwritten, with empty when absent, so a signed-out
            // state does not keep old tokens.
            requestHeaderMsa?.token = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.token)) {
                DataManager.getInstance().getUserData()?.token!!
            } else {
                ""
            }

            requestHeaderMsa?.subtoken = if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.subtoken)) {
                DataManager.getInstance().getUserData()?.subtoken!!
            } else {
                ""
            }

        } catch (ex: Exception) {
            AppLogger.logError("Exception", ex.message?:"" )
        }
        // Returns the shared instance itself, not a copy.
        return requestHeaderMsa
    }

    /**
     * Destroy Request HeaderObject that to create fresh object
     */
    fun distroyHeaderObject() {
        // Replacing the object drops every stale value, including fields that refreshes only set
        // when non-empty.
        requestHeaderMsa = RequestHeadersMSA()
    }

    companion object {

        private var instance: RootRequestHeaders? = null
        /**
         * The instance is created on the first call and reused for every later call.
         */
        fun getInstance(): RootRequestHeaders {
            if (instance == null) {
                instance = RootRequestHeaders()
            }
            return instance!!
        }
    }

}
