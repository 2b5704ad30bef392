// Stand-in for the fleet kernel's Transactor: the coroutine-context element of a database's writer.
package fleet.kernel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class Transactor(val db: com.jetbrains.rhizomedb.DB) : AbstractCoroutineContextElement(Transactor) {
  companion object : CoroutineContext.Key<Transactor>

  override fun toString(): String = "Transactor(clock=${db.clock.value})"
}
