package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  /** Builds the request named [name] and gives it a new transaction id unless [build] set one. */
  fun create(name: String, build: () -> Message): Message {
    val message = build()
    if (message.transactionID == null) {
      message.setTransactionID(TransactionID.createNewTransactionID().bytes)
    }
    if (logger.isTraceEnabled) {
      logger.trace(name + " " + TransactionID.toString(message.transactionID))
    }
    return message
  }
}
