/*
 * Relative advertising endpoint paths used by AdsAPI, resolved against the Retrofit base URL.
 */
package com.solnoria.android.api

const val GET_LIST_LOCATION = "advertisement/get-list-location"
const val POST_ADS = "advertisement/add"
