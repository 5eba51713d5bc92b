/*
 * Builds request objects for the link library: fetching links, categories, shortcuts and
 * collections, and creating, editing or deleting them through serverAPI or, for group variants,
 * groupAPI. Each public method returns a new anonymous NetworkBoundResource whose createCall
 * issues the request. The write methods build a multipart form when called, and createCall may
 * first upload changed media with postImage or postVideo. It then appends the returned server
 * paths to that same form builder and submits it. Only getCollectionsLinks persists anything,
 * writing JSON to SharedPrefs and reading it back under one shared key.
 */
package com.solnoria.android.ui.links_relationship.links

import android.annotation.SuppressLint
import android.content.Context
import solnoria.com.core_app.api.request.CreateCollectionRequest
import solnoria.com.core_app.api.request.CreateLinkRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.links_relationship.LinksRelationshipCategory
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.utils.resizePhotoWithGlide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Holds no fields, so each method works only on its arguments and on what its returned resource
 * captures.
 */
class LinksRelationshipRepository {
    /**
     * Fetches one link by its string through serverAPI. saveCallResult does nothing, loadFromDb
     * gives null and isOfflineModel is false, and every read method down to getGroupLatestLinks
     * follows this same pattern.
     */
    fun getCustomLink(link: String): NetworkBoundResource<BaseResponse<CustomLink>> {
        return object : NetworkBoundResource<BaseResponse<CustomLink>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() = BaseDependencies.serverAPI.getCustomLink(link)

            override fun isOfflineModel() = false

        }
    }

    /**
     * Requests the shortcut list for the given id, with no local copy.
     */
    fun getShortCut(id: Long): NetworkBoundResource<BaseResponse<List<ShortCut>>> {
        return object : NetworkBoundResource<BaseResponse<List<ShortCut>>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() = BaseDependencies.serverAPI.getShortCut(id)

            override fun isOfflineModel() = false

        }
    }

    /**
     * isShop picks the endpoint. getLinks(7) calls getPersonalLinks(7), and getLinks(7, true)
     * calls getShopLinks(7).
     */
    fun getLinks(id: Long, isShop: Boolean = false): NetworkBoundResource<BaseResponse<List<SectionLinks>>> {
        return object : NetworkBoundResource<BaseResponse<List<SectionLinks>>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                if (isShop) BaseDependencies.serverAPI.getShopLinks(id)
                else BaseDependencies.serverAPI.getPersonalLinks(id)

            override fun isOfflineModel() = false

        }

    }

    /**
     * Loads every link category from serverAPI. It takes no arguments, so results do not depend on
     * a user or a group.
     */
    fun getAllCategories(): NetworkBoundResource<BaseResponse<List<CategoryLink>>> {
        return object : NetworkBoundResource<BaseResponse<List<CategoryLink>>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                BaseDependencies.serverAPI.getAllCategories()

            override fun isOfflineModel() = false

        }

    }
    /**
     * Group counterpart of getAllCategories: it calls groupAPI with the group id and returns the
     * same CategoryLink list type.
     */
    fun getGroupLinkCategories(groupId: Int): NetworkBoundResource<BaseResponse<List<CategoryLink>>> {
        return object : NetworkBoundResource<BaseResponse<List<CategoryLink>>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                BaseDependencies.groupAPI.getGroupLinkCategories(groupId)

            override fun isOfflineModel() = false

        }

    }

    /**
     * currentCategoryId and latest are forwarded unchanged to serverAPI.getAllLinks, which returns
     * a single SectionLinks rather than a list.
     */
    fun getAllLinks(currentCategoryId: Int, latest: Int): NetworkBoundResource<BaseResponse<SectionLinks>> {
        return object : NetworkBoundResource<BaseResponse<SectionLinks>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                BaseDependencies.serverAPI.getAllLinks(currentCategoryId, latest)

            override fun isOfflineModel() = false

        }

    }

    /**
     * Same request as getAllLinks but scoped to a group through groupAPI, with the group id passed
     * first.
     */
    fun getGroupAllLinks(groupId: Int,currentCategoryId: Int, latest: Int): NetworkBoundResource<BaseResponse<SectionLinks>> {
        return object : NetworkBoundResource<BaseResponse<SectionLinks>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                BaseDependencies.groupAPI.getGroupAllLinks(groupId,currentCategoryId, latest)

            override fun isOfflineModel() = false

        }

    }

    /**
     * Chooses between three endpoints. An id of zero means the all-links endpoint, and isShop only
     * matters when id is non-zero.
     */
    fun getLinksWithCategory(
        id: Long,
        categoryId: Int,
        lastCreatedAt: String,
        isShop: Boolean = false
    ): NetworkBoundResource<BaseResponse<LinksRelationshipCategory>> {
        return object : NetworkBoundResource<BaseResponse<LinksRelationshipCategory>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            /**
             * For example, id = 0 with isShop = true still calls getAllLinksCategory(categoryId,
             * lastCreatedAt). id = 5 with isShop = true calls getShopLinksCategory(5, ...), and id
             * = 5 with isShop = false calls getPersonalLinksCategory(5, ...).
             */
            override fun createCall() =
                if (id == 0L) BaseDependencies.serverAPI.getAllLinksCategory(categoryId, lastCreatedAt)
                else if (isShop) BaseDependencies.serverAPI.getShopLinksCategory(
                    id,
                    categoryId,
                    lastCreatedAt
                )
                else BaseDependencies.serverAPI.getPersonalLinksCategory(
                    id,
                    categoryId,
                    lastCreatedAt
                )

            override fun isOfflineModel() = false

        }

    }
    /**
     * Group version of getLinksWithCategory. It has no id-zero or shop branches, and every call
     * goes to groupAPI.getLinksWithCategory.
     */
    fun getGroupLinksWithCategory(
        groupId: Int,
        categoryId: Int,
        lastCreatedAt: String
    ): NetworkBoundResource<BaseResponse<LinksRelationshipCategory>> {
        return object : NetworkBoundResource<BaseResponse<LinksRelationshipCategory>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                BaseDependencies.groupAPI.getLinksWithCategory(groupId, categoryId, lastCreatedAt)

            override fun isOfflineModel() = false

        }

    }

    /**
     * Uses the same three-way rule as getLinksWithCategory. id == 0L goes to getLatestAll and
     * ignores isShop; otherwise isShop picks the shop or personal endpoint, and lastCreatedAt is
     * passed through unchanged.
     */
    fun getLatestLinks(
        id: Long,
        lastCreatedAt: String,
        isShop: Boolean = false
    ): NetworkBoundResource<BaseResponse<LinksRelationshipCategory>> {
        return object : NetworkBoundResource<BaseResponse<LinksRelationshipCategory>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() =
                if (id == 0L) BaseDependencies.serverAPI.getLatestAll(lastCreatedAt)
                else if (isShop) BaseDependencies.serverAPI.getLatestShopLinks(id, lastCreatedAt)
                else BaseDependencies.serverAPI.getLatestPersonalLinks(id, lastCreatedAt)

            override fun isOfflineModel() = false

        }

    }

    /**
     * Group version of getLatestLinks. Its id is an Int, not a Long, and it always calls
     * groupAPI.getGroupLinksLatest.
     */
    fun getGroupLatestLinks(
        id: Int,
        lastCreatedAt: String
    ): NetworkBoundResource<BaseResponse<LinksRelationshipCategory>> {
        return object : NetworkBoundResource<BaseResponse<LinksRelationshipCategory>>() {
            override fun saveCallResult(data: Any) {}

            override fun loadFromDb() = null

            override fun createCall() = BaseDependencies.groupAPI.getGroupLinksLatest(id, lastCreatedAt)

            override fun isOfflineModel() = false

        }

    }


    /**
     * Creates a link, or edits one when id is neither null nor 0; type is sent only on the edit
     * call. The text fields are put into the form now, at call time, while media uploads wait
     * until createCall runs.
     */
    fun createLinks(
        context: Context,
        body: CreateLinkRequest?,
        id: Int? = null,
        type: String?
    ): NetworkBoundResource<BaseResponse<CustomLink>> {
        // This builder is captured by the resource below. createCall appends the uploaded image or
        // video paths to it before building the request, so the text fields always come before any
        // media fields.
        val multipartbody = MultipartBody.Builder()
        multipartbody.setType(MultipartBody.FORM)
        // Each optional field becomes a form part only when it is non-null, so an absent property
        // is left out of the request rather than sent empty.
        body?.link?.apply {
            multipartbody.addFormDataPart("lib_link[link]", value())
        }
        body?.title?.apply {
            multipartbody.addFormDataPart("lib_link[title]", value())
        }

        body?.description?.apply {
            multipartbody.addFormDataPart("lib_link[description]", value())
        }

        // Adds one repeated lib_link[collection][] part per selected collection, carrying that
        // collection's id as text.
        body?.collection?.value()?.forEach {
            multipartbody.addFormDataPart("lib_link[collection][]", it.id.value().toString())
        }


        body?.categoryLinkId?.apply {
            multipartbody.addFormDataPart("lib_link[cate_link_id]", value())
        }

        // The width and height are sent as text via toString. createCall also converts them to Int
        // to size the resized photo.
        body?.imgWidth?.apply {
            multipartbody.addFormDataPart("lib_link[img_width]", toString())
        }
        body?.imgHeight?.apply {
            multipartbody.addFormDataPart("lib_link[img_height]", toString())
        }

        body?.isPersonal?.apply {
            multipartbody.addFormDataPart("lib_link[is_personal]", value())
        }

        body?.isPublic?.apply {
            multipartbody.addFormDataPart("lib_link[is_public]", value())
        }

        // When media is unchanged, the stored image and video paths go straight into the form.
        // When media has changed they are held back here, and createCall adds the paths returned
        // by the upload instead.
        if (!body?.isChangeMedia.value(false)) {
            if (body?.pathImage.isNotNullAndEmpty()) {
                multipartbody.addFormDataPart("lib_link[image]", body?.pathImage.value())
            }
            if (body?.pathVideo.isNotNullAndEmpty()) {
                multipartbody.addFormDataPart("lib_link[video]", body?.pathVideo.value())
            }
        }

        return object : NetworkBoundResource<BaseResponse<CustomLink>>() {

            /**
             * Returns a single submit request when nothing needs uploading. Otherwise it returns
             * an upload whose result is flat-mapped into the submit request.
             */
            @SuppressLint("CheckResult")
            override fun createCall(): Flowable<Response<BaseResponse<CustomLink>>> {
                // Changed media is uploaded first; the link is then submitted with the uploaded paths.
                var requestFile: Flowable<out Response<*>>? =
                    if (body?.isChangeMedia.value(false) && body?.pathImage.isNotNullAndEmpty()) {
                        // The image takes priority: when isChangeMedia is set and both paths are
                        // filled, only the image is uploaded. The photo is first resized to
                        // imgWidth by imgHeight, then observed on the single scheduler before it
                        // is posted.
                        body?.pathImage.resizePhotoWithGlide(
                            context,
                            "image",
                            body?.imgWidth.value().toInt(),
                            body?.imgHeight.value().toInt()
                        ).observeOn(Schedulers.single())
                            .flatMap { part ->
                                val imageBody = MultipartBody.Builder()
                                imageBody.setType(MultipartBody.FORM)
                                imageBody.addPart(part)
                                // The resized part is wrapped alone in its own form, separate from
                                // the link form, and posted to the image upload endpoint.
                                return@flatMap BaseDependencies.serverAPI.postImage(imageBody.build())
                            }
                    } else if (body?.isChangeMedia.value(false)  && body?.pathVideo.isNotNullAndEmpty()) {
                        // The video is reached only when there is no image path. It is uploaded as
                        // is, with no resizing, under the part name "video".
                        val videoBody = MultipartBody.Builder()
                        videoBody.setType(MultipartBody.FORM)
                        videoBody.addPart(ImageUtils.createImagePart("video", body?.pathVideo))
                        BaseDependencies.serverAPI.postVideo(videoBody.build())
                    } else {
                        // No upload is needed when media is unchanged or both paths are empty.
                        null
                    }
                
                if(requestFile == null){
                    // id must be neither null nor 0 to edit. For example, id = 0 falls through to
                    // createLinks exactly like a null id.
                    return if (id != null && id != 0) {
                        BaseDependencies.serverAPI.editLinks(
                            id,
                            type.value(),
                            multipartbody.build()
                        )
                    } else {
                        BaseDependencies.serverAPI.createLinks(
                            multipartbody.build()
                        )
                    }
                }else{
                    // subscribeOn(io) places the upload subscription on the io scheduler, and the
                    // flatMap that fills in media paths runs on the single scheduler.
                    requestFile = requestFile.observeOn(Schedulers.single()).subscribeOn(Schedulers.io())
                        .flatMap {
                            // When the upload body's data is not a ResourceResponse, no media
                            // field is added, but the link is still created or edited with the
                            // text fields alone.
                            if((it.body() as? BaseResponse<*>)?.data is ResourceResponse){
                                // Picks the branch by pathImage, not by the upload response. This
                                // matches the upload choice above, because a non-empty pathImage
                                // always means the image was the file uploaded.
                                if(body?.pathImage.isNotNullAndEmpty()){
                                    body?.image = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).original
                                    multipartbody.addFormDataPart("lib_link[image]", body?.image.value())
                                }else{
                                    // A video upload supplies two paths: the video itself, and a
                                    // thumbnail that is stored as the link's image.
                                    body?.video = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).video
                                    multipartbody.addFormDataPart("lib_link[video]", body?.video.value())
    
                                    body?.image = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).thumbnail
                                    multipartbody.addFormDataPart("lib_link[image]", body?.image.value())
                                }
    
                            }

                            // Uses the same edit-or-create rule as the no-upload path, now with
                            // the uploaded paths included in the form.
                            if (id != null && id != 0) {
                                return@flatMap BaseDependencies.serverAPI.editLinks(
                                    id,
                                    type.value(),
                                    multipartbody.build()
                                )
                            } else {
                                return@flatMap BaseDependencies.serverAPI.createLinks(
                                    multipartbody.build()
                                )
                            }

                        }
                }

                return requestFile
            }

            /**
             * Nothing is persisted, and loadFromDb returns null just below.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * Builds the same form as createLinks, but it always creates a new link and never edits. It
     * also adds a branch that duplicates media already on the server before creating.
     */
    fun saveOtherLinks(context: Context, body: CreateLinkRequest?): NetworkBoundResource<BaseResponse<CustomLink>> {
        val multipartbody = MultipartBody.Builder()
        multipartbody.setType(MultipartBody.FORM)
        body?.link?.apply {
            multipartbody.addFormDataPart("lib_link[link]", value())
        }

        body?.title?.apply {
            multipartbody.addFormDataPart("lib_link[title]", value())
        }

        body?.description?.apply {
            multipartbody.addFormDataPart("lib_link[description]", value())
        }

        body?.collection?.value()?.forEach {
            multipartbody.addFormDataPart("lib_link[collection][]", it.id.value().toString())
        }


        body?.categoryLinkId?.apply {
            multipartbody.addFormDataPart("lib_link[cate_link_id]", value())
        }

        body?.imgWidth?.apply {
            multipartbody.addFormDataPart("lib_link[img_width]", toString())
        }
        body?.imgHeight?.apply {
            multipartbody.addFormDataPart("lib_link[img_height]", toString())
        }

        body?.isPersonal?.apply {
            multipartbody.addFormDataPart("lib_link[is_personal]", value())
        }

        body?.isPublic?.apply {
            multipartbody.addFormDataPart("lib_link[is_public]", value())
        }

        // Same rule as in createLinks: unchanged media paths are sent directly, and changed media
        // waits for the upload in createCall.
        if (!body?.isChangeMedia.value(false)) {
            if (body?.pathImage.isNotNullAndEmpty()) {
                multipartbody.addFormDataPart("lib_link[image]", body?.pathImage.value())
            }
            if (body?.pathVideo.isNotNullAndEmpty()) {
                multipartbody.addFormDataPart("lib_link[video]", body?.pathVideo.value())
            }
        }

        return object : NetworkBoundResource<BaseResponse<CustomLink>>() {

            @SuppressLint("CheckResult")
            override fun createCall(): Flowable<Response<BaseResponse<CustomLink>>> {
                // Uses the same upload choice as createLinks: the image is resized and posted
                // first, a video is posted only when there is no image path, and null means no
                // upload.
                var requestFile: Flowable<out Response<*>>? =
                    if (body?.isChangeMedia.value(false) && body?.pathImage.isNotNullAndEmpty()) {
                        body?.pathImage.resizePhotoWithGlide(
                            context,
                            "image",
                            body?.imgWidth.value().toInt(),
                            body?.imgHeight.value().toInt()
                        ).observeOn(Schedulers.single())
                            .flatMap { part ->
                                val imageBody = MultipartBody.Builder()
                                imageBody.setType(MultipartBody.FORM)
                                imageBody.addPart(part)
                                return@flatMap BaseDependencies.serverAPI.postImage(imageBody.build())
                            }
                    } else if (body?.isChangeMedia.value(false)  && body?.pathVideo.isNotNullAndEmpty()) {
                        val videoBody = MultipartBody.Builder()
                        videoBody.setType(MultipartBody.FORM)
                        videoBody.addPart(ImageUtils.createImagePart("video", body?.pathVideo))
                        BaseDependencies.serverAPI.postVideo(videoBody.build())
                    } else {
                        null
                    }

                if(requestFile == null){
                    // This branch is reached only when there is no upload. It takes the duplicate
                    // route only when body is non-null and dulicateMedia is non-empty; otherwise
                    // the link is created straight from the form.
                    return if(body != null && body.dulicateMedia.isNotNullAndEmpty()){
                        // Media already on the server is duplicated and the new paths go into the form.
                        val mediapartbody = MultipartBody.Builder()
                        mediapartbody.setType(MultipartBody.FORM)

                        // Both the image and the video path can go in the same request, each as a
                        // separate files[] part.
                        if (body.pathImage.isNotNullAndEmpty()) {
                            mediapartbody.addFormDataPart("files[]", body.pathImage.value())
                        }
                        if (body.pathVideo.isNotNullAndEmpty()) {
                            mediapartbody.addFormDataPart("files[]", body.pathVideo.value())
                        }

                        return BaseDependencies.serverAPI.dulicateMediaLink(mediapartbody.build()).observeOn(Schedulers.single()).subscribeOn(Schedulers.io())
                            .flatMap { response ->
                                response?.body()?.data?.forEach {response ->
                                    if(body.pathVideo == response.from){
                                        // Each returned pair is matched on its from value against
                                        // the local paths. A pair from the video path sets the
                                        // video field, and a pair from the image path sets the
                                        // image field. For example, pathImage "x" with a pair from
                                        // "x" to "y" adds lib_link[image] = "y".
                                        body.video = response.to
                                        multipartbody.addFormDataPart("lib_link[video]", body.video.value())
                                    }else if(body.pathImage == response.from){
                                        body.image = response.to
                                        multipartbody.addFormDataPart("lib_link[image]", body.image.value())
                                    }
                                }
                                // Creation waits for the duplication response, so the form already
                                // holds whichever media paths were matched.
                                BaseDependencies.serverAPI.createLinks(
                                    multipartbody.build()
                                )
                            }
                        
                    }else{
                        BaseDependencies.serverAPI.createLinks(
                            multipartbody.build()
                        )
                    }
                    
                }else{
                    // Mirrors the upload chain in createLinks. Uploaded paths are appended on the
                    // single scheduler, and only createLinks is ever called at the end.
                    return requestFile.observeOn(Schedulers.single()).subscribeOn(Schedulers.io())
                        .flatMap {
                            if((it.body() as? BaseResponse<*>)?.data is ResourceResponse){
                                if(body?.pathImage.isNotNullAndEmpty()){
                                    body?.image = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).original
                                    multipartbody.addFormDataPart("lib_link[image]", body?.image.value())
                                }else{
                                    body?.video = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).video
                                    multipartbody.addFormDataPart("lib_link[video]", body?.video.value())
    
                                    body?.image = ((it.body() as? BaseResponse<*>)?.data as ResourceResponse).thumbnail
                                    multipartbody.addFormDataPart("lib_link[image]", body?.image.value())
                                }
    
                            }
                            
                            return@flatMap BaseDependencies.serverAPI.createLinks(
                                multipartbody.build()
                            )
                        }
                }


            }

            /**
             * Nothing is persisted, and loadFromDb returns null just below.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * Creates a collection, or edits one when id is neither null nor 0. Text fields are added now,
     * and the avatar is chosen in createCall.
     */
    fun createCollectionLinks(
        context: Context,
        body: CreateCollectionRequest?,
        id: Int? = null
    ): NetworkBoundResource<BaseResponse<CollectionLink>> {
        val multipartbody = MultipartBody.Builder()
        multipartbody.setType(MultipartBody.FORM)

        body?.name?.apply {
            multipartbody.addFormDataPart("collection[name]", value())
        }

        body?.content?.apply {
            multipartbody.addFormDataPart("collection[description]", value())
        }

        body?.imgWidth?.apply {
            multipartbody.addFormDataPart("collection[img_width]", toString())
        }
        body?.imgHeight?.apply {
            multipartbody.addFormDataPart("collection[img_height]", toString())
        }

        body?.isPersonal?.apply {
            multipartbody.addFormDataPart("collection[is_personal]", value())
        }

        body?.isPublic?.apply {
            multipartbody.addFormDataPart("collection[isPublic]", value())
        }

        // The category id is added last and only when non-null, so collections can be created
        // without a category.
        body?.cateId?.apply {
            multipartbody.addFormDataPart("collection[cate_id]", value())
        }
        return object : NetworkBoundResource<BaseResponse<CollectionLink>>() {

            override fun createCall(): Flowable<Response<BaseResponse<CollectionLink>>> {
                // The avatar source is chosen in this order: a new photoPath is resized and
                // uploaded, then avatarLocal is sent as is, and otherwise no avatar field is added
                // at all.
                if (body?.photoPath.isNotNullAndEmpty()) {
                    return body?.photoPath.resizePhotoWithGlide(
                        context,
                        "image",
                        body?.imgWidth.value().toInt(),
                        body?.imgHeight.value().toInt()
                    ).observeOn(Schedulers.single())
                        .flatMap { part ->
                            val imageBody = MultipartBody.Builder()
                            imageBody.setType(MultipartBody.FORM)
                            imageBody.addPart(part)
                            return@flatMap BaseDependencies.serverAPI.postImage(imageBody.build())
                        }.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.single())
                        .flatMap {
                            // The collection[avatar_path] part uses the upload's original path
                            // only when the response data is a ResourceResponse. The create or
                            // edit request still follows either way.
                            if (((it.body() as? BaseResponse<*>)?.data is ResourceResponse)) {
                                body?.avatar =
                                    (((it.body() as? BaseResponse<*>)?.data as ResourceResponse)).original
                                multipartbody.addFormDataPart(
                                    "collection[avatar_path]",
                                    body?.avatar.value()
                                )
                            }
                            // The create-or-edit check is written in reverse order here, but it
                            // keeps the same rule as the other branches: null or 0 creates.
                            if (id == null || id == 0) {
                                BaseDependencies.serverAPI.createCollectionLink(multipartbody.build())
                            }else {
                                BaseDependencies.serverAPI.editCollectionLink(id,multipartbody.build())
                            }
                        }
                } else if(body?.avatarLocal !=null) {
                    // avatarLocal is copied into avatar and sent without any upload, since
                    // createCall treats it as a path the server already has.
                    body?.avatar = body?.avatarLocal
                    multipartbody.addFormDataPart("collection[avatar_path]", body?.avatar.value())

                    return if( id!= null && id !=0){
                        BaseDependencies.serverAPI.editCollectionLink(id,multipartbody.build())
                    }else{
                        BaseDependencies.serverAPI.createCollectionLink(
                            multipartbody.build()
                        )
                    }
                }else{
                    // No avatar part is added, so an edit sends only the text fields.
                    return if( id!= null && id !=0){
                        BaseDependencies.serverAPI.editCollectionLink(id,multipartbody.build())
                    }else{
                        BaseDependencies.serverAPI.createCollectionLink(
                            multipartbody.build()
                        )
                    }
                }
            }

            /**
             * Nothing is persisted, and loadFromDb returns null just below.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * Saves a shortcut. The link and name parts are added only when non-null, so passing two nulls
     * posts an empty form.
     */
    fun createShotCut(nameLink: String?, link: String?): NetworkBoundResource<BaseResponse<Any>> {
        val multipartbody = MultipartBody.Builder()
        multipartbody.setType(MultipartBody.FORM)
        link?.apply {
            multipartbody.addFormDataPart("shortcut[link]", value())
        }
        nameLink?.apply {
            multipartbody.addFormDataPart("shortcut[name]", value())
        }

        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.saveShortCut(multipartbody.build())
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * The nullable id is handed to serverAPI.deleteShortCut unchanged, with no check on this side.
     */
    fun deleteShortCut(id: Int?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteShortCut(id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * type goes through value() before the call, while id is passed as given. Nothing is stored
     * afterward.
     */
    fun deleteLink(type: String?, id: Int?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteLink(type.value(), id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb() = null
            override fun isOfflineModel() = false
        }
    }

    /**
     * Unlike every other method here, this resource keeps a local copy. The fetched collections
     * are saved to SharedPrefs and can be read back through loadFromDb.
     */
    fun getCollectionsLinks(): NetworkBoundResource<BaseResponse<List<CollectionLink>>> {
        return object : NetworkBoundResource<BaseResponse<List<CollectionLink>>>() {

            override fun createCall(): Flowable<Response<BaseResponse<List<CollectionLink>>>> {
                return BaseDependencies.serverAPI.getCollectionsLinks()
            }

            override fun saveCallResult(data: Any) {
                // A TypeToken keeps the List<CollectionLink> element type for Gson, which a plain
                // class reference would lose to erasure.
                val listTypeCollection = object : TypeToken<List<CollectionLink>>() {}.type
                // The key must stay identical to the one read in loadFromDb, or the cached list
                // will never be found. data is cast to MutableList<CollectionLink> before it is
                // serialized.
                SharedPrefs.instance?.put(
                    "solnoria_share_collection_links",
                    Gson().toJson(data as MutableList<CollectionLink>, listTypeCollection)
                )
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<CollectionLink>>>? {
                // Reads the cached JSON inside the emitter when subscribed, wraps it in a fresh
                // BaseResponse and emits it once with BackpressureStrategy.MISSING.
                return Flowable.create({ emitter ->
                    val type = object : TypeToken<List<CollectionLink>>() {}.type
                    val data =
                        SharedPrefs.instance?.get("solnoria_share_collection_links", String::class.java)
                    val response = BaseResponse<List<CollectionLink>>()
                    // Gson rebuilds the list from the stored JSON using the same list type that
                    // saveCallResult used to write it.
                    response.data = Gson().fromJson(data, type)
                    emitter.onNext(response)
                }, BackpressureStrategy.MISSING)
            }

            /**
             * Returns true only here; every other resource in this class returns false.
             */
            override fun isOfflineModel() = true
        }
    }

}
