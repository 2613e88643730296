package com.galbenia.jazzworld.presentation.ui.screens.faith

import com.galbenia.jazzworld.data.appmodels.islamic.response.ScheduleAndStaticContent

// Callback that ignores the delivered schedule content.
internal object EmptyScheduleContentHandler : Function1<ScheduleAndStaticContent, Unit> {
    override fun invoke(it: ScheduleAndStaticContent) {

    }

}
