package com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse

/** A complaint form field; one class under both model packages. */
typealias FormDetailsItem = com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem
