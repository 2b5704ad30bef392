// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
