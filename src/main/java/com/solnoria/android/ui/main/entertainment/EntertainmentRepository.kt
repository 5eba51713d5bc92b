/*
 * Declares the entertainment repository class, which defines no members.
 */
package com.solnoria.android.ui.main.entertainment

class EntertainmentRepository {

}
