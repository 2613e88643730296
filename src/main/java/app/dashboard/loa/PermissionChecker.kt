/*
 * Decides whether the tile with a given identifier passes its LOA check. It reads the shared tiles
 * list from the RootValues singleton and compares against loaLevelTwo().
 */
package app.dashboard.loa

import app.util.AppConstants.loaLevelTwo
import app.util.AppUtils.isNotEmptyString
import app.util.RootValues.Companion.getInstance
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

object PermissionChecker {
    /**
     * Returns false when a tile with [loaIdentifier] has a non-empty LOA equal to the LOA login value (loaLevelTwo).
     */
    fun isLoaAllowed(loaIdentifier: String): Boolean {
        if (getInstance().tilesList != null) {
            if (getInstance().tilesList!!.size > 0) {
                // Rereads the singleton's list at each step. The first matching tile whose LOA
                // equals loaLevelTwo() ends the scan with false.
                for (i in 0 until getInstance().tilesList!!.size) {
                    // Identifier matching is case-sensitive, so "abc" does not match "ABC".
                    if (getInstance().tilesList?.get(i)?.identifier.equals(
                            loaIdentifier,
                            ignoreCase = false
                        )
                    ) {
                        if (isNotEmptyString(getInstance().tilesList?.get(i)?.loa)) {
                            if (getInstance().tilesList?.get(i)?.loa.equals(
                                    loaLevelTwo(),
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
        // Reached for a null or empty list, for no matching identifier, or when every matching
        // tile's LOA fails isNotEmptyString or differs from loaLevelTwo().
        return true
    }
}
