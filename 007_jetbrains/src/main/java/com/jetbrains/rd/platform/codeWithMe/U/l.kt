package com.jetbrains.rd.platform.codeWithMe.U

/** A value passed along a change flow of the client's connection; [F.a] is the one that means "no change". */
open class l
