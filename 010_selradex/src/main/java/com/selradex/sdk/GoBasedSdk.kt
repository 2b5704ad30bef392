package com.selradex.sdk

/** An SDK that can be chosen in an SDK combo: a version found at a home URL. */
interface GoBasedSdk {
  val homeUrl: String
  val version: String
  val isValid: Boolean
}
