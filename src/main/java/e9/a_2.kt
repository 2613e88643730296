/*
 * Gives each of the ten overridden callbacks an empty body, so any callback a subclass leaves
 * alone does nothing.
 */
package e9

import d9.d_2
import d9.e_2

/** Player listener with empty callbacks, so subclasses override only the ones they need. */
abstract class a_2 : c_2 {

    /**
     * Errors passed here are dropped silently unless a subclass overrides this callback.
     */
    override fun a(youTubePlayer: e_2, error: d9.c_2) {}

    override fun b(youTubePlayer: e_2, playbackQuality: d9.a_2) {}

    override fun c(youTubePlayer: e_2, videoId: String) {}

    override fun d(youTubePlayer: e_2, value: Float) {}

    override fun e(youTubePlayer: e_2) {}

    override fun f(youTubePlayer: e_2, playbackRate: d9.b_2) {}

    override fun g(youTubePlayer: e_2, value: Float) {}

    override fun h(youTubePlayer: e_2) {}

    override fun i(youTubePlayer: e_2, state: d_2) {}

    override fun j(youTubePlayer: e_2, value: Float) {}
}
