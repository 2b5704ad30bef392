/*
 * Provides a module-internal logger under the additional-documentation category.
 */
package com.selradex.documentation.additional

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance("#com.selradex.documentation.additional")
