/*
 * Holds an encrypted payload with its key and iv, and writes them out as a JSON string under the
 * keys "itp", "itk" and "itv".
 */
package app.network.secure

import org.json.JSONObject

data class EncryptedSendQueueRequestBody(
    val encryptedPayload: String,
    val key: String,
    val iv: String
){
    fun toJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("itp", encryptedPayload)
        jsonObject.put("itk", key)
        jsonObject.put("itv", iv)
        return jsonObject.toString()
    }

    companion object{

    }
}
