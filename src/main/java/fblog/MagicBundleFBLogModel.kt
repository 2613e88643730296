/*
 * Holds bundle details as plain strings, each with a default so it can be omitted.
 */
package fblog

data class MagicBundleFBLogModel (
    val rating : String = "",
    val bundleName : String = "",
    val bundleType : String = "",
    val data : String = "",
    val onnet : String = "",
    val offnet : String = "",
    val sms : String = "",
    val price : String = "",

    )
