// Stand-in for the IDE platform's icon set: plain empty icons of the right size.
package com.intellij.icons

import javax.swing.Icon
import java.awt.Component
import java.awt.Graphics


/**
 * Every icon here is a blank 16x16 EmptyIcon16 that paints nothing, unlike the platform's
 * AllIcons, whose entries load real images.
 */
object AllIcons {
  object Ide {
    @JvmField val External_link_arrow: Icon = EmptyIcon16("Ide.External_link_arrow")
  }

  object CodeWithMe {
    @JvmField val CwmInvite: Icon = EmptyIcon16("CodeWithMe.CwmInvite")
  }

  object Debugger {
    @JvmField val Console: Icon = EmptyIcon16("Debugger.Console")
  }

  object Actions {
    @JvmField val SuggestedRefactoringBulb: Icon = EmptyIcon16("Actions.SuggestedRefactoringBulb")
    @JvmField val Execute: Icon = EmptyIcon16("Actions.Execute")
    @JvmField val StartDebugger: Icon = EmptyIcon16("Actions.StartDebugger")
    @JvmField val Profile: Icon = EmptyIcon16("Actions.Profile")
    @JvmField val More: Icon = EmptyIcon16("Actions.More")
    @JvmField val Suspend: Icon = EmptyIcon16("Actions.Suspend")
    @JvmField val Back: Icon = EmptyIcon16("Actions.Back")
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = EmptyIcon16("Toolwindows.ToolWindowProject")
  }

  object General {
    @JvmField val RunWithCoverage: Icon = EmptyIcon16("General.RunWithCoverage")
    @JvmField val Pin_tab: Icon = EmptyIcon16("General.Pin_tab")
    @JvmField val ProjectTab: Icon = EmptyIcon16("General.ProjectTab")
    @JvmField val BalloonError: Icon = EmptyIcon16("General.BalloonError")
    @JvmField val InspectionsOK: Icon = EmptyIcon16("General.InspectionsOK")
    @JvmField val InspectionsPause: Icon = EmptyIcon16("General.InspectionsPause")
    @JvmField val ContextHelp: Icon = EmptyIcon16("General.ContextHelp")
    @JvmField val ArrowDown: Icon = EmptyIcon16("General.ArrowDown")
  }

  object Gutter {
    @JvmField val ImplementingMethod: Icon = EmptyIcon16("Gutter.ImplementingMethod")
    @JvmField val ImplementedMethod: Icon = EmptyIcon16("Gutter.ImplementedMethod")
  }

  object Nodes {
    @JvmField val Package: Icon = EmptyIcon16("Nodes.Package")
    @JvmField val Folder: Icon = EmptyIcon16("Nodes.Folder")
  }
}
