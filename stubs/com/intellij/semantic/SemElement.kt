// Stand-in for the IDE platform's SemElement marker.
package com.intellij.semantic

interface SemElement
