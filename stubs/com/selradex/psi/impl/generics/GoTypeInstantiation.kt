// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl.generics

import com.selradex.psi.GoSpecType
import com.selradex.psi.GoType
import com.selradex.psi.impl.GoLightType

/** The generic type of the spec with the type arguments given. */
fun getInstantiatedSpecType(specType: GoSpecType, typeArguments: List<GoType>): GoType =
  GoLightType.LightInstantiatedType(specType, typeArguments)
