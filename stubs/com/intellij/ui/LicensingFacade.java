// Stand-in for the IDE platform's licensing facade: only the members the project calls.
package com.intellij.ui;

public class LicensingFacade {
}
