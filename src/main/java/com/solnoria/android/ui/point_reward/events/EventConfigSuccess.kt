/*
 * Declares an empty class with no members, so its instances carry no data.
 */
package com.solnoria.android.ui.point_reward.events

class EventConfigSuccess
