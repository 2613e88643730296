/*
 * Passes each slider value straight to the view model, so it can serve as a plain float callback.
 */
package app.faith.widgets

import faith.FaithViewModel

class SliderValueUpdate(private val viewModel: FaithViewModel) : (Float) -> Unit {

    override fun invoke(value: Float) {
        updateValue(value)
    }

    fun updateValue(value: Float) {
        viewModel.updateSliderValue(value)
    }
}
