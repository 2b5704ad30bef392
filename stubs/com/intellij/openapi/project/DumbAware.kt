// Stand-in for the IDE platform's DumbAware marker: only the members the project calls.
package com.intellij.openapi.project

interface DumbAware
