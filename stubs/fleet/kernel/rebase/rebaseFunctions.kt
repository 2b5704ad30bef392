// Stand-in for the fleet kernel's rebase functions: only the members the project calls.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.VectorClock

/** How far the client's database has got, or null before it has seen anything. */
fun getClientClock(db: DB): VectorClock? = db.clock.value.takeIf { it.clock.isNotEmpty() }
