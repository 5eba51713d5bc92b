/*
 * Declares an interface with no members, so implementing it adds no behaviour.
 */
package com.solnoria.chatv2.ui.historychat.base

interface OnClickMessageInterface {
}
