// Stand-in for the fleet kernel's vector clock: each side's id -> how many of its changes were seen.
package fleet.util

data class VectorClock(val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it > 0 })

  /** Whether this clock has seen everything [other] has. */
  fun covers(other: Map<Int, Long>): Boolean = other.all { (side, count) -> (clock[side] ?: 0) >= count }
}
