/*
 * Carries one form section's model value together with the binder class name and invalid-input
 * message it is drawn with, plus a State that can be reassigned freely until it becomes CANT_EDIT.
 */
package com.solnoria.android.ui.post_advertising.creation.middle_model

import com.solnoria.android.ui.post_advertising.creation.sections.State

class ModelWrapper<T>(var model: T?,
                      var binderClassName: String,
                      var invalidateMsg: String,
                      state: State = State.NO_STATE) {
    var state: State = State.NO_STATE
        set(value) {
            // The check reads the current value, so the assignment that sets CANT_EDIT succeeds,
            // and every later one, even back to NO_STATE, is dropped.
            if (canCheckValidate()) {
                field = value
            }
        }

    init {
        // The backing field already holds NO_STATE here, so the constructor's state always passes
        // the setter guard.
        this.state = state
    }

    // A wrapper marked CANT_EDIT keeps its state
    private fun canCheckValidate() = (this.state != State.CANT_EDIT)
}
