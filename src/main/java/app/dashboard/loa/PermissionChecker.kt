package app.dashboard.loa

import app.util.AppConstants.loginTitle
import app.util.AppUtils.isNotEmptyString
import app.util.RootValues.Companion.instance
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

object PermissionChecker {
    /**
     * Returns false when a tile with [loaIdentifier] has a non-empty LOA equal to [loginTitle].
     */
    fun isLoaAllowed(loaIdentifier: String): Boolean {
        // A missing or empty list, no matching identifier, or an empty LOA all yield true.
        if (instance.tilesItem != null) {
            if (instance.tilesItem!!.size > 0) {
                // The loop never stops early: any tile whose identifier and LOA match exactly,
                // case-sensitively, denies access, whatever the other tiles hold.
                for (i in 0 until instance.tilesItem!!.size) {
                    if (instance.tilesItem?.get(i)?.identifier.equals(
                            loaIdentifier,
                            ignoreCase = false
                        )
                    ) {
                        if (isNotEmptyString(instance.tilesItem?.get(i)?.loa)) {
                            if (instance.tilesItem?.get(i)?.loa.equals(
                                    loginTitle,
                                    ignoreCase = false
                                )
                            ) {
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }
}
