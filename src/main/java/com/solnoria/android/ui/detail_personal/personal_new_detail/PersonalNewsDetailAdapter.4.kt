package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.ui.main.news.adapter.AdInfoAdapter
import com.solnoria.android.utils.format
import com.solnoria.android.utils.getMax
import com.solnoria.android.utils.playFirstVideoLinks
import com.solnoria.android.utils.toDate
import im.ene.toro.widget.Container
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class PersonalNewsDetailAdapter
    : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    inner class MyPageVH : DetailNewsToroPlayer() {
        private lateinit var rvLinks : Container
        private lateinit var ivAddFriend : ImageView

    }

}
