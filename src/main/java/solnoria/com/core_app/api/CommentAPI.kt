/*
 * Declares the Retrofit endpoints for reading, posting, editing, liking, hiding and deleting
 * comments. Every call returns an RxJava Flowable of a Retrofit Response, so non-2xx HTTP replies
 * arrive as values to check rather than as stream errors. Most operations come in a plain form and
 * a collection form whose path adds the "bst/" prefix, and a few also have a product form under
 * "product/". Several annotations write their path as a literal instead of using the matching
 * constant, so editing a constant does not change those endpoints.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CommentResponse
import solnoria.com.core_app.data.model.comment.BranchComment
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.SubComment
import solnoria.com.core_app.data.model.social.FriendDataLike

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each *_COLLECTION constant is its plain counterpart with PATH_COLLECTION in front, for example
 * STATE_COMMENT "changestate/comment/{id}" and STATE_COMMENT_COLLECTION
 * "bst/changestate/comment/{id}".
 */
const val POST_PRODUCT_COMMENT = "product/comment/"
const val COMMENT = "comments/"
const val COMMENT_COLLECTION = "bst/comments/"
const val BRANCH_COMMENT = "comments/branch/{id}"
const val BRANCH_COMMENT_COLLECTION = "bst/comments/branch/{id}"
const val LIKE_COMMENT = "like/comment/{id}"
const val LIKE_COMMENT_COLLECTION = "bst/like/comment/{id}"
const val LIKE_COMMENT_PRODUCT = "product/like/comment/{id}"
const val SUB_COMMENT = "comment/"
const val SUB_PRODUCT_COMMENTS = "/product/comment/{id}"
const val SUB_COMMENT_COLLECTION = "bst/comment/"
const val CAPTION_COMMENT = "update-caption/{id}"
const val CAPTION_COMMENT_COLLECTION = "bst/update-caption/{id}"
const val STATE_COMMENT = "changestate/comment/{id}"
const val STATE_COMMENT_COLLECTION = "bst/changestate/comment/{id}"
const val COLLECTIONS_COMMENT = "collection/{id}"
const val COLLECTIONS_COMMENT_COLLECTION = "bst/collection/{id}"
const val PRODUCT_COMMENT = "product/comments/{productId}"
const val LATEST_ROOT_COMMENT = "latest_root_comment_by_id/{id_news}"
const val LIST_LIKE_COMMENT = "{path}list-like-comment/{id_comment}"

/**
 * Passed as the encoded path argument of getListLikeComment, this prefix turns the request into
 * "bst/list-like-comment/42" for comment id "42".
 */
const val PATH_COLLECTION = "bst/"

interface CommentAPI {

    /**
     * The body object goes to Retrofit's converter unchanged, so whatever it writes is exactly
     * what the server receives.
     */
    @POST(POST_PRODUCT_COMMENT)
    fun postProductComments(
        @Body params: ProgressResponseBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("comment")
    fun postComment(
        @Body params: ProgressResponseBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SUB_COMMENT_COLLECTION)
    fun postCollectionComment(
        @Body params: ProgressResponseBody
    ): Flowable<Response<BaseResponse<Any>>>

    @DELETE("product/comment/{id}")
    fun deleteProductComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Any>>>

    @HTTP(method = "DELETE", path = "comment/{id}", hasBody = false)
    fun deleteComments(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Any>>>

    @HTTP(method = "DELETE", path = "bst/comment/{id}", hasBody = false)
    fun deleteCollectionComments(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Edits go out as POST with a multipart body, and Retrofit sends the MultipartBody with its
     * own multipart content type and boundary.
     */
    @POST("comment/{id}")
    fun updateComments(
        @Path("id") commentId: String,
        @Body params: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("bst/comment/{id}")
    fun updateCollectionComments(
        @Path("id") commentId: String,
        @Body params: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("like/comment/{id}")
    fun likeComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Int>>>

    /**
     * Because path is marked encoded, its slashes are kept, so "bst/" gives
     * "bst/list-like-comment/{id_comment}". The comment id is still escaped, and page is sent as a
     * decimal query value.
     */
    @GET("{path}list-like-comment/{id_comment}")
    fun getListLikeComment(
        @Path(value = "path", encoded = true) path: String,
        @Path("id_comment") commentId: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    @POST("bst/like/comment/{id}")
    fun likeCollectionComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Int>>>

    @POST(LIKE_COMMENT_PRODUCT)
    fun likeProductComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Int>>>

    @FormUrlEncoded
    @POST(CAPTION_COMMENT)
    fun updateCaption(
        @Path("id") commentId: String,
        @Field("caption") caption: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST(CAPTION_COMMENT_COLLECTION)
    fun updateCollectionCaption(
        @Path("id") commentId: String,
        @Field("caption") caption: String
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(STATE_COMMENT)
    fun changeStateComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Int>>>

    @POST(STATE_COMMENT_COLLECTION)
    fun changeCollectionStateComment(
        @Path("id") commentId: String
    ): Flowable<Response<BaseResponse<Int>>>

    /**
     * The argument named level fills the {type} segment. A slash inside it is escaped as %2F
     * rather than starting a new segment, because this path parameter is not marked encoded.
     */
    @GET("comments/{type}/{id}")
    fun getCommentsWithType(
        @Path("id") newsId: String,
        @Path("type") level: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<CommentResponse<List<Comment>>>>

    /**
     * Same shape as getCommentsWithType without the {type} segment; the id is sent in the path and
     * last_id as a query, even when it holds no characters.
     */
    @GET("comments/{id}")
    fun getComments(
        @Path("id") newsId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<CommentResponse<List<Comment>>>>

    @GET("bst/comments/{id}")
    fun getCollectionComments(
        @Path("id") newsId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<CommentResponse<List<Comment>>>>

    /**
     * Branch reads return a single BranchComment wrapped in BaseResponse, not the CommentResponse
     * list used by the top-level reads above.
     */
    @GET(BRANCH_COMMENT)
    fun getBranchComments(
        @Path("id") branchId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<BaseResponse<BranchComment>>>

    @GET(BRANCH_COMMENT_COLLECTION)
    fun getCollectionBranchComments(
        @Path("id") branchId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<BaseResponse<BranchComment>>>

    @GET("comment/{id}")
    fun getSubComments(
        @Path("id") commentId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<BaseResponse<SubComment>>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segments in the base URL are dropped for this call only.
     */
    @GET("/product/comment/{id}")
    fun getSubProductComments(
        @Path("id") commentId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<BaseResponse<SubComment>>>

    @GET("bst/comment/{id}")
    fun getCollectionSubComments(
        @Path("id") commentId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<BaseResponse<SubComment>>>


    @GET(COLLECTIONS_COMMENT)
    fun getCollectionsComment(
        @Path("id") collectionId: String
    ): Flowable<Response<BaseResponse<List<Comment>>>>

    @GET(COLLECTIONS_COMMENT_COLLECTION)
    fun getCollectionCollectionsComment(
        @Path("id") collectionId: String
    ): Flowable<Response<BaseResponse<List<Comment>>>>

    /**
     * The argument named collectionId fills the {productId} placeholder.
     */
    @GET(PRODUCT_COMMENT)
    fun getProductComments(
        @Path("productId") collectionId: String,
        @Query("last_id") lastId: String
    ): Flowable<Response<CommentResponse<List<Comment>>>>

    /**
     * The Int id is turned into its decimal text for the {id_news} segment, for example 15 becomes
     * "latest_root_comment_by_id/15".
     */
    @GET(LATEST_ROOT_COMMENT)
    fun getLatestRootComment(
        @Path("id_news") collectionId: Int
    ): Flowable<Response<BaseResponse<List<Comment>>>>

}
