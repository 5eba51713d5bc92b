package solnoria.com.core_app.data.model.affiliate

/**
 * The member-list answer with its counters per level: the same shape as PagingMemberAffiliate.
 */
typealias BaseResponseMemberAffiliate<T> = PagingMemberAffiliate<T>
