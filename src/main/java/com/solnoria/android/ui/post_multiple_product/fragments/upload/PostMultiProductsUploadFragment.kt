/*
 * Lets the user upload a spreadsheet file or a link, and shows a paged list of saved files that
 * can be downloaded, opened or deleted. One RecyclerView holds an upload box, a label and the
 * saved-file list, with an infinite-loading helper after them. The view model does the requests,
 * and the fragment observes its LiveData streams to move the upload box through loading, progress,
 * success and fail states. Uploads, link submissions, deletions and finished downloads all trigger
 * a reload of the list. The `page` counter is shared by reload, callAPI and the savedFiles
 * observer: reload sets it to 1 so the next result replaces the list instead of appending to it.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.post_multi_product.SavedFile
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.delayUI
import solnoria.com.core_app.utils.FileUtils
import com.solnoria.android.R
import com.solnoria.android.ui.post_multiple_product.dialogs.ChooseUploadTypeDialog
import com.solnoria.android.ui.post_multiple_product.dialogs.ConfirmDeleteDialog
import com.solnoria.android.ui.post_multiple_product.dialogs.UploadLinkDialog
import com.solnoria.android.ui.post_multiple_product.fragments.upload.binders.BinderLabelSavedFile
import com.solnoria.android.ui.post_multiple_product.fragments.upload.binders.BinderUpload
import com.solnoria.android.ui.post_multiple_product.fragments.upload.binders.BinderUploadedFile
import com.solnoria.android.ui.post_multiple_product.fragments.upload.binders.OnSavedFileClick
import com.solnoria.android.ui.post_multiple_product.fragments.upload.models.ModelUpload
import com.solnoria.android.ui.post_multiple_product.fragments.upload.models.STATUS_UPLOAD
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.ChatUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_post_multi_products_upload.*
import zlc.season.rxdownload4.download
import java.io.File

class PostMultiProductsUploadFragment :
    BaseFragmentViewModel<PostMultiProductsUploadViewModel>() {

    /**
     * Next page to request. It is reset to 1 by reload and advanced only by the savedFiles
     * observer, when the result reports another page.
     */
    private var page = 1

    /**
     * Holds a single ModelUpload. Observers mutate it and then reassign it so the adapter rebinds
     * the upload box.
     */
    internal val sectionUpload by lazy { ItemSection<ModelUpload>() }
    private val sectionLabel by lazy { ItemSection<String>() }
    private val sectionFile by lazy { ListSection<SavedFile>() }
    /**
     * Lazy because it is built around rvUpload, so it can only be created once the view exists;
     * setRecyclerView is its first use.
     */
    private val sectionLoadMore by lazy {
        object :
            InfiniteLoadingHelper(rvUpload) {

            override fun onLoadNextPage(currentPage: Int) {
                // currentPage from the helper is not used; the fragment's own page counter decides
                // which page is fetched.
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
    }

    override fun getClassViewModel(): Class<PostMultiProductsUploadViewModel> {
        return PostMultiProductsUploadViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_post_multi_products_upload
    }

    /**
     * The sections are installed by setRecyclerView before their items are assigned, and reload
     * then requests page 1.
     */
    override fun initEventAndData(view: View) {
        event()
        observe()
        setRecyclerView()
        sectionUpload.item = ModelUpload()
        sectionLabel.item = "item_label_saved_file"
        reload()
    }

    private fun setRecyclerView() {
        rvUpload.layoutManager = LinearLayoutManager(requireContext())
        val adapter = MultiViewAdapter()
        adapter
            .registerItemBinders(
                BinderUpload {
                    // Tapping the upload box opens a choice dialog. The file branch opens the
                    // picker, and the link branch opens a link dialog whose callback reloads from
                    // page 1.
                    ChooseUploadTypeDialog(
                        onUploadFile = {
                            openFilePicker()
                        },
                        onUploadLink = {
                            UploadLinkDialog {
                                reload()
                            }.showDialog(childFragmentManager)
                        }
                    ).showDialog(childFragmentManager)
                },
                BinderLabelSavedFile(),
                BinderUploadedFile(object : OnSavedFileClick {
                    override fun download(savedFile: SavedFile) {
                        // Write-storage permission is asked first. The download runs on the io
                        // scheduler and reports on the main thread; progress emissions are
                        // ignored, an error shows a toast, and completion reloads the list and
                        // shows a message.
                        activity?.askPermissionFile(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            savedFile.downloadUrl.value().download()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({}, {
                                    toast(it.localizedMessage.value())
                                }, {
                                    reload()
                                    toast(getStringMultiLanguage(R.string.mass_products_posting_7).value())
                                })
                        }
                    }

                    override fun open(savedFile: SavedFile) {
                        // Looks up the local copy by downloadName and hands it to a viewer intent.
                        ChatFileUtils.openIntentViewFile(
                            rvUpload.context, ChatFileUtils.getDownloadFile(rvUpload.context, savedFile.downloadName)
                        )
                    }

                    override fun delete(savedFile: SavedFile) {
                        // Deletion happens only after confirmation; the list refresh then comes
                        // through the resDelete observer.
                        ConfirmDeleteDialog {
                            viewModel.deleteFile(savedFile.id.value())
                        }.showDialog(childFragmentManager)
                    }
                })
            )
        // Sections are added in this order, which sets row positions: upload box 0, label 1, files
        // from 2.
        adapter.addSection(sectionUpload)
        adapter.addSection(sectionLabel)
        adapter.addSection(sectionFile)
        adapter.setInfiniteLoadingHelper(sectionLoadMore)
        rvUpload.adapter = adapter
        rvUpload.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstPos =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // The return-to-top button shows only when the first fully visible row is past the
                // box, the label and the first file. For example, position 3 shows it and position
                // 2 hides it.
                if (firstPos > 2) {
                    tvReturnToTop.visible()
                } else {
                    tvReturnToTop.gone()
                }
            }
        })
    }

    fun event() {
        srReload.setOnRefreshListener {
            reload()
        }
        tvReturnToTop.setOpacityClick {
            rvUpload.scrollToPosition(0)
        }
    }

    fun observe() {
        viewModel.savedFiles.observe(this, Observer {
            // On page 1 the list is replaced (which covers a reload after a delete), and later
            // pages are appended. Example: page 1 with hasNext true sets the list, page becomes 2
            // and the loading row shows; the next load request then fetches page 2 and appends it.
            if (page == 1) sectionFile.set(it.data.value())
            else sectionFile.addAll(it.data.value())
            val hasNext = it.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        })
        viewModel.uploading.observe(this, Observer {
            // Updates the current box in place and reassigns it. If the section has no item,
            // nothing changes.
            sectionUpload.getItem()?.let { upload ->
                upload.statusUpload = STATUS_UPLOAD.LOADING
                sectionUpload.item = upload
            }
        })
        viewModel.progress.observe(this, Observer {
            sectionUpload.getItem()?.let { upload ->
                upload.progress = it
                sectionUpload.item = upload
            }
        })
        viewModel.errorUpload.observe(this, Observer {
            // A fresh model replaces the box, so the earlier file name and progress are dropped.
            sectionUpload.item = ModelUpload().apply {
                statusUpload = STATUS_UPLOAD.FAIL
                errorMsg = it.msg.value()
            }
            reload()
        })
        viewModel.resUpload.observe(this, Observer {
            // Only a successful response keeps the current box and stores the response in it.
            if (it.isSuccess()) {
                sectionUpload.getItem()?.let { upload ->
                    upload.statusUpload = STATUS_UPLOAD.SUCCESS
                    upload.resUpload = it
                    sectionUpload.item = upload
                }
                reload()
                // Reset the upload box after the success state has been shown
                viewModel.compositeDisposable.add(
                    delayUI(3000L).subscribe {
                        sectionUpload.item = ModelUpload().apply {
                            statusUpload = STATUS_UPLOAD.NORMAL
                        }
                    }
                )
            } else {
                // A non-success response is shown the same way as an upload error, with the server
                // message.
                sectionUpload.item = ModelUpload().apply {
                    statusUpload = STATUS_UPLOAD.FAIL
                    errorMsg = it.getMsg()
                }
                reload()
            }
        })
        viewModel.resDelete.observe(this, Observer {
            reload()
        })
    }

    /**
     * Runs only when the context is a BaseActivity. File access is checked first, and the picker
     * is limited to the two spreadsheet MIME types.
     */
    fun openFilePicker() {
        (context as? BaseActivity)?.let { activity ->
            FileUtils.checkPermissionAccessFile(activity) {
                (context as? BaseActivity)?.startActivityForResult(
                    ChatUtils.getIntentFilePicker("application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                ) {
                    // A cancelled picker or a missing Uri ends silently.
                    if (it.resultCode != Activity.RESULT_OK) return@startActivityForResult
                    val uri: Uri = it.data?.data ?: return@startActivityForResult
                    // If the Uri cannot be turned into a File, nothing is shown or uploaded.
                    val file: File? = ChatFileUtils.getFile(uri, requireContext())
                    file?.let {
                        // The box is reset to show the chosen file's name before the upload
                        // starts.
                        sectionUpload.item = ModelUpload().apply { fileName = it.name }
                        viewModel.uploadFile(it)
                    }
                }
            }
        }
    }

    override fun showLoading() {
        // The swipe-refresh spinner serves as the loading indicator.
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    internal fun reload() {
        // Resetting to 1 makes the savedFiles observer replace the list rather than append to it.
        page = 1
        callAPI()
    }

    internal fun callAPI() {
        viewModel.getSavedFile(page)
    }
}
