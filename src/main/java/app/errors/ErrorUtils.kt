package app.errors

/** Attaches a [cause] chain (Kotlin-friendly form of `Throwable.initCause`). */
fun Throwable.setCause(cause: Throwable) {
    // initCause throws IllegalStateException if a cause is already set.
    initCause(cause)
}
