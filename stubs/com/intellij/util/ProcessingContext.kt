// Stand-in for the IDE platform's processing context (values shared while a pattern is matched): only the members the project calls.
package com.intellij.util

class ProcessingContext
