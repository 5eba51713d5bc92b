package solnoria.com.core_app.data.local.entity

/**
 * The row class of the table `Product` that SolnoriaDatabase_Impl creates and its DAO reads and writes.
 */
typealias ProductMarket = solnoria.com.core_app.data.model.Community
