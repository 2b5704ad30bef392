// Stand-in for the IDE platform's onboarding tips data.
package com.intellij.ide.wizard

class OnboardingTipsInstallationInfo(val fileName: String, val offsetForBreakpoint: (CharSequence) -> Int?)
