package com.jetbrains.codeWithMe.license

/** A licence key as the user enters it; the licence code checks it by reflection (no verification key ships with this build). */
class LicenseKey(val value: String) {
  override fun toString(): String = "LicenseKey(${value.take(4)}…)"
}
