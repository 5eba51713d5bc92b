/*
 * Declares a dialog fragment with no members or overrides of its own.
 */
package com.solnoria.android.ui.main.user_post.fragment

import androidx.fragment.app.DialogFragment

class DialogInputLink  : DialogFragment() {
}
