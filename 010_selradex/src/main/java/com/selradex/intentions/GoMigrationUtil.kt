package com.selradex.intentions

import com.selradex.psi.GoReceiver
import com.selradex.psi.GoSignature

object GoMigrationUtil {
  /** The parameter declarations of a method as a function: the receiver ("r *T") first, then the method's own. */
  @JvmStatic
  fun getParameterDeclarations(receiver: GoReceiver, signature: GoSignature): List<String> {
    val receiverType = receiver.type?.text ?: return emptyList()
    val name = receiver.name
    val first = if (name.isNullOrEmpty()) receiverType else "$name $receiverType"
    return listOf(first) + signature.parameters.parameterDeclarationList.map { it.text }
  }
}
