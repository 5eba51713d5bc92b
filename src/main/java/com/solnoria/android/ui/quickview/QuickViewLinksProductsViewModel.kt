/*
 * Assembles quick-view rows for a news item from two sources: the news item's own custom links and
 * products, and the products tagged on related media of a fetched detail. setItemNews must be
 * called before subscribing to getData, because the stream reads the stored news at subscribe
 * time. getDetail loads a detail into the dataDetail live data, which the fragment observes and
 * passes back into getData. The list is built on a computation thread and delivered on the Android
 * main thread.
 */
package com.solnoria.android.ui.quickview

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.detail_video_photo.DetailVideoPhoto
import solnoria.com.core_app.data.model.quickview.QuickView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuickViewLinksProductsViewModel : BaseViewModel() {

    private var news: NewsItem? = null
    private var detailRepository: DetailVideoPhotoRepository = DetailVideoPhotoRepository()
    private var dataDetail: MutableLiveData<DetailVideoPhoto> = MutableLiveData()

    fun setItemNews(news: NewsItem?) {
        this.news = news
    }

    fun dataDetail() = dataDetail

    fun getDetail(id: Int, isVideo: Boolean = false) {
        // The request is handed to builderRepository.execute with dataDetail as its target, and
        // the returned disposable is tracked in compositeDisposable.
        compositeDisposable.add(builderRepository.execute(detailRepository.getDetail(id, isVideo), dataDetail))
    }

    fun getData(data: DetailVideoPhoto?): Flowable<ArrayList<QuickView>> {
        // Emits one list per subscription and caches nothing, so each subscribe rebuilds the rows
        // from the current news and the given detail.
        val flowable = Flowable.create<ArrayList<QuickView>>({ emitter ->
            // Set once the products title has been added, so it is not repeated
            var addTitle = false
            val temps = arrayListOf<QuickView>()
            if (news != null) {
                if (news?.customLinks.isNotNullAndEmpty()) {
                    // Link rows come after a title row, use id 0, and carry their URL in link.
                    temps.add(QuickView(0, "Liên kết chứa trong tin", "").also { it.isTitle = true })
                    news?.customLinks?.forEach { linkNew ->
                        temps.add(QuickView(0, linkNew.title, linkNew.imageFullPath).also {
                            it.link = linkNew.link.value()
                        })
                    }
                }
                news?.product.let { community ->
                    if (community.isNotNullAndEmpty()) {
                        addTitle = true
                        // The news-products title uses id -1, unlike the media-products title
                        // added later with id 0.
                        temps.add(QuickView(-1, "Sản phẩm chứa trong tin", "").also { it.isTitle = true })
                        community?.forEach {
                            temps.add(QuickView(it.id, it.name, it.patchImage, true))
                        }
                    }
                }
            }
            // Worked example: take news with 2 links and no products, plus a detail whose one
            // media item is tagged with 3 products. This yields a links title, 2 link rows, one
            // products title and 3 product rows, 7 in all. Had the news listed products, the media
            // products would follow them under the same title.
            if (data != null && data.relatedMediaItem.isNotNullAndEmpty()) {
                data.relatedMediaItem?.forEach { medianItem ->
                    if (medianItem.tags.isNotNullAndEmpty()) {
                        medianItem.tags?.forEach { tagItem ->
                            if (tagItem.listPro.isNotNullAndEmpty()) {
                                tagItem.listPro?.forEach { community ->
                                    if (!addTitle) {
                                        addTitle = true
                                        temps.add(QuickView(0, "Sản phẩm chứa trong tin", "").also { it.isTitle = true })
                                    }
                                    temps.add(QuickView(community.id, community.name, community.patchImage, true))
                                }
                            }
                        }
                    }
                }
            }
            // When neither source yields rows, an empty list is still emitted.
            emitter.onNext(temps)
        }, BackpressureStrategy.MISSING).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        return flowable
    }

}
