/*
 * Keeps suggestions in a concurrent map keyed by each suggestion's id; adding one whose id is
 * already present replaces the earlier one.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The port-forwarding suggestions offered to clients, by id. */
object PortForwardingSessionUtils {
  private val suggestions = ConcurrentHashMap<UUID, Suggestion>()

  fun addSuggestion(suggestion: Suggestion) {
    suggestions[suggestion.id] = suggestion
  }

  fun removeSuggestion(id: UUID) {
    suggestions.remove(id)
  }

  /**
   * Returns the live map itself rather than a copy, so holders of the result see later additions
   * and removals.
   */
  fun getSessionsMap(): Map<UUID, Suggestion> = suggestions
}
