package com.galbenia.jazzworld.appmodels.requestheadermsa

/** Main Request Model for MSA*/
data class MainRequestMSA(

    var requestHeaders: RequestHeadersMSA? = null
)
