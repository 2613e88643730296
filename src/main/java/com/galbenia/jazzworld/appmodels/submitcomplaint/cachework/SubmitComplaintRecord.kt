/*
 * Wraps a list of SubmitComplaintItem entries in one holder object.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.cachework

data class SubmitComplaintRecord(var submitComplaintList:List<SubmitComplaintItem>)
