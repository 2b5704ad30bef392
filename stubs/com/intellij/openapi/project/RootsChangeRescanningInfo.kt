// Stand-in for the IDE platform's RootsChangeRescanningInfo: only the members the project calls.
package com.intellij.openapi.project

enum class RootsChangeRescanningInfo { TOTAL_RESCAN, NO_RESCAN_NEEDED, RESCAN_DEPENDENCIES_IF_NEEDED }
