package solnoria.com.core_app.common.dependencies

import solnoria.com.core_app.BuildConfig
import solnoria.com.core_app.api.AdminAPI
import solnoria.com.core_app.api.BrokerAPI
import solnoria.com.core_app.api.CallAPI
import solnoria.com.core_app.api.CashFlowAPI
import solnoria.com.core_app.api.ChatCacheApi
import solnoria.com.core_app.api.ChatV2Api
import solnoria.com.core_app.api.CheckoutAPI
import solnoria.com.core_app.api.CollectionAPI
import solnoria.com.core_app.api.CommentAPI
import solnoria.com.core_app.api.ConsignAPI
import solnoria.com.core_app.api.GroupAPI
import solnoria.com.core_app.api.LandingPageAPI
import solnoria.com.core_app.api.MenuSettingAPI
import solnoria.com.core_app.api.MoMoApi
import solnoria.com.core_app.api.NganLuongApi
import solnoria.com.core_app.api.OperatorAPI
import solnoria.com.core_app.api.OrderAPI
import solnoria.com.core_app.api.PostMultiProductAPI
import solnoria.com.core_app.api.RateOrderAPI
import solnoria.com.core_app.api.SearchAPI
import solnoria.com.core_app.api.ServerAPI
import solnoria.com.core_app.api.ServerCacheAPI
import solnoria.com.core_app.api.ShareAPI
import solnoria.com.core_app.api.ShopAboutAPI
import solnoria.com.core_app.api.ShopBackendAPI
import solnoria.com.core_app.api.SocialApi
import solnoria.com.core_app.api.UploadMediaChatAPI
import solnoria.com.core_app.utils.ChatPrefUtils
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp client and one Retrofit client per API interface. The app's Dependencies
 * extends it to add its own headers and clients; the companion hands out the shared clients,
 * built with the headers of the newest instance.
 *
 * The system property "solnoria.server" (e.g. http://127.0.0.1:8080/) sends every request to
 * that server instead of the code's hosts: https://api.app.example/x becomes
 * <server>/api.app.example/x. Unset, the code's own URLs are used.
 */
open class BaseDependencies {

    init {
        synchronized(clients) {
            current = this
            clients.clear()
        }
    }

    open fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Accept"] = "application/json"
        val token = try {
            ChatPrefUtils.instance.token
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        if (token.isNotEmpty()) headers["Authorization"] = token
        return headers
    }

    fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                getHeaders().forEach { (name, value) -> builder.header(name, value) }
                val request = builder.build()
                chain.proceed(request.newBuilder().url(serverUrl(request.url.toString())).build())
            }
            .addInterceptor(ProgressInterceptor())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    fun getBaseURLPath(): String = BuildConfig.BASE_URL_API + "api/v1/"

    fun <T> create(api: Class<T>, baseUrl: String): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .setLenient()
                        .create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(api)
    }

    companion object {
        private var current: BaseDependencies? = null
        private val clients = HashMap<Class<*>, Any>()

        /**
         * The loopback server of runs and tests (read at each request), or null for the code's own hosts.
         */
        val server: String? get() = System.getProperty("solnoria.server")

        /**
         * Maps an absolute URL onto the loopback server when one is set (the host stays as the
         * first path segment); returns it unchanged otherwise.
         */
        @JvmStatic
        fun serverUrl(url: String, keepHost: Boolean = true): String {
            val base = server ?: return url
            val parsed = url.toHttpUrl()
            if (base.toHttpUrl().host == parsed.host) return url
            val root = base.trimEnd('/') + "/"
            val path = parsed.encodedPath.trimStart('/') + (parsed.encodedQuery?.let { "?$it" } ?: "")
            return if (keepHost) root + parsed.host + "/" + path else root + path
        }

        /**
         * The OkHttp client of the newest instance, for requests made outside Retrofit.
         */
        @JvmStatic
        fun client(): OkHttpClient = synchronized(clients) { current ?: BaseDependencies() }.getOkHttpClient()

        @Suppress("UNCHECKED_CAST")
        private fun <T> api(api: Class<T>, baseUrl: BaseDependencies.() -> String): T {
            synchronized(clients) {
                val deps = current ?: BaseDependencies()
                return clients.getOrPut(api) { deps.create(api, deps.baseUrl()) as Any } as T
            }
        }

        @get:JvmName("serverApi")
        val serverAPI: ServerAPI get() = api(ServerAPI::class.java) { getBaseURLPath() }
        @get:JvmName("groupApi")
        val groupAPI: GroupAPI get() = api(GroupAPI::class.java) { getBaseURLPath() }
        @get:JvmName("socialApiValue")
        val socialApi: SocialApi get() = api(SocialApi::class.java) { getBaseURLPath() }
        val commentAPI: CommentAPI get() = api(CommentAPI::class.java) { BuildConfig.BASE_URL_COMMENT_API }
        @get:JvmName("brokerApi")
        val brokerAPI: BrokerAPI get() = api(BrokerAPI::class.java) { getBaseURLPath() }
        @get:JvmName("operatorApi")
        val operatorAPI: OperatorAPI get() = api(OperatorAPI::class.java) { getBaseURLPath() }
        @get:JvmName("consignApi")
        val consignAPI: ConsignAPI get() = api(ConsignAPI::class.java) { getBaseURLPath() }
        @get:JvmName("checkoutApi")
        val checkoutAPI: CheckoutAPI get() = api(CheckoutAPI::class.java) { getBaseURLPath() }
        @get:JvmName("chatApi")
        val chatAPI: ChatV2Api get() = api(ChatV2Api::class.java) { BuildConfig.BASE_URL_CHAT }
        @get:JvmName("cashFlowApiValue")
        val cashFlowApi: CashFlowAPI get() = api(CashFlowAPI::class.java) { getBaseURLPath() }
        val shopAboutAPI: ShopAboutAPI get() = api(ShopAboutAPI::class.java) { getBaseURLPath() }
        @get:JvmName("searchApi")
        val searchAPI: SearchAPI get() = api(SearchAPI::class.java) { BuildConfig.URL_SEARCH }
        val orderAPI: OrderAPI get() = api(OrderAPI::class.java) { getBaseURLPath() }
        val shareAPI: ShareAPI get() = api(ShareAPI::class.java) { getBaseURLPath() }
        val adminAPI: AdminAPI get() = api(AdminAPI::class.java) { getBaseURLPath() }
        @get:JvmName("shopBackendApi")
        val shopBackendAPI: ShopBackendAPI get() = api(ShopBackendAPI::class.java) { getBaseURLPath() }
        val menuSetting: MenuSettingAPI get() = api(MenuSettingAPI::class.java) { getBaseURLPath() }
        val postMultiProductAPI: PostMultiProductAPI get() = api(PostMultiProductAPI::class.java) { getBaseURLPath() }
        val nganluongApi: NganLuongApi get() = api(NganLuongApi::class.java) { getBaseURLPath() }
        @get:JvmName("landingPageApi")
        val landingPageAPI: LandingPageAPI get() = api(LandingPageAPI::class.java) { BuildConfig.LANDING_PAGE_API }
        val rateOrderAPI: RateOrderAPI get() = api(RateOrderAPI::class.java) { getBaseURLPath() }
        val uploadMediaChatAPI: UploadMediaChatAPI get() = api(UploadMediaChatAPI::class.java) { BuildConfig.URL_UPLOAD_RESOURCE }
        val serverCacheApi: ServerCacheAPI get() = api(ServerCacheAPI::class.java) { getBaseURLPath() }
        val chatCacheApi: ChatCacheApi get() = api(ChatCacheApi::class.java) { BuildConfig.BASE_URL_CHAT }
        val collectionAPI: CollectionAPI get() = api(CollectionAPI::class.java) { getBaseURLPath() }
        val momoApi: MoMoApi get() = api(MoMoApi::class.java) { BuildConfig.PAYMENT_MOMO_URL }

        fun getServerAPI() = serverAPI
        fun getGroupAPI() = groupAPI
        fun getSocialApi() = socialApi
        fun getBrokerAPI() = brokerAPI
        fun getOperatorAPI() = operatorAPI
        fun getConsignAPI() = consignAPI
        fun getCheckoutAPI() = checkoutAPI
        fun getChatAPI() = chatAPI
        fun getCashFlowApi() = cashFlowApi
        fun getSearchAPI() = searchAPI
        fun getShopBackendAPI() = shopBackendAPI
        fun getLandingPageAPI() = landingPageAPI
        fun getCallAPI(): CallAPI = api(CallAPI::class.java) { BuildConfig.CALL_API }
    }
}
