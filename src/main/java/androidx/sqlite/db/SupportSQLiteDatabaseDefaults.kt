package androidx.sqlite.db

/**
 * Static default bodies for SupportSQLiteDatabase methods; the database and SQL arguments are
 * never read.
 */
object SupportSQLiteDatabaseDefaults {
    /** Per-connection SQL is not supported by default. */
    @JvmStatic
    fun `$default$isExecPerConnectionSQLSupported`(database: SupportSQLiteDatabase?): Boolean {
        return false
    }

    /** Default implementation: always throws [UnsupportedOperationException]. */
    @JvmStatic
    fun `$default$execPerConnectionSQL`(
        database: SupportSQLiteDatabase?,
        sql: String,
        bindArgs: Array<out Any?>?
    ) {
        throw UnsupportedOperationException()
    }
}
