/*
 * Holds nullable configuration strings that Gson or kotlinx.serialization can read, and every
 * field defaults to null, so a missing key leaves it null.
 */
package app.feedback.screen

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.galbenia.jazzworld.presentation.ui.screens.feedback.JalveNexModel")
data class JalveNexModel(
    @SerializedName("redirectionUrlNotificationFeed")
    private var redirectionUrlNotificationFeed: String? = null,
    @SerializedName("api1")
    var api1: String? = null,
    @SerializedName("api2")
    var api2: String? = null,
    @SerializedName("apiUrlLogin")
    private var apiUrlLogin: String? = null,
    @SerializedName("apiUrlRefresh")
    var apiUrlRefresh: String? = null,
    @SerializedName("apiUrlFCM")
    private var apiUrlFCM: String? = null,
    @SerializedName("feedNotificationTitleEN")
    private var feedNotificationTitleEN: String? = null,
    @SerializedName("feedNotificationTitleUR")
    private var feedNotificationTitleUR: String? = null,
    @SerializedName("tokenExpiryTime")
    private var tokenExpiryTime: String? = null,
    /** Header values the token refresh call sends. */
    @SerializedName("authorization")
    var authorization: String? = null,
    @SerializedName("appSource")
    var appSource: String? = null
)
