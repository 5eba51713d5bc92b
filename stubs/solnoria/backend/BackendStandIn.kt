/*
 * Stand-in for the app's own servers (REST API, call-log API), which can't be had here; it is no
 * defect. A MockWebServer on loopback, in the process of the run or test, answers the endpoints the
 * app's jobs call from what it keeps in memory: what the app sends and the seed data the run
 * gives it. The app reaches it through the loopback setting of the REST clients (the system
 * property "solnoria.server" that BaseDependencies reads): start() sets it.
 */
package solnoria.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

object BackendStandIn {

    private var server: MockWebServer? = null
    internal val gson = Gson()
    internal var accounts = Accounts()
    internal var nearby = Nearby()
    internal var calls = Calls()
    internal var shares = Shares()
    internal var likes = Likes()
    internal var reviews = Reviews()
    internal var wallet = Wallet(accounts)
    internal var comments = Comments()
    internal var groups = Groups(accounts)
    internal var notifications = Notifications()
    internal var search = Search(accounts)
    internal var social = Social(accounts)
    internal var reports = Reports(accounts)
    internal var landingPages = LandingPages()
    internal var appInfo = AppInfo()
    internal var personal = Profile()
    internal var deposits = Deposits()
    internal var news = News()
    internal var people = People()
    internal var media = Media()
    internal var ads = Ads()
    internal var stories = Stories()
    internal var uploads = Uploads()
    internal var music = Music(uploads)
    internal var follows = Follows()
    internal var videos = Videos(likes, follows)
    internal var entertainment = Entertainment(uploads)
    internal var shops = Shops(accounts)
    internal var users = Users(accounts, shops)
    internal var links = Links(accounts)
    internal var geo = Geo()
    internal var products = Products(accounts)
    internal var orders = Orders(accounts)
    internal var vouchers = Vouchers(accounts)
    internal var cart = Cart(accounts, products, orders, vouchers, geo)
    internal var rewards = RewardPoints(accounts, products)
    internal var bulk = BulkUpload(accounts, products)
    internal var shopBackend = ShopBackend(accounts)
    internal var affiliate = Affiliate(accounts, shopBackend)
    internal var discounts = Discounts(accounts, shopBackend, wallet)
    internal var consign = Consign(accounts, shopBackend)
    internal var statistics = Statistics(accounts, shopBackend, affiliate).also { it.orders = { orders.orders } }
    internal var brokers = Brokers(accounts)
    internal var chat = Chat()
    internal var chatSocket: ChatSocket? = null

    /**
     * Starts the server once per process and points the app's clients at it; returns its base URL.
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = object : Dispatcher() {
                // the class's monitor: the one the @JvmStatic @Synchronized functions here hold (not the object's)
                override fun dispatch(request: RecordedRequest): MockResponse =
                    chatSocket?.relay(request) ?: synchronized(BackendStandIn::class.java) { answer(Call(request)) }
            }
            it.start(InetAddress.getByName("127.0.0.1"), 0)
            server = it
        }
        val url = running.url("/").toString()
        System.setProperty("solnoria.server", url)
        // the chat socket server
        if (chatSocket == null) chatSocket = ChatSocket()
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        chatSocket?.stop()
        chatSocket = null
        System.clearProperty("solnoria.server")
    }

    /** Forgets every account, position, shop, call, review, share, like, wallet, comment, group, story, upload, track, follow, video, post and ad, for a test that starts from nothing. */
    @JvmStatic
    @Synchronized
    fun reset() {
        accounts = Accounts()
        nearby = Nearby()
        calls = Calls()
        shares = Shares()
        likes = Likes()
        reviews = Reviews()
        wallet = Wallet(accounts)
        comments = Comments()
        groups = Groups(accounts)
        notifications = Notifications()
        search = Search(accounts)
        social = Social(accounts)
        reports = Reports(accounts)
        landingPages = LandingPages()
        appInfo = AppInfo()
        personal = Profile()
        deposits = Deposits()
        news = News()
        people = People()
        media = Media()
        ads = Ads()
        stories = Stories()
        uploads = Uploads()
        music = Music(uploads)
        follows = Follows()
        videos = Videos(likes, follows)
        entertainment = Entertainment(uploads)
        shops = Shops(accounts)
        users = Users(accounts, shops)
        links = Links(accounts)
        geo = Geo()
        products = Products(accounts)
        orders = Orders(accounts)
        vouchers = Vouchers(accounts)
        cart = Cart(accounts, products, orders, vouchers, geo)
        rewards = RewardPoints(accounts, products)
        bulk = BulkUpload(accounts, products)
        shopBackend = ShopBackend(accounts)
        affiliate = Affiliate(accounts, shopBackend)
        discounts = Discounts(accounts, shopBackend, wallet)
        consign = Consign(accounts, shopBackend)
        statistics = Statistics(accounts, shopBackend, affiliate).also { it.orders = { orders.orders } }
        brokers = Brokers(accounts)
        chat = Chat()
        chatSocket?.reset()
    }

    /** The address of a path on the stand-in (where uploads are served back, the call rooms' server). */
    internal fun url(path: String): String = server?.url("/$path")?.toString() ?: path

    /**
     * Seed: a post another user wrote on their page. author holds the JSON fields of its author
     * (user_id, name, avatar, shop_id for a shop's post ...), fields those of the post (not_title,
     * not_detail, images, video, news_categories ...). Returns the post's id.
     */
    @JvmStatic
    @Synchronized
    fun post(author: Map<String, Any?>, fields: Map<String, Any?>): Int = news.seed(author, fields)

    /** Seed: a category posts are filed under (and feeds are filtered by), with its name. */
    @JvmStatic
    @Synchronized
    fun newsCategory(id: Int, name: String) {
        news.categories.add(mapOf("id" to id, "name" to name))
    }

    /** Seed: an icon (its image address) the composer offers for a post. */
    @JvmStatic
    @Synchronized
    fun contentIcon(url: String) {
        news.icons.add(url)
    }

    /** The posts kept now, each as the JSON the app reads (not_id, author, not_title, not_begindate ...). */
    @JvmStatic
    @Synchronized
    fun posts(): List<Map<String, Any?>> = news.posts.map { news.json(it, null) }

    /** The comments kept for a news item, oldest first (id, comment, parent_id, author, likes, public). */
    @JvmStatic
    @Synchronized
    fun comments(newsId: String): List<Map<String, Any?>> = comments.stored(newsId)

    /**
     * Seed: a category of the ads news, as the JSON fields of its AdsNews (id, name, display_type,
     * backgound_color, order ...).
     */
    @JvmStatic
    @Synchronized
    fun adsCategory(fields: Map<String, Any?>) {
        ads.categories.add(fields + ("status" to 1))
    }

    /**
     * Seed: an ad link filed under an ads category (cate_id), as the JSON fields of its AdsLink (id,
     * title, description, link, host, full_url_image, full_url_video, created_at ...).
     */
    @JvmStatic
    @Synchronized
    fun adsLink(fields: Map<String, Any?>) {
        ads.links.add(fields + ("status" to 1))
    }

    /** Seed: a place an ad can be posted at (id, name, type, preview_image, min_price). */
    @JvmStatic
    @Synchronized
    fun adsLocation(fields: Map<String, Any?>) {
        ads.locations.add(fields)
    }

    /** The ads posted so far, as the app sent them (location_id, title, link, start_date ...). */
    @JvmStatic
    @Synchronized
    fun postedAds(): List<Map<String, Any?>> = ads.posted.toList()

    /** The shares of an item ("content", "image" ...) kept now: each sharer's profile fields and "via" (where it went). */
    @JvmStatic
    @Synchronized
    fun sharesOf(kind: String, id: Int): List<Map<String, Any?>> =
        shares.shares.filter { it.kind == kind && it.id == id }.map { it.user + ("via" to it.via) }

    /** Seed: a page (use_id, name, avatar) that a user may comment as, besides themselves. */
    @JvmStatic
    @Synchronized
    fun commentAs(userId: Int, page: Map<String, Any?>) {
        comments.pages.getOrPut(userId) { mutableListOf() }.add(page)
    }

    /** An order whose products (rows of the order_review_products list) are waiting to be rated. */
    @JvmStatic
    @Synchronized
    fun orderToRate(orderId: Int, products: List<Map<String, Any?>>) = reviews.toRate(orderId, products)

    /** The review the app posted for this order, as its JSON body, or null. */
    @JvmStatic
    @Synchronized
    fun postedReview(orderId: Int): JsonObject? = reviews.posted[orderId]

    /** Seed: a category groups can be filed under. */
    @JvmStatic
    @Synchronized
    fun groupCategory(id: Int, name: String) = groups.category(id, name)

    /** The groups made so far, as their JSON fields (id, name, category_id, privacy ...). */
    @JvmStatic
    @Synchronized
    fun groups(): List<Map<String, Any?>> = groups.groups.map { it.fields + ("id" to it.id) }

    /**
     * Seed: a group another user made (privacy 0 public, 1 private), with its other members given
     * as user id to role (1 admin, 2 moderator, 4 member); returns its id.
     */
    @JvmStatic
    @Synchronized
    fun group(owner: Int, name: String, category: Int, privacy: Int, members: Map<Int, Int>): Int =
        groups.seedGroup(owner, name, category, privacy, members)

    /** Seed: a user's request to join a group. */
    @JvmStatic
    @Synchronized
    fun groupJoinRequest(groupId: Int, userId: Int) = groups.seedAsk(groupId, userId, false)

    /** Seed: an invitation to a group that one of its members sent a user. */
    @JvmStatic
    @Synchronized
    fun groupInvitation(groupId: Int, userId: Int) = groups.seedAsk(groupId, userId, true)

    /** Seed: a role (1 admin, 2 moderator) an admin offered a member of a group, waiting for the member's answer. */
    @JvmStatic
    @Synchronized
    fun groupRoleOffer(groupId: Int, userId: Int, role: Int) = groups.seedOffer(groupId, userId, role)

    /** Seed: a member's report of a group's post to its admins. */
    @JvmStatic
    @Synchronized
    fun groupReport(groupId: Int, postId: Int, userId: Int) = groups.seedReport(groupId, postId, userId)

    /** Seed: a post a member wrote in a group, shown or waiting for the admins' approval; returns its id. */
    @JvmStatic
    @Synchronized
    fun groupPost(groupId: Int, author: Int, text: String, pending: Boolean): Int =
        groups.seedPost(groupId, author, text, pending)

    /** Seed: a product a member sells in a group, as its JSON fields (pro_id, pro_name, pro_cost ...). */
    @JvmStatic
    @Synchronized
    fun groupGoods(groupId: Int, seller: Int, fields: Map<String, Any?>) = groups.seedGoods(groupId, seller, fields)

    /** Seed: a video meeting of a group that one of its admins made, with the members in it. */
    @JvmStatic
    @Synchronized
    fun groupMeeting(groupId: Int, owner: Int, name: String, users: List<Int>) = groups.seedMeeting(groupId, owner, name, users)

    /**
     * What the stand-in holds of a group: its fields, "members" (user id to role), "requests" and
     * "invites" (user ids), "blocked", "offers" (user id to the role offered), "posts" (id to
     * "shown", "pending" or "reported"), "restricted" (user ids who can't post now), "log" (the
     * admins' messages), "goods" (product id to pro_show) and "meetings" (their names); null for
     * an unknown group.
     */
    @JvmStatic
    @Synchronized
    fun group(id: Int): Map<String, Any?>? = groups.state(id)

    /** Seed: an exchange (an app) its owner runs, as the JSON fields of its shop (sho_name, sho_logo ...). */
    @JvmStatic
    @Synchronized
    fun exchange(owner: Int, fields: Map<String, Any?>) = brokers.exchange(owner, fields)

    /**
     * Seed: a user who is an operator of an exchange: role "broker" (an omni-channel seller) or
     * "operator" (a resource operator), under a parent (null: the exchange's owner), with a status
     * (1 active, 0 invited by the parent, 3 asking for approval); returns the operator's id.
     */
    @JvmStatic
    @Synchronized
    fun brokerOperator(userId: Int, role: String, app: Int, parent: Int?, status: Int): Int =
        brokers.operator(userId, role, app, parent, status)

    /** Seed: a shop in an exchange, brought by an operator (or null), as the JSON fields of its shop (sho_name, sho_logo ...). */
    @JvmStatic
    @Synchronized
    fun exchangeShop(userId: Int, app: Int, operator: Int?, fields: Map<String, Any?>) =
        brokers.shop(userId, app, operator, fields)

    /** Seed: a product (type 0) or service (type 2) as its JSON fields (pro_id, pro_name ...), or a voucher (type 3: id, voucher_name ...), of a shop. */
    @JvmStatic
    @Synchronized
    fun exchangeGoods(shopUserId: Int, type: Int, fields: Map<String, Any?>) = brokers.goods(shopUserId, type, fields)

    /** Seed: an order in a shop, as the JSON fields of the app's BrokerOrder; "detail" (an OrderDetail's fields) is what get-order returns. */
    @JvmStatic
    @Synchronized
    fun exchangeOrder(shopUserId: Int, fields: Map<String, Any?>) = brokers.order(shopUserId, fields)

    /** Seed: the page where a paid service (type, e.g. "manage_exchange") runs for a user who hasn't bought it (user-use-package answers unbought). */
    @JvmStatic
    @Synchronized
    fun servicePage(type: String, url: String) = brokers.servicePage(type, url)

    /** What the broker program holds: "operators" (their fields), "shops" (user id to status and the exchanges sent to), "blocked_goods", "commissions". */
    @JvmStatic
    @Synchronized
    fun brokers(): Map<String, Any?> = brokers.state()

    /** The code the last SMS or mail to this phone or address carried. */
    @JvmStatic
    @Synchronized
    fun sentCode(phoneOrEmail: String): String? = accounts.codes[phoneOrEmail]

    /**
     * Seed: fields of a registered user's profile as the server keeps them, under the JSON names of
     * the app's User (admin_list_menu: the menu entries {id, name, icon, type}; admin_info: the
     * pages the user manages {user_id, shop_id, type, name, avatar} ...); me/profile returns them.
     */
    @JvmStatic
    @Synchronized
    fun profile(userId: Int, fields: Map<String, Any?>) {
        accounts.account(userId)!!.profile.putAll(fields)
    }

    /** Seed: a language's texts (key to content); each seed raises the language version. */
    @JvmStatic
    @Synchronized
    fun language(lang: String, texts: Map<String, String>) = accounts.language(lang, texts)

    /** Seed: a category of the nearby screen, as its JSON fields (id, name, icon_url ...). */
    @JvmStatic
    @Synchronized
    fun nearbyCategory(fields: Map<String, Any?>) {
        nearby.categories.add(fields)
    }

    /**
     * Seed: a shop at a place, as the JSON fields of its shop info (shop_id, shop_name, shop_logo,
     * shop_address, products, coupons ...); category is the nearby category it is listed under.
     */
    @JvmStatic
    @Synchronized
    fun nearbyShop(userId: Int, category: Int, lat: Double, lng: Double, fields: Map<String, Any?>) =
        nearby.addShop(userId, category, lat, lng, fields)

    /** Seed: a call from one user to another, as the call server logs it. */
    @JvmStatic
    @Synchronized
    fun call(from: Int, to: Int, video: Boolean, answered: Boolean, startTime: String) =
        calls.add(from, to, video, answered, startTime)

    /** The calls a user made or got (and hasn't deleted) as the call server logged them, oldest first (from, to, video, answered, start_time). */
    @JvmStatic
    @Synchronized
    fun callLog(userId: Int): List<Map<String, Any?>> = calls.of(userId)

    /**
     * Seed: a share of a content ("content", "image", "video", "collection" or "link/TYPE") by a
     * user given as the JSON fields of its profile (use_id, use_fullname, avatar ...), via an app.
     */
    @JvmStatic
    @Synchronized
    fun share(kind: String, id: Int, user: Map<String, Any?>, via: String) {
        shares.shares.add(Share(kind, id, user, via))
    }

    /**
     * Seed: a like of a content ("content", "image", "video", "product", "page" or "link/TYPE")
     * by a user given as the JSON fields of its profile (use_id, use_fullname, avatar ...).
     */
    @JvmStatic
    @Synchronized
    fun like(kind: String, id: Long, user: Map<String, Any?>) {
        likes.likes.add(Like(kind, id, user))
    }

    /** Who liked what of a kind ("page", "link/TYPE" ...): each like as the liked id and the liker's user id. */
    @JvmStatic
    @Synchronized
    fun likesOf(kind: String): List<Pair<Long, Int?>> = likes.likes.filter { it.kind == kind }.map { it.id to it.user["use_id"] as? Int }

    /** Seed: money on a user's wallet balance, as the shop's income would put it there. */
    fun credit(userId: Int, amount: Long) = wallet.credit(userId, amount)

    /**
     * Seed: a text one user sent another in their 1-1 chat (made when they have none; toShop 1 when
     * it is written to the receiver's shop), as the chat socket would have carried it (a user online
     * gets it at once); returns the thread's id.
     */
    @JvmStatic
    @Synchronized
    fun chatMessage(from: Int, to: Int, text: String, toShop: Int = 0): String {
        val thread = chat.p2p(from, to, 0, toShop)
        chatSocket?.post(thread, from, mapOf("type_data" to "text", "text" to text, "uid" to chat.nextId("seed-")))
        return thread.id
    }

    /** Seed: a group chat that a user leads with other members (invited, not yet joined, when invited is true); returns its id (given, for a group's meeting). */
    @JvmStatic
    @Synchronized
    fun chatGroup(owner: Int, name: String, members: List<Int>, invited: Boolean = false, id: String = chat.nextId("t")): String {
        val thread = Chat.Thread(id, true)
        thread.name = name
        thread.members[owner] = Chat.Member(owner, 0, 1)
        members.forEach { thread.members[it] = Chat.Member(it, 0, 3, !invited).apply { invitedBy = owner } }
        chat.threads[thread.id] = thread
        chatSocket?.post(thread, owner, mapOf("type_data" to "notify", "text" to "created the group"))
        return thread.id
    }

    /** Seed: a photo (its address) a user sent in a chat thread, as the chat socket would have carried it. */
    @JvmStatic
    @Synchronized
    fun chatImage(from: Int, threadId: String, url: String) {
        val thread = chat.threads[threadId] ?: return
        chatSocket?.post(thread, from, mapOf("type_data" to "image", "uid" to chat.nextId("seed-"),
            "list_image" to listOf(mapOf("url_image" to url, "width" to 640, "height" to 480))))
    }

    /** The texts of a chat thread's pinned messages, the newest pin first. */
    @JvmStatic
    @Synchronized
    fun chatPinned(threadId: String): List<String?> = chat.threads[threadId]?.let { t ->
        t.pinned.map { id -> t.messages.firstOrNull { it["id"] == id }?.get("text")?.toString() }
    }.orEmpty()

    /** The phone numbers of the phone book a user's app synced. */
    @JvmStatic
    @Synchronized
    fun phoneBook(userId: Int): List<String?> = chat.phoneBook(userId)

    /** The self-destruct time a secret chat thread's messages have, in ms. */
    @JvmStatic
    @Synchronized
    fun chatSecretTimer(threadId: String): Long? = chat.threads[threadId]?.scheduleDelete

    /** Whether a member gets notices of a chat thread (1) or muted it (0). */
    @JvmStatic
    @Synchronized
    fun chatNotify(threadId: String, userId: Int): Int? = chat.threads[threadId]?.members?.get(userId)?.notify

    /** Whether a user deleted a chat thread from their list. */
    @JvmStatic
    @Synchronized
    fun chatHidden(threadId: String, userId: Int): Boolean = chat.threads[threadId]?.members?.get(userId)?.hidden == true

    /** The messages of a chat thread as the chat server keeps them, oldest first (type_data, text, owner_id, list_emoji ...). */
    @JvmStatic
    @Synchronized
    fun chatMessages(threadId: String): List<Map<String, Any?>> = chat.threads[threadId]?.messages?.map { it.toMap() }.orEmpty()

    /** The members of a chat thread: user id to role (1 leads, 2 vice admin, 3 member), or -1 for one invited who hasn't joined. */
    @JvmStatic
    @Synchronized
    fun chatMembers(threadId: String): Map<Int, Int> =
        chat.threads[threadId]?.members?.values?.associate { it.id to if (it.accepted) it.role else -1 }.orEmpty()

    /** A user's wallet balance now. */
    fun balance(userId: Int): Long = wallet.balance(userId)

    /** Seed: a notification another user, a shop or the system sent a user, in a tab ("social", "ecommerce", "system"), as the JSON fields of the app's NotificationItem (title, action_type, author, model_id ...); returns its id. */
    @JvmStatic
    @Synchronized
    fun notification(userId: Int, tab: String, fields: Map<String, Any?>): Int = notifications.add(userId, tab, fields)

    /** A notification as the server holds it now (read, is_checked, status ...). */
    @JvmStatic
    @Synchronized
    fun notice(id: Int): Map<String, Any?> = notifications.notices.first { it.fields["id"] == id }.fields.toMap()

    /** Seed: what the search server finds besides people: "company", "article" or "image", as the JSON fields of the app's Business, Post or Image. */
    @JvmStatic
    @Synchronized
    fun searchable(kind: String, fields: Map<String, Any?>) {
        search.items.add(kind to fields)
    }

    /** Seed: a suggestion for a user: a person ("list-friends", "list-mutual-friends", fields of SuggestFriend) or a shop ("shops", fields of SuggestFollow). */
    @JvmStatic
    @Synchronized
    fun suggestion(userId: Int, list: String, fields: Map<String, Any?>) = social.suggest(userId, list, fields)

    /** The suggestions a user still gets, as their JSON fields. */
    @JvmStatic
    @Synchronized
    fun suggestions(userId: Int): List<Map<String, Any?>> = social.suggestions[userId].orEmpty().map { it.second }

    /** The phone book the app uploaded for a user to find friends in (phone to name), or null. */
    @JvmStatic
    @Synchronized
    fun friendsPhoneBook(userId: Int): Map<String, String>? = social.phoneBooks[userId]

    /** Seed: a reason a report of this type ("content", "product" ...) can give. */
    @JvmStatic
    @Synchronized
    fun reportReason(type: String, id: Int, description: String) {
        reports.reasons.getOrPut(type) { mutableListOf() }.add(mapOf("rp_id" to id, "rp_desc" to description))
    }

    /** The reports sent, as their JSON fields and the reporter's use_id. */
    @JvmStatic
    @Synchronized
    fun reports(): List<Map<String, Any?>> = reports.reports.toList()

    /** What admins did: the route's action (e.g. "admin/content/delete") and its fields. */
    @JvmStatic
    @Synchronized
    fun moderation(): List<Pair<String, Map<String, Any?>>> = reports.moderation.toList()

    /** Seed: a shop's landing page: its id, the shop owner's user id, its list entry (name, image) and its content (page_setting, sections). */
    @JvmStatic
    @Synchronized
    fun landingPage(userId: Int, id: Int, item: Map<String, Any?>, content: Map<String, Any?>) {
        landingPages.pages.add(LandingPages.Page(id, userId, item, content))
    }

    /** The forms visitors sent from landing pages (name, phone, address, note). */
    @JvmStatic
    @Synchronized
    fun landingForms(): List<Map<String, Any?>> = landingPages.forms.toList()

    /** Seed: the app's information (app_domain, url_tops, url_use, url_tips). */
    @JvmStatic
    @Synchronized
    fun appInfo(fields: Map<String, Any?>) {
        appInfo.info.putAll(fields)
    }

    /** Seed: a file served for download at this path (the URL's path without its host), e.g. the app's update package. */
    @JvmStatic
    @Synchronized
    fun file(path: String, bytes: ByteArray) {
        appInfo.files[path] = bytes
    }

    /** The push tokens of the devices an account is signed in on. */
    @JvmStatic
    @Synchronized
    fun devices(userId: Int): Set<String> = accounts.account(userId)?.devices?.toSet().orEmpty()

    /** Seed: a request one user sent another to deposit a product with them; depositStatus reads it back. */
    @JvmStatic
    @Synchronized
    fun depositRequest(id: Int, from: Int, to: Int) {
        deposits.requests.add(Deposits.Request(id, from, to))
    }

    /** The status of a deposit request now ("waiting", "withdrawn"). */
    @JvmStatic
    @Synchronized
    fun depositStatus(id: Int): String? = deposits.requests.firstOrNull { it.id == id }?.status

    private fun signed(call: Call, answer: (Account) -> MockResponse?): MockResponse? =
        accounts.signedIn(call)?.let(answer) ?: unauthorized()

    private val searches = setOf("search-all", "search-all-auto", "search-personal", "search-company", "search-article", "search-image")
    private val socials = setOf("suggestion/list-shop-follow", "suggestion/block-friends", "suggestion/block-shops",
        "suggestion/list-friends", "suggestion/list-mutual-friends", "user-phone-book-friends", "user/setting-phone-book-friends",
        "suggestion/suggestions")
    private val moderations = setOf("admin/content/set-status", "admin/user/set-status", "admin/user/change-show-on-homepage",
        "permission/user/disable-show-home-page", "permission/user/set-show-on-homepage-with-friends")
    private val profiles = setOf("me/update", "me/user-marital", "me/save-marital", "me/user-detail", "me/save-detail", "change-password")


    /** Seed: an article a shop posted, as its JSON fields (not_title, not_image, not_pro_cat_id, name_cate ...); returns its id. */
    @JvmStatic
    @Synchronized
    fun shopArticle(userId: Int, fields: Map<String, Any?>) = shopBackend.article(userId, fields)

    /**
     * Seed: a good a shop posted, pro_type 0 a product, 2 a service or coupon, as its JSON fields
     * (pro_name, pro_image, pro_cost, pro_category, cat_name ...); returns its id.
     */
    @JvmStatic
    @Synchronized
    fun shopProduct(userId: Int, proType: Int, fields: Map<String, Any?>) = shopBackend.product(userId, proType, fields)

    /** Seed: a menu category of a shop (cat_name, cat_type, description, parent_id for a child ...). */
    @JvmStatic
    @Synchronized
    fun shopCategory(userId: Int, fields: Map<String, Any?>) = shopBackend.category(userId, fields)

    /** A shop's menu categories, as kept (id, cat_name, description, parent_id ...). */
    @JvmStatic
    @Synchronized
    fun shopCategories(userId: Int): List<Map<String, Any?>> =
        shopBackend.categories.filter { it["owner"] == userId }.map { HashMap(it) }

    /** Seed: a rule of the platform a shop may set for its branches. */
    @JvmStatic
    @Synchronized
    fun branchRule(id: Int, content: String) {
        shopBackend.rules.add(mapOf("id" to id, "type" to 1, "order_by" to id, "content" to content))
    }

    /** The articles a shop posted, as kept (not_id, not_title, not_status ...). */
    @JvmStatic
    @Synchronized
    fun shopArticles(userId: Int): List<Map<String, Any?>> =
        shopBackend.articles.filter { it["not_user"] == userId.toLong() }.map { HashMap(it) }

    /** The goods a shop posted, as kept (pro_id, pro_name, pro_type, pro_status ...). */
    @JvmStatic
    @Synchronized
    fun shopProducts(userId: Int): List<Map<String, Any?>> =
        shopBackend.products.filter { it["pro_user"] == userId.toLong() }.map { HashMap(it) }

    /** The articles and goods a shop took into its lists (kind, item, from, status). */
    @JvmStatic
    @Synchronized
    fun shopSent(toUserId: Int): List<Map<String, Any?>> =
        shopBackend.sent.filter { it["to"] == toUserId.toLong() }.map { HashMap(it) }

    /** Seed: a registered user's shop (its profile's shop) as a branch of another user's shop. */
    @JvmStatic
    @Synchronized
    fun shopBranch(parentId: Int, userId: Int) = shopBackend.branchOf(parentId, userId)

    /** The branches shops made (user_id, shop_id, parent_id, shop_name, config ...). */
    @JvmStatic
    @Synchronized
    fun branches(): List<Map<String, Any?>> = shopBackend.branches.map { HashMap(it) }

    /** Seed: a bank a payout card can be at (id, name). */
    @JvmStatic
    @Synchronized
    fun bank(id: Int, name: String) {
        wallet.banks.add(mapOf("id" to id, "name" to name))
    }

    /** Seed: an e-commerce app whose income the wallet pays out (app_id, business_name, sho_logo ...). */
    @JvmStatic
    @Synchronized
    fun ecommerceApp(fields: Map<String, Any?>) {
        wallet.apps.add(fields + ("id" to wallet.apps.size + 1))
    }

    /**
     * Seed: a user in a partner program (the platform's, parentId 0 and type 1, or a shop's, type 2)
     * at a level, invited by a partner (by default the program's owner).
     */
    @JvmStatic
    @Synchronized
    fun partner(parentId: Long, type: Int, userId: Long, level: Int, invitedBy: Long = parentId) =
        affiliate.member(parentId, type, userId, level, invitedBy)

    /**
     * Seed: a service or discount code partners sell (name, iPrice, iDiscountPrice, sImage, type:
     * 1 code, 2 service, 3 product; iShopId the selling shop's user id, 0 for the platform's own
     * services, with package: the package it grants; price_aff_1..3 the commission of each level);
     * returns its id.
     */
    @JvmStatic
    @Synchronized
    fun partnerService(fields: Map<String, Any?>) = affiliate.service(fields)

    /**
     * Seed: a sale another user (buyer) made through a partner (seller) in a program (parent_id,
     * type_affiliate): package_id, name, amount, commission (the seller's), upline_commission (its
     * inviter's), iPaymentStatus 1 paid or 0 not yet.
     */
    @JvmStatic
    @Synchronized
    fun partnerSale(fields: Map<String, Any?>) = affiliate.sale(fields)

    /** The partners of a program (use_id, affiliate_level, invited_by ...). */
    @JvmStatic
    @Synchronized
    fun partners(parentId: Long, type: Int): List<Map<String, Any?>> =
        affiliate.members.filter { it["parent_id"] == parentId && it["type_affiliate"] == type }.map { HashMap(it) }

    /** The partner programs' orders (order_id, package_id, buyer, iPaymentStatus ...). */
    @JvmStatic
    @Synchronized
    fun partnerOrders(): List<Map<String, Any?>> = affiliate.orders.map { HashMap(it) }

    /** Seed: the terms on which a shop takes goods on consignment (deposit price, revenue share it keeps). */
    @JvmStatic
    @Synchronized
    fun consignTerms(userId: Int, depositPrice: Long, revenuePercent: Double) =
        consign.terms(userId.toLong(), depositPrice, revenuePercent)

    /** The terms a shop set for the goods it takes on consignment, or null. */
    @JvmStatic
    @Synchronized
    fun consignTermsOf(userId: Int): Map<String, Any?>? = consign.terms(userId.toLong())

    /**
     * Seed: a good of one shop consigned to another at a revenue share, in a status (1 waiting,
     * 2 on sale, 3 denied, 4 expired, 5 ended); returns the consignment's id.
     */
    @JvmStatic
    @Synchronized
    fun consignment(fromUserId: Int, toUserId: Int, productId: Long, revenuePercent: Double, status: Int): Int =
        consign.request(fromUserId.toLong(), toUserId.toLong(), productId, revenuePercent, status)

    /** The consignment requests shops sent (id, from, to, product, revenue_percent, status, a1..a3 ...). */
    @JvmStatic
    @Synchronized
    fun consignments(): List<Map<String, Any?>> = consign.requests.map { HashMap(it) }

    /**
     * Seed: a buyer's order of a consigned good (consignment id) the receiving shop sold: shc_total
     * (the order's total), status (1 done), created (epoch seconds), order (its OrderData fields).
     */
    @JvmStatic
    @Synchronized
    fun consignedSale(consignmentId: Int, fields: Map<String, Any?>) = consign.sale(consignmentId, fields)

    /**
     * Seed: a discount code a shop posted (userType 1 for everyone or 2 for the userIds given, scope
     * 1 every product, sumDiscount, discountValue ...), in effect from yesterday for a month.
     */
    @JvmStatic
    @Synchronized
    fun discountCode(ownerId: Int, fields: Map<String, Any?>) = discounts.seed(ownerId, fields)

    /** The discount codes shops posted, as kept (owner, scope, productIds, quantity, userIds ...). */
    @JvmStatic
    @Synchronized
    fun discountCodes(): List<Map<String, Any?>> = discounts.vouchers.map { HashMap(it) }
    /** Seed: a province, a district of it (code as wards name it) and a ward of a district, as the geo list holds them. */
    @JvmStatic
    @Synchronized
    fun province(id: Int, name: String) = geo.province(id, name)

    @JvmStatic
    @Synchronized
    fun district(id: Int, provinceId: Int, code: String, name: String) = geo.district(id, provinceId, code, name)

    @JvmStatic
    @Synchronized
    fun ward(id: Int, districtCode: String, name: String) = geo.ward(id, districtCode, name)

    /** Seed: another seller's shop (userId is its owner), as the JSON fields of the app's Shop; returns its id. */
    @JvmStatic
    @Synchronized
    fun shop(userId: Int, name: String, fields: Map<String, Any?> = emptyMap()): Int = products.shop(userId, name, fields)

    /**
     * Seed: a product of a shop, as the JSON fields of the app's ProductDetail (pro_name, pro_cost,
     * pro_instock, pro_image, pro_type, detail_products with their id, dp_cost, dp_instock ...);
     * returns its id.
     */
    @JvmStatic
    @Synchronized
    fun product(shopId: Int, fields: Map<String, Any?>): Long = products.product(shopId, fields)

    /** The products kept, oldest first, as their JSON fields (pro_id, pro_name, sho_id ...). */
    @JvmStatic
    @Synchronized
    fun products(): List<Map<String, Any?>> = products.products.map { it.toMap() }

    /** A product as the stand-in holds it (what the seller posted or the seed gave), or null. */
    @JvmStatic
    @Synchronized
    fun product(id: Long): Map<String, Any?>? = products.find(id)?.toMap()

    /** Seed: a product (type 0) or coupon (type 2) category, under a parent (0 for a top one). */
    @JvmStatic
    @Synchronized
    fun productCategory(id: Int, name: String, parentId: Int = 0, type: Int = 0) = products.category(id, name, parentId, type)

    /** Seed: reward points a buyer earned at a shop earlier. */
    @JvmStatic
    @Synchronized
    fun rewardPoints(userId: Int, shopId: Int, points: Long) = rewards.award(userId, shopId, points)

    /** Seed: a bank NganLuong's payment lists (bank-nl), by its code and name. */
    @JvmStatic
    @Synchronized
    fun nganLuongBank(code: String, name: String) = cart.bank(code, name)

    /** Seed: a carrier a shop ships with, and its fee (every shop also delivers itself, free). */
    @JvmStatic
    @Synchronized
    fun carrier(shopId: Int, code: String, name: String, fee: Long) = cart.carrier(shopId, code, name, fee)

    /** Seed: a shop's discount code, as the JSON fields of the app's BusinessDiscountCode; returns its id. */
    @JvmStatic
    @Synchronized
    fun voucher(shopId: Int, fields: Map<String, Any?>): Long = vouchers.voucher(shopId, fields)

    /** Seed: a reason the server offers to cancel an order of a type (0 products, 3 discount codes). */
    @JvmStatic
    @Synchronized
    fun cancelReason(type: Int, id: Int, title: String) = orders.reason(type, id, title)

    /** The orders placed so far, as their JSON fields (id, order_status, order_user, shop ...). */
    @JvmStatic
    @Synchronized
    fun orders(): List<Map<String, Any?>> = orders.orders.map { it.toMap() }

    /** What the carrier reports of an order on its way (96: delivered), which only it can set. */
    @JvmStatic
    @Synchronized
    fun delivered(orderId: Int) = orders.setStatus(orders.order(orderId) ?: error("no order $orderId"), "96")

    /**
     * What the carrier of an order reports of its shipment, which only it can set: the shipment code
     * and the steps so far, newest first, each its time ("yyyy-MM-dd HH:mm:ss") to what happened.
     */
    @JvmStatic
    @Synchronized
    fun shipment(orderId: Int, code: String, steps: List<Pair<String, String>>) =
        orders.ship(orders.order(orderId) ?: error("no order $orderId"), code, steps)

    /** The signed-in cart of a user, as the rows the app sent (productId, dpProductId, quantity ...). */
    @JvmStatic
    @Synchronized
    fun cart(userId: Int): List<Map<String, Any?>> = cart.cart(userId).map { it.toMap() }

    /**
     * Seed: a 24h story by an author given as its Owner fields (user_id, shop_id for a shop's
     * story, name, avatar), with the JSON fields of a story (type, content, background_color,
     * summary_image ...); returns its id.
     */
    @JvmStatic
    @Synchronized
    fun story(author: Map<String, Any?>, fields: Map<String, Any?>): Int {
        follows.know(author)
        return stories.add(author, fields)
    }

    /**
     * Seed: another user saw a story, as the JSON fields of its Owner (user_id, name, avatar), and
     * reacted with the given reaction ("like") unless it is null.
     */
    @JvmStatic
    @Synchronized
    fun storySeen(storyId: Int, viewer: Map<String, Any?>, reaction: String?) = stories.seenBy(storyId, viewer, reaction)

    /** The stories held now, as their JSON fields (the app's StoryRequest ones) with id, author, seen_by and reactions. */
    @JvmStatic
    @Synchronized
    fun stories(): List<Map<String, Any?>> = stories.stories.map {
        it.fields + mapOf("id" to it.id, "author" to it.author, "seen_by" to it.seenBy.keys.toList(), "reactions" to it.reactions.toMap())
    }

    /**
     * Seed: a video of the timeline by an author given as its Owner fields (user_id, shop_id,
     * name, avatar), with the JSON fields of a TimeLineVideo (title, description, video_url,
     * thumbnail_url, width, height, link_type ...); returns its id.
     */
    @JvmStatic
    @Synchronized
    fun video(author: Map<String, Any?>, fields: Map<String, Any?>): Int = videos.add(author, fields)

    /** The shop ids a user follows now. */
    @JvmStatic
    @Synchronized
    fun followedShops(userId: Int): Set<Int> = follows.following[userId].orEmpty().toSet()

    /** The friend requests sent so far, as (from, to) user ids. */
    @JvmStatic
    @Synchronized
    fun friendRequests(): Set<Pair<Int, Int>> = follows.requests.toSet()

    /** Seed: a track of the app's music library, with the bytes of its file; returns its id. */
    @JvmStatic
    @Synchronized
    fun music(name: String, durationMs: Long, bytes: ByteArray): Int = music.add(name, durationMs, bytes)

    /** The files uploaded so far (images, videos), by their order. */
    @JvmStatic
    @Synchronized
    fun uploads(): List<ByteArray> = uploads.files.map { it.bytes }

    /** Seed: a category of the entertainment links (a top one has no parent). */
    @JvmStatic
    @Synchronized
    fun entertainmentCategory(id: Int, parentId: Int?, name: String) = entertainment.category(id, parentId, name)

    /** Seed: an attribute of the entertainment links, as its JSON fields (id, title, parent_id, children ...). */
    @JvmStatic
    @Synchronized
    fun entertainmentAttribute(fields: Map<String, Any?>) = entertainment.attribute(fields)

    /**
     * Seed: an entertainment link as the admin puts it, as the JSON fields of the app's Data
     * (category_id, title, link_default, image, video, description, province_id, type_user ...); returns its id.
     */
    @JvmStatic
    @Synchronized
    fun entertainmentLink(fields: Map<String, Any?>): Int = entertainment.add(fields)

    /** Seed: a web page as link-preview reads it: its title, its text and its picture (or none). */
    @JvmStatic
    @Synchronized
    fun webPage(url: String, title: String, description: String, image: ByteArray?) = entertainment.page(url, title, description, image)

    /** The entertainment links held now (seeded and posted), as their JSON fields. */
    @JvmStatic
    @Synchronized
    fun entertainmentLinks(): List<Map<String, Any?>> = entertainment.links.map { it.toMap() }

    /**
     * Seed: the business page (shop) of a user, as the JSON fields of its Shop (sho_name, sho_logo,
     * sho_banner, sho_link, video_list, image_list, pro_list, coupon_list, collection_list, landingpage,
     * can_create_branch ...); a user who never signs in here gets a page too (e.g. the home page's
     * shop, user 0). Returns the shop's id.
     */
    @JvmStatic
    @Synchronized
    fun shop(userId: Int, fields: Map<String, Any?> = emptyMap()): Int {
        shops.seed(userId, fields)
        return shops.shops[userId]!!["sho_id"] as Int
    }

    /**
     * Seed: a user of another device, as the JSON fields of the profile (use_fullname, avatar, cover,
     * video_list, image_list ...); nobody signs in as them here. Returns the user id.
     */
    @JvmStatic
    @Synchronized
    fun user(fields: Map<String, Any?>): Int = accounts.add(fields).id

    /** A user's profile as the server keeps it now (use_fullname, avatar, cover, user_avatar ...). */
    @JvmStatic
    @Synchronized
    fun profileOf(userId: Int): Map<String, Any?> = accounts.account(userId)!!.profile.toMap()

    /** Seed: a friend request one user sent another. */
    @JvmStatic
    @Synchronized
    fun friendRequest(from: Int, to: Int) {
        users.requests.add(from to to)
    }

    /** Seed: two users who are friends. */
    @JvmStatic
    @Synchronized
    fun friends(a: Int, b: Int) {
        users.friends.add(if (a < b) a to b else b to a)
        chat.friend(a, b)
    }

    /** Who a user's friends, follows (1, or 2 for a priority follow) and requests sent are now: "friends", "follows", "requests". */
    @JvmStatic
    @Synchronized
    fun ties(userId: Int): Map<String, Any> = mapOf(
        "friends" to users.friendsOf(userId),
        "follows" to users.follows.filterKeys { it.first == userId }.mapKeys { it.key.second },
        "requests" to users.requests.filter { it.first == userId }.map { it.second },
        "blocks" to users.blocks.filter { it.first == userId }.map { it.second }
    )

    /** Seed: a page's owner invited a user to manage the page, asking these permissions (ids 1-5: post, product, order, message, setting). */
    @JvmStatic
    @Synchronized
    fun managerInvite(owner: Int, user: Int, permissionIds: List<Int>) = shops.invite(owner, user, permissionIds)

    /** The invitations a page's owner sent to manage it: (user id, permission ids, status 0 asked, 1 agreed, 2 refused). */
    @JvmStatic
    @Synchronized
    fun managerInvites(owner: Int): List<Triple<Int, List<Int>, Int>> = shops.invitesOf(owner)

    /** The items of a user's page's about tab of a kind ("member", "certify", "customer", "active"), as their JSON fields. */
    @JvmStatic
    @Synchronized
    fun shopAbout(userId: Int, kind: String): List<Map<String, Any?>> = shops.aboutOf(userId, kind)

    /** The friends a user's page has invited to like it (invite-like-page). */
    @JvmStatic
    @Synchronized
    fun likeInvites(owner: Int): Set<Int> = shops.shop(owner)?.let { shops.likeInvites[it["sho_id"] as Int] }.orEmpty().toSet()

    /** A user's business page as the app reads it (user/{id}/shop_v2: sho_name, shop_logo, shop_banner ...), or null. */
    @JvmStatic
    @Synchronized
    fun shopOf(userId: Int): Map<String, Any?>? = shops.view(userId)

    /** Seed: the tabs the menu of a page (type 0 business, 1 personal) lists, by action ("home", "aff_marketing" ...), as its owner set them. */
    @JvmStatic
    @Synchronized
    fun pageMenu(userId: Int, type: Int, actions: List<String>) = shops.seedMenu(userId, type, actions)

    /** Seed: a category links are filed under (parent 0 for a top one). */
    @JvmStatic
    @Synchronized
    fun linkCategory(id: Int, name: String, parent: Int = 0) = links.category(id, name, parent)

    /**
     * Seed: a link a user put on their page, as the JSON fields of a CustomLink (title, save_link, host,
     * cate_link_id, personal: 1 on a personal page, 0 on a shop's ...). Returns its id.
     */
    @JvmStatic
    @Synchronized
    fun link(userId: Int, fields: Map<String, Any?>): Long = links.seedLink(userId, fields)

    /**
     * Seed: a collection of links a user made (name, description, isPublic, type 1 personal or 0 a shop's ...),
     * holding these links, with the users who joined it. Returns its id.
     */
    @JvmStatic
    @Synchronized
    fun collection(userId: Int, fields: Map<String, Any?>, linkIds: List<Long>, members: List<Int> = emptyList()): Int =
        links.seedCollection(userId, fields, linkIds, members)

    /** The links made so far, as their JSON fields (id, user_id, save_link, title, cate_link_id ...). */
    @JvmStatic
    @Synchronized
    fun links(): List<Map<String, Any?>> = links.links.map { it.toMap() }

    /** The users invited to join a collection of links. */
    @JvmStatic
    @Synchronized
    fun collectionInvited(collectionId: Int): Set<Int> = links.invited[collectionId].orEmpty().toSet()

    /** A page's shortcuts, as their JSON fields (id, name, link ...). */
    @JvmStatic
    @Synchronized
    fun shortcuts(userId: Int): List<Map<String, Any?>> = links.shortcuts.filter { it["user_id"] == userId }

    /** The collections of links made so far, as their JSON fields (id, user_id, name, isPublic ...). */
    @JvmStatic
    @Synchronized
    fun collections(): List<Map<String, Any?>> = links.collections.map { it.toMap() }

    private fun answer(call: Call): MockResponse {
        val route = call.route
        return when {
            route.startsWith("find-nearby/") -> nearby.answer(call, route.removePrefix("find-nearby/"))
            route.startsWith("history/") -> calls.answer(call, route.removePrefix("history/"))
            route.startsWith("list-share-") -> shares.answer(call, route)
            route.startsWith("list-like-") -> likes.answer(call, route)
            route.startsWith("review/") -> reviews.answer(call, route.removePrefix("review/"))
            route == "operator-admin/find-my-operator-onwer" -> brokers.answer(call, route)
            route.startsWith("app-admin/") || route.startsWith("operator-admin/") -> wallet.answer(call, route)
            route == "comment" || route.startsWith("comments/") || route == "comment/list-branch-user" -> comments.answer(call, route)
            route == "social-group/list-order" || route == "social-group/get-order" -> orders.answer(call, route)
            route.startsWith("social-group/") -> groups.answer(call, route.removePrefix("social-group/"))
            // a group's post (before the feed's posts, which don't hold it)
            route.startsWith("content/delete/") && groups.holds(route.substringAfterLast('/').toIntOrNull()) ->
                groups.delete(call, route.substringAfterLast('/').toIntOrNull())
            route == "me/notifications" || route.startsWith("read/notification/") || route == "me/total-unread-notifications" ||
                route == "me/all-total-unread-notifications" || route.matches(Regex("me/[a-z]+/update-last-open")) ||
                route.startsWith("me/notification/action-invite-like-page/") ->
                signed(call) { notifications.answer(call, route, it) }
            route in searches -> search.answer(call, route)
            route in socials -> signed(call) { social.answer(call, route, it) }
            route.startsWith("list-report/") || route == "report" || route in moderations || route.startsWith("admin/content/delete/") ->
                signed(call) { reports.answer(call, route, it) }
            route.startsWith("landingpage/") -> landingPages.answer(call, route)
            route == "get-app-info" || route in appInfo.files -> appInfo.answer(call, route)
            route.startsWith("deposit/product/cancel-request/") -> signed(call) { deposits.answer(route, it) }
            route in profiles || route.startsWith("me/save-job") || route.startsWith("me/remove-job/") -> signed(call) { personal.answer(call, route, it) }
            comments.handles(route) -> comments.answer(call, route)
            route.startsWith("share-out/") -> shares.shareOut(call, route)
            media.handles(route) -> media.answer(call, route)
            news.handles(route) -> news.answer(call, route)
            people.handles(route) -> people.answer(call)
            ads.handles(route) -> ads.answer(call, route)
            route.startsWith("story/") -> stories.answer(call, route.removePrefix("story/"))
            (route.startsWith("upload-") && route !in Chat.ROUTES) || route.startsWith("media/") -> uploads.answer(call, route)
            route == "content-music" -> music.answer(call, route)
            route == "videos" || route.startsWith("like/videos/") || route.startsWith("like/link/") ||
                route.startsWith("permission/content/") -> videos.answer(call, route)
            route == "me/follow-all" || route.startsWith("follow/shop/") || route.startsWith("add-friend/") ||
                route.startsWith("delete-request-friend/") -> follows.answer(call, route)
            route.startsWith("entertainment-link/") -> entertainment.answer(call, route.removePrefix("entertainment-link/"))
            route == "link-preview" -> entertainment.answer(call, route)
            shops.serves(route) -> shops.answer(call, route)
            users.serves(route) -> users.answer(call, route)
            links.serves(route) -> links.answer(call, route)
            route in Geo.ROUTES -> geo.answer(call, route)
            route.startsWith("checkout/") || route in Cart.PAYMENTS -> vouchers.answer(call, route) ?: cart.answer(call, route)
            route.startsWith("api/voucher/detail/") || route == "api/voucher/collect-voucher" || route == "api/voucher/serviceshop" ->
                vouchers.answer(call, route)
            route in Orders.ROUTES -> orders.answer(call, route)
            Products.serves(route) -> products.answer(call, route)
            route in RewardPoints.ROUTES -> rewards.answer(call, route)
            route == "api/voucher/listproduct" -> vouchers.answer(call, route) ?: discounts.answer(call, route)
            route.startsWith("api/voucher") || route == "page-business/have-payment" -> discounts.answer(call, route)
            route.startsWith("api/") || route == "v2/payment-nl" || route == "nl-service-notify" -> affiliate.answer(call, route)
            // the paid-service check of the exchange's and the operator's services
            route.startsWith("user-use-package/") && call["type"] in listOf("manage_exchange", "resource_operator") ->
                brokers.checkPackage(call, route.substringAfter('/').toIntOrNull())
            ShopBackend.handles(route) -> shopBackend.answer(call, route)
            route.startsWith("deposit/") || route == "page-business/products-for-deposit" -> consign.answer(call, route)
            route in Statistics.ROUTES -> statistics.answer(call, route)
            route.startsWith("chat/list-social-group-chat/") || route == "chat/create-group-chat-from-social-group" ->
                groups.meetings(call, route)
            route == "chat/send-media" -> groups.meetingPicture(call)
            route == "page-business/active-tab-news" || route.matches(Regex("user/\\d+/shop/active-tab-news-status")) ->
                groups.showAllPosts(call, route)
            route.startsWith("operator/") || route.startsWith("broker/") -> brokers.answer(call, route)
            route.startsWith("chat/") -> chat.answer(call, route.removePrefix("chat/"))
            route.startsWith("chat-media/") -> chat.download(route.removePrefix("chat-media/"))
            route in Chat.ROUTES -> accounts.signedIn(call)?.let { me ->
                when (route) {
                    "user/search-list-tag-user" -> chat.tagUsers(call, me.id)
                    "search-friend" -> chat.searchFriend(call, me.id)
                    "user-phone-book" -> chat.syncPhoneBook(call, me.id)
                    "list-phone-book" -> chat.phoneBookUsers(me.id, null)
                    "user-by-mobile" -> chat.phoneBookUsers(me.id, call.json?.getAsJsonArray("mobile")?.map { it.asString }.orEmpty())
                    else -> chat.upload(call, route)
                }
            } ?: unauthorized()
            else -> accounts.answer(call, route)
        } ?: bulk.answer(call, route) ?: MockResponse().setResponseCode(404).setBody("{\"msg\":\"no such endpoint: $route\"}")
    }
}

/**
 * One request as the endpoints read it: the path after the host segment that the loopback setting
 * keeps (and after api/v1/), the query, form, multipart or JSON fields, and the signed-in user.
 */
internal class Call(val request: RecordedRequest) {
    val url: HttpUrl = request.requestUrl ?: "http://127.0.0.1/".toHttpUrl()
    val route: String
    private val fields = HashMap<String, String>()
    /** Every value of each form or multipart field, for fields sent more than once (name[]). */
    private val values = HashMap<String, MutableList<String>>()
    /** The files of a multipart body, by field name. */
    val files = HashMap<String, Upload>()
    val json: JsonObject?

    init {
        var segments = url.pathSegments.filter { it.isNotEmpty() }
        if (segments.firstOrNull()?.contains('.') == true) segments = segments.drop(1)
        if (segments.take(2) == listOf("api", "v1")) segments = segments.drop(2)
        route = segments.joinToString("/")
        val type = request.getHeader("Content-Type").orEmpty()
        val body = request.body
        json = when {
            type.startsWith("application/x-www-form-urlencoded") -> {
                val form = "http://127.0.0.1/?${body.readUtf8()}".toHttpUrl()
                form.queryParameterNames.forEach { fields[it] = form.queryParameter(it).orEmpty(); values[it] = form.queryParameterValues(it).map { v -> v.orEmpty() }.toMutableList() }
                null
            }
            type.startsWith("multipart/") -> {
                MultipartReader(body, type.toMediaType().parameter("boundary").orEmpty()).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"].orEmpty()
                        val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        val bytes = part.body.readByteArray()
                        if (name != null) fields[name] = String(bytes).also { values.getOrPut(name) { mutableListOf() }.add(it) }
                        val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        if (name != null && fileName != null) files[name] = Upload(fileName, part.headers["Content-Type"], bytes)
                    }
                }
                null
            }
            body.size > 0 -> JsonParser.parseString(body.readUtf8()).takeIf { it.isJsonObject }?.asJsonObject
            else -> null
        }
    }

    val token: String? get() = request.getHeader("Authorization")?.removePrefix("Bearer ")

    /** A field of the form, multipart or JSON body, or else of the query. */
    operator fun get(name: String): String? =
        fields[name] ?: json?.get(name)?.takeUnless { it.isJsonNull }
            ?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: url.queryParameter(name)

    fun int(name: String): Int? = get(name)?.toIntOrNull()

    /** Every value sent under a form or multipart field name (user_ids[]=4&user_ids[]=9), else the one value. */
    fun all(name: String): List<String> = values[name] ?: listOfNotNull(get(name))

    fun double(name: String): Double? = get(name)?.toDoubleOrNull()
}

/** The envelope the app's BaseResponse parses: status 1 with data, or status 0 with msg. */
internal fun ok(data: Any?, msg: String = "", extra: Map<String, Any?> = emptyMap()): MockResponse =
    reply(mapOf("status" to 1, "msg" to msg, "data" to data) + extra)

/** A BasePagingResponse: ten rows the page asked for, the total, and next_page_url while more follow. */
internal fun page(call: Call, rows: List<Any?>, extra: Map<String, Any?> = emptyMap(), msg: String = ""): MockResponse {
    val current = call.int("page") ?: 1
    val last = maxOf(1, (rows.size + 9) / 10)
    return ok(rows.drop((current - 1) * 10).take(10), msg, extra + mapOf("total" to rows.size, "last_page" to last,
        "next_page_url" to if (current < last) "${call.route}?page=${current + 1}" else null))
}

internal fun fail(msg: String, code: Int? = null): MockResponse =
    reply(mapOf("status" to 0, "msg" to msg, "code" to code))

/** What the servers answer to a request without a valid token; the app then signs out. */
internal fun unauthorized(): MockResponse =
    MockResponse().setResponseCode(401).setBody("{\"msg\":\"INVALID_TOKEN\"}")

internal fun reply(body: Map<String, Any?>): MockResponse =
    MockResponse().setHeader("Content-Type", "application/json").setBody(BackendStandIn.gson.toJson(body))
