package norraria

import android.app.Activity
import android.webkit.JavascriptInterface
import app.util.AppUtils

/*---------------------Handling Javascript Interface Calls---------------------*/
class PlayStoreInterface(private val mContext: Activity, private val urlPlayStore: String) {

    @JavascriptInterface
    fun postMessage(actionType: String, actionValue: String) {
        // Calls arriving after the activity has ended are dropped.
        if(AppUtils.isActivityAlive(mContext).not()) {
            return
        }
        // Matches "Download" in any letter case; other action types do nothing.
        if (AppUtils.isNotEmptyString(actionType) && actionType.equals("Download",true)) {
            AppUtils.openUrl(mContext,urlPlayStore)
        }
    }
}
