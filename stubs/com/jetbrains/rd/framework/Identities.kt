// Stand-in for the rd framework's Identities: only the members the project calls.
package com.jetbrains.rd.framework

/** Makes the ids of one side ([dynamicKind]) of a protocol. */
class Identities(val dynamicKind: IdKind)
