/*
 * Holds two integer group constants: GROUP_MOD is 16, GROUP_ADMIN is 4.
 */
package com.solnoria.android

object GroupConstant {

    const val GROUP_MOD = 16
    const val GROUP_ADMIN = 4
}
