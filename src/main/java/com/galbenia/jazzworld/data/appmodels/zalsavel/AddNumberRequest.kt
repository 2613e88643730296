/*
 * Carries the parent and child numbers, product code, action flag and slot map as read-only
 * request properties.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest

data class AddNumberRequest(
    val sharedBundleChildMsisdn: String,
    val productCode: String,
    val sharedBundleParentMsisdn: String,
    val actionFlag: String,
    val slot: Map<String, String>
) : AbstractBaseRequest()
