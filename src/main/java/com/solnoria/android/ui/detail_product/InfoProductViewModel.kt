/*
 * Turns a ProductDetail and related data into ordered label/value rows (ProductRootInfo) and
 * attachment lists for the product detail screen. Labels come from DataFactory and are matched to
 * values by position. None of the methods share state or need a call order: each builds and
 * returns a new list from its argument. Only mapDocumentInfoProduct writes back to its input, by
 * setting titles on the document objects it returns.
 */
package com.solnoria.android.ui.detail_product

import android.text.TextUtils
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.post_product.AttachFileDocument
import solnoria.com.core_app.data.model.post_product.ConditionUse
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.join
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory

class InfoProductViewModel : BaseViewModel() {
    /**
     * Builds eight rows in a fixed order, pairing infoLabel[0] to infoLabel[7] with category, VAT,
     * quality, material, manufacturer, origin, warranty and protection. Any exception, for example
     * a label list shorter than eight, makes it return an empty list instead of a partial one.
     */
    fun mapInfoProduct(detail: ProductDetail): List<ProductRootInfo> {
        return try {
            val infoLabel = DataFactory.getInfoProductLabel()
            val listInfo = mutableListOf<ProductRootInfo>()
            if (detail.categorys != null) {
                // Categories are joined from the last one to the first
                val categorys = ArrayList<String?>()
                // Walks the indices backwards, so categories [A, B, C] become the text "C > B >
                // A".
                for (i in detail.categorys?.indices!!.reversed()) {
                    detail.categorys?.get(i)?.catName.apply {
                        categorys.add(this)
                    }
                }
                listInfo.add(
                    ProductRootInfo(
                        infoLabel[0], TextUtils.join(" > ", categorys)
                    )
                )
            } else listInfo.add(ProductRootInfo(infoLabel[0], ""))
            listInfo.add(
                ProductRootInfo(
                    infoLabel[1], detail.getVAT()
                )
            )
            listInfo.add(
                ProductRootInfo(
                    infoLabel[2], detail.getQuality_2()
                )
            )
            listInfo.add(
                ProductRootInfo(
                    infoLabel[3], detail.getMadeFrom_2()
                )
            )
            listInfo.add(
                ProductRootInfo(
                    infoLabel[4], detail.manufacturer.value()
                )
            )
            listInfo.add(
                ProductRootInfo(
                    infoLabel[5], detail.madeIn.value()
                )
            )

            // The warranty value is followed by a space and the localized text from common_66.
            listInfo.add(
                ProductRootInfo(
                    infoLabel[6],
                    "${detail.warrantyPeriod.value()} ${getStringMultiLanguage(R.string.common_66)}"
                )
            )
            listInfo.add(ProductRootInfo(infoLabel[7], detail.getProtection_2()))
            listInfo
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Collects up to three attachments in a fixed order: certificate, license, then announcement.
     * Each is kept only when its cdn or its path is non-empty. The returned objects are the ones
     * held by detail, and their titles are changed in place. A null documentProduct gives an empty
     * list.
     */
    fun mapDocumentInfoProduct(detail: ProductDetail): List<AttachFileDocument> {
        val listDoc = mutableListOf<AttachFileDocument>()
        detail.documentProduct?.apply {
            businessCertificate?.let {
                if (it.cdn.isNotNullAndEmpty() || it.path.isNotNullAndEmpty()) {
                    it.title = getStringFromAPI(
                        R.string.shop_management_post_product_190,
                        R.string.attach_certicate
                    )
                    listDoc.add(it)
                }
            }
        }
        detail.documentProduct?.apply {
            businessLicense?.let {
                if (it.cdn.isNotNullAndEmpty() || it.path.isNotNullAndEmpty()) {
                    it.title = getStringFromAPI(
                        R.string.shop_management_post_product_191,
                        R.string.attach_business_license
                    )
                    listDoc.add(it)
                }
            }
        }
        detail.documentProduct?.apply {
            productAnnouncement?.let {
                if (it.cdn.isNotNullAndEmpty() || it.path.isNotNullAndEmpty()) {
                    it.title = getStringFromAPI(
                        R.string.shop_management_post_product_192,
                        R.string.attach_file_product
                    )
                    listDoc.add(it)
                }
            }
        }
        return listDoc
    }

    /**
     * Each inner list is read as [label, value], and entries past the second are ignored. For
     * example, ["Weight", "2kg", "x"] gives the row Weight/2kg, while ["Weight"] is dropped.
     */
    fun getTechInfoData(data: List<List<String>>): List<ProductRootInfo> {
        return mutableListOf<ProductRootInfo>().apply {
            data.forEach {
                if (it.size > 1) add(ProductRootInfo(it[0], it[1]))
            }
        }
    }

    /**
     * Adds a row only for fields that are present, so a row's position need not match its label
     * index. conditionLabel must hold at least five entries.
     */
    fun getConditionUse(conditionUse: ConditionUse): List<ProductRootInfo> {
        val conditionLabel = DataFactory.getConditionUseLabel()
        val list = mutableListOf<ProductRootInfo>()
        // Counts of zero are skipped just like null ones.
        if (conditionUse.dayAvailable.isNotNullAndZero()) {
            list.add(
                ProductRootInfo(
                    conditionLabel[0],
                    conditionUse.dayAvailable.toString()
                )
            )
        }
        if (conditionUse.dateAvailable.isNotNullAndZero()) {
            list.add(
                ProductRootInfo(
                    conditionLabel[1],
                    conditionUse.dateAvailable.toString() + " " + DataFactory.getDateType(conditionUse.dateType)
                )
            )
        }
        if (conditionUse.applyFor.isNotNullAndEmpty()) {
            list.add(ProductRootInfo(conditionLabel[2], conditionUse.applyFor!!))
        }
        if (conditionUse.notApplyFor.isNotNullAndEmpty()) {
            list.add(ProductRootInfo(conditionLabel[3], conditionUse.notApplyFor!!))
        }
        if (conditionUse.listAddress.isNotNullAndEmpty()) {
            list.add(
                ProductRootInfo(
                    conditionLabel[4],
                    join("\n", *conditionUse.listAddress!!.toTypedArray())
                )
            )
        }
        return list
    }
}
