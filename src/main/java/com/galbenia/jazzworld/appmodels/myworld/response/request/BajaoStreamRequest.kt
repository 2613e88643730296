/*
 * Carries a content id and a duration, both mutable and null by default.
 */
package com.galbenia.jazzworld.appmodels.myworld.response.request

data class BajaoStreamRequest(var contentId: Int?=null,
                              var duration: Int?=null)
