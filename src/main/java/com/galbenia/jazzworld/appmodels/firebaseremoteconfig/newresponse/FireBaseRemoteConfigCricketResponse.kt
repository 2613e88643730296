/*
 * Groups cricket page settings: a URL, page and dialog titles, disclaimer texts and button labels,
 * video URL keys and a list of MatchAlert entries, with most texts paired with a UR-suffixed twin.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse

import com.galbenia.jazzworld.appmodels.cricketmodel.matchalertdialog.MatchAlert

/**
 * Every property is a nullable var defaulting to null, so each read needs a null check.
 */
data class FireBaseRemoteConfigCricketResponse(

    var cricketURL: String? = null,

    var cricketPageTitle: String? = null,

    var cricketPageTitleUR: String? = null,

    var disclaimerTitle: String? = null,

    var disclaimerTitleUR: String? = null,

    var disclaimerDescription: String? = null,

    var disclaimerDescriptionUR: String? = null,

    var disclaimerPositive: String? = null,

    var disclaimerPositiveUR: String? = null,

    var disclaimerNegative: String? = null,

    var disclaimerNegativeUR: String? = null,

    var videoURLKeys: String? = null,

    var cricketAlertsList: List<MatchAlert>? = null,

    var cricketAlertDialogTitle: String? = null,

    var cricketAlertDialogTitleUR: String? = null
)
