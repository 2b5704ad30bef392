/*
 * Accepts only document change values; null and every other type give false.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.RdDocumentChangeBase

object DocumentChangePredicate : Function1<Any?, Boolean> {

  override fun invoke(value: Any?): Boolean {
    return value is RdDocumentChangeBase
  }
}
