package com.solnoria.android.utils

import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

object DataFactory {

    /**
     * Maps an order status code to its display text and colour resource.
     * Unknown codes are shown as a failure.
     * @param isBuyer whether the text is for a buyer (default is false)
     * @return pair of display text and colour resource
     */
    fun getOrderStatusWithColor(orderStatus: String, isBuyer: Boolean = false): Pair<String, Int> {
        // isBuyer changes only the text for codes "01" to "03". Every other code gives the same
        // pair for buyer and seller.
        return when (orderStatus) {
            "01", "02", "03" -> {
                if (isBuyer)
                    Pair(getStringMultiLanguage(R.string.shop_management_order_14).value(), R.color.orange_light_1)
                else {
                    Pair(getStringFromAPI(R.string.shop_management_order_detail_47, R.string.waiting_for_confirm).value(), R.color.orange_light_1)
                }
            }

            "04", "05", "06", "07", "08", "09" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_7, R.string.waiting_shipping).value(), R.color.orange_light_1)
            }

            "10", "15", "16", "96" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_20, R.string.shipping).value(), R.color.blue_light_1)
            }

            "11", "12", "13", "14", "95", "99" -> {
                // Codes "95" and "99" share the failure text and red colour with "11" to "14" and
                // with the else branch. So the returned pair cannot tell a listed failure code
                // from an unrecognised one.
                Pair(getStringFromAPI(R.string.shop_management_order_21, R.string.failure).value(), R.color.red_light_1)
            }


            "92" -> {
                // Codes "92", "93" and "94" all use gray_41 and differ only in their text.
                Pair(getStringFromAPI(R.string.shop_management_order_detail_103, R.string.expired).value(), R.color.gray_41)
            }

            "93" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_101, R.string.not_used).value(), R.color.gray_41)
            }

            "94" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_102, R.string.used).value(), R.color.gray_41)
            }
            
            "97" -> {
                Pair(getStringFromAPI(R.string.general_25, R.string.wait_payment).value(), R.color.orange_light_1)
            }
            
            "98" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_product_42, R.string.finish).value(), R.color.green_light_1)
            }

            else -> {
                Pair(getStringFromAPI(R.string.shop_management_order_21, R.string.failure).value(), R.color.red_light_1)
            }
        }
    }

    fun getOrderDiscountCodeStatus(orderStatus: String): String {
        // Codes outside "01" to "04" return the literal "Unknown". It is not looked up through
        // getStringMultiLanguage, so it is never translated.
        return when(orderStatus) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_34).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_36).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_37).value()
            else -> "Unknown"
        }
    }

    fun getOrderDiscountCodePaymentStatus(orderStatus: String): String {
        // "01" and "04" share the coupon_38 text, and "02" and "03" share coupon_35. These are the
        // same two resources getPaymentStatus chooses between.
        return when(orderStatus) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
            else -> "Unknown"
        }
    }
    
    /**
     * Order status list
     */
    fun getListOrderStatus(): List<Pair<String, String>> {
        // Codes "92" to "97" are not in this list, though getOrderStatusWithColor handles them.
        // "04" uses order_44 out of sequence. The "03" label is the same resource that
        // getOrderStatusWithColor shows to buyers for "01" to "03".
        return listOf(
            Pair("01", getStringMultiLanguage(R.string.shop_management_order_12).value()),
            Pair("02", getStringMultiLanguage(R.string.shop_management_order_13).value()),
            Pair("03", getStringMultiLanguage(R.string.shop_management_order_14).value()),
            Pair("04", getStringMultiLanguage(R.string.shop_management_order_44).value()),
            Pair("05", getStringMultiLanguage(R.string.shop_management_order_15).value()),
            Pair("06", getStringMultiLanguage(R.string.shop_management_order_16).value()),
            Pair("07", getStringMultiLanguage(R.string.shop_management_order_17).value()),
            Pair("08", getStringMultiLanguage(R.string.shop_management_order_18).value()),
            Pair("09", getStringMultiLanguage(R.string.shop_management_order_19).value()),
            Pair("10", getStringMultiLanguage(R.string.shop_management_order_20).value()),
            Pair("11", getStringMultiLanguage(R.string.shop_management_order_21).value()),
            Pair("12", getStringMultiLanguage(R.string.shop_management_order_22).value()),
            Pair("13", getStringMultiLanguage(R.string.shop_management_order_23).value()),
            Pair("14", getStringMultiLanguage(R.string.shop_management_order_24).value()),
            Pair("15", getStringMultiLanguage(R.string.shop_management_order_25).value()),
            Pair("16", getStringMultiLanguage(R.string.shop_management_order_26).value()),
            Pair("98", getStringMultiLanguage(R.string.shop_management_order_27).value()),
            Pair("99", getStringMultiLanguage(R.string.shop_management_order_28).value()),
        )
    }

    /**
     * Order sub type list, the first entry has a null key
     */
    fun getListOrderSubType(): List<Pair<String?, String>> {
        return listOf(
            Pair(null, getStringMultiLanguage(R.string.shop_management_order_2).value()),
            Pair("consign", getStringMultiLanguage(R.string.shop_management_order_30).value()),
            Pair("ctv", getStringMultiLanguage(R.string.shop_management_order_31).value()),
            Pair("me", getStringMultiLanguage(R.string.shop_management_order_32).value()),
        )
    }

    /**
     * Translate shipping transporter ID to name
     * @param id Transporter ID
     * @return Transporter name, or the ID itself when it is not known
     */
    fun getTransporter(id: String): String {
        // The when branch compares strings exactly, so matching is case-sensitive. For example,
        // "sho" falls through to else and is returned unchanged.
        return when (id) {
            "SHO" -> {
                getStringMultiLanguage(R.string.shop_management_89).value()
            }

            "GHN" -> {
                getStringMultiLanguage(R.string.shop_management_90).value()
            }
            
            else -> {
                id
            }
        }
    }
    
    /**
     * Translate payment method ID to name
     * 
     * @param id the payment method ID
     * @return payment method name
     */
    fun getPaymentMethod(id: String): String {
        // An unrecognised ID gives the untranslated literal "Unknown", unlike getTransporter,
        // which returns the ID itself.
        return when (id) {
            "info_cod" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_8).value()
            }
            
            "info_momo" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_coupon_32).value()
            }
            
            "info_nganluong_bank" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_6).value()
            }
            
            "info_nganluong_visa" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_7).value()
            }
            
            "info_solnoria" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_coupon_33).value()
            }
            
            else -> {
                "Unknown"
            }
        }
    }

    fun getListPaymentMethod(
        proType: Int,
        isMoMo: Boolean,
        isNganLuong: Boolean
    ): List<PaymentMethod> {
        return emptyList()
    }
    
    fun isBankPayment(payment: String): Boolean {
        // Only an exact match counts, so "info_nganluong_visa" returns false.
        return payment ==  "info_nganluong_bank"
    }
    
    fun getPaymentStatus(id: Int): String {
        // Any id other than 1, including 0 or a negative value, gives the coupon_38 text.
        return if (id == 1) getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
        else getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
    }

    fun getPermissionPost(): List<PermissionPost> {
        // data is reassigned below, but each apply builds a new PermissionPost. The entries
        // already added are therefore never overwritten.
        var result: MutableList<PermissionPost> = mutableListOf()
        var data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_25)
            content = getStringFromAPI(R.string.text_24h_news_26)
            type = PermissionPost.Type.ALL
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_27)
            // ALL_EXCLUDE and FRIEND_EXCLUDE use the same content resources, so changing them here
            // changes both entries.
            content = getStringFromAPI(
                R.string.text_24h_news_28,
                R.string.dont_display_with_they
            )
            type = PermissionPost.Type.ALL_EXCLUDE
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_29)
            content = getStringFromAPI(R.string.text_24h_news_30)
            type = PermissionPost.Type.ONLYME
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_31)
            // The placeholder named by solnoria_key_0 is replaced with app_name. Both values come
            // from getString, not getStringFromAPI.
            content = getStringFromAPI(R.string.text_24h_news_32).replaceKeyContent(
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)
            )
            type = PermissionPost.Type.FRIEND
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_33)
            content = getStringFromAPI(
                R.string.text_24h_news_28,
                R.string.dont_display_with_they
            )
            type = PermissionPost.Type.FRIEND_EXCLUDE
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_34)
            // FRIEND_LIST and FOLLOWER_LIST share this content and differ only in title and type.
            content = getStringFromAPI(
                R.string.text_24h_news_35,
                R.string.just_display_with_they
            )
            type = PermissionPost.Type.FRIEND_LIST
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_36)
            content = getStringFromAPI(
                R.string.text_24h_news_35,
                R.string.just_display_with_they
            )
            type = PermissionPost.Type.FOLLOWER_LIST
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_37)
            // CTV is the only entry with empty content and no lookup.
            content = ""
            type = PermissionPost.Type.CTV
        }
        result.add(data)

        return result
    }

    fun getRatioPostNews(): List<CheckItem> {
        // Each call builds new CheckItem instances, so any checked state set on an earlier list
        // does not carry over.
        return listOf(
            CheckItem().apply {
                value = "3:4"
            },
            CheckItem().apply {
                value = "1:1"
            },
            CheckItem().apply {
                value = "4:3"
            },
            CheckItem().apply {
                value = "4:5"
            }
        )
    }

}
