/*
 * Bundles RBT carousel slides with their segment ids, show time window and child network,
 * customer-type and package values.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicrecommendedsection.rbt

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel

/**
 * Only sortOrder ("0", a string) and rsIdInt (0) have non-null defaults.
 */
data class CarousalParentModel(
        var carousalSlides:MutableList<RbtCarousalModel>?=null,
        var magentoSegmentId :String?=null,
        var showFromTime :String?=null,
        var rsId :String?=null,
        var csvSegmentId:String?=null,
        var showEndTime:String?=null,
        var chlidNetwork:String?=null,
        var childCustomerType:String?=null,
        var chlidPackage:String?=null,
        var sortOrder:String?="0",
        var rsIdInt:Int?=0

        )
