/*
 * Carries the payload of UserDetailsResponse as seven read-only nullable strings.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail

/**
 * Each field defaults to null, so an instance builds without any of them. Callers must null-check
 * every value before using it.
 */
data class UserDetailsResponseData(val type: String? = null,
                                   val packageInfo: String? = null,
                                   val network: String? = null,
                                   val cnic: String? = null,
                                   val segmentId: String? = null,
                                   val csvSegmentId: String? = null,
                                   val customerid: String? = null)
