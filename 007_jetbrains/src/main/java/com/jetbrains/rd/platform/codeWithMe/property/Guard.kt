package com.jetbrains.rd.platform.codeWithMe.property

/** Process-wide marker raised once the port sockets are to stand still; [current] is null while it is down. */
object Guard {
  @Volatile
  private var marks: Array<String?>? = null

  fun current(): Array<String?>? = marks

  fun raise(marks: Array<String?>) {
    this.marks = marks
  }
}
