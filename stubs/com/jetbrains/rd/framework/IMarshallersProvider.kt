// Stand-in for the rd framework's IMarshallersProvider: only the members the project calls.
package com.jetbrains.rd.framework

/** Supplies the marshallers of a set of models to a protocol's serializers. */
interface IMarshallersProvider
