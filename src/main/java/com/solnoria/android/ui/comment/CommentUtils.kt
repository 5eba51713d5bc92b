/*
 * Turns news items into a flat list where each item's latest comments follow it as their own rows,
 * and later removes or restores those comment rows in an adapter's list. moveCommentOutsideNews
 * gives each post row a running position. It leaves comment rows' position untouched.
 * getLastPositionNews then finds the slot after the last row whose position is not -1.
 * hidePostIncludeComment expects a post's comment rows to sit directly after it in newsData.
 */
package com.solnoria.android.ui.comment

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

class CommentUtils {
    companion object {
        /**
         * Example with startIndex 0, where post A has two latest comments and post B has none: the
         * result is A (position 0), comment, comment, B (position 1), and countComment rises by 2.
         * Each comment row is a new NewsItem that carries the comment and the post's owner.
         */
        fun moveCommentOutsideNews(listNews: List<NewsItem>, startIndex: Int = 0, newsAdapter: NewsAdapter? = null) : List<NewsItem> {
            var newsIndex = startIndex
            val dataNews = ArrayList<NewsItem>()
            listNews.forEach { newsItem ->
                //filter
                if (isNotNullAndEmpty(newsItem.latestComments)) {
                    //get lastest comment and assign to array
                    val listLastestComment = newsItem.latestComments
                    val owner = newsItem.owner
                    newsItem.position = newsIndex
                    dataNews.add(newsItem)
                    newsIndex++
                    listLastestComment?.forEach { cmtId ->
                        val commentItem = NewsItem()
                        commentItem.comment = cmtId
                        commentItem.owner = owner
                        dataNews.add(commentItem)
                        newsAdapter?.apply {
                            countComment++
                        }
                    }
                } else {
                    newsItem.position = newsIndex
                    dataNews.add(newsItem)
                    newsIndex++
                }
            }
            return dataNews
        }

        /**
         * Walks back from the end to the last item whose position is not -1 and returns its index
         * plus one. For [post, comment(-1), comment(-1)] it returns 1. An empty list, or one with
         * no such item, gives 0.
         */
        fun getLastPositionNews(listNews: List<NewsItem>) : Int {
            var i = listNews.size - 1
            if (i >= 0) {
                do {
                    if (listNews[i].position != -1)
                        return i + 1
                    i--
                } while (i >= 0)
            }
            return 0
        }

        /**
         * With isUndo false, removes as many rows after the post as it has latest comments. With
         * isUndo true, rebuilds comment rows from latestComments and inserts them back after the
         * post. The post at position must still be in newsData.
         */
        fun hidePostIncludeComment(newsAdapter: NewsAdapter?, position: Int, isUndo: Boolean = false) {
            val news = newsAdapter?.newsData?.get(position)
            val latestComments = news?.latestComments
            val ownerComment = news?.owner
            if (value(latestComments?.size) > 0) {
                var i = 0
                if (!isUndo) {
                    // each removal shifts the next comment to the slot right after the post
                    latestComments?.forEach { commentId: Comment ->
                        newsAdapter?.newsData?.remove(position + 1)
                    }
                } else {
                    // The offset i keeps the order. For a post at 5 with two comments, the inserts
                    // go to 6 and then 7.
                    latestComments?.forEach { commentId: Comment ->
                        newsAdapter?.newsData?.add(i + position + 1, NewsItem().apply {
                            comment = commentId
                            owner = ownerComment
                        })
                        i++
                    }
                }
            }

        }
    }

}
