package com.selradex.sdk

/** Go releases by minor version, to compare an SDK's version with the release a feature needs. */
enum class GoSdkVersion(val minor: Int) {
  GO_1_0(0), GO_1_1(1), GO_1_2(2), GO_1_3(3), GO_1_4(4), GO_1_5(5), GO_1_6(6), GO_1_7(7), GO_1_8(8), GO_1_9(9),
  GO_1_10(10), GO_1_11(11), GO_1_12(12), GO_1_13(13), GO_1_14(14), GO_1_15(15), GO_1_16(16), GO_1_17(17), GO_1_18(18),
  GO_1_19(19), GO_1_20(20), GO_1_21(21), GO_1_22(22), GO_1_23(23), GO_1_24(24), GO_1_25(25);

  fun isAtLeast(version: GoSdkVersion): Boolean = this >= version
  fun isLessThan(version: GoSdkVersion): Boolean = this < version

  /** Interfaces may embed interfaces whose method sets overlap (Go 1.14). */
  fun supportsOverlappingEmbeddedInterfaces(): Boolean = isAtLeast(GO_1_14)

  companion object {
    /** The release of a version text such as "1.21.6" or "go1.22rc1"; unknown text counts as the oldest. */
    @JvmStatic
    fun fromText(version: String?): GoSdkVersion {
      val minor = version?.removePrefix("go")?.split('.')?.getOrNull(1)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: return GO_1_0
      return entries.lastOrNull { it.minor <= minor } ?: GO_1_0
    }
  }
}
