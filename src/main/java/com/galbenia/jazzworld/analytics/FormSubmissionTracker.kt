package com.galbenia.jazzworld.analytics

/** Logs what forms send: the choose-your-number search (the number, the type searched, the prefix) and the bundle calculator's steps. */
object FormSubmissionTracker {
    @JvmStatic
    fun trackSearchEvent(msisdn: String?, searchType: String?, prefix: String?, pattern: String?, source: String?) {
        TecAnalytics.logEvent("Choose Your Number Search", hashMapOf(
            "msisdn" to msisdn, "type" to searchType, "prefix" to prefix, "pattern" to pattern, "source" to source))
    }

    /** Logs one answered step of a form (the bundle calculator: the step, its question and the value picked). */
    @JvmStatic
    fun trackFormSubmission(step: String?, question: String?, value: String?) {
        TecAnalytics.logEvent("Bundle Calculator Step", hashMapOf("step" to step, "question" to question, "value" to value))
    }
}
