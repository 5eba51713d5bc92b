/*
 * The validation states a ModelWrapper can hold; CANT_EDIT fixes that wrapper's state.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

enum class State {
    NO_STATE,
    INVALID,
    VALID,
    CANT_EDIT
}
