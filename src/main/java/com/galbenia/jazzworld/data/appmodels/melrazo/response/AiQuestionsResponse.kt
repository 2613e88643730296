package com.galbenia.jazzworld.data.appmodels.melrazo.response

/** The questions of the magic-bundle builder ("byob/get/aiQuestions"), each with its answer options. */
data class AiQuestionsResponse(
    var questionAnswersList: List<questionAnswersList>? = null
)
