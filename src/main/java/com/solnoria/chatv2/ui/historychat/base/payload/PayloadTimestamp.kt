/*
 * Empty class with no members, so it carries no data beyond its type.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

class PayloadTimestamp
