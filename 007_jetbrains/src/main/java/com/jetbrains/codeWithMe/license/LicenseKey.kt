package com.jetbrains.codeWithMe.license

/**
 * A licence key as the user enters it. No verification key ships with this build, so no key is
 * found valid for any product: the licence check stays in force.
 */
class LicenseKey(val value: String) {
  fun isValidFor(productCode: String): Boolean = false

  override fun toString(): String = "LicenseKey(${value.take(4)}…)"
}
