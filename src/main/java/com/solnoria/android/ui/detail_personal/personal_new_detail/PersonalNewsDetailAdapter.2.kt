package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSmoothScroll
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.ui.main.news.adapter.ImagesNewDetailAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.join
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class PersonalNewsDetailAdapter : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    private var isAttachMyPage = false
    private var myPageVH: MyPageVH? = null
    lateinit var parent: PersonalNewsDetailActivity
    private var isPlayMusicAuto = false

}
