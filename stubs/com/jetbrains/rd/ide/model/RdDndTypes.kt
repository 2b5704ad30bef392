// Stand-in for the IDE platform's rd model enums of project-view drag and drop: only the members the project calls.
package com.jetbrains.rd.ide.model

/** What a drop does with the dragged items. */
enum class RdDndActionType { Copy, Move }

/** Where the dropped items go relative to the target node. */
enum class RdDndOrderType { Into }

/** How a target node takes drops. */
enum class RdDndTargetType { Default }
