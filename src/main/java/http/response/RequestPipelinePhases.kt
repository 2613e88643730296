package http.response

import app.pipeline.PipelinePhase
import app.pipeline.PipelinePhaseGroup

/**
 * Phases, in order: [receivePhase], [parsePhase], [transformPhase], [statePhase], [afterPhase].
 */
class RequestPipelinePhases(private val enabled: Boolean) :
    PipelinePhaseGroup(receivePhase, parsePhase, transformPhase, statePhase, afterPhase) {
    companion object {
        val receivePhase = PipelinePhase("Receive")
        val parsePhase = PipelinePhase("Parse")
        val transformPhase = PipelinePhase("Transform")
        /**
         * These are private and are separate instances from ResponsePipelinePhases' phases of the
         * same names; outside code can target only the first three.
         */
        private val statePhase = PipelinePhase("State")
        private val afterPhase = PipelinePhase("After")
    }

    /**
     * Whether or not the phases are enabled.
     */
    override val isEnabled: Boolean get() = enabled
}
