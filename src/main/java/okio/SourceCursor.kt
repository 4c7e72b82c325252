/*
 * Extension on Source that always returns null and never yields a Cursor.
 */
package okio

public fun Source.cursor(): Cursor? = null
