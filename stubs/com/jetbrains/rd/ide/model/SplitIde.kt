// Stand-in for the IDE platform's rd model enum SplitIde: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Which side of a split IDE a thing lives on. */
enum class SplitIde { Host, Client }
