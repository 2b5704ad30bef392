// Stand-in for the IDE platform's root marshallers of its rd models: only the members the project calls.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.IMarshallersProvider

/** The marshallers of the IDE's own models; the stand-in's models are not serialized, so it holds none. */
object IdeRootMarshallersProvider : IMarshallersProvider
