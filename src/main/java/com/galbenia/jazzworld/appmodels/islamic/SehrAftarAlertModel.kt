/*
 * Alert text keyed by messageKey, with EN and UR variants of the heading and message, plus an
 * images string.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class SehrAftarAlertModel(var messageKey: String?=null, var headingEN: String?=null,
                               var messageEN: String?=null, var headingUR: String?=null,
                               var messageUR: String?=null, var images:String?=null)
