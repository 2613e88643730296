/*
 * Groups three response pipeline phases in the order Before, State, After, and reports them as
 * enabled only when the constructor flag is true.
 */
package http.response

import app.pipeline.PipelinePhase
import app.pipeline.PipelinePhaseGroup

class ResponsePipelinePhases(private val enabled: Boolean) : PipelinePhaseGroup(
    beforePhase, statePhase, afterPhase
) {
    companion object {
        /**
         * Private, so outside code can refer only to the State and After phases.
         */
        private val beforePhase = PipelinePhase("Before")
        val statePhase = PipelinePhase("State")
        val afterPhase = PipelinePhase("After")
    }

    /**
     * Whether or not the phases are enabled.
     */
    override val isEnabled: Boolean get() = enabled
}
