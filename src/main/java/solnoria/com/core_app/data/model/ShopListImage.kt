/*
 * Holds one page of a paginated image list as Gson maps it, with the total, page size and page
 * bounds beside the StaggedImageData items. Equality and hash cover all eight fields, so two pages
 * match only when both their paging numbers and their item lists are equal.
 */
package solnoria.com.core_app.data.model

import solnoria.com.core_app.data.model.business_detail.model.StaggedImageData

import com.google.gson.annotations.SerializedName

data class ShopListImage(
                        @SerializedName("total")
                        var totalNews: Int,
                        @SerializedName("per_page")
                        var perPage: Int,
                        @SerializedName("current_page")
                        var currentPage: Int,
                        @SerializedName("last_page")
                        var lastPage: Int,
                        @SerializedName("next_page_url")
                        var nextPageUrl: String = "",
                        var from: Int,
                        var to: Int,
                        var data: List<StaggedImageData>?) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShopListImage) return false

                if (totalNews != other.totalNews) return false
                if (perPage != other.perPage) return false
                if (currentPage != other.currentPage) return false
                if (lastPage != other.lastPage) return false
                if (nextPageUrl != other.nextPageUrl) return false
                if (from != other.from) return false
                if (to != other.to) return false
                // Lists compare element by element, so this relies on StaggedImageData's own
                // equals.
                if (data != other.data) return false

                return true
        }

        /**
         * Folds each field in with factor 31, in the same order equals checks them; a null data
         * list adds 0.
         */
        override fun hashCode(): Int {
                var result = totalNews
                result = 31 * result + perPage
                result = 31 * result + currentPage
                result = 31 * result + lastPage
                result = 31 * result + nextPageUrl.hashCode()
                result = 31 * result + from
                result = 31 * result + to
                result = 31 * result + (data?.hashCode() ?: 0)
                return result
        }
}
