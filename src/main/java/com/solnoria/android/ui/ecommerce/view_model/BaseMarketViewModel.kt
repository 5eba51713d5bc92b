/*
 * Shares one lateinit EcommerceRepository with market view models. createRepository must be called
 * first, or reading repository throws.
 */
package com.solnoria.android.ui.ecommerce.view_model

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.ecommerce.EcommerceRepository
import com.solnoria.android.ui.main.group.products.MarketType

abstract class BaseMarketViewModel: BaseViewModel() {
    /**
     * The JVM getter is renamed so it does not clash with getRepository below.
     */
    @get:JvmName("repositoryOf") protected lateinit var repository: EcommerceRepository
    protected fun getRepository() = repository

    fun createRepository(marketType: MarketType, groupId: Int?, shopUserId: Int?) {
        repository = EcommerceRepository(marketType, groupId, shopUserId, Solnoria.getInstance().userID)
    }
}
