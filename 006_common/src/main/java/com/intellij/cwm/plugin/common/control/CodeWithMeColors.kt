package com.intellij.cwm.plugin.common.control

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color

/** The colours that tell the users of a session apart; a user's colour bucket is an index into [palette]. */
object CodeWithMeColors {
  internal val palette: List<Color> = listOf(
    Color(0x3D8BFF), Color(0xF27A30), Color(0x4CB050), Color(0xD6457A),
    Color(0x9D66E0), Color(0x21A6A6), Color(0xC9A227), Color(0x8C6A4F),
  )

  /** The bucket the user's name hashes to, or the next one that no other user holds, if any is left. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: Collection<Int>): Int {
    val start = Math.floorMod(userName.hashCode(), palette.size)
    return (palette.indices).map { (start + it) % palette.size }.firstOrNull { it !in occupiedBuckets } ?: start
  }
}

fun getBackgroundColor(user: RdUserModel): Color = CodeWithMeColors.palette[Math.floorMod(user.colorBucket, CodeWithMeColors.palette.size)]
