/*
 * Reads addresses out of TURN server messages and fails with TurnError when one is absent.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn.attribute

import com.jetbrains.rd.platform.codeWithMe.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

object TurnAttributeCollector {
  /** The address in the message's XOR-MAPPED-ADDRESS attribute, decoded with its transaction id. */
  fun getMappedAddress(message: Message): TransportAddress {
    // A missing attribute and an attribute of another type both lead to TurnError.
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw TurnError("No mapped address in the server's message")
    // The XOR-encoded address is unmasked with this message's own transaction id.
    return attribute.getAddress(message.transactionID)
  }
}
