/*
 * Empty class with no members, carrying nothing but its own type.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

class PayloadUpdateEmoji
