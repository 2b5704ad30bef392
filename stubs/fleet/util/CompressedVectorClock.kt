// Stand-in for the fleet kernel's compressed vector clock: the non-zero entries, as sent in RPC meta data.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>)
