/*
 * Declares one form-encoded Retrofit call that creates a content collection from an avatar, a name
 * and a public flag. A null flag is dropped from the form.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.collection.CollectionItem
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CollectionAPI {
    @FormUrlEncoded
    @POST(ADD_COLLECTION_CONTENT)
    fun addCollectionContent(
        @Field("avatar") avatar: String,
        @Field("public") isPublic: Int?,
        @Field("name") name: String
    ): Flowable<Response<BaseResponse<List<CollectionItem>>>>
}
