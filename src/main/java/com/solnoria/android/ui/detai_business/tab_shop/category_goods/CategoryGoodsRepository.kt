/*
 * Gives the category screens a way to fetch shop data. Each method returns a new
 * NetworkBoundResource subclass built from its arguments, and the caller runs that resource to
 * perform the request.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.UserShopProductContainer

class CategoryGoodsRepository {

    /**
     * onlyCategory and onlyCoupon default to null. Paging and filtering are carried by filter and
     * page.
     */
    fun getUserProductByCate(userId: Long, cateId: Int?, onlyCategory: Int? = null, onlyCoupon: Int? = null, filter: FilterProduct, page: Int): NetworkBoundResource<BaseResponse<UserShopProductContainer>>{
        return ProductByCateResource(userId, cateId, onlyCategory, onlyCoupon, filter, page)
    }

    /**
     * haveProduct is passed through unchanged to ShopCategoriesResource.
     */
    fun getUserShopCategories(userId: Long, haveProduct: Int, onlyCategory: Int? = null, onlyCoupon: Int? = null): NetworkBoundResource<BaseResponse<AllShopCategory<ShopCateDetail>>>{
        return ShopCategoriesResource(userId, haveProduct, onlyCategory, onlyCoupon)
    }

    /**
     * onlySelf may be null and is forwarded as given.
     */
    fun getUserShopCategoryDetail(id: Int, onlySelf: Int?): NetworkBoundResource<BaseResponse<ShopCateDetail>>{
        return ShopCategoryDetailResource(id, onlySelf)
    }
}
