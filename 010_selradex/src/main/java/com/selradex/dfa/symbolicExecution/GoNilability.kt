/*
 * Three states whose ordinals are stored as bytes, so their order matters.
 */
package com.selradex.dfa.symbolicExecution

enum class GoNilability {
    Nilable,
    NotNil,
    Unknown,
}
