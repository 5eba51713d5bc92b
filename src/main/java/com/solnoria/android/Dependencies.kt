/*
 * Builds the app's Retrofit clients when the singleton is constructed and publishes them through
 * companion fields, so callers reach them without holding the instance. Each client gets the same
 * setup: an OkHttp client from getOkHttpClient, a lenient Gson converter that skips final,
 * transient and static fields, and an RxJava2 call adapter. Only the base URL and the interface
 * differ between clients. Because the constructor assigns the lateinit fields, reading marketAPI,
 * adsAPI or affApi before anything has assigned them throws. getHeaders adds two app-level entries
 * to whatever BaseDependencies supplies.
 */
package com.solnoria.android

import android.app.Application
import solnoria.com.core_app.api.AffiliateAPI
import solnoria.com.core_app.api.ServerAPI
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.getIntResources
import com.solnoria.android.api.AdsAPI
import com.solnoria.android.api.MarketAPI
import com.solnoria.findaround.api.NearbyAPI
import com.solnoria.findaround.utils.NearbyHelperModule
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Modifier
import java.util.HashMap

class Dependencies private constructor() : BaseDependencies() {
    companion object {
        private var impl :Dependencies? = null

        /**
         * Created on first read and reused afterwards; that first read also runs the init block,
         * which builds all four clients.
         */
        val instance : Dependencies
        get(){
            if(impl==null) {
                impl =
                    Dependencies()
            }
            return impl!!
        }


        /**
         * Lateinit, so it holds no value until the init block runs; until then, a read throws
         * instead of returning null.
         */
        lateinit var marketAPI : MarketAPI

        lateinit var adsAPI : AdsAPI

        lateinit var affApi : AffiliateAPI
        /**
         * Nothing is built for this one here: the getter forwards to BaseDependencies.serverAPI on
         * every read.
         */
        val serverAPI: ServerAPI
            get() = BaseDependencies.serverAPI

        /**
         * JvmName is needed because the getters of the instance, affApi and serverAPI properties
         * already take the JVM names getInstance, getAffApi and getServerAPI, which would clash
         * with these functions.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance

        @JvmName("affApiOf")
        fun getAffApi() = affApi

        @JvmName("serverApiOf")
        fun getServerAPI() = serverAPI
    }

    /**
     * The application hands itself in at start. The clients are built by the constructor, so
     * nothing more is kept here.
     */
    fun init(application: Application) = Unit


    init {
        // it is the instance under construction, so each getOkHttpClient call runs on an object
        // whose constructor has not yet finished.
        let {
            // The market, ads and nearby clients all use getBaseURLPath; only the affiliate client
            // below uses a fixed host.
            marketAPI = it.getOkHttpClient().let {okHttpClient->
                Retrofit.Builder()
                    .baseUrl(getBaseURLPath())
                    .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .setLenient()
                            .create())
                        )
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }.create(
                MarketAPI::class.java)

            // Same converter and adapter setup as the other clients, but aimed at a fixed
            // affiliate host rather than getBaseURLPath.
            affApi = it.getOkHttpClient().let {okHttpClient->
                Retrofit.Builder()
                    .baseUrl("https://partners.shop.example/api/")
                    .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .setLenient()
                            .create())
                        )
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }.create(
                AffiliateAPI::class.java)

            adsAPI = it.getOkHttpClient().let {okHttpClient->
                Retrofit.Builder()
                    .baseUrl(getBaseURLPath())
                    .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .setLenient()
                            .create())
                        )
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }.create(
                AdsAPI::class.java)

            // The nearby client is not stored here but handed to NearbyHelperModule, so that
            // module has its API only after this instance has been created.
            NearbyHelperModule.instance.setNearbyAPI(it.getOkHttpClient().let {okHttpClient->
                Retrofit.Builder()
                    .baseUrl(getBaseURLPath())
                    .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .setLenient()
                            .create())
                        )
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }.create(
                NearbyAPI::class.java))
        }
    }



    /**
     * put replaces any entry of the same key already returned by super, so app-id and user_app_id
     * always carry the values set here.
     */
    override fun getHeaders(): HashMap<String, String> {
        return super.getHeaders().apply {
            put("app-id","YOUR_APP_ID")
            // The shop_id integer resource is turned into a String because the header map holds
            // only strings.
            put("user_app_id",getIntResources(R.integer.shop_id).toString())
        }
    }
}
