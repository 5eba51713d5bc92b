/*
 * A one-second, one-shot timer that, when it finishes, ends the typing state, reports typing as 0
 * to the listener and sets the send button's tint.
 */
package com.solnoria.chatv2.ui.keyboard

import android.os.CountDownTimer
import android.text.Editable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class TypingStopTimer(
    private val view: ChatKeyboardView,
    private val editable: Editable?,
) : CountDownTimer(1000, 1000) {
    override fun onFinish() {
        view.isTyping = false
        view.keyboardListener?.isTyping(0)

            // Blank text with no chosen products gives haiti; otherwise the button is tussock, as
            // in ProductsChosenHandler.
            if (editable.toString().trim().isEmpty() && view.productChooseAdapter?.getDataSource().value().isEmpty()) {
                return view.findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(
                    ContextCompat.getColor(
                        view.context,
                        R.color.haiti
                    )
                )
            }

        view.findViewById<AppCompatImageView>(R.id.sendChat).setColorFilter(
            ContextCompat.getColor(
                view.context,
                R.color.tussock
            )
        )
    }

    /**
     * Ticks are ignored because the interval equals the whole duration.
     */
    override fun onTick(millisUntilFinished: Long) {}
}
