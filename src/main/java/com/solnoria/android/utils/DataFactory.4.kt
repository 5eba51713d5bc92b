package com.solnoria.android.utils

import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawableId
import com.solnoria.android.R

/**
 * Maps an order status code to a label, a color and a background drawable. Each method keys on the
 * same string codes: 01 to 16 for order progress and 92 to 99 for final or special states.
 */
class DataFactory {

    /**
     * This gives the plain status name, unlike getOrderStatusWithText, which groups several codes
     * under one label.
     */
    fun getOrderStatus(orderId: String): String {
        // Codes are matched as exact two-character strings, so "1" does not match "01". Codes from
        // 92 to 97 are not listed here and fall to the else branch.
        return when (orderId) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_12).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_13).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_14).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_44).value()
            "05" -> getStringMultiLanguage(R.string.shop_management_order_15).value()
            "06" -> getStringMultiLanguage(R.string.shop_management_order_16).value()
            "07" -> getStringMultiLanguage(R.string.shop_management_order_17).value()
            "08" -> getStringMultiLanguage(R.string.shop_management_order_18).value()
            "09" -> getStringMultiLanguage(R.string.shop_management_order_19).value()
            "10" -> getStringMultiLanguage(R.string.shop_management_order_20).value()
            "11" -> getStringMultiLanguage(R.string.shop_management_order_21).value()
            "12" -> getStringMultiLanguage(R.string.shop_management_order_22).value()
            "13" -> getStringMultiLanguage(R.string.shop_management_order_23).value()
            "14" -> getStringMultiLanguage(R.string.shop_management_order_24).value()
            "15" -> getStringMultiLanguage(R.string.shop_management_order_25).value()
            "16" -> getStringMultiLanguage(R.string.shop_management_order_26).value()
            // Finish Status
            "98" -> getStringMultiLanguage(R.string.shop_management_order_27).value()
            "99" -> getStringMultiLanguage(R.string.shop_management_order_28).value()
            else -> "Unknown"
        }
    }

    /**
     * isBuyer changes only codes 01 to 03: a buyer sees the same label that getOrderStatus gives
     * for 03, and a seller sees the shop_management_order_detail_47 / waiting_for_confirm pair.
     * Every other code reads the same for both sides.
     */
    fun getOrderStatusWithText(status: String, isBuyer: Boolean = false): String {
        // Several codes share one label here: 04 to 09 all read as shop_management_order_detail_7
        // / waiting_shipping, and 10, 15, 16 and 96 all read as shop_management_order_20 /
        // shipping. Keep these groups in step with the color and background groups below.
        return when (status) {
            "01" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "02" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "03" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "04" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "05" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "06" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "07" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "08" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "09" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "10" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            "11" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "12" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "13" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "14" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "15" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            "16" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            // Not Use Status
            "93" -> getStringFromAPI(
                R.string.shop_management_order_detail_101,
                R.string.not_used
            ).value()
            // Used Status
            "94" -> getStringFromAPI(
                R.string.shop_management_order_detail_102,
                R.string.used
            ).value()
            // Expired Status
            "92" -> getStringFromAPI(
                R.string.shop_management_order_detail_103,
                R.string.expired
            ).value()
            // Fail Status
            "95" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            // Shipping
            "96" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            // Wait for payment
            "97" -> getStringFromAPI(
                R.string.general_25,
                R.string.wait_payment
            ).value()
            // Finish Status
            "98" -> getStringFromAPI(
                R.string.shop_management_order_detail_product_42,
                R.string.finish
            ).value()
            "99" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            else -> getStringMultiLanguage(R.string.shop_management_order_21).value()
        }
    }

    /**
     * Codes without a branch take red, the same as 11 to 14, 95 and 99. That includes 93, which
     * has a label in getOrderStatusWithText but no color of its own here.
     */
    fun getOrderStatusWithColorNew(status: String): Int {
        return when (status) {
            "01" -> getColor("orange_light_1")
            "02" -> getColor("orange_light_1")
            "03" -> getColor("orange_light_1")
            "04" -> getColor("orange_light_1")
            "05" -> getColor("orange_light_1")
            "06" -> getColor("orange_light_1")
            "07" -> getColor("orange_light_1")
            "08" -> getColor("orange_light_1")
            "09" -> getColor("orange_light_1")
            "10" -> getColor("blue_light_1")
            "11" -> getColor("red_light_1")
            "12" -> getColor("red_light_1")
            "13" -> getColor("red_light_1")
            "14" -> getColor("red_light_1")
            "15" -> getColor("blue_light_1")
            "16" -> getColor("blue_light_1")
            // Expired Status
            "92" -> getColor("gray_41")
            // Used Status
            "94" -> getColor("gray_41")
            // Fail Status
            "95" -> getColor("red_light_1")
            // Shipping
            "96" -> getColor("blue_light_1")
            // Wait for payment
            "97" -> getColor("orange_light_1")
            // Finish Status
            "98" -> getColor("green_light_1")
            "99" -> getColor("red_light_1")
            else -> getColor("red_light_1")
        }
    }

    /**
     * This mirrors getOrderStatusWithColorNew code by code: orange, blue, red, gray and green
     * backgrounds pair with the same codes as the light colors. A code added to one method should
     * go into the other as well, or the badge and its text color will disagree.
     */
    fun getOrderStatusWithBackground(status: String): Int = when (status) {
        "01" -> getDrawableId("bg_status_order_orange")
        "02" -> getDrawableId("bg_status_order_orange")
        "03" -> getDrawableId("bg_status_order_orange")
        "04" -> getDrawableId("bg_status_order_orange")
        "05" -> getDrawableId("bg_status_order_orange")
        "06" -> getDrawableId("bg_status_order_orange")
        "07" -> getDrawableId("bg_status_order_orange")
        "08" -> getDrawableId("bg_status_order_orange")
        "09" -> getDrawableId("bg_status_order_orange")
        "10" -> getDrawableId("bg_status_order_blue")
        "11" -> getDrawableId("bg_status_order_red")
        "12" -> getDrawableId("bg_status_order_red")
        "13" -> getDrawableId("bg_status_order_red")
        "14" -> getDrawableId("bg_status_order_red")
        "15" -> getDrawableId("bg_status_order_blue")
        "16" -> getDrawableId("bg_status_order_blue")
        // Expired Status
        "92" -> getDrawableId("bg_status_order_gray")
        // Used Status
        "94" -> getDrawableId("bg_status_order_gray")
        // Fail Status
        "95" -> getDrawableId("bg_status_order_red")
        // Shipping
        "96" -> getDrawableId("bg_status_order_blue")
        // Wait for payment
        "97" -> getDrawableId("bg_status_order_orange")
        // Finish Status
        "98" -> getDrawableId("bg_status_order_green")
        "99" -> getDrawableId("bg_status_order_red")
        else -> getDrawableId("bg_status_order_red")
    }
}
