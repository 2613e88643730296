/*
 * Groups a list of RbtCarousalModel slides with string fields and an Int rsIdInt in one mutable
 * data class.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicrecommendedsection.rbt

import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtCarousalModel

/**
 * sortOrder defaults to the string "0" and rsIdInt to 0; nothing here keeps rsId and rsIdInt in
 * step.
 */
data class CarousalParentModel(
    var carousalSlides: List<RbtCarousalModel>? = null,
    var magentoSegmentId: String?= null,
    var showFromTime:String?= null ,
    var rsId : String? =null,
    var csvSegmentId : String? =null,
    var showEndTime:String? =null ,
    var chlidNetwork:String? =null,
    var childCustomerType:String? =null,
    var chlidPackage:String? =null,
    var sortOrder: String? = "0",
    var rsIdInt: Int? = 0
)
