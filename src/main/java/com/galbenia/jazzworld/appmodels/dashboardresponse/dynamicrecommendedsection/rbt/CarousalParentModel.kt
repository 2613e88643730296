/*
 * Holds a nullable list of RbtCarousalModel slides with the string fields that go with it. All are
 * mutable and have defaults, so any subset of arguments builds an instance.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.rbt

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel

/**
 * Every field except the last two defaults to null. sortOrder defaults to "0" and rsIdInt to 0, so
 * those two have a value even when omitted.
 */
data class CarousalParentModel(var carousalSlides: List<RbtCarousalModel>?=null,
                               var magentoSegmentId: String?=null,
                               var showFromTime: String?=null,
                               var rsId: String?=null,
                               var csvSegmentId: String?=null,
                               var showEndTime: String?=null,
                               var chlidNetwork: String?=null,
                               var childCustomerType: String?=null,
                               var chlidPackage: String?=null,
                               var sortOrder: String?="0",
                               var rsIdInt: Int?=0)
