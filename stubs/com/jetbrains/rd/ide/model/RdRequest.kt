// Stand-in for the IDE platform's rd model class RdRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A client's request to change backend state (typing, an editor action, ...). */
abstract class RdRequest
