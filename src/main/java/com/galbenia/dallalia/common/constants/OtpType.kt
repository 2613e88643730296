/*
 * Kinds of OtpType; Gson writes login, signup or password_reset rather than the constant names.
 */
package com.galbenia.dallalia.common.constants

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class OtpType {
    @SerializedName("login")
    LOGIN,

    @SerializedName("signup")
    SIGNUP,

    @SerializedName("password_reset")
    PASSWORD_RESET
}
