/*
 * Field-less class whose instances carry no data beyond their type.
 */
package solnoria.com.core_app.event.links_relationship

class ShortCutEvent
