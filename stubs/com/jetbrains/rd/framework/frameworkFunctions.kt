// Stand-in for the rd framework's top-level functions: only the members the project calls.
package com.jetbrains.rd.framework

/** The protocol this part is bound to; an unbound part is an error. */
val IRdDynamic.protocolOrThrow: IProtocol get() = protocol ?: throw IllegalStateException("Not bound to a protocol: $this")
