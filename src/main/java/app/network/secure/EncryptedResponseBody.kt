/*
 * Parses a JSON response string into an encrypted payload and its iv, read from the "itp" and
 * "itv" keys.
 */
package app.network.secure

import org.json.JSONObject

data class EncryptedResponseBody(
    val encryptedPayload: String,
    val iv: String

) {


    companion object {
        fun fromJson(json: String): EncryptedResponseBody {
            val jsonObject = JSONObject(json)

            // getString throws JSONException when a key is absent, so a response lacking either
            // field fails here.
            val itp: String = jsonObject.getString("itp")
            val itv: String = jsonObject.getString("itv")

            return EncryptedResponseBody(
                encryptedPayload = itp,
                iv = itv
            )
        }
    }
}
