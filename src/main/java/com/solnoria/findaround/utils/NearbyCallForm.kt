/*
 * Each function passes its first argument on as the receiver and the rest unchanged, so results
 * and defaults are those of the extension forms.
 */
package com.solnoria.findaround.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.NearbySearch

// The helpers of NearbyExtension.kt in call form, locationEnabled(context) or toKm(meters), as callers
// write them. Each hands on to the receiver form.
fun toKm(meters: Double): String = meters.toKm()
fun locationEnabled(context: Context): Boolean = context.locationEnabled()
fun getTextResult(list: List<NearbySearch>): String = list.getTextResult()
/**
 * category may be null here, as the extension takes a nullable receiver.
 */
fun getTitleSearchNearby(category: Category?): String = category.getTitleSearchNearby()
/**
 * dp comes first and context second, matching the extension's receiver and then its argument.
 */
fun convertDpToPixel(dp: Int, context: Context): Int = dp.convertDpToPixel(context)
/**
 * onConfirmNegative defaults to null here and is always handed to the extension explicitly.
 */
fun showConfirmDialogCustomNearby(
    context: Context, message: String, negativeTitleButton: String, positiveTitleButton: String,
    onConfirmPositive: () -> Unit, onConfirmNegative: (() -> Unit)? = null
): AlertDialog = context.showConfirmDialogCustomNearby(message, negativeTitleButton, positiveTitleButton, onConfirmPositive, onConfirmNegative)
fun openDirectMapDevice(context: Context, saddrLat: Double, saddrLng: Double, daddrLat: Double, daddrLng: Double) =
    context.openDirectMapDevice(saddrLat, saddrLng, daddrLat, daddrLng)
