/*
 * Builds a Flowable of Resource states for one request, choosing the network, the local database
 * or an immediate failure. The choice reads cacheRetrofit, forceOffline, isOfflineModel and
 * connectivity when asFlowable is called, not when the Flowable is subscribed. Network responses
 * first pass through a computation-thread step that hands successful payloads to saveCallResult.
 * They are then emitted on the main thread as Loading followed by Success or Failure. Subclasses
 * supply createCall and may override the other hooks.
 */
package solnoria.com.core_app.common.repository

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BaseResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

// ResultType: Type for the Resource data
abstract class NetworkBoundResource<ResultType : BaseResponse<*>> {

    private lateinit var result: Flowable<Resource<ResultType>>
    open var forceOffline = false
    open var cacheRetrofit = false

    /**
     * 1 (cacheRetrofit = true): from the network
     * 2 (forceOffline = true): from the database
     * 3 (isOfflineModel): from the network when online, otherwise from the database
     * 4 (default): from the network when online, otherwise a Failure with IOException
     *
     * @return an observable that emits Resource object
     */
    fun asFlowable(): Flowable<Resource<ResultType>> {
        // defer postpones loadFromDb until subscription; a null return surfaces as a stream error,
        // which the database branches turn into a Failure.
        val databaseSource = Flowable.defer { loadFromDb()?.subscribeOn(Schedulers.computation()) }

        val networkSource = Flowable.defer {
            createCall()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext {
                    // Only 2xx responses are saved, and saveCallResult receives the body's data
                    // field; the save is skipped when that field is null.
                    if (it.isSuccessful) {
                        processResponse(it)?.data?.let { data -> saveCallResult(data) }
                    }
                }
        }
        if (cacheRetrofit) {
            result = getNetworkObservable(networkSource)
        } else if (forceOffline) {
            // startWith puts Loading ahead of the database items; an error becomes a single
            // Failure that ends the stream.
            val flowable = databaseSource.map<Resource<ResultType>> { Resource.Success(it) }
                .onErrorReturn { Resource.Failure(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.Loading())
            result = flowable
        } else if (!isOfflineModel()) {
            val network: Flowable<Resource<ResultType>>
            network = if (BaseApplication.isConnectInternet()) {
                getNetworkObservable(networkSource)
            } else {
                // No Loading is emitted here, so a subscriber sees only one Failure carrying an
                // IOException.
                val flowable =
                    Flowable.just(IOException())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map<Resource<ResultType>> { Resource.Failure(it) }
                flowable
            }
            result = network
        } else if (isOfflineModel()) {
            val netwworkForOfflineModel: Flowable<Resource<ResultType>>

            netwworkForOfflineModel = if (BaseApplication.isConnectInternet()) {
                getNetworkObservable(networkSource)
            } else {
                databaseSource.map<Resource<ResultType>> { Resource.Success(it) }
                    .onErrorReturn { Resource.Failure(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .startWith(Resource.Loading())
            }

            result = netwworkForOfflineModel
        }

        return result
    }

    private fun getNetworkObservable(networkObservable: Flowable<Response<ResultType>>): Flowable<Resource<ResultType>> {
        val flowable = networkObservable.map<Resource<ResultType>> {
            // Retrofit leaves body null for non-2xx responses, so those become a Failure with an
            // HttpException built from the response.
            if (it.body() == null) Resource.Failure(HttpException(it))
            else Resource.Success(it.body()!!)
        }
            .onErrorReturn { Resource.Failure(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .startWith(Resource.Loading())
        return flowable
    }

    private fun processResponse(response: Response<ResultType>): ResultType? {
        return response.body()
    }

    open fun saveCallResult(data: Any) {

    }

    /**
     * With the default false, a request made offline fails with IOException instead of reading the
     * database.
     */
    open fun isOfflineModel(): Boolean {
        return false
    }

    open fun loadFromDb(): Flowable<ResultType>? {
        return null
    }

    /**
     * Returning Retrofit's Response wrapper lets HTTP error codes arrive as values, handled in
     * getNetworkObservable, rather than as stream errors.
     */
    abstract fun createCall(): Flowable<Response<ResultType>>
}
