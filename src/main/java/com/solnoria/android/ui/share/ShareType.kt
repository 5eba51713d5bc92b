package com.solnoria.android.ui.share

/**
 * Integer codes for share targets. They are const val, so every caller compiles the number in;
 * renumbering changes the value each caller uses, not just the name.
 */
object ShareType {

    /**
     * Values 1-15 are app-wide share types.
     */
    const val TYPESHARE_AZI_HOME = 1                    //-- Chia sẻ ứng dụng
    const val TYPESHARE_AZI_FILTERSHOP = 2              //-- Filtershop community bản tin cửa hàng
    const val TYPESHARE_AZI_FILTERUSER = 3              //-- Filteruser community bản tin cá nhân
    const val TYPESHARE_AZI_CATNEWS = 4                 //-- Bản tin
    const val TYPESHARE_AZI_QUICKVIEW = 5               //-- Quickview sản phẩm

    const val TYPESHARE_AZI_PRO = 6                     //-- Sản phẩm

    const val TYPESHARE_AZI_CATPRODUCT = 7              //-- Filter_product()

    const val TYPESHARE_AZI_COUPON = 8                  //-- Coupon

    const val TYPESHARE_AZI_CATCOUPON = 9               //-- Filter_coupon()
    const val TYPESHARE_AZI_GALLERYPRO = 10             //-- Ảnh trong libImage sp, gallery
    const val TYPESHARE_AZI_GALLERYCOU = 11             //-- Ảnh trong libImage coupon, galerry
    const val TYPESHARE_AZI_CART = 12                   //-- Ảnh trong sessionShare (chỗ Sao chép kho)

    const val TYPESHARE_AZI_SEARCHNEWS = 13             //-- Search bản tin
    const val TYPESHARE_AZI_SEARCHPRODUCT = 14          //-- Search sản phẩm
    const val TYPESHARE_AZI_SEARCHCOUPON = 15           //-- Search mã giảm giá

    /**
     * Values 16-36 are shop pages.
     */
    const val TYPESHARE_SHOP_HOME = 16                  //-- Chia sẻ profile shop
    const val TYPESHARE_SHOP_PAGESHOP = 17              //-- Trang cửa hàng

    const val TYPESHARE_SHOP_ALLPRODUCT = 18            //-- Trang tất cả sản phẩm shop
    const val TYPESHARE_SHOP_ALLCOUPON = 19             //-- Trang tất cả coupon shop

    const val TYPESHARE_SHOP_LIBLINK = 20               //-- Trang thư viện link của shop
    const val TYPESHARE_SHOP_LIBLINKTAB = 21            //-- Trang thư viện link của shop theo tab | Trang thư viện link của shop trong tab thumb links
    const val TYPESHARE_SHOP_LIBIMAGE = 22              //-- Trang thư viện ảnh của shop
    const val TYPESHARE_SHOP_LIBVIDEO = 23              //-- Trang thư viện video của shop
    const val TYPESHARE_SHOP_LIBPRODUCT = 24             //-- Trang thư viện sản phẩm của shop
    const val TYPESHARE_SHOP_LIBCOUPON = 25             //-- Trang thư viện coupon của shop

    const val TYPESHARE_SHOP_COLLECTNEWS = 26           //-- Trang sưu tập tin tức của shop
    const val TYPESHARE_SHOP_COLLECTPRODUCT = 27        //-- Trang sưu tập sản phẩm của shop
    const val TYPESHARE_SHOP_COLLECTCOUPON = 28         //-- Trang sưu tập coupon của shop
    const val TYPESHARE_SHOP_COLLECTLINK = 29           //-- Trang sưu tập link của shop

    const val TYPESHARE_SHOP_RECRUITMENT = 30           //-- Trang xem thu ly
    const val TYPESHARE_SHOP_WARRANTY = 31              //-- Trang xem baohanh
    const val TYPESHARE_SHOP_INTRODUCT = 32             //-- Trang xem gioithieu
    const val TYPESHARE_SHOP_CONTACT = 33               //-- Trang xem lienhe

    const val TYPESHARE_SHOP_SEARCHNEWS = 34            //-- Search bản tin shop
    const val TYPESHARE_SHOP_SEARCHPRODUCT = 35         //-- Search sản phẩm shop
    const val TYPESHARE_SHOP_SEARCHCOUPON = 36          //-- Search coupon shop


    /**
     * Values 37-49 are profile pages; the profile numbering then jumps to 75, since 50-74 belong
     * to the detail types below.
     */
    const val TYPESHARE_PROFILE_HOME = 37               //-- Chia sẻ profile cá nhân
    const val TYPESHARE_PROFILE_FRIENDS = 38            //-- Trang xem bạn
    const val TYPESHARE_PROFILE_ABOUT = 39              //-- Trang xem giới thiệu

    const val TYPESHARE_PROFILE_LIBIMAGE = 40           //-- Trang thư viện ảnh của cá nhân(user)
    const val TYPESHARE_PROFILE_LIBVIDEO = 41           //-- Trang thư viện video của cá nhân(user)
    const val TYPESHARE_PROFILE_LIBLINK = 42            //-- Trang thư viện link của cá nhân(user)
    const val TYPESHARE_PROFILE_LIBLINKTAB = 43         //-- Trang thư viện link của cá nhân(user) trong tab thumb links
    const val TYPESHARE_PROFILE_SHOP = 44               //-- Trang xem cửa hàng của (user)

    const val TYPESHARE_PROFILE_ALLPRODUCT = 45         //-- Trang tất cả sản phẩm của (user)
    const val TYPESHARE_PROFILE_ALLCOUPON = 46          //-- Trang tất cả coupon của (user)

    const val TYPESHARE_PROFILE_SEARCHNEWS = 47         //-- Search bản tin (user)
    const val TYPESHARE_PROFILE_SEARCHPRODUCT = 48      //-- Search sản phẩm (user)
    const val TYPESHARE_PROFILE_SEARCHCOUPON = 49       //-- Search coupon (user)


    /**
     * Profile collection pages take 75-78, continuing after the highest detail value in the 50-74
     * block.
     */
    const val TYPESHARE_PROFILE_COLLECTNEWS = 75        //-- Trang sưu tập tin tức của cá nhân(user)
    const val TYPESHARE_PROFILE_COLLECTPRODUCT = 76     //-- Trang sưu tập sản phẩm của cá nhân(user)
    const val TYPESHARE_PROFILE_COLLECTCOUPON = 77      //-- Trang sưu tập coupon của cá nhân(user)
    const val TYPESHARE_PROFILE_COLLECTLINK = 78        //-- Trang sưu tập link của cá nhân(user)

    //Kho chips
    const val TYPESHARE_PROFILE_NEWS = 81               //-- Trang Kho Bản tin cá nhân user
    /**
     * Declared after 81 although its value is lower; the value, not the order here, identifies the
     * type.
     */
    const val TYPESHARE_SHOP_NEWS = 80                  //-- Trang Kho Bản tin gian hàng shop

    /**
     * Sits between the profile collections and the news store codes, at 79.
     */
    const val TYPESHARE_HOME_NEWS = 79                         //-- Trang Home tab Bản tin

    /**
     * Takes 82, after the two store codes 80 and 81.
     */
    const val TYPESHARE_DETAIL_HOMENEWS = 82                 //-- Trang chi tiết Bản tin (Bài viết trong tab Bản tin Home)


    //Detail
    const val TYPESHARE_DETAIL_DISCOUNT_CODE = 83				//-- Chia sẻ code

    /**
     * Detail types mostly occupy 50-74, with 83, 85 and 87 outside that block.
     */
    const val TYPESHARE_DETAIL_PRODUCT = 50					//-- Chi tiết sản phẩm, cách sử dụng tương tự trang chi tiết bản tin
    const val TYPESHARE_DETAIL_COUPON = 51 				    //-- Chi tiết mã giảm giá, cách sử dụng tương tự trang chi tiết bản tin

    /**
     * 53 is listed before 52; source order does not follow numeric order in this group.
     */
    const val TYPESHARE_DETAIL_PRFNEWS = 53 				//-- Bài viết trong tab Bản tin profile
    const val TYPESHARE_DETAIL_SHOPNEWS = 52 				//-- Bài viết trong tab Bản tin shop

    const val TYPESHARE_DETAIL_SHOPCOLLNEWS = 54	 		//-- Bài viết trong tab Sưu tập bản tin shop
    const val TYPESHARE_DETAIL_SHOPCOLLPRODUCT = 55			//-- Bài viết trong tab Sưu tập sản phẩm shop
    const val TYPESHARE_DETAIL_SHOPCOLLCOUPON = 56			//-- Bài viết trong tab Sưu tập mã giảm giá shop
    const val TYPESHARE_DETAIL_SHOPCOLLLINK = 57			//-- Bài viết trong tab Sưu tập links shop

    const val TYPESHARE_DETAIL_SHOPLIBIMG = 58				//-- Bài viết trong tab Thư viện ảnh shop
    const val TYPESHARE_DETAIL_SHOPLIBVIDEO = 59			//-- Bài viết trong tab Thư viện video shop
    const val TYPESHARE_DETAIL_SHOPLIBLINK = 60				//-- Bài viết trong tab Thư viện links shop (TLTxxxx)
    const val TYPESHARE_DETAIL_PRFLIBIMG = 61				//-- Bài viết trong tab Thư viện ảnh profile (Care new news)
    const val TYPESHARE_DETAIL_PRFLIBVIDEO = 62				//-- Bài viết trong tab Thư viện video profile (Care new news)
    const val TYPESHARE_DETAIL_PRFLIBLINK = 63				//-- Bài viết trong tab Thư viện links profile (TLT_xxxx)

    const val TYPESHARE_DETAIL_SHOPLINK_CONTENT = 64	 	//-- Chi tiết link nội bộ ở card news > (bản tin -> popup link content)
    const val TYPESHARE_DETAIL_SHOPLINK_IMG = 65	 		//-- Chi tiết link nội bộ ở thư viện ảnh > (popup link content)
    const val TYPESHARE_DETAIL_PRFLINK_CONTENT = 66	 	//-- Chi tiết link nội bộ ở card news > (bản tin -> popup link content)
    const val TYPESHARE_DETAIL_PRFLINK_IMG = 67	 		//-- Chi tiết link nội bộ ở thư viện ảnh > (popup link content)

    /**
     * This block starts at 71 because 68-70 are taken by the link types further down.
     */
    const val TYPESHARE_DETAIL_SHOPIMG = 71              //-- Phóng image shop rồi share
    const val TYPESHARE_DETAIL_SHOPVIDEO = 72 		    //-- Phóng video shop rồi share
    const val TYPESHARE_DETAIL_PRFIMG = 73               //-- Phóng image cá nhân rồi share
    const val TYPESHARE_DETAIL_PRFVIDEO = 74             //-- Phóng video cá nhân rồi share

    /**
     * Only odd values 85 and 87 are used here; 84 and 86 have no constant in this object.
     */
    const val TYPESHARE_DETAIL_SHOP_VIDEOLINK = 85		//-- Video links nội bộ shop
    const val TYPESHARE_DETAIL_PRF_VIDEOLINK = 87		//-- Video links nội bộ cá nhân

    /**
     * 70 is listed ahead of 68 and 69, which are declared after it.
     */
    const val TYPESHARE_AZI_DETAIL_LINK = 70             //-- Chia sẻ link nội bộ (TLT_xxxxxx hoặc TLS_xxxx)
    const val TYPESHARE_AZI_LINK = 68                    //-- Chia sẻ liên kết nội bộ

    //detail shop
    const val TYPESHARE_AZI_TABLINK = 69                    //-- Chi tiết link nội bộ trong tab thumb links (TLT_xxxxxx)


    /**
     * Values from here on fall in 91-98 and are declared in no numeric order.
     */
    const val TYPESHARE_SHOP_DEPOSIT_PRODUCT = 93
    const val TYPESHARE_SHOP_STORE_LINK_CONSIGN =93

    const val TYPESHARE_GROUP = 94
    const val TYPESHARE_MARKETING = 95
    const val TYPESHARE_AFF_ECOMMERCE = 97
    const val TYPESHARE_SHOP_STORE_LINK_ECOMMERCE = 96
    const val TYPESHARE_LIST_CONTENT_COMMUNITY = 92

    /**
     * 91 is the lowest value of the 91-98 block.
     */
    const val TYPESHARE_SHOP_LIBVOUCHER = 91
    /**
     * 98 is the highest value in this object.
     */
    const val TYPESHARE_BRANCH = 98
    const val TYPESHARE_LANDINGPAGE = 97
}
