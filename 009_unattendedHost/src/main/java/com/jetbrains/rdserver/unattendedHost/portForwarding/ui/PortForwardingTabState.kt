/*
 * Holds the reactive state of a port forwarding tab: a saving flag, selection, validation and
 * change flags, and three typed lists of forwarded ports. Ports go into the list that matches
 * their runtime subtype. Any change to a typed list rebuilds a combined list in the order reverse,
 * direct, exposed.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),

  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),

  // ForwardedPortsUiData inside the list are the same objects as in other 3 lists
  // it is kept up-to-date automatically
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true)
) {
  /**
   * This order must match the order used by updateAllForwardedPortsList, so an index into
   * allForwardedPorts maps to the same entry in removeForwardedPortAt.
   */
  val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    // rebuild the combined list whenever any of the typed lists changes
    allListsForForwardedPorts.forEach { list -> list.advise(Lifetime.Eternal) { updateAllForwardedPortsList() } }
  }

  /**
   * Walks the typed lists in combined order, subtracting each list's size. For example, with sizes
   * 2, 3 and 1, index 3 skips reverse (cnt becomes 1) and removes direct[1]. Returns null when the
   * index is at or beyond the total size.
   */
  fun removeForwardedPortAt(index: Int) : ForwardedPortUiData? {
    var cnt = index
    for (list in allListsForForwardedPorts) {
      if (cnt < list.size) {
        return list.removeAt(cnt)
      }
      cnt -= list.size
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    val targetList = findTargetForwardedPortsList(portData)
    targetList.add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>)
      = portsData.forEach { addForwardedPort(it) }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    val targetList = findTargetForwardedPortsList(portData)
    targetList.remove(portData)
  }

  /**
   * A subtype not listed here fails through error with an IllegalStateException.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData>
      = when (portUiData) {
    is ForwardedReversePortUiData -> reverseForwardPorts
    is ForwardedExposedPortUiData -> exposedPorts
    is ForwardedDirectPortUiData -> directForwardPorts
    else -> error("Unexpected type ${portUiData.javaClass.simpleName}")
  }

  /**
   * Clears and refills the combined list rather than patching it, so the same objects appear in
   * both places.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
