package com.selradex.dfa.translator

/** How a variable is dereferenced: `*p`, or `p.f` on a pointer. */
enum class GoDereferenceKind { Indirection, FieldAccess }
