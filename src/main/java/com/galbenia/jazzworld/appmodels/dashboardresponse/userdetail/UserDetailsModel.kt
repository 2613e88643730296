/*
 * Holds a scenario string with its old and new values, each nullable and mutable.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail

data class UserDetailsModel(var scenario: String? = null,var oldValue: String? = null,var newValue: String? = null)
