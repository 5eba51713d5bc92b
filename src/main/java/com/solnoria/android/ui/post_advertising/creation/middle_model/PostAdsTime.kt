/*
 * Holds an ad's start and end time strings; the time section is valid only when both are set.
 */
package com.solnoria.android.ui.post_advertising.creation.middle_model

class PostAdsTime {
    var timeStart: String? = null
    var timeEnd: String? = null
}
