package com.selradex.dfa.translator

/** The kind of a Go value as far as comparisons care: only integers and booleans are ordered. */
enum class IrType { Integer, Boolean, Other }
