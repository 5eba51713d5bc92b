/*
 * A mutable holder for an optional Store that can be swapped after being passed around.
 */
package com.solnoria.android.ui.statistical.model

import solnoria.com.core_app.data.model.group.Store

class StoreWrapper(var store: Store? = null)
