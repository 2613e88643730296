package com.galbenia.jazzworld.appmodels.dashboardresponse

/** Shows or hides the screen's loader. */
interface LoaderShowHideListner {
    fun ShowLoader(isShowLoder: Boolean)
}
