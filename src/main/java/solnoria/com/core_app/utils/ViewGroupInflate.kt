package solnoria.com.core_app.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a row layout for this parent, not attached to it, as binders write parent.inflate(R.layout.x). */
fun ViewGroup.inflate(layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)
