// Stand-in for the fleet kernel's database (rhizomedb): only what the project reads, its clock.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock
import kotlinx.coroutines.flow.MutableStateFlow

/** A database: [clock] is how far it has seen each side's changes. */
class DB {
  val clock: MutableStateFlow<VectorClock> = MutableStateFlow(VectorClock(emptyMap()))
}
