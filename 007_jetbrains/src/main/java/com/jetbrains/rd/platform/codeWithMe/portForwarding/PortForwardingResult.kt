/*
 * The result of a forwarding request. Success carries the forwarded port. Each Error subtype
 * carries the port number and a readable message.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The outcome of a request to forward a port. */
sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult() {
    /**
     * Returns the message, so an error can be shown or logged as it is.
     */
    override fun toString(): String = message
  }

  /**
   * For example, port 70000 with range 1..65535 reads "Port 70000 is out of the valid range
   * 1..65535".
   */
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) :
    Error("Port $portNumber is out of the valid range $validRange")

  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would close a forwarding cycle")

  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}

/**
 * Carries the port that already holds the number.
 */
class PortAlreadyForwardedException(message: String, val existingPort: ForwardedPort) : IllegalStateException(message)
