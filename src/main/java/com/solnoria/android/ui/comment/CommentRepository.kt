/*
 * Builds one-shot network requests for comments on news, media, links, collections and products,
 * and routes each one by a TypeHeader to a matching endpoint on BaseDependencies.commentAPI,
 * serverAPI or socialApi. Most methods return an anonymous NetworkBoundResource whose createCall
 * picks the endpoint. In those objects isOfflineModel returns false, loadFromDb returns null and
 * saveCallResult stores nothing, so results come only from the network. A null or unmatched
 * TypeHeader falls to a default endpoint in every routing method. uploadImage and uploadVideo
 * instead return raw Flowables with schedulers already set, and uploadImage merges several
 * parallel uploads into one DataZipPhoto.
 */
package com.solnoria.android.ui.comment

import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.ProgressResponseBody
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.BranchUsersComment
import solnoria.com.core_app.api.response.CommentResponse
import solnoria.com.core_app.api.response.DataZipPhoto
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.BranchComment
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.CommentType
import solnoria.com.core_app.data.model.comment.SubComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.ImageUtils
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * The class holds no state. Each call returns a new request object, and the endpoint is chosen
 * only when createCall runs, using the parameters captured by the closure.
 */
class CommentRepository {
    fun getComments(lastId: String?, id: String, type: TypeHeader?): NetworkBoundResource<CommentResponse<List<Comment>>> {
        return object : NetworkBoundResource<CommentResponse<List<Comment>>>() {
            override fun createCall(): Flowable<Response<CommentResponse<List<Comment>>>> {
                // NEWS is checked first and goes straight to the untyped getComments endpoint,
                // skipping the CommentType mapping.
                return if (type == TypeHeader.NEWS) {
                    BaseDependencies.commentAPI.getComments(id, lastId.value())
                } else {
                    // Maps the header to the CommentType sent to the typed endpoint.
                    // IMAGE_NOT_HOME and VIDEO_NOT_HOME reuse IMAGE and VIDEO, so IMAGE_NOT_HOME
                    // ends in getCommentsWithType(id, CommentType.IMAGE.type, ...). A null header,
                    // or any header not listed, maps to null.
                    when (type) {
                        TypeHeader.LINK_CONTENT_IMAGE -> CommentType.LINK_CONTENT_IMAGE
                        TypeHeader.LINK_CONTENT -> CommentType.LINK_CONTENT
                        TypeHeader.LINK_LIB -> CommentType.LINK_LIB
                        TypeHeader.LINK_VIDEO -> CommentType.LINK_VIDEO
                        TypeHeader.IMAGE -> CommentType.IMAGE
                        TypeHeader.VIDEO -> CommentType.VIDEO
                        TypeHeader.COLLECTION -> CommentType.COLLECTION
                        TypeHeader.IMAGE_NOT_HOME -> CommentType.IMAGE
                        TypeHeader.VIDEO_NOT_HOME -> CommentType.VIDEO
                        TypeHeader.PRODUCT -> CommentType.PRODUCT
                        else -> null
                    }.let { commentType: CommentType? ->
                        if (type == TypeHeader.COLLECTION) {
                            // COLLECTION and PRODUCT are tested before commentType, so they use
                            // their own endpoints and their mapped CommentType is never sent.
                            BaseDependencies.commentAPI.getCollectionComments(id, lastId.value())

                        } else if (type == TypeHeader.PRODUCT) {
                            BaseDependencies.commentAPI.getProductComments(id, lastId.value())
                        } else if (commentType != null) {
                            // The endpoint receives the type property of the enum, not the enum
                            // itself.
                            BaseDependencies.commentAPI.getCommentsWithType(id, commentType.type, lastId.value())
                        } else {
                            // Reached when type is null or has no CommentType, which gives the
                            // same request as the NEWS branch.
                            BaseDependencies.commentAPI.getComments(id, lastId.value())

                        }
                    }

                }
            }

            /**
             * Together with the null from loadFromDb, this object has no local source to read
             * from.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<CommentResponse<List<Comment>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }

    }

    fun getCollectionsComment(id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<List<Comment>>> {
        return object : NetworkBoundResource<BaseResponse<List<Comment>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Comment>>>> {
                // Only COLLECTION switches to the collection endpoint; PRODUCT, null and every
                // other header use getCollectionsComment.
                return (if (type == TypeHeader.COLLECTION) {
                    BaseDependencies.commentAPI.getCollectionCollectionsComment(id)
                } else {
                    BaseDependencies.commentAPI.getCollectionsComment(id)
                }).delay(200L, TimeUnit.MILLISECONDS)

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Comment>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }


    fun getSubComments(lastId: String?, id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<SubComment>> {
        return object : NetworkBoundResource<BaseResponse<SubComment>>() {
            override fun createCall(): Flowable<Response<BaseResponse<SubComment>>> {
                // The same three-way split is used by deleteComments, likeComments and
                // postComments: COLLECTION, then PRODUCT, then a default for null and every other
                // header.
                return when (type) {
                    TypeHeader.COLLECTION -> {
                        BaseDependencies.commentAPI.getCollectionSubComments(id, lastId.value())
                    }

                    TypeHeader.PRODUCT -> {
                        BaseDependencies.commentAPI.getSubProductComments(id, lastId.value())
                    }

                    else -> {
                        BaseDependencies.commentAPI.getSubComments(id, lastId.value())
                    }
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<SubComment>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun getBranchComments(lastId: String?, id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<BranchComment>> {
        return object : NetworkBoundResource<BaseResponse<BranchComment>>() {
            override fun createCall(): Flowable<Response<BaseResponse<BranchComment>>> {
                // Unlike getSubComments, there is no PRODUCT branch here, so PRODUCT takes the
                // default endpoint.
                return if (type == TypeHeader.COLLECTION) {
                    BaseDependencies.commentAPI.getCollectionBranchComments(id, lastId.value())

                } else {
                    BaseDependencies.commentAPI.getBranchComments(id, lastId.value())
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<BranchComment>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun deleteComments(id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return when (type) {
                    TypeHeader.COLLECTION -> {
                        BaseDependencies.commentAPI.deleteCollectionComments(id)
                    }

                    TypeHeader.PRODUCT -> {
                        BaseDependencies.commentAPI.deleteProductComment(id)
                    }

                    else -> {
                        BaseDependencies.commentAPI.deleteComments(id)
                    }
                }

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun likeComments(id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                return when (type) {
                    TypeHeader.COLLECTION -> {
                        BaseDependencies.commentAPI.likeCollectionComment(id)
                    }

                    TypeHeader.PRODUCT -> {
                        BaseDependencies.commentAPI.likeProductComment(id)
                    }

                    else -> {
                        BaseDependencies.commentAPI.likeComment(id)
                    }
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun changeStateComment(id: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<Int>> {
        return object : NetworkBoundResource<BaseResponse<Int>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Int>>> {
                // As in getBranchComments, only COLLECTION has its own endpoint; PRODUCT uses the
                // default.
                return if (type == TypeHeader.COLLECTION) {
                    BaseDependencies.commentAPI.changeCollectionStateComment(id)
                } else {
                    BaseDependencies.commentAPI.changeStateComment(id)
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Int>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * The multipart body is built inside createCall, not here, so the request carries whatever
     * parts the caller's builder holds at the moment createCall runs. listener may be null and is
     * passed unchanged into ProgressResponseBody.
     */
    fun postComments(multipartBuilder: MultipartBody.Builder, type: TypeHeader?, listener: ProgressResponseBody.Listener?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return when (type) {
                    TypeHeader.COLLECTION -> {
                        // Each branch wraps a freshly built body in the same way; only the
                        // endpoint differs.
                        BaseDependencies.commentAPI.postCollectionComment(ProgressResponseBody(multipartBuilder.build(), listener))
                    }

                    TypeHeader.PRODUCT -> {
                        BaseDependencies.commentAPI.postProductComments(ProgressResponseBody(multipartBuilder.build(), listener))
                    }

                    else -> {
                        BaseDependencies.commentAPI.postComment(ProgressResponseBody(multipartBuilder.build(), listener))
                    }
                }

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Uploads each part as its own single-part form request, waits for all of them, and packs the
     * data they return into one DataZipPhoto delivered on a new thread.
     */
    fun uploadImage(multiParts: ArrayList<MultipartBody.Part>): Flowable<DataZipPhoto> {
        val list = ArrayList<Flowable<Response<BaseResponse<ResourceResponse>>>>()
        for (part in multiParts) {
            // A new builder for each part keeps every request to exactly one part, so three parts
            // produce three separate postImage calls.
            val multipartBuilder = MultipartBody.Builder()
            multipartBuilder.setType(MultipartBody.FORM)
            multipartBuilder.addPart(part)
            // subscribeOn(io) on each source lets the uploads run at the same time, rather than
            // one after another, when zip subscribes to them.
            list.add(BaseDependencies.serverAPI.postImage(multipartBuilder.build()).subscribeOn(Schedulers.io()))
        }
        // zip emits once every source has emitted and keeps the order of multiParts. If any upload
        // errors, the whole result errors. An empty list completes without emitting a
        // DataZipPhoto.
        return Flowable.zip(list.toList()) { os ->
            val photo = DataZipPhoto()

            photo.resourceResponse = ArrayList()
            for (o in os) {
                // The cast expects a non-null body; a null body makes the cast throw inside the
                // zipper, and the stream then errors.
                val data = ((o as Response<*>).body() as BaseResponse<*>).data
                // Entries with null data are dropped. With three parts where the second returns no
                // data, resourceResponse holds two items: the data of the first and the third, in
                // that order.
                if (data != null) {
                    photo.resourceResponse.add(data as ResourceResponse)
                }
            }
            photo

        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }


    /**
     * Sends the file at path as a single form part named "video", built by
     * ImageUtils.createImagePart. The request subscribes and delivers on the io scheduler, so
     * callers receive the response off the main thread.
     */
    fun uploadVideo(path: String): Flowable<Response<BaseResponse<ResourceResponse>>> {
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        multipartBuilder.addPart(ImageUtils.createImagePart("video", path))
        return BaseDependencies.serverAPI.postVideo(multipartBuilder.build()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }


    fun updateComment(id: String, text: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<Any>> {
        // The "comment" form part is created once, here, outside createCall. Each createCall
        // builds a new body from this builder, so repeated calls send the same text.
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addPart(MultipartBody.Part.createFormData("comment", text))
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // PRODUCT has no update endpoint of its own and uses updateComments along with
                // null and every other header.
                return if (type == TypeHeader.COLLECTION) {
                    BaseDependencies.commentAPI.updateCollectionComments(id, builder.build())

                } else {
                    BaseDependencies.commentAPI.updateComments(id, builder.build())
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }


    }


    /**
     * Passes link unchanged to serverAPI.getCustomLink, with no TypeHeader routing.
     */
    fun getCustomLink(link: String): NetworkBoundResource<BaseResponse<CustomLink>> {
        return object : NetworkBoundResource<BaseResponse<CustomLink>>() {
            override fun createCall(): Flowable<Response<BaseResponse<CustomLink>>> {
                return BaseDependencies.serverAPI.getCustomLink(link)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<CustomLink>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }


    /**
     * caption is passed as a plain argument, not wrapped in a multipart body as updateComment does
     * with its text.
     */
    fun updateCaption(id: String, caption: String, type: TypeHeader?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return if (type == TypeHeader.COLLECTION) {
                    BaseDependencies.commentAPI.updateCollectionCaption(id, caption)

                } else {
                    BaseDependencies.commentAPI.updateCaption(id, caption)

                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

    /**
     * Takes an Int id, unlike the String ids elsewhere, and calls a single endpoint with no
     * TypeHeader routing.
     */
    fun getLatestRootComment(id: Int): NetworkBoundResource<BaseResponse<List<Comment>>> = object : NetworkBoundResource<BaseResponse<List<Comment>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<Comment>>>> {
            return BaseDependencies.commentAPI.getLatestRootComment(id)
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun loadFromDb(): Flowable<BaseResponse<List<Comment>>>? {
            return null
        }

        override fun saveCallResult(data: Any) {
        }

    }

    /**
     * Takes no arguments and calls socialApi instead of commentAPI.
     */
    fun getBranchUsers(): NetworkBoundResource<BaseResponse<BranchUsersComment>> = object : NetworkBoundResource<BaseResponse<BranchUsersComment>>() {
        override fun createCall(): Flowable<Response<BaseResponse<BranchUsersComment>>> {
            return BaseDependencies.socialApi.getBranchUsers()
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun loadFromDb(): Flowable<BaseResponse<BranchUsersComment>>? {
            return null
        }

        override fun saveCallResult(data: Any) {
        }

    }
}
