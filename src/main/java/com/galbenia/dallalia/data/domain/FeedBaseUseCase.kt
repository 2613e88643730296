/*
 * Gives subclasses a callable invoke that just runs their protected execute. Params is
 * contravariant and Result is covariant.
 */
package com.galbenia.dallalia.data.domain

abstract class FeedBaseUseCase<in Params, out Result> {
    suspend operator fun invoke(params: Params): Result {
        return execute(params)
    }

    protected abstract suspend fun execute(params: Params): Result
}
