package com.jetbrains.codeWithMe.license

/** The trusted root certificates (encoded) that licence certificates are checked against; the licence code reaches its checks by reflection. */
class CertificateBundle(val roots: List<ByteArray>)
