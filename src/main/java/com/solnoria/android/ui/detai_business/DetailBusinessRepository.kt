/*
 * Builds one-shot network requests for a business detail screen: shop details, news feeds, logo,
 * banner and avatar media, follow and like actions, domain setup and branch management. Every
 * public method returns a new anonymous NetworkBoundResource whose createCall returns a Retrofit
 * Flowable from BaseDependencies.serverAPI, BaseDependencies.landingPageAPI or
 * Dependencies.affApi. The anonymous object captures the arguments and reads them only when
 * createCall runs. The class itself holds no state between calls. Where the subclass overrides
 * them, isOfflineModel returns false, saveCallResult ignores its data and loadFromDb returns null,
 * so these overrides never touch local storage.
 */
package com.solnoria.android.ui.detai_business

import solnoria.com.core_app.api.request.BodyAddPage
import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.LandingPageResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.utils.value
import com.solnoria.android.Dependencies
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Has no constructor parameters or fields, so its methods can be called on any instance in any
 * order, and each call yields an independent resource.
 */
class DetailBusinessRepository {

	/**
	 * Fetches one shop by id through getBusinessDetailV2. The second argument is fixed at 1 on
	 * every call.
	 */
	fun getBusinessDetail(id: Long): NetworkBoundResource<BaseResponse<Shop>> {
		return object : NetworkBoundResource<BaseResponse<Shop>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
				return BaseDependencies.serverAPI.getBusinessDetailV2(id, 1)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
				return null
			}
		}
	}

	/**
	 * Same response type as getBusinessDetail, but it takes no id. The only argument sent is the
	 * fixed 1, the same value getBusinessDetail sends.
	 */
	fun getMyBusinessDetail(): NetworkBoundResource<BaseResponse<Shop>> {
		return object : NetworkBoundResource<BaseResponse<Shop>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
				return BaseDependencies.serverAPI.getMyBusinessDetail(1)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
				return null
			}
		}
	}

	/**
	 * The page number is forwarded unchanged, so the caller must track which page to ask for next.
	 */
	fun getNews(id : Long, page: Int): NetworkBoundResource<BaseResponse<News>> {
		return object : NetworkBoundResource<BaseResponse<News>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<News>>> {
				return BaseDependencies.serverAPI.getShopNews(id, page)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<News>>? {
				return null
			}
		}
	}

	/**
	 * A null userId is passed to the API as null, not replaced with a default.
	 */
	fun getShopNewsCommunity(userId: Long?, page: Int): NetworkBoundResource<BaseResponse<News>> {
		return object : NetworkBoundResource<BaseResponse<News>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<News>>> {
				return BaseDependencies.serverAPI.getShopNewsCommunity(userId, page)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<News>>? {
				return null
			}
		}
	}

	/**
	 * Overrides only createCall and keeps the base class defaults for the other three hooks.
	 * Unlike getShopNewsCommunity, it passes userId through value() instead of forwarding the
	 * nullable id.
	 */
	fun getShopAffiliateMarketingNews(userId: Long?, page: Int): NetworkBoundResource<BaseResponse<News>> {
		return object : NetworkBoundResource<BaseResponse<News>>() {
			override fun createCall(): Flowable<Response<BaseResponse<News>>> {
				return BaseDependencies.serverAPI.getShopAffiliateMarketingNews(userId.value(), page)
			}
		}
	}

	fun updateLogo(logoRequest: UpdateLogoRequest): NetworkBoundResource<BaseResponse<Shop>> {
		// The builder is created and filled when updateLogo is called, not when the request runs,
		// so the part is fixed at that moment.
		val builder = MultipartBody.Builder()
		builder.setType(MultipartBody.FORM)
		// A null logo adds no part, which leaves the builder empty.
		logoRequest.getLogo()?.let { builder.addPart(it) }

		return object : NetworkBoundResource<BaseResponse<Shop>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
				// build() runs each time createCall is invoked and makes a new body from the same
				// builder. OkHttp's build() throws IllegalStateException when the builder has no
				// parts, so a request with a null logo fails at this point rather than when
				// updateLogo is called.
				return BaseDependencies.serverAPI.updateShopLogo(builder.build())
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
				return null
			}
		}
	}

	fun updateBanner(bannerRequest: UpdateBannerRequest): NetworkBoundResource<BaseResponse<Shop>> {
		val builder = MultipartBody.Builder()
		builder.setType(MultipartBody.FORM)
		// Same flow as updateLogo: a null banner leaves the multipart builder with no parts, and
		// build() inside createCall then throws.
		bannerRequest.getBanner()?.let { builder.addPart(it) }

		return object : NetworkBoundResource<BaseResponse<Shop>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
				return BaseDependencies.serverAPI.updateShopBanner(builder.build())
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
				return null
			}
		}
	}

	/**
	 * followUser, followShop, priorityFollowShop and likeShop share one shape. A single Int id
	 * goes straight to the matching serverAPI endpoint, and the result is typed BaseResponse<Any>,
	 * so callers can inspect only the response envelope and not a typed payload.
	 */
	fun followUser(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.followUser(userId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	fun followShop(shopId: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.followShop(shopId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	fun priorityFollowShop(shopId: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.priorityFollowShop(shopId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	fun likeShop(shopId: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.likeShop(shopId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	/**
	 * The only method here that uses Dependencies.affApi instead of BaseDependencies, so this
	 * request goes through that client's configuration.
	 */
	fun setupDomain(domain: String, domainType: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return Dependencies.affApi.setupDomain(domain, domainType)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	/**
	 * search defaults to null and type is nullable, and both are forwarded as they are. Unlike
	 * most methods here, the result is wrapped in BasePagingResponse rather than BaseResponse.
	 */
	fun getListBranches(userId: Int, type: Int?, show : Int, page: Int, search: String? = null): NetworkBoundResource<BasePagingResponse<List<Branch>>> {
		return object : NetworkBoundResource<BasePagingResponse<List<Branch>>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BasePagingResponse<List<Branch>>>> {
				return BaseDependencies.serverAPI.getListBranch(userId, type, show, page, search)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BasePagingResponse<List<Branch>>>? {
				return null
			}
		}
	}

	/**
	 * The branch to delete is identified by the Int passed as userId, the same kind of id that
	 * addBranches sends for each branch.
	 */
	fun deleteBranch(userId: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.deleteBranch(userId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	fun addBranches(branches: List<Branch>): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				// The list is mapped when createCall runs, not when addBranches is called. Each
				// branch's userId goes through value() and then toInt(), which keeps only the low
				// 32 bits of a Long. For example, 4294967297 becomes 1, so ids above Int.MAX_VALUE
				// are sent as different numbers.
				return BaseDependencies.serverAPI.addBranch(BodyAddPage(branches.map { it.userId.value().toInt() }))
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	/**
	 * status is forwarded as a raw Int with no checking here, so any range rule is left to the
	 * server.
	 */
	fun updateBranch(userId: Int, status: Int): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.updateBranch(userId, status)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	fun getShopsAddBranch(search: String?, page: Int): NetworkBoundResource<BaseResponse<List<Branch>>> {
		return object : NetworkBoundResource<BaseResponse<List<Branch>>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<List<Branch>>>> {
				// search goes through value() before it is sent, unlike getListBranches, which
				// forwards a nullable search as is.
				return BaseDependencies.serverAPI.getShopsAddBranch(search.value(), page)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<List<Branch>>>? {
				return null
			}
		}
	}

	fun getLandingPage(userId: Int): NetworkBoundResource<BaseResponse<LandingPageResponse>> {
		return object : NetworkBoundResource<BaseResponse<LandingPageResponse>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<LandingPageResponse>>> {
				// Uses landingPageAPI rather than serverAPI, with the first argument fixed at 2
				// and the user id second.
				return BaseDependencies.landingPageAPI.getLandingPageDetail(2, userId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<LandingPageResponse>>? {
				return null
			}
		}
	}

	/**
	 * Returns a list of MediaHeader items for the shop's avatar. getShopBackground returns the
	 * same type, and updateShopAvatar sends a MediaHeaderRequest back.
	 */
	fun getShopAvatar(shopId: Int): NetworkBoundResource<BaseResponse<List<MediaHeader>>> {
		return object : NetworkBoundResource<BaseResponse<List<MediaHeader>>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<List<MediaHeader>>>> {
				return BaseDependencies.serverAPI.getShopAvatar(shopId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<List<MediaHeader>>>? {
				return null
			}
		}
	}

  /**
   * Unlike the avatar and background getters, this returns ShopBanner items rather than
   * MediaHeader.
   */
  fun getShopBanner(shopId: Int): NetworkBoundResource<BaseResponse<List<ShopBanner>>> {
	return object : NetworkBoundResource<BaseResponse<List<ShopBanner>>>() {
	  override fun isOfflineModel(): Boolean = false
	  override fun createCall(): Flowable<Response<BaseResponse<List<ShopBanner>>>> {
		return BaseDependencies.serverAPI.getShopBanner(shopId)
	  }

	  override fun saveCallResult(data: Any) {}

	  override fun loadFromDb(): Flowable<BaseResponse<List<ShopBanner>>>? {
		return null
	  }
	}
  }

	fun getShopBackground(shopId: Int): NetworkBoundResource<BaseResponse<List<MediaHeader>>> {
		return object : NetworkBoundResource<BaseResponse<List<MediaHeader>>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<List<MediaHeader>>>> {
				return BaseDependencies.serverAPI.getShopBackground(shopId)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<List<MediaHeader>>>? {
				return null
			}
		}
	}

	/**
	 * Calls the serverAPI method named updateShopBanner with a MediaHeaderRequest. updateBanner
	 * calls the same name with a MultipartBody, and Kotlin picks the overload by argument type.
	 */
	fun updateShopBanner(request : MediaHeaderRequest): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.updateShopBanner(request)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	/**
	 * Counterpart of updateShopBanner for the avatar: it sends the same MediaHeaderRequest type
	 * and returns an untyped BaseResponse<Any>.
	 */
	fun updateShopAvatar(request : MediaHeaderRequest): NetworkBoundResource<BaseResponse<Any>> {
		return object : NetworkBoundResource<BaseResponse<Any>>() {
			override fun isOfflineModel(): Boolean = false
			override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
				return BaseDependencies.serverAPI.updateShopAvatar(request)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
				return null
			}
		}
	}

	/**
	 * userId stays nullable on its way to the API, while tabId and page are plain Ints forwarded
	 * unchanged. The same News response type is used here as by the other feed methods.
	 */
	fun getContentByTab(userId: Long?, tabId: Int, page: Int): NetworkBoundResource<BaseResponse<News>> {
		return object : NetworkBoundResource<BaseResponse<News>>() {
			override fun isOfflineModel(): Boolean = false

			override fun createCall(): Flowable<Response<BaseResponse<News>>> {
				return BaseDependencies.serverAPI.getContentByTab(userId, tabId, page)
			}

			override fun saveCallResult(data: Any) {}

			override fun loadFromDb(): Flowable<BaseResponse<News>>? {
				return null
			}
		}
	}
}
