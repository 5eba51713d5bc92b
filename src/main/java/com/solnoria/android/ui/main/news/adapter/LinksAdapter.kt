/*
 * Shows a list of CustomLink items through one of two binders, chosen by a display type, and can
 * insert a Community section at the top. The init block builds shared Glide request builders, one
 * plain and one blurred, and hands them to both binders. It then registers a single ListSection
 * for the links. Callers feed data through setDataSourceLink, which clears the cached item sizes
 * and may switch binders for a lone detail link before replacing the section contents. Item width
 * and height are computed lazily from the screen width and link count, and -1 in widthItem or
 * heightItem means not yet computed.
 */
package com.solnoria.android.ui.main.news.adapter

import android.content.Context
import android.graphics.Bitmap

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.configGlideHome
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.adapter.CommunityBinder
import com.solnoria.android.ui.main.home.binders.ItemLinksBinder
import com.solnoria.android.ui.main.news.binder.ItemLinksType1Binder
import com.solnoria.android.utils.searchAllIndex
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import im.ene.toro.ToroPlayer

import jp.wasabeef.glide.transformations.BlurTransformation

class LinksAdapter(mContext: Context, onClickItem: OnClickItem? = null, isDetailNews: Boolean = false, isHome: Boolean = false) : MultiViewAdapter(), ListPreloader.PreloadModelProvider<CustomLink> {

	var mContext: Context = mContext
	var onClickItem: OnClickItem? = onClickItem
	var isDetailNews: Boolean = isDetailNews
	val isHome: Boolean = isHome
	/**
	 * Margin in dp, used as the spacing unit in the item width formulas below.
	 */
	var marginItem: Int = 7
	var isSingleLinks: Boolean = false
	var linksData: MutableList<CustomLink>? = null
	var isShowDetail: Boolean = true
	var isDefaultTypeImage: Boolean = true
	var productBinder: CommunityBinder? = null
	private var typeShow: Int = 0
	private var glideRequest: GlideRequests? = null
	@get:JvmName("getGlideRequestsValue")
	val glideRequests: GlideRequests? get() = glideRequest
	private var mFullRequest: RequestBuilder<*>? = null
	private var mFullRequestBlur: RequestBuilder<*>? = null

	private var itemLinksBinder: ItemLinksBinder? = null
	private var itemLinksType1Binder: ItemLinksType1Binder? = null

	var customLinkData: ListSection<CustomLink>? = null
		private set

	/**
	 * Reset to -1 by setDataSourceLink, so sizes are recomputed for each new data set.
	 */
	var widthItem = -1
	var heightItem = -1

	interface OnClickItem {
		fun onClickVideo(position: Int, holder: ToroPlayer?)
	}

	init {
		glideRequest = ImageUtils.glideRequestBuilder(this.mContext)
		mFullRequest = glideRequest?.configGlideHome()
		// Center-crops and then blurs, so the blurred builder differs from mFullRequest only by
		// this transform.
		val multiTransformation: Transformation<Bitmap> = MultiTransformation(CenterCrop(), BlurTransformation(70, 100))
		mFullRequestBlur = glideRequest?.configGlideHome()?.apply(RequestOptions.bitmapTransform(multiTransformation))
		this.itemLinksBinder = ItemLinksBinder(this.mContext, this.glideRequest, mFullRequest, mFullRequestBlur, this.onClickItem, this, this.isHome)
		itemLinksType1Binder = ItemLinksType1Binder(
				if (this.isDetailNews) R.layout.layout_item_link_type_show_1 else R.layout.layout_item_link_home_type_show_1 ,
				this.glideRequest,
				mFullRequest, { view, item ->
			when (view.id) {
				R.id.ivEdit -> {
					// Replace the edited link at every position where it appears
					val index = customLinkData?.dataList?.searchAllIndex { it.id == item.id }
					// Each matching position is written into both linksData and the section, which
					// relies on the two lists sharing the same indices.
					index?.subscribe({ pos ->
						linksData?.set(pos, item)
						customLinkData?.set(pos, item)
					}, { it.printStackTrace() })
				}
				R.id.ivPhoto, R.id.viewClick -> {
					// Passes the whole current link list along with the clicked item's id,
					// converted to Int.
					Navigator.openLinkDetailWithCustomLink(this.mContext, item?.id.value().toInt(), customLinkData?.dataList.toValue(), item?.linkType.value(), item?.groupId)
				}
				R.id.tvTitleLink -> {
					Navigator.openBrowserWithCustomLink(this.mContext, customLinkData?.dataList.toValue(), item?.link.value())
				}
			}
		}, this.onClickItem, this.isHome)
		// The type-1 binder starts disabled, so the default binder renders until
		// setUpdateBinder(1) is called.
		itemLinksType1Binder?.setCanBinData(false)
		registerItemBinders(itemLinksBinder)
		registerItemBinders(itemLinksType1Binder)
		customLinkData = ListSection(object : PayloadProvider<CustomLink> {
			override fun areContentsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean {
				// Contents count as the same when the ids match.
				return oldItem?.id == newItem?.id
			}

			override fun areItemsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean {
				return false
			}

			override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
				return ""
			}
		})
		if (customLinkData != null) addSection(customLinkData!!)
		widthItem = -1
		heightItem = -1
	}

	/**
	 * Each call registers another CommunityBinder that shares mFullRequest and replaces
	 * productBinder; index 0 puts the products before the links.
	 */
	fun addProductSection(section: ListSection<Community>) {
		val binder = CommunityBinder()
		binder.mFullRequest = this.mFullRequest
		productBinder = binder
		registerItemBinders(binder)
		addSection(0, section)
	}

	fun setUpdateBinder(typeShow: Int) {
		this.typeShow = typeShow
		// Exactly one binder accepts data at a time: type 1 enables only the type-1 binder, and
		// any other value enables only the default binder.
		if (this.typeShow == 1) {
			itemLinksBinder?.setCanBinData(false)
			itemLinksType1Binder?.setCanBinData(true)
		} else {
			itemLinksType1Binder?.setCanBinData(false)
			itemLinksBinder?.setCanBinData(true)
		}
	}

	fun getGlideRequests(): GlideRequests? {
		return glideRequest
	}

	/**
	 * Returns an empty list, so the preloader gets no items to request from this provider.
	 */
	override fun getPreloadItems(position: Int): MutableList<CustomLink> {
		return mutableListOf()
	}

	override fun getPreloadRequestBuilder(item: CustomLink): RequestBuilder<*>? {
		val width = getWidthItem(mContext).value(1)
		val height = getHeightItem(mContext)
		// Uses the same computed size as the visible items, so preloaded images match the
		// displayed dimensions.
		return mFullRequest?.override(width, height)?.load(item.pathImage)
	}

	fun setDataSourceLink(dataSource: MutableList<CustomLink>) {
		// The cache is cleared before applySizeLinkWithType1, which may set fixed sizes, and the
		// data is set last so binding sees the final binder state and sizes.
		widthItem = -1
		heightItem = -1
		this@LinksAdapter.linksData = dataSource
		itemLinksType1Binder?.setMultiItems(mContext, dataSource.size > 1, isDetailNews)
		applySizeLinkWithType1()
		customLinkData?.set(dataSource)
	}

	val linksType1Binder: ItemLinksType1Binder?
		get() = itemLinksType1Binder

	private fun applySizeLinkWithType1() {
		// Only a detail view of type 1 with exactly one link falls back to the default binder.
		// Example: a 1080px screen at density 3 gives 1080 - 252 = 828 wide and 828 / 1.5 = 552
		// high.
		if (typeShow == 1 && linksData.value().size == 1 && isDetailNews) {
			itemLinksType1Binder?.setCanBinData(false)
			itemLinksBinder?.setCanBinData(true)
			if (isDefaultTypeImage) {
				widthItem = UIUtils.getScreenWidth(mContext) - UIUtils.dpToPx(84)
				heightItem = (widthItem / 1.5).toInt()
			}
		}
	}

	// Only the size computed for the non-single layout is cached
	fun getWidthItem(context: Context): Int {
		var width = widthItem
		if (width == -1) {
			// With more than one link in single mode, an extra 40dp is taken off. This result is
			// not cached.
			if (isSingleLinks && linksData?.size.value(-1) > 1) {
				width = UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 2) - UIUtils.dpToPx(40)
			} else {
				// A null list gives -1, so a missing list falls into the else branch, as do zero
				// and three or more links. Example: two links on a 1080px screen at density 3 with
				// margin 7 give (1080 - 63) / 2 = 508 after integer division.
				width = when (linksData?.size.value(-1)) {
					1 -> {
						UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 2)
					}
					2 -> {
						(UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 3)) / 2
					}
					else -> {
						(UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 5)) / 2
					}
				}
				widthItem = width
			}
		}
		return width
	}

	fun getHeightItem(context: Context): Int {
		var height = heightItem
		if (height == -1) {
			// In single mode with any link, the height equals the full-width item width and is not
			// cached. Otherwise it is screen / 1.5, for example 1080 gives 720.
			if (isSingleLinks && linksData?.size.value(-1) > 0) {
				height = UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 2)
			} else {
				height = (UIUtils.getScreenWidth(context) / 1.5).toInt()
				heightItem = height
			}
		}
		return height
	}

}
