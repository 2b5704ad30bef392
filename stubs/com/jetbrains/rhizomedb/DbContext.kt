// Stand-in for the fleet kernel's DbContext: the database bound to the current thread, if any.
package com.jetbrains.rhizomedb

class DbContext(val db: DB) {
  companion object {
    private val bound = ThreadLocal<DbContext?>()

    @JvmStatic
    fun isBound(): Boolean = bound.get() != null

    @JvmStatic
    val current: DbContext get() = bound.get() ?: throw IllegalStateException("No database bound to this thread")

    /** Runs [action] with [db] bound. */
    @JvmStatic
    fun <T> withDb(db: DB, action: () -> T): T {
      val old = bound.get()
      bound.set(DbContext(db))
      try {
        return action()
      }
      finally {
        bound.set(old)
      }
    }
  }
}
