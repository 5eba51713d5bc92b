/*
 * Groups the block-kind strings under one object as compile-time constants, so they can be used in
 * when branches and compared by name.
 */
package solnoria.com.core_app.data.model.entertainment.detail

object TypeView {
    const val FIRST_BLOCK = "khoi_dau_trang"
    const val PAGE_LINKED_BLOCK = "khoi_trang_lien_ket"
    const val BRANCH_BLOCK = "khoi_chi_nhanh"
    const val PRODUCT_BLOCK = "khoi_san_pham"
    const val MEDIA_BLOCK = "media"
    const val INFORMATION_BLOCK = "khoi_thong_tin"
    const val EXTERNAL_LINK_BLOCK = "khoi_lien_ket_ngoai"
}
