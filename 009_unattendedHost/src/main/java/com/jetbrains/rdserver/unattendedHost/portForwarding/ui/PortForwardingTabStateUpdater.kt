/*
 * Keeps the port-forwarding tab's lists of port UI data in step with forwarded-port events. Each
 * listener callback first drops ports that ForwardedPortUtil marks as non-user TCP ports, then
 * finds the matching UI entry through one shared lookup and writes the new value into that entry's
 * properties. Only portAdded and portRemoved change the state's lists. The other callbacks update
 * an entry that is already present and do nothing if none matches. Log messages are kept masked in
 * the companion object and decoded on first use into a cache.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

import javax.swing.Icon

/**
 * Listens to forwarded ports changes via [PerClientPortListener] and updates [PortForwardingTabState]
 * properties based on state changes.
 *
 * @param lifetime lifetime of the port UI data created by this updater.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    // Every callback starts with this same filter, so non-user TCP ports never reach the tab state
    // in any of them.
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Ports are not added while the state is being saved.
    if (state.isSaving) {
      return
    }

    // Checking precondition: the port is not already in the state.
    val existingPort = findForwardedPortUiDataForPort(port)
    // The duplicate check uses the same lookup as the other callbacks. A second add for a port
    // number that is already listed leaves the existing entry and its properties untouched.
    if (existingPort != null) {
      return
    }

    // The new UI data is bound to this updater's lifetime, not to the session's, so it lives as
    // long as the updater.
    val forwardedPortData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(forwardedPortData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Checking precondition: the port is already in the state.
    val forwardedPortData = findForwardedPortUiDataForPort(port)
    if (forwardedPortData == null) {
      // A removal for a port with no entry is logged and then ignored, so an unmatched remove
      // never throws.
      logger.info(decryptString(1580966340 - 11379, -1580966340 - -17068, 137888344084757L.toInt()))

      return
    }

    state.removeForwardedPort(forwardedPortData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Changes for ports with no UI entry are dropped silently. If the entry has no name property,
    // the safe call skips the write.
    val portUiData = findForwardedPortUiDataForPort(port) ?: return

    // A null name is written as an empty string, which clears the shown name.
    portUiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port) ?: return

    portUiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // A null icon leaves the current one in place.
    if (newIcon == null) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port) ?: return
    // The icon lives inside the status property. If either the status or its icon property is
    // missing, the update is skipped.
    val icon = portUiData.statusProperty?.icon ?: return

    icon.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port) ?: return

    portUiData.tooltipProperty?.set(newTooltip ?: "")
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    if (portUiData == null) {
      // Unlike the property callbacks above, a missing entry here is logged before returning.
      logger.info(decryptString(1015530360 - 24548, 1015530360 - 42107, 132691999098833L.toInt()))

      return
    }

    // The read-only flag is set first, then the tooltip is replaced with the reason. A null reason
    // clears any earlier tooltip.
    portUiData.isReadOnlyProperty.set(true)
    portUiData.tooltipProperty.set(reason ?: "")
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the local-port value property, replacing the local port text
    // shown for this entry.
    val localPortProperty = portUiData.localPortValueProperty ?: return

    localPortProperty.set(newUrl)
  }

  /**
   * Updates the state-dependent data of the port's UI data.
   */
  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val portUiData = findForwardedPortUiDataForPort(port)
    // Unknown ports are ignored without logging. Otherwise the entry recomputes everything that
    // depends on the socket state.
    portUiData?.updateStateDependentData(newState)
  }

  /**
   * Searches by port numbers rather than by name.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // Reverse forwarded ports and exposed ports are kept in their own lists.
    val dataList = when {
      // Only one list is searched, chosen by the port's configuration. Reverse-forwarded is tested
      // before exposed, and any other configuration falls back to the direct list.
      isPerClientReversedForwardedPort(port.configuration) -> state.reverseForwardPorts

      isExposedPort(port.configuration) -> state.exposedPorts

      else -> state.directForwardPorts
    }

    // The first entry that matches in either of two ways is returned. It matches if its stored
    // forwarded port has the same target port number, or if its remote-port text parses to that
    // number. For example, remote text "8080" matches target 8080, while text that is not a number
    // is never a match.
    val result = dataList.find { portUiData ->
      if(portUiData.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber) {
        return@find true
      }

      val host = portUiData.remotePortValueProperty.value.toIntOrNull() ?: return@find false

      return@find host == port.targetPortNumber
    }

    // Every lookup is logged, including misses; with a null result, the name and port are logged
    // as "null".
    logger.info("${decryptString(1836814980 + 7956, 1836814980 + 9464, 27198191064528L.toInt())}${result?.name}" +
                "${decryptString(1836814980 + 7957, 1836814980 + 22420, 27198191064528L.toInt())}${result?.forwardedPortProperty?.value}")

    return result
  }

  companion object {

    /**
     * This array is filled once, when the class is initialised. The second unpack starts at the
     * slot count returned by the first, so both batches share the 13 slots in order.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(13).also { strings ->
      val count = unpackStrings("", 8, 18, strings, 0)
      unpackStrings("", 13, 126, strings, count)
    }

    /**
     * This cache of decoded strings is indexed the same way as encryptedStrings. A slot stays null
     * until decryptString first decodes it.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    // Splits length-prefixed chunks of the data and unmasks each of them into the target array.
    private fun unpackStrings(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      // The count starts at the caller's slot and is returned as the next free slot.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        var position = 0
        do {
          // The per-character key repeats every 7 positions and is combined with the caller's
          // mask.
          val chunkKey = when (position % 7) {
            0 -> 65
            1 -> 1
            2 -> 96
            3 -> 7
            4 -> 12
            5 -> 111
            else -> 18
          }
          chars[position] = (chars[position].code xor (mask xor chunkKey)).toChar()
          position++
        } while (position < chars.size)
        // The unmasked string is interned and stored in the next target slot.
        target[count++] = String(chars).intern()
        index += length
        if (index >= data.length) {
          return count
        }
        length = data[index].code
      }
    }

    // Decodes the stored string selected by the id and salt, caching the result.
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot is derived from id and salt, and only the low 16 bits are kept. The result must
      // fall within the 13 slots, or the array access throws.
      val index = (id xor salt xor 0xffffe442.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte selects an offset from the table, and that offset shifts
        // both starting keys.
        val offset = when (chars[0].code and 0xff) {
          0 -> 208; 1 -> 183; 2 -> 175; 3 -> 156; 4 -> 85; 5 -> 248; 6 -> 149; 7 -> 36
          8 -> 151; 9 -> 13; 10 -> 221; 11 -> 251; 12 -> 99; 13 -> 8; 14 -> 146; 15 -> 195
          16 -> 73; 17 -> 144; 18 -> 112; 19 -> 223; 20 -> 123; 21 -> 164; 22 -> 69; 23 -> 228
          24 -> 187; 25 -> 24; 26 -> 68; 27 -> 245; 28 -> 147; 29 -> 52; 30 -> 28; 31 -> 240
          32 -> 84; 33 -> 117; 34 -> 244; 35 -> 20; 36 -> 161; 37 -> 65; 38 -> 94; 39 -> 110
          40 -> 56; 41 -> 116; 42 -> 44; 43 -> 125; 44 -> 219; 45 -> 166; 46 -> 32; 47 -> 162
          48 -> 153; 49 -> 23; 50 -> 60; 51 -> 212; 52 -> 165; 53 -> 49; 54 -> 178; 55 -> 188
          56 -> 243; 57 -> 196; 58 -> 220; 59 -> 197; 60 -> 15; 61 -> 61; 62 -> 67; 63 -> 207
          64 -> 179; 65 -> 181; 66 -> 39; 67 -> 78; 68 -> 91; 69 -> 111; 70 -> 75; 71 -> 130
          72 -> 35; 73 -> 109; 74 -> 64; 75 -> 63; 76 -> 80; 77 -> 255; 78 -> 126; 79 -> 106
          80 -> 51; 81 -> 87; 82 -> 205; 83 -> 247; 84 -> 232; 85 -> 42; 86 -> 88; 87 -> 21
          88 -> 152; 89 -> 143; 90 -> 201; 91 -> 53; 92 -> 186; 93 -> 38; 94 -> 176; 95 -> 25
          96 -> 30; 97 -> 241; 98 -> 198; 99 -> 34; 100 -> 54; 101 -> 202; 102 -> 215; 103 -> 40
          104 -> 89; 105 -> 19; 106 -> 70; 107 -> 224; 108 -> 1; 109 -> 129; 110 -> 191; 111 -> 169
          112 -> 66; 113 -> 59; 114 -> 250; 115 -> 148; 116 -> 184; 117 -> 225; 118 -> 227; 119 -> 226
          120 -> 173; 121 -> 185; 122 -> 216; 123 -> 83; 124 -> 211; 125 -> 217; 126 -> 136; 127 -> 0
          128 -> 124; 129 -> 214; 130 -> 155; 131 -> 86; 132 -> 231; 133 -> 7; 134 -> 249; 135 -> 141
          136 -> 58; 137 -> 131; 138 -> 57; 139 -> 93; 140 -> 194; 141 -> 132; 142 -> 27; 143 -> 33
          144 -> 252; 145 -> 133; 146 -> 157; 147 -> 230; 148 -> 47; 149 -> 204; 150 -> 134; 151 -> 72
          152 -> 172; 153 -> 253; 154 -> 46; 155 -> 92; 156 -> 206; 157 -> 9; 158 -> 210; 159 -> 107
          160 -> 233; 161 -> 199; 162 -> 138; 163 -> 76; 164 -> 193; 165 -> 10; 166 -> 22; 167 -> 37
          168 -> 180; 169 -> 62; 170 -> 142; 171 -> 26; 172 -> 242; 173 -> 154; 174 -> 18; 175 -> 108
          176 -> 150; 177 -> 163; 178 -> 238; 179 -> 11; 180 -> 209; 181 -> 135; 182 -> 254; 183 -> 48
          184 -> 171; 185 -> 127; 186 -> 12; 187 -> 234; 188 -> 237; 189 -> 5; 190 -> 41; 191 -> 90
          192 -> 177; 193 -> 2; 194 -> 29; 195 -> 101; 196 -> 122; 197 -> 103; 198 -> 97; 199 -> 174
          200 -> 119; 201 -> 113; 202 -> 71; 203 -> 14; 204 -> 222; 205 -> 239; 206 -> 145; 207 -> 170
          208 -> 140; 209 -> 192; 210 -> 82; 211 -> 160; 212 -> 168; 213 -> 114; 214 -> 4; 215 -> 158
          216 -> 120; 217 -> 128; 218 -> 74; 219 -> 31; 220 -> 98; 221 -> 104; 222 -> 190; 223 -> 50
          224 -> 213; 225 -> 17; 226 -> 3; 227 -> 45; 228 -> 167; 229 -> 77; 230 -> 139; 231 -> 100
          232 -> 55; 233 -> 218; 234 -> 121; 235 -> 96; 236 -> 95; 237 -> 236; 238 -> 159; 239 -> 200
          240 -> 229; 241 -> 102; 242 -> 115; 243 -> 182; 244 -> 137; 245 -> 6; 246 -> 203; 247 -> 118
          248 -> 189; 249 -> 246; 250 -> 105; 251 -> 16; 252 -> 235; 253 -> 79; 254 -> 81
          else -> 43
        }
        val mixed = seed xor salt
        // Subtracting the offset can go negative, so 256 is added to keep the key in 0..255. For
        // example, a low byte of 10 with an offset of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key comes from bits 8 to 15 of the mixed value and is wrapped into 0..255 the
        // same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own rolling key.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. For example, a key of 9 rotates to 33 before the XOR. Each
            // character's key therefore depends on every earlier character at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same slot skip decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

}
