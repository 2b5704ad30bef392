// Stand-in for the IDE platform's SmartList (a list compact when it holds one item): here a plain ArrayList.
package com.intellij.util

class SmartList<E>() : java.util.ArrayList<E>() {
  constructor(element: E) : this() { add(element) }
}
