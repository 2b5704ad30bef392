/*
 * Turns a source comment that starts with "//state: " into an IR statement that holds the rest of
 * the comment text and its text range, so the marker can sit among other statements.
 */
package com.selradex.dfa.symbolicExecution

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiComment
import com.intellij.rml.dfa.ide.location
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrStatement

class GoDebugStateStatement(val range: TextRange, val msg: String, location: IrLocation): IrStatement(location) {
    override fun toString(): String {
        return "GO_DEBUG_STATE: $msg"
    }

    companion object {
        const val PREFIX = "//state: "

        // Builds a debug statement from a "//state: ..." comment, or returns null for any other comment
        fun fromComment(comment: PsiComment): GoDebugStateStatement? {
            val txt = comment.text
            if (txt.startsWith(PREFIX)) {
                // For "//state: x != nil" the message is "x != nil"; the match is case-sensitive
                // and needs the space after the colon.
                val state = txt.drop(PREFIX.length)
                return GoDebugStateStatement(comment.textRange, state, comment.location)
            }

            return null
        }
    }
}
