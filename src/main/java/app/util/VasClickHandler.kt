/*
 * Click helpers for VAS list items. They provide a shared ten-second throttle and a key that joins
 * the stored country code and number. They also route international-roaming clicks to exactly one
 * SnackBarType through a callback.
 */
package app.util

import android.content.Context
import app.myaccount.IrCheckState
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils

object VasClickHandler {

    /**
     * This belongs to the object, so every caller shares one throttle window; starting at 0 lets
     * the first call pass.
     */
    private var lastClickTime = 0L

    // Accepts a click only when at least 10 seconds passed since the last accepted one.
    fun isThrottleElapsed(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A rejected call leaves lastClickTime unchanged: after an accepted call at 1000 ms, a
        // call at 9000 ms fails and one at 11000 ms passes.
        return if ((currentTime - lastClickTime) >= 10000L) {
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }

    /**
     * Produces "<country code>-<stored number>" from the two preference values, used as returned.
     */
    fun getCountryOmnoKey(context: Context) =
        "${
            PrefUtils.getStringPref(
                context,
                CacheUtils.CacheKey.KEY_COUNTRY_CODE
            )
        }-${
            PrefUtils.getStringPref(
                context,
                CacheUtils.CacheKey.KEY_OMNO_NUMBER
            )
        }"

    fun handleIrClick(
        info: VasListItemModel,
        irCheck: IrCheckState,
        onClickBack: (type: SnackBarType) -> Unit
    ) {
        when (info.type) {
            "IR-Prepaid-Data", "IR-Postpaid-Data" -> {
                // For data types, the API call is made unless both the voice and data checks are
                // off.
                if (irCheck.voiceCheck.not() && irCheck.dataCheck.not()) {
                    onClickBack.invoke(SnackBarType.SHOW_SNACK_BAR_VOICE)
                } else {
                    onClickBack.invoke(SnackBarType.IR_API_CALL)
                }
            }
            else -> {
                // The case where both are on must be tested before the data-only case, since
                // dataCheck is true in both; voice-only or neither falls through to IR_API_CALL.
                if (irCheck.voiceCheck && irCheck.dataCheck) {
                    onClickBack.invoke(SnackBarType.SHOW_SNACK_BAR_DATA)
                } else if (irCheck.dataCheck) {
                    onClickBack.invoke(SnackBarType.SHOW_SNACK_BAR_VOICE_DATA_DISABLE)
                } else {
                    onClickBack.invoke(SnackBarType.IR_API_CALL)
                }
            }
        }
    }
}
