/*
 * Backs the add-link ads screen. It runs repository calls through builderRepository.execute,
 * tracks each subscription in compositeDisposable and passes one of four LiveData for the results,
 * which the screen reads through the accessors. Images given by URL are decoded by Glide, written
 * to a temporary JPEG and then sent through uploadImage. The temporary files are listed in
 * tempFiles and deleted in onCleared. For the attribute tree, addDefaultAttributes inserts
 * placeholders, and selectAttribute uses getSelectedAttributes and hasAttribute to find the chain
 * of nodes leading to a chosen id and record the selected child at each level.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.entertainment.ParentCate
import solnoria.com.core_app.data.model.entertainment.attribute.Attribute
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

open class AddLinkAdsViewModel : BaseViewModel() {
    /**
     * Only getInfoLink uses this repository, through getCustomLink.
     */
    private val linksRepository = LinksRelationshipRepository()
    private var configureLinkRepository = AddLinkAdsRepository()

    private var linkInfoAdd = MutableLiveData<CustomLink>()
    private var uploadImageResponse = MutableLiveData<ResourceResponse>()
    private var allAttributesResponse = MutableLiveData<List<Attribute>>()
    private var allCates = MutableLiveData<List<ParentCate>>()
    // The temp files of getAndUploadImage, deleted when the view model is cleared
    private val tempFiles = ArrayList<File>()

    fun linkInfoAdd(): MutableLiveData<CustomLink> = linkInfoAdd

    fun uploadImageResponse(): MutableLiveData<ResourceResponse> = uploadImageResponse

    fun allAttributesResponse(): MutableLiveData<List<Attribute>> = allAttributesResponse

    fun allCates(): MutableLiveData<List<ParentCate>> = allCates

    fun getInfoLink(link: String) {
        // The flag is set just before execute so that it applies to this request. uploadImage sets
        // it to false, while getAllAttributes and getAllCates do not touch it.
        builderRepository.isNotHideLoading(true)
        compositeDisposable.add(builderRepository.execute(linksRepository.getCustomLink(link), linkInfoAdd))
    }

    fun getAllAttributes() {
        compositeDisposable.add(builderRepository.execute(configureLinkRepository.getAllAttributes(), allAttributesResponse))
    }

    fun getAllCates() {
        compositeDisposable.add(builderRepository.execute(configureLinkRepository.getAllCates(), allCates))
    }

    fun uploadImage(path: String, context: Context) {
        builderRepository.isNotHideLoading(false)
        compositeDisposable.add(builderRepository.execute(configureLinkRepository.uploadImage(path, context), uploadImageResponse))
    }

    /**
     * Glide decodes the URL into a Bitmap. On success, onResourceReady saves it as a quality-100
     * JPEG and hands that path to uploadImage, which loads the image again at most 960x960. A
     * failed load never calls onResourceReady, so nothing is uploaded.
     */
    fun getAndUploadImage(url: String, context: Context) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // With no directory argument, the file is created in the JVM's default
                        // temporary directory.
                        val tempFile = File.createTempFile("tmp", ".jpg")
                        try {
                            BufferedOutputStream(FileOutputStream(tempFile)).use { bos ->
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                            }
                        } catch (e: Exception) {
                            // A failed write deletes the half-written file and rethrows, so that
                            // file is never added to tempFiles or uploaded.
                            tempFile.delete()
                            throw e
                        }
                        // The file is recorded before the upload starts, and it must stay on disk
                        // until then because uploadImage reads it asynchronously. It is removed
                        // only in onCleared.
                        tempFiles.add(tempFile)
                        uploadImage(tempFile.getPath(), context)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Deletes every file saved by getAndUploadImage and ignores the result of each delete.
        tempFiles.forEach { it.delete() }
    }

    // Recursively inserts a "please choose" placeholder at the top of every non-empty child list
    fun addDefaultAttributes(data: Attribute) {
        val childs = data.children
        if (childs.isNotNullAndEmpty()) {
            // Children are handled before the placeholder is inserted, so the recursion never
            // visits a placeholder. Running the method twice on the same tree adds a second
            // placeholder to each list.
            childs!!.forEach {
                addDefaultAttributes(it)
            }
            // The placeholder gets data.id as its seventh argument and the label as its last. For
            // example, children [A, B] become [placeholder, A, B], so real children shift up by
            // one index.
            childs.add(0, Attribute(null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    data.id,
                    "Vui lòng chọn"))
        }
    }

    /**
     * Searches the tree depth-first and returns true at the first node whose id equals
     * attributeId. A matching node returns before its children are examined, and an empty list
     * returns false.
     */
    fun hasAttribute(attributes: List<Attribute>, attributeId: Int): Boolean {
        attributes.forEach {
            if (it.id == attributeId) {
                return true
            } else if(it.children.isNotNullAndEmpty()){
                if(hasAttribute(it.children!!, attributeId)){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Appends, in depth-first order, each node whose id matches and each ancestor with a matching
     * descendant. For Root > Mid > Leaf(id 7) and attributeId 7, the result is [Root, Mid, Leaf].
     * If the id occurs on several branches, their paths are appended one after another. Each
     * non-matching level calls hasAttribute again on its children.
     */
    fun getSelectedAttributes(attributes: List<Attribute>, selectedAttributes: MutableList<Attribute>, attributeId: Int){
        attributes.forEach {
            if (it.id == attributeId) {
                selectedAttributes.add(it)
            }else if(it.children.isNotNullAndEmpty()){
                if(hasAttribute(it.children!!, attributeId)){
                    selectedAttributes.add(it)
                }
                getSelectedAttributes(it.children!!, selectedAttributes, attributeId)
            }
        }
    }

    // Marks, along the path to the attribute, which child is selected at each level
    fun selectAttribute(attributes: List<Attribute>, attributeId: Int) {
        val selectedAttributes = mutableListOf<Attribute>()
        getSelectedAttributes(attributes, selectedAttributes, attributeId)
        // Pairs each collected node with the next one and sets selectedChildIndex only when
        // indexOf finds that next node among its children. In the Root > Mid > Leaf example, Root
        // records Mid's index and Mid records Leaf's, and after addDefaultAttributes a first real
        // child is at index 1. A list of zero or one nodes skips the loop.
        for(i in 0 until selectedAttributes.size - 1){
            val index = selectedAttributes[i].children?.indexOf(selectedAttributes[i + 1])
            if((index ?: -1) != -1){
                selectedAttributes[i].selectedChildIndex = index.value()
            }
        }
    }
}
