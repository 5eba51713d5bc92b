package com.solnoria.android.utils

import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.post_product.ProductInfo
import solnoria.com.core_app.data.model.post_product.RootProduct
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue

/**
 * Builds localized display data (rows, tabs, menu entries, labels) from string resources. Nothing
 * here is cached, so each call reads the current language strings again.
 */
class DataFactory {

    /**
     * A type of 2 selects the service wording; any other value gets the product wording. The list
     * order is the display order. Services get one extra voucher-condition row, giving 11 rows
     * instead of 10.
     */
    fun getProductInfo(type: Int) = mutableListOf<ProductInfo>().apply {
        add(ProductInfo().apply {
            // The id is a string resource used to tell rows apart, while value holds the text
            // shown to the user.
            id = if (type == 2) R.string.service_general_info else R.string.product_general_info
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_10)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_10)
            }
            icon = R.drawable.icon_product_general_info
        })
        add(ProductInfo().apply {
            id = R.string.product_buy_via_affiliate
            value = getStringMultiLanguage(R.string.shop_management_post_product_36)
            icon = R.drawable.icon_product_wholesale
        })
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_wholesale else R.string.product_wholesale
            // The id was set on the line above, so the !! cannot fail here.
            value = getString(id!!)
            icon = R.drawable.icon_product_wholesale
        })
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_many_properties else R.string.product_many_properties
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_55)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_55)
            }
            icon = R.drawable.icon_product_properties
        })
        // This row exists only for services, so later rows sit one position further down when type
        // is 2.
        if (type == 2) {
            add(ProductInfo().apply {
                id = R.string.product_condition_use_voucher
                value = getStringMultiLanguage(R.string.shop_management_post_service_69)
                icon = R.drawable.icon_product_properties
            })
        }
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_roots else R.string.product_roots
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_81)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_69)
            }
            icon = R.drawable.icon_product_properties
        })
        add(ProductInfo().apply {
            id = R.string.product_techs
            value = getStringMultiLanguage(R.string.shop_management_post_product_81)
            icon = R.drawable.icon_product_techs
        })
        add(ProductInfo().apply {
            id = R.string.product_describe_detail
            value = getStringMultiLanguage(R.string.shop_management_post_product_85)
            icon = R.drawable.icon_product_properties
        })
        add(ProductInfo().apply {
            id = R.string.product_attached_another
            value = getStringMultiLanguage(R.string.shop_management_post_product_88)
            icon = R.drawable.icon_product_attached
        })
        add(ProductInfo().apply {
            id = R.string.attach_document
            // The same resource is passed as both arguments to getStringFromAPI.
            value = getStringFromAPI(R.string.attach_document, R.string.attach_document)
            icon = R.drawable.ic_attach_document
        })
        add(ProductInfo().apply {
            id = R.string.product_keyword_SEO
            value = getStringMultiLanguage(R.string.shop_management_post_product_93)
            icon = R.drawable.icon_product_keyword
        })
    }

    /**
     * Only type 1 picks the first VAT label. Every other value, including 0 and negatives, falls
     * to the second.
     */
    fun getProductVAT(type: Int) =
            if (type == 1) {
                getStringMultiLanguage(R.string.shop_management_post_product_17).value()
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_18).value()
            }

    /**
     * Only 0 and 1 map to a label. Any other status gives an empty string instead of failing.
     */
    fun getProductStatus(type: Int) =
            when (type) {
                0 -> getStringMultiLanguage(R.string.shop_management_post_product_71).value()
                1 -> getStringMultiLanguage(R.string.shop_management_post_product_72).value()
                else -> ""
            }

    /**
     * Origins start at 1, unlike status which starts at 0. Values outside 1..3 give an empty
     * string.
     */
    fun getProductOrigin(type: Int) =
            when (type) {
                1 -> getStringMultiLanguage(R.string.shop_management_post_product_74).value()
                2 -> getStringMultiLanguage(R.string.shop_management_post_product_75).value()
                3 -> getStringMultiLanguage(R.string.shop_management_post_product_76).value()
                else -> ""
            }

    /**
     * Returns six label/value pairs in a fixed order: status, origin, brand, producer, place made,
     * guarantee. Status and origin reuse the mappers above, so unknown codes appear as empty
     * values.
     */
    fun getRootProductData(data: RootProduct) =
            listOf(
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_179).value(),
                            getProductStatus(data.productStatus.value())
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_180).value(),
                            getProductOrigin(data.productOrigin.value())
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_181).value(),
                            data.brand.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_78).value(),
                            data.producer.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_79).value(),
                            data.produceAt.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_80).value(),
                            if (data.guarantee.isNotNullAndZero()) data.guarantee.toString() else ""
                    )
            )

    /**
     * Only the first tab is marked checked, so summary starts selected.
     */
    fun getTabStatistical() = listOf(
            CheckItem().apply {
                check = true
                id = R.string.tab_summary
                value = getStringFromAPI(R.string.affiliate_50).value()
            },
            CheckItem().apply {
                id = R.string.tab_personal
                value = getStringFromAPI(R.string.affiliate_51).value()
            },
            CheckItem().apply {
                id = R.string.tab_system
                value = getStringFromAPI(R.string.affiliate_52).value()
            }
    )

    /**
     * With an affType of 1, the app-name tab is added first and checked. For any other affType,
     * only the business tab is returned, and nothing is checked.
     */
    fun getTabStoreAff(affType: Int) =
            mutableListOf<CheckItem>().apply {
                if (affType == 1) {
                    add(CheckItem().apply {
                        check = true
                        id = R.string.app_name
                        value = getString(id!!)
                    })
                }
                add(CheckItem().apply {
                    id = R.string.tab_business
                    value = getStringFromAPI(R.string.link_detail_9)
                })
            }

    fun getTabIncome() = listOf(
            CheckItem().apply {
                id = R.string.current_amount
                value = getString(id!!)
            }
    )

    /**
     * The edit entry appears only when a user is logged in and that user's id equals userId.
     * Everyone else gets the four visitor actions. A type of 2 switches the edit entry to the
     * service wording.
     */
    fun getMenuProductDetail(userId: Int?, type: Int = 0): List<DialogOptionValue.Value> = ArrayList<DialogOptionValue.Value>().apply {
        if (Solnoria.isLogged() && Solnoria.instance.user?.use_id == userId) {
            if (type == 2) {
                add(DialogOptionValue.Value(
                        R.string.edit_service,
                        getStringMultiLanguage(R.string.service_detail_36).value()
                ))
            } else {
                add(DialogOptionValue.Value(
                        R.string.edit_product,
                        getStringMultiLanguage(R.string.product_detail_47).value()
                ))
            }
        } else {
            // The visitor actions are shown in this order: go to stall, call, message, report.
            add(DialogOptionValue.Value(
                    R.string.go_to_stall,
                    getStringMultiLanguage(R.string.product_detail_1).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.call_now,
                    getStringMultiLanguage(R.string.product_detail_2).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.send_message,
                    getStringMultiLanguage(R.string.product_detail_3).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.report_product,
                    getStringMultiLanguage(R.string.product_detail_4).value()
            ))
        }
    }

    /**
     * Returns eight labels in a fixed order.
     */
    fun getInfoProductLabel() = arrayOf(
            getStringMultiLanguage(R.string.product_detail_49).value(),
            getStringMultiLanguage(R.string.product_detail_50).value(),
            getStringMultiLanguage(R.string.product_detail_51).value(),
            getStringMultiLanguage(R.string.product_detail_52).value(),
            getStringMultiLanguage(R.string.product_detail_53).value(),
            getStringMultiLanguage(R.string.product_detail_54).value(),
            getStringMultiLanguage(R.string.product_detail_55).value(),
            getStringMultiLanguage(R.string.product_detail_56).value()
    )

    /**
     * Returns five labels. The first comes from the service_detail set and the rest from
     * product_detail.
     */
    fun getConditionUseLabel() = arrayOf(
            getStringMultiLanguage(R.string.service_detail_37).value(),
            getStringMultiLanguage(R.string.product_detail_38).value(),
            getStringMultiLanguage(R.string.product_detail_39).value(),
            getStringMultiLanguage(R.string.product_detail_40).value(),
            getStringMultiLanguage(R.string.product_detail_41).value()
    )

    /**
     * The first reason is preselected, so a report always starts with a choice already made.
     */
    fun getReportProduct() = listOf(
            CheckItem().apply {
                id = R.string.report_product_prohibited
                value = getString(id!!)
                check = true
            },
            CheckItem().apply {
                id = R.string.report_product_counterfeiting
                value = getString(id!!)
            },
            CheckItem().apply {
                id = R.string.report_product_unclear
                value = getString(id!!)
            },
            CheckItem().apply {
                id = R.string.report_product_unknown_origin
                value = getString(id!!)
            },
            CheckItem().apply {
                id = R.string.report_product_another_idea
                value = getString(id!!)
            }
    )

    /**
     * Types 1 and 2 are out of numeric resource order: 1 uses text 20, and 2 uses text 18. Unknown
     * types give an empty string.
     */
    fun getSellerHelp(type: Int) =
            when (type) {
                1 -> getStringMultiLanguage(R.string.shop_management_coupon_detail_20).value()
                2 -> getStringMultiLanguage(R.string.shop_management_coupon_detail_18).value()
                // In the type 3 text, the key placeholder is replaced with the app name.
                3 -> replaceKeyContent(
                        getStringMultiLanguage(R.string.shop_management_coupon_detail_19).value(),
                        getString(R.string.solnoria_key_0) to getString(R.string.app_name)
                )
                else -> ""
    }

}
