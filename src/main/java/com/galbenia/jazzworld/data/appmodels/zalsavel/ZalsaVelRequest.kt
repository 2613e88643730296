/*
 * Request with one mutable, optional showingOption that stays null until set.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest

data class ZalsaVelRequest(
    var showingOption: String? = null
) : AbstractBaseRequest()
