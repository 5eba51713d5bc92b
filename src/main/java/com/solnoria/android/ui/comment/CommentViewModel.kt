/*
 * Holds the state for a comment screen. Each public action sets the shared builder repository's
 * loading and error flags, then runs a CommentRepository request whose result lands in one of the
 * LiveData fields returned by the accessor methods. Because those flags are shared, each call sets
 * them right before executing, and getLatestComment inherits whatever the previous call left.
 * Posting builds a multipart form from the text, mentions, target ids and the selected flair
 * identity, sometimes after uploading media whose returned URLs are appended to the same builder.
 * The grouping and search helpers reshape fetched lists on the computation scheduler and deliver
 * them on the main thread.
 */
package com.solnoria.android.ui.comment

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.ProgressResponseBody
import solnoria.com.core_app.api.response.BranchUsersComment
import solnoria.com.core_app.api.response.CommentResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.comment.BranchComment
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.CommentType
import solnoria.com.core_app.data.model.comment.FlairUser
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.SubComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.mentions.MentionSpan
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.utils.resizePhotosComment
import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class CommentViewModel : BaseViewModel() {
    private val comments = MutableLiveData<CommentResponse<List<Comment>>>()
    private val collections = MutableLiveData<List<Comment>>()
    private val caption = MutableLiveData<Any>()
    private val subComments = MutableLiveData<SubComment>()
    private val branchComments = MutableLiveData<BranchComment>()
    private val flairUsers = MutableLiveData<List<FlairUser>>()

    private val postComment = MutableLiveData<Any>()
    /**
     * Reassigned as each stage of the post flow subscribes, so it ends up holding the subscription
     * of the stage that subscribed last.
     */
    var disposablePostComment: Disposable? = null

    private val commentRepository: CommentRepository = CommentRepository()

    private val deleteComment = MutableLiveData<Any>()
    private val updateComment = MutableLiveData<Any>()

    private val likeComment = MutableLiveData<Int>()
    private val stateComment = MutableLiveData<Int>()
    private val latestRootComment = MutableLiveData<List<Comment>>()
    private val errorStateComment = MutableLiveData<ErrorModel>()

    /**
     * Paging cursors passed to the repository; each loader resets its own cursor to null when
     * asked for page 1.
     */
    var lastId: String? = null
    var lastIdSub: String? = null
    var lastIdBranch: String? = null
    /**
     * Both flags are set to page > 1 by their loaders; groupSubComments reads errorFromSubComment
     * to decide whether ancestors and self are added again.
     */
    var errorFromSubComment: Boolean = false
    var errorFromMainComment: Boolean = false

    /**
     * Set by groupSubComments from the ancestor count and read through scrollToPosition().
     */
    private var scrollToPosition = 0

    /**
     * Shared by the sub, branch, delete, like, state, update and latest loaders; each call
     * overwrites it with its own subscription instead of adding it to the composite disposable.
     */
    var disposableSubComments: Disposable? = null

    fun scrollToPosition(): Int {
        return scrollToPosition
    }

    fun comments(): MutableLiveData<CommentResponse<List<Comment>>> = comments
    fun branchComments(): MutableLiveData<BranchComment> = branchComments
    fun caption(): MutableLiveData<Any> = caption
    fun collections(): MutableLiveData<List<Comment>> = collections
    fun subComments(): MutableLiveData<SubComment> = subComments
    fun postCommentSuccess(): MutableLiveData<Any> = postComment
    fun deleteComment(): MutableLiveData<Any> = deleteComment
    fun updateComment(): MutableLiveData<Any> = updateComment
    fun likeComment(): MutableLiveData<Int> = likeComment
    fun stateComment(): MutableLiveData<Int> = stateComment
    fun errorStateComment(): MutableLiveData<ErrorModel> = errorStateComment
    fun flairUsers(): MutableLiveData<List<FlairUser>> = flairUsers
    fun latestRootComment(): MutableLiveData<List<Comment>> = latestRootComment

    /**
     * Built fresh by each postComment; the upload callbacks read this field when they complete, so
     * a new postComment started before earlier uploads finish replaces the builder those callbacks
     * fill.
     */
    private var multipartBuilder: MultipartBody.Builder? = null
    /**
     * Starts as the logged-in user posting personally (type 1), or an empty FlairUser when nobody
     * is logged in or the user is null; evaluated once when the ViewModel is created, so it
     * changes only through setFlairUsersSelected.
     */
    private var flairUsersSelected: FlairUser =
        if (Solnoria.isLogged()) Solnoria.getInstance().user?.let { userRoot ->
            FlairUser(userRoot.use_id, userRoot.use_fullname, userRoot.avatarPath, 1)
        } ?: FlairUser() else FlairUser()

    /**
     * Page 1 shows the loader and clears lastId so the request starts from the beginning, while
     * later pages load silently and set errorFromMainComment; executeRoot feeds the
     * CommentResponse wrapper into comments.
     */
    fun getDataComments(id: String, page: Int, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(page == 1)
        getBuilderRepository().isShowError(true)
        errorFromMainComment = page > 1
        if (page == 1) lastId = null
        getCompositeDisposable().add(getBuilderRepository().executeRoot(commentRepository.getComments(lastId, id, type), comments))
    }

    fun getCollectionsComment(id: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        getCompositeDisposable().add(getBuilderRepository().execute(commentRepository.getCollectionsComment(id, type), collections))
    }

    fun updateCaption(id: String, caption: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        getCompositeDisposable().add(getBuilderRepository().execute(commentRepository.updateCaption(id, caption, type), this.caption))
    }

    /**
     * Same paging pattern as getDataComments, with lastIdSub as the cursor and the subscription
     * kept in disposableSubComments instead of the composite disposable.
     */
    fun getDataSubComments(id: String, page: Int, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(page == 1)
        getBuilderRepository().isShowError(true)
        errorFromSubComment = page > 1
        if (page == 1) lastIdSub = null
        disposableSubComments = getBuilderRepository().execute(commentRepository.getSubComments(lastIdSub, id, type), subComments)
    }

    /**
     * Branch loads set the same errorFromSubComment as sub-comment loads, so whichever of the two
     * ran last decides what groupSubComments skips.
     */
    fun getDataBranchComments(id: String, page: Int, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(page == 1)
        getBuilderRepository().isShowError(true)
        errorFromSubComment = page > 1
        if (page == 1) lastIdBranch = null
        disposableSubComments = getBuilderRepository().execute(commentRepository.getBranchComments(lastIdBranch, id, type), branchComments)
    }

    fun deleteComments(id: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        disposableSubComments = getBuilderRepository().execute(commentRepository.deleteComments(id, type), deleteComment)
    }

    fun likeComments(id: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        disposableSubComments = getBuilderRepository().execute(commentRepository.likeComments(id, type), likeComment)
    }

    fun changeStateComments(id: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        // The only call here that gives the builder a separate LiveData, errorStateComment,
        // besides the result target.
        disposableSubComments = getBuilderRepository().execute(
            commentRepository.changeStateComment(id, type),
            stateComment,
            errorStateComment
        )
    }

    fun updateComments(id: String, text: String, type: TypeHeader?) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        disposableSubComments = getBuilderRepository().execute(commentRepository.updateComment(id, text, type), updateComment)
    }

    /**
     * Posts in up to three chained steps: a video uploads first and adds its URLs, images are
     * resized, uploaded and added with their sizes, and otherwise the form is posted at once. A
     * stage failure goes to error, and only the final post reaches postComment.
     */
    fun postComment(
        context: Context,
        content: String,
        parentId: String?,
        iDs: IDsComment?,
        typeComment: String,
        link: List<String>?,
        images: List<String>?,
        products: List<Product>?,
        listener: ProgressResponseBody.Listener?,
        type: TypeHeader?,
        mentionSpans: List<MentionSpan>,
    ) {
        // No blocking loader for posting; progress can be reported through the listener handed to
        // postComments.
        getBuilderRepository().isShowLoading(false)
        getBuilderRepository().isShowError(true)
        multipartBuilder = createBodyRequest(
            content, link, parentId, iDs, typeComment, products, mentionSpans
        )
        if (images.isNotNullAndEmpty()) {
            // Only the first entry of images is uploaded as the video, whatever the list size.
            if (typeComment == "video") {
                disposablePostComment =
                    commentRepository.uploadVideo(images.value().first())
                        .subscribe({ response ->
                            response.body()?.data?.let { resource ->
                                multipartBuilder?.addFormDataPart("video", resource.video.value())
                                multipartBuilder?.addFormDataPart(
                                    "thumbnail",
                                    resource.thumbnail.value()
                                )
                            }
                            // Runs inside the upload callback, so the post starts only after the
                            // video and thumbnail parts are in the builder.
                            multipartBuilder?.let { multipartBuilder ->
                                disposablePostComment = getBuilderRepository().execute(
                                    commentRepository.postComments(
                                        multipartBuilder,
                                        type,
                                        listener
                                    ),
                                    postComment
                                )
                            }
                        }, { error ->
                            this.error.postValue(ErrorModel("", HandelError().getError(error)))
                        })

            } else {
                // Resizes every local path first, and uploadImage sends the resized list, not the
                // original paths.
                disposablePostComment = images.resizePhotosComment(context)
                    .subscribe({ resizePhotos ->
                        disposablePostComment = commentRepository.uploadImage(
                            resizePhotos
                        )
                            .subscribe({ photoResponseBuilder ->
                                photoResponseBuilder?.let { photos ->
                                    for (index in 0 until photos.resourceResponse.size) {

                                        // Loads the local image to read its size for the form
                                        val options = Glide.with(context)
                                            .`as`(Drawable::class.java)
                                            .load(images.value()[index])
                                            .submit()
                                            .get()

                                        // Pairs the i-th uploaded resource with the i-th local
                                        // path, so results must come back in the same order as
                                        // images and never outnumber the paths; two paths give
                                        // images[0][...] and images[1][...].
                                        multipartBuilder?.addFormDataPart(
                                            "images[$index][image]",
                                            photos.resourceResponse[index].original.value()
                                        )
                                        // Width and height are the drawable's intrinsic size, read
                                        // after the blocking get() above returns, so each
                                        // iteration waits for its local image to load.
                                        multipartBuilder?.addFormDataPart(
                                            "images[$index][width]",
                                            options?.intrinsicWidth.value().toString()
                                        )
                                        multipartBuilder?.addFormDataPart(
                                            "images[$index][height]",
                                            options?.intrinsicHeight.value().toString()
                                        )
                                    }
                                }
                                // Posting starts only after every image's parts are added; a null
                                // upload result skips the loop, and the form is posted without
                                // image parts.
                                multipartBuilder?.let { multipartBuilder ->
                                    disposablePostComment = getBuilderRepository().execute(
                                        commentRepository.postComments(
                                            multipartBuilder,
                                            type,
                                            listener
                                        ),
                                        postComment
                                    )
                                }
                            }, { error ->
                                this.error.postValue(ErrorModel("", HandelError().getError(error)))
                            })
                    }, { error ->
                        error.printStackTrace()
                        // A resize failure is reported with the default message, not one derived
                        // from the exception.
                        this.error.postValue(ErrorModel("", HandelError.errorDefault))
                    })
            }
        } else {
            // With no media the form built above is posted directly.
            multipartBuilder?.let { multipartBuilder ->
                disposablePostComment = getBuilderRepository().execute(
                    commentRepository.postComments(multipartBuilder, type, listener),
                    postComment
                )
            }
        }
    }

    /**
     * Builds the form used by every post path, and postComment appends media parts to it later.
     * Repeated keys such as comment[link][] and products[] carry one value per part.
     */
    private fun createBodyRequest(
        content: String,
        linkList: List<String>? = null,
        parentId: String? = null,
        iDs: IDsComment? = null,
        mediaType: String,
        productIds: List<Product>?,
        mentionSpans: List<MentionSpan>,
    ): MultipartBody.Builder {
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        multipartBuilder.addFormDataPart("comment[comment]", content)
        linkList?.let { links ->
            for (link in links) {
                // Each link becomes its own part under the same name, so three links give three
                // comment[link][] parts.
                multipartBuilder.addFormDataPart("comment[link][]", link)
            }
        }
        // tags
        mentionSpans.forEachIndexed { index, mentionSpan ->
            mentionSpan.mention?.let {
                // Tag slots use the span's position in mentionSpans, so a span without a mention
                // leaves a gap: spans [m0, none, m2] produce slots 0 and 2 only.
                multipartBuilder.addFormDataPart(
                    "comment[tags][$index][user_id]",
                    it.suggestibleId.toString()
                )
                multipartBuilder.addFormDataPart(
                    "comment[tags][$index][start]",
                    mentionSpan.indexStart.toString()
                )
                multipartBuilder.addFormDataPart(
                    "comment[tags][$index][end]",
                    mentionSpan.indexEnd.toString()
                )
                // is_personal is 1 for a regular user mention and 0 when the mentioned user is a
                // shop user.
                multipartBuilder.addFormDataPart(
                    "comment[tags][$index][is_personal]",
                    (if (!it.isShopUser) 1 else 0).toString()
                )
            }
        }
        parentId?.let { parentIdContent ->
            multipartBuilder.addFormDataPart(
                "comment[parent_id]",
                parentIdContent
            )
        }
        iDs?.let {
            // Nothing is sent when newsID is null. Collection and product headers get their own
            // keys, and every other type, a null type included, sends the id as comment[new_id].
            if (it.newsID != null) when (it.type) {
                TypeHeader.COLLECTION -> {
                    multipartBuilder.addFormDataPart(
                        "comment[collection_id]",
                        it.newsID!!
                    )
                }

                TypeHeader.PRODUCT -> {
                    multipartBuilder.addFormDataPart(
                        "comment[product_id]",
                        it.newsID!!
                    )
                }

                else -> {
                    multipartBuilder.addFormDataPart(
                        "comment[new_id]",
                        it.newsID!!
                    )
                }
            }
        }
        // A media id of "0" is skipped just like a missing or empty one.
        if (iDs?.mediaID.isNotNullAndEmpty() && iDs?.mediaID != "0") {
            multipartBuilder.addFormDataPart("comment[media_id]", iDs?.mediaID.value())
        }
        // An explicit typeMedia wins; otherwise the header type maps to a CommentType, for example
        // IMAGE_NOT_HOME gives CommentType.IMAGE.type. Any other type, or no iDs, gives null, and
        // the part is omitted, as it is for an empty string.
        val type =
            if (iDs?.typeMedia.isNotNullAndEmpty()) iDs?.typeMedia else when (iDs?.type) {
                TypeHeader.VIDEO, TypeHeader.VIDEO_NOT_HOME -> CommentType.VIDEO.type
                TypeHeader.IMAGE, TypeHeader.IMAGE_NOT_HOME -> CommentType.IMAGE.type
                TypeHeader.LINK_CONTENT -> CommentType.LINK_CONTENT.type
                TypeHeader.LINK_LIB -> CommentType.LINK_LIB.type
                TypeHeader.LINK_VIDEO -> CommentType.LINK_VIDEO.type
                TypeHeader.LINK_CONTENT_IMAGE -> CommentType.LINK_CONTENT_IMAGE.type
                else -> null
            }
        if (type != null && type.isNotEmpty()) {
            multipartBuilder.addFormDataPart(
                "comment[media_type]",
                type
            )
        }

        // Carries the caller's typeComment, which is separate from comment[media_type] above.
        multipartBuilder.addFormDataPart("comment[type]", mediaType)
        // The sender identity comes from flairUsersSelected: its type becomes is_personal, its
        // userId becomes user_id, and is_avatar is 1 only when it has a non-empty avatar.
        multipartBuilder.addFormDataPart(
            "comment[is_personal]",
            flairUsersSelected.type.value(1).toString()
        )
        multipartBuilder.addFormDataPart(
            "comment[user_id]",
            flairUsersSelected.userId.value().toString()
        )
        multipartBuilder.addFormDataPart(
            "comment[is_avatar]",
            (if (flairUsersSelected.avatar.isNotNullAndEmpty()) 1 else 0).toString()
        )
        // Each product adds its id as a products[] part; a null or empty list adds nothing.
        if (productIds.isNotNullAndEmpty()) {
            productIds?.forEach {
                multipartBuilder.addFormDataPart(
                    "products[]",
                    it.id.toString()
                )
            }
        }

        return multipartBuilder
    }

    /**
     * Flattens each root comment with its trailing replies: the comment, then lastParent flagged
     * isLastParent, then last flagged isLast. [A with lastParent P and last L, B] becomes [A, P,
     * L, B]. The flags are set on the input objects, and the list is created outside map, so a
     * second subscription to the returned Observable appends to the same list again.
     */
    fun groupComments(comments: List<Comment>): Observable<ArrayList<Comment>> {
        val array = ArrayList<Comment>()
        return Observable.fromArray(comments).map { data ->

            data.forEach { comment ->
                array.add(comment)
                comment.lastParent?.let {
                    it.isLastParent = true
                    array.add(it)
                }

                comment.last?.let {
                    it.isLast = true
                    array.add(it)
                }
            }

            array
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Returns the positions in data whose id appears in iDs, in data order; ids [b] over [a, b, c]
     * give [1], and ids not in data give an empty list.
     */
    fun searchAllIndex(iDs: List<String>, data: List<Comment>): Observable<List<Int>> =
        Observable.just(data)
            .map {
                data.withIndex()
                    .filter { item ->
                        iDs.contains(item.value.id)
                    }
                    .map { index -> index.index }
            }
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

    /**
     * On a first page (errorFromSubComment false) the list is the ancestors flagged isAncestor,
     * then self flagged isSelf, then the children. On later pages only the children are added,
     * ready to extend the list already shown.
     */
    fun groupSubComments(subComments: SubComment): Observable<ArrayList<Comment>> {
        val array = ArrayList<Comment>()

        return Observable.just(subComments).map {

            // Computed on every page, including later ones: with two ancestors and a self, the
            // children start at index 3, which is the value stored.
            scrollToPosition = it.ancestors?.size.value().plus(1)
            if (!errorFromSubComment) {
                it.ancestors?.forEach { item ->
                    item.isAncestor = true
                    array.add(item)
                }
                it.self?.apply {
                    this.isSelf = true
                    array.add(this)
                }
            }

            it.children?.let { items -> array.addAll(items) }

            array
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the list of identities the user can post as; it does nothing when logged out and runs
     * with no loader or error UI.
     */
    fun getBranchUsers() {
        if (Solnoria.isLogged()) {
            getBuilderRepository().isShowLoading(false)
            getBuilderRepository().isShowError(false)
            getCompositeDisposable().add(
                getBuilderRepository().executeNoLiveData(
                    commentRepository.getBranchUsers()) { branchUsers: BranchUsersComment? ->
                        val listFlairUsers = ArrayList<FlairUser>()
                        // The logged-in user comes first, twice, with their own id: once as a
                        // personal identity (type 1) and once as their shop (type 0, with shop
                        // name and logo). Server-provided users and then branches follow.
                        Solnoria.getInstance().user?.let { use2 ->
                            listFlairUsers.add(
                                FlairUser(
                                    use2.use_id,
                                    use2.use_fullname,
                                    use2.avatarPath,
                                    1
                                )
                            )
                            listFlairUsers.add(
                                FlairUser(
                                    use2.use_id,
                                    use2.shop?.name,
                                    use2.shop?.logoPath,
                                    0
                                )
                            )
                        }
                        branchUsers?.users?.let { listFlairUsers.addAll(it) }
                        branchUsers?.branchs?.let { listFlairUsers.addAll(it) }
                        // Replaces the whole list, so results from an earlier load are dropped.
                        flairUsers.value = listFlairUsers
                    }
            )
        }
    }

    /**
     * The choice is read only when a form is built, so it takes effect on the next postComment.
     */
    fun setFlairUsersSelected(flairUsersSelected: FlairUser) {
        this.flairUsersSelected = flairUsersSelected
    }

    fun flairUsersSelected(): FlairUser = flairUsersSelected

    /**
     * Searches the identities loaded by getBranchUsers for entries with this userId, so matches
     * can appear only after that list has loaded.
     */
    fun checkCommentOfMe(userId: Int): Observable<Int> {
        return flairUsers.value.value().searchAllIndex { it.userId == userId }
    }

    /**
     * Sets no loading or error flags, so it runs with whatever the previous call configured on the
     * builder.
     */
    fun getLatestComment(newsId: Int) {
        disposableSubComments = getBuilderRepository().execute(
            commentRepository.getLatestRootComment(newsId),
            latestRootComment
        )
    }
}
