// Stand-in for the plug-in's go.mod element-type factory (Go parser and PSI stand-in); no stub indexes here.
package com.selradex.vgo.mod.psi

object VgoElementTypeFactory {
  @JvmStatic
  fun stubFactory(name: String): VgoElementType = VgoElementType(name)
}
