// Stand-in for the rd framework's IdKind: only the members the project calls.
package com.jetbrains.rd.framework

/** Which side of a protocol makes an id: ids of the two sides never meet. */
enum class IdKind { Client, Server }
