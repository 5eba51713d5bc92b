/*
 * An empty class with no members that carries only its type.
 */
package com.solnoria.android.group.setting

class EventLeaveGroup
