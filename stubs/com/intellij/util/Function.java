// Stand-in for the IDE platform's Function: only the members the project calls.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
