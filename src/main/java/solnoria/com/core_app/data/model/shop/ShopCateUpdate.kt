/*
 * Carries the base category fields plus posting-style tags, and is built by
 * ShopCateDetail.toShopCateUpdate.
 */
package solnoria.com.core_app.data.model.shop

import solnoria.com.core_app.data.model.news_post.Tag

import com.google.gson.annotations.SerializedName

open class ShopCateUpdate(
    @SerializedName("h1tag")
    var tags: MutableList<Tag>? = null
) : BaseShopCate()
