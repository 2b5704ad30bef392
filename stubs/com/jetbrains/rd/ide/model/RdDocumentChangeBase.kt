// Stand-in for the IDE platform's rd model class RdDocumentChangeBase: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A change of a shared document, as one side sends it to the other. */
abstract class RdDocumentChangeBase
