// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.selradex.psi.GoType;

/** A type from C, reached through cgo's "C" pseudo-package. */
public interface GoCType extends GoType {
}
