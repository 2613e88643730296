package com.galbenia.jazzworld.appmodels.requestheadermsa

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/** Main Request Model for MSA*/
data class MainRequestMSA(

    var requestHeaders: RequestHeadersMSA? = null
)
