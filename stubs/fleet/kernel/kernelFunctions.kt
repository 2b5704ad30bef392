// Stand-in for the fleet kernel's functions: only the members the project calls.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext

/** The database bound to the current thread. */
fun db(): DB = DbContext.current.db

/**
 * Waits until the database of the calling coroutine's transactor (else the bound one) has seen every change this clock
 * counts; with no database there is nothing to wait for.
 */
suspend fun CompressedVectorClock.await(timeoutMillis: Long = 30_000) {
  val db = coroutineContext[Transactor]?.db ?: (if (DbContext.isBound()) db() else return)
  withTimeoutOrNull(timeoutMillis) { db.clock.first { it.covers(clock) } }
    ?: throw TimedOutWaitingForClockException("Clock $clock not reached in $timeoutMillis ms (at ${db.clock.value})")
}
