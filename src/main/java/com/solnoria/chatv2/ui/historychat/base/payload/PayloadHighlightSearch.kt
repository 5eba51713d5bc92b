/*
 * Empty class with no members, carrying no data beyond its type.
 */
package com.solnoria.chatv2.ui.historychat.base.payload

class PayloadHighlightSearch
