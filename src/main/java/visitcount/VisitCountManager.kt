/*
 * Keeps a per-user app visit counter in preferences, keyed by the visits key plus the current
 * user's msisdn. setUserAppVisitCount reads the stored value through getUserAppVisitCount and
 * writes it back one higher.
 */
package visitcount

import android.content.Context
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import com.galbenia.jazzworld.data.manager.DataManager

object VisitCountManager {

    /**
     * get total app visits count of specific user
     * **/
    fun getUserAppVisitCount(context: Context?): Int {
        if (context == null) return 0
        // With no user data the msisdn is null, and Kotlin string concatenation appends the text
        // null, so all such reads share one key.
        var count = PrefUtils.getIntValue(
            context,
            PrefUtils.PrefKeys.appVisitsCount + (DataManager.instance.getUserData()?.msisdn)
        )
        AppLogger.log("TAG_OVERLAY", "VisitCountManager.getUserAppVisitCount $count")

        return count
    }

    /**
     * increment total app visits count of specific user
     * **/
    fun setUserAppVisitCount(context: Context?) {
        if (context == null) return
        // The counter only increases when an app visit or an overlay visit is flagged as tracked.
        if (!(RootValues.instance.isAppVisitTracked() || RootValues.instance.isOverlayVisitTracked())) return
        // A language change clears its flag and skips exactly one increment.
        if (RootValues.instance.isFromLanguageChange()) {
            AppLogger.log("TAG_OVERLAY", "VisitCountManager.setUserAppVisitCount isFromLanguageChange true")
            RootValues.instance.setFromLanguageChange(false)
            return
        }
        var count = getUserAppVisitCount(context) + 1
        AppLogger.log("TAG_OVERLAY", "VisitCountManager.setUserAppVisitCount $count")
        PrefUtils.putInt(
            context,
            PrefUtils.PrefKeys.appVisitsCount + (DataManager.instance.getUserData()?.msisdn),
            count
        )
    }
}
