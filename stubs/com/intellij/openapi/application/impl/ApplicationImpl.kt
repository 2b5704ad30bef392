// Stand-in for the IDE platform's ApplicationImpl: the stand-in Application is the implementation.
package com.intellij.openapi.application.impl

typealias ApplicationImpl = com.intellij.openapi.application.Application
