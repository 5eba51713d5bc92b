/*
 * Declares a class whose only method, openChangeThreadNameDialog, has an empty body.
 */
package com.solnoria.chatv2.utils

class ChatDialogFactory {

    fun openChangeThreadNameDialog() {

    }
}
