/*
 * Declares the exception type the pipeline raises, carrying only a message.
 */
package app.pipeline

class PipelineException(message: String): Throwable(message)
