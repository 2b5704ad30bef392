// Stand-in for the rd framework's Serializers: only the members the project calls.
package com.jetbrains.rd.framework

/** A protocol's serializers, starting from the marshallers of [provider]. */
class Serializers(val provider: IMarshallersProvider)
