/*
 * Enumerates three values, GROUP, CONSIGNMENT and BROKER, with ordinals zero to two.
 */
package com.solnoria.android.ui.main.group.statistical.binders

enum class Type {
    GROUP,
    CONSIGNMENT,
    BROKER
}
