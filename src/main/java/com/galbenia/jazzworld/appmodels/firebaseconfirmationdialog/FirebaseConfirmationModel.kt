/*
 * Carries a dialog's title, message, yes and no button labels, plus an attached remote-config
 * response.
 */
package com.galbenia.jazzworld.appmodels.firebaseconfirmationdialog

import com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigNewResponse

/**
 * All fields default to null and stay mutable.
 */
data class FirebaseConfirmationModel(

    var confirmationTitle: String? = null,

    var descriptionMessage: String? = null,

    var buttonYes: String? = null,

    var buttonNo: String? = null,

    var fireBaseRemoteConfigNewResponse: FireBaseRemoteConfigNewResponse? = null
)
