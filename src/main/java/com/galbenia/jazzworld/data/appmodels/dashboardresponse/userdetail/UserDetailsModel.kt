/*
 * Carries one user-detail scenario with its old and new values.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail

data class UserDetailsModel(
    var scenario: String? = null,
    var oldValue: String? = null,
    var newValue: String? = null
)
