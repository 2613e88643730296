/*
 * Routes a tapped tile by its deeplink identifier. The customer-care and dial routes dial the
 * tile's dialer code, and the next route hands the tile to the caller's onNext callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.presentation.utils.dialPhone
import com.galbenia.jazzworld.presentation.utils.dialWithTitle
import navigation.NavRoutes

internal class DeeplinkClickHandler(
    private val context: Context,
    private val onNext: (TilesListItem) -> Unit,
) : ((TilesListItem) -> Unit) {
    override fun invoke(data: TilesListItem) {
        // The branches are checked in order and only one runs, so an identifier that matches none
        // of the three routes does nothing.
        if (data.deeplinkIdentifier ==  NavRoutes.customerCareDeeplink()){
            // A null dialerCode skips dialing silently, here and in the plain dial branch.
            data.dialerCode?.let {
                context.dialWithTitle(it,"Customer Care")
            }
        }else if (data.deeplinkIdentifier == NavRoutes.dialDeeplink()){
            data.dialerCode?.let {
                context.dialPhone(it)
            }
        }else if (data.deeplinkIdentifier == NavRoutes.nextDeeplink()){
            onNext(data)
        }
    }
}
