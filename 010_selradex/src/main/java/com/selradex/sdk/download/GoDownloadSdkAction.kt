/*
 * Shows a modal dialog where the user picks an SDK version and a target directory, and on OK turns
 * that choice into a downloading SDK added to the chooser combo. The version list is filled in the
 * background: discovery runs on a pooled thread, hands batches of versions back to the UI thread,
 * and a run counter drops batches from runs that a later run has replaced. Validation reports a
 * failed load with a reload link, a missing version, errors from the combo's SDK validator, and a
 * target directory that cannot be created. The last accepted directory is stored in
 * PropertiesComponent and offered again next time.
 */
package com.selradex.sdk.download

import com.selradex.configuration.ColoredListCellRendererWithProgressIcon
import com.selradex.configuration.GoUIUtil
import com.selradex.execution.GoRunUtil
import com.selradex.execution.GoWslUtil
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoBasedSdk
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.combobox.GoBasedSdkChooserCombo
import com.selradex.util.GoUtil
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentValidator
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.SortedComboBoxModel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.SmartList
import com.intellij.util.SystemProperties
import com.intellij.util.ui.AsyncProcessIcon
import com.intellij.util.ui.JBUI

import java.io.File
import java.util.Comparator
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Supplier

import javax.swing.JComponent
import javax.swing.JList
import javax.swing.event.HyperlinkEvent

/** Lets the user pick an SDK version and a target directory, then adds a downloading SDK to the combo. */
class GoDownloadSdkAction<Sdk : GoBasedSdk>(private val myProjectPathSupplier: Supplier<String?>,
                                            private val myCombo: GoBasedSdkChooserCombo<Sdk>,
                                            private val myDownloader: GoSdkDownloaderDialog<out Sdk>,
                                            private val myVersionComparator: Comparator<String>) : DumbAwareAction(
    Supplier<String?> { GoBundle.message("go.settings.sdk.download.action.name") }) {

    // Nothing happens on Cancel. On OK the target path is remembered even when no version is
    // selected, but an SDK is only created and added when there is a selected item.
    override fun actionPerformed(e: AnActionEvent) {
        val dialog = GoDownloadSdkDialog(e.project)
        val ok = dialog.showAndGet()
        if (ok) {
            val targetPath = dialog.myTargetDirectoryTextField.text!!
            PropertiesComponent.getInstance().setValue(DOWNLOAD_SDK_LAST_TARGET_PATH_KEY, targetPath)
            val selectedVersion = dialog.myVersionsCombo.selectedItem
            if (selectedVersion != null) {
                val sdk = myDownloader.createDownloadingSdk(selectedVersion.toString(), targetPath)
                myCombo.addSdk(sdk, true)
            }
        }
    }

    // Draws each version as plain text, with a null value shown as an empty string, and passes the
    // spinner icon to the base renderer.
    private class VersionsRenderer(icon: AsyncProcessIcon) : ColoredListCellRendererWithProgressIcon<String?>(icon) {
        override fun customizeCellRenderer(list: JList<out String?>,
                                           value: String?,
                                           index: Int,
                                           selected: Boolean,
                                           hasFocus: Boolean) {
            append(value ?: "", SimpleTextAttributes.REGULAR_ATTRIBUTES)
        }
    }

    // Inner class, so it reads the action's combo, downloader, comparator and project path
    // supplier directly. The combo is the dialog's parent component.
    private inner class GoDownloadSdkDialog(project: Project?) : DialogWrapper(project, myCombo, false, DialogWrapper.IdeModalityType.IDE) {
        private val myProgressIndicator: ProgressIndicator
        private val myAsyncProcessIcon: AsyncProcessIcon
        val myVersionsCombo: ComboBox<String?>
        val myTargetDirectoryTextField: TextFieldWithBrowseButton
        /**
         * Set by a failed discovery and cleared when a new one starts. doValidateAll reads it
         * first.
         */
        private val myFailedToLoadVersions = AtomicBoolean(false)
        /**
         * Goes up by one on each discovery. A pooled task keeps its own value and acts only while
         * that value is still the latest.
         */
        private val myDiscoveryRun = AtomicInteger(0)

        /**
         * Bound to the checkbox through bindSelected, and used as the default showAll for
         * discoverSdkVersions.
         */
        @JvmField
        var myShowAll = false

        init {
            title = myDownloader.title
            myVersionsCombo = ComboBox<String?>()
            // Each animation tick repaints the versions combo so the spinner drawn by
            // VersionsRenderer moves.
            myAsyncProcessIcon = GoUIUtil.createProcessIcon(myDownloader.progressIconName,
                                                                       disposable
            ) { myVersionsCombo.repaint() }
            myProgressIndicator = EmptyProgressIndicator()
            // When the dialog is disposed, the indicator given to discoverVersions is cancelled.
            Disposer.register(disposable, Disposable { (myProgressIndicator as EmptyProgressIndicator).cancel() })
            myTargetDirectoryTextField = TextFieldWithBrowseButton(null, disposable)
            myTargetDirectoryTextField.setText(defaultTargetPath)
            GoRunUtil.installDirectoryChooser(null, myTargetDirectoryTextField)
            // DialogWrapper.init() builds the UI through createCenterPanel, so it has to run after
            // every field above is assigned.
            init()
        }

        /**
         * Picks the first that applies: the last used path, if it is on the same WSL as the
         * project (both null also counts as a match); then the project's WSL home plus "/sdk", as
         * a Windows path; then the first GOPATH root; then the user home plus "sdk". For example,
         * a Windows last path with a project inside WSL moves on to the WSL home.
         */
        private val defaultTargetPath: String
            get() {
                val projectWsl = GoWslUtil.getWsl(myProjectPathSupplier.get())
                val lastTarget = PropertiesComponent.getInstance().getValue(DOWNLOAD_SDK_LAST_TARGET_PATH_KEY)
                if (lastTarget != null) {
                    val lastTargetWsl = GoWslUtil.getWsl(lastTarget)
                    if (projectWsl == lastTargetWsl) {
                        return lastTarget
                    }
                }
                val wslHome = GoWslUtil.computeWslUserHomeWithProgress(projectWsl)
                if (wslHome != null) {
                    return projectWsl!!.getWindowsPath("$wslHome/sdk")
                }
                val roots = GoSdkUtil.getGoPathRoots(null, null)
                val firstItem = roots.firstOrNull()
                if (firstItem != null) {
                    return firstItem.getPresentableUrl()
                }
                return FileUtil.join(SystemProperties.getUserHome(), "sdk")
            }

        /**
         * The sorted model is set before the first discovery so batches are added in comparator
         * order. The validator's hyperlink listener handles the reload link built in
         * doValidateAll.
         */
        override fun createCenterPanel(): JComponent {
            ComboboxSpeedSearch.installOn(myVersionsCombo)
            myVersionsCombo.setRenderer(VersionsRenderer(myAsyncProcessIcon))
            val versionsModel = SortedComboBoxModel<String?>(myVersionComparator)
            myVersionsCombo.setModel(versionsModel)
            ComponentValidator(disposable)
                .withHyperlinkListener { e ->
                    if (e.getEventType() === HyperlinkEvent.EventType.ACTIVATED && "#reload.versions" == e.getDescription()) {
                        discoverSdkVersions(versionsModel)
                    }
                }
                .installOn(myVersionsCombo)
            discoverSdkVersions(versionsModel)
            val panel = panel {
                row(GoBundle.message("go.settings.sdk.download.dialog.version.label")) {
                    cell(myVersionsCombo)
                        .resizableColumn()
                        .align(AlignX.FILL)
                    // On toggle the list is cleared and reloaded. The box's state is passed
                    // explicitly because the bound myShowAll is only written when the panel
                    // applies its bindings.
                    checkBox(GoBundle.message("go.settings.sdk.download.dialog.recommended.label"))
                        .bindSelected(::myShowAll)
                        .gap(RightGap.SMALL)
                        .onChanged { e ->
                            versionsModel.clear()
                            discoverSdkVersions(versionsModel, e.isSelected)
                        }
                    contextHelp(GoBundle.message("go.settings.sdk.download.dialog.recommended.tooltip"))
                }
                row(GoBundle.message("go.settings.sdk.download.dialog.location.label")) {
                    cell(myTargetDirectoryTextField)
                        .align(AlignX.FILL)
                }
            }
            // Fixes the preferred width at 450 scaled units.
            panel.setPreferredSize(JBUI.size(450, -1))
            return panel
        }

        override fun getPreferredFocusedComponent(): JComponent? {
            return myVersionsCombo
        }

        override fun getHelpId(): String? {
            return "go.download.sdk"
        }

        /**
         * A failed load returns only the reload message. It is an error when the list is empty and
         * a warning when some batches arrived before the failure.
         */
        override fun doValidateAll(): MutableList<ValidationInfo?> {
            if (myFailedToLoadVersions.get()) {
                val reloadLink = "<a href=\"#reload.versions\">" +
                        GoBundle.message("go.settings.sdk.download.dialog.reload.versions.action.name") +
                        "</a>"
                val validationInfo = ValidationInfo(
                    GoBundle.message("go.settings.sdk.download.dialog.cannot.load.go.versions.validation.message", reloadLink),
                    myVersionsCombo)
                if (myVersionsCombo.getModel().getSize() > 0) {
                    validationInfo.asWarning()
                }
                return mutableListOf<ValidationInfo?>(validationInfo)
            }
            val result: MutableList<ValidationInfo?> = SmartList<ValidationInfo?>()
            // Objects.toString with a null default keeps a null selection as null instead of the
            // text "null".
            val selectedVersion = Objects.toString(myVersionsCombo.getSelectedItem(), null)
            if (selectedVersion == null) {
                result.add(
                    ValidationInfo(GoBundle.message("go.settings.sdk.download.dialog.version.is.not.specified.validation.message"),
                                   myVersionsCombo))
            }
            else {
                // A temporary SDK is built with an empty path only so the combo's validator can
                // judge the chosen version.
                val sdk = myDownloader.createDownloadingSdk(selectedVersion, "")
                val validationResult = myCombo.getValidator().validate(sdk)
                if (!validationResult.isOk()) {
                    result.add(ValidationInfo(validationResult.getErrorMessage()))
                }
            }
            val targetPath: String? = myTargetDirectoryTextField.getText()
            if (StringUtil.isEmpty(targetPath)) {
                result.add(
                    ValidationInfo(
                        GoBundle.message("go.settings.sdk.download.dialog.location.is.not.specified.validation.message"),
                        myTargetDirectoryTextField.getTextField()))
            }
            else {
                // walk up to the nearest existing ancestor and check that it is a writable directory
                var pathToCheck: File? = File(targetPath!!)
                // For "/home/u/sdk/go1" where only "/home/u" exists, the loop stops at "/home/u"
                // and that directory must be writable. If it runs out of parents, pathToCheck ends
                // up null and the error is added.
                while (pathToCheck != null && !pathToCheck.exists()) {
                    pathToCheck = FileUtil.getParentFile(pathToCheck)
                }
                if (pathToCheck == null || !pathToCheck.isDirectory() || !pathToCheck.canWrite()) {
                    result.add(
                        ValidationInfo(
                            GoBundle.message("go.settings.sdk.download.dialog.cannot.create.directory.validation.message"),
                            myTargetDirectoryTextField.getTextField()))
                }
            }
            return result
        }

        /**
         * Each call starts a new run. It clears the failure flag, takes a new run number and
         * resumes the spinner before the background work starts.
         */
        private fun discoverSdkVersions(versions: SortedComboBoxModel<String?>, showAll: Boolean = myShowAll) {
            myFailedToLoadVersions.set(false)
            val run = myDiscoveryRun.incrementAndGet()
            myAsyncProcessIcon.resume()
            ApplicationManager.getApplication().executeOnPooledThread(Runnable {
                val wsl = GoWslUtil.getWsl(this@GoDownloadSdkAction.myProjectPathSupplier.get())
                // A project inside WSL needs Linux builds whatever the host OS is.
                val os = if (wsl != null) "linux" else GoUtil.systemOS()
                val arch = GoUtil.systemArch()
                // The callback can be called several times. Each batch is added on the UI thread,
                // only if this run is still current. ModalityState.any lets it run while this
                // modal dialog is open.
                val successfullyDiscovered = myDownloader.discoverVersions(os, arch, showAll, myProgressIndicator
                ) { discoveredVersions ->
                    ApplicationManager.getApplication().invokeLater(
                        {
                            if (run == myDiscoveryRun.get()) {
                                versions.addAll(discoveredVersions)
                            }
                            myVersionsCombo.repaint()
                        },
                        ModalityState.any())
                }
                // A run superseded by a later one leaves the selection, the error and the icon to it.
                if (run != myDiscoveryRun.get()) return@Runnable
                // After success, the first item in comparator order is selected if nothing is
                // selected yet.
                if (successfullyDiscovered) {
                    ApplicationManager.getApplication().invokeLater(
                        {
                            if (myVersionsCombo.getSelectedIndex() == -1 && myVersionsCombo.getItemCount() > 0) {
                                myVersionsCombo.setSelectedIndex(0)
                            }
                        },
                        ModalityState.any())
                    // The icon stays alive after every load so a later reload can resume it; it is
                    // released together with the dialog.
                }
                else {
                    // startTrackingValidation makes the dialog show the reload message from
                    // doValidateAll. Clicking the link calls this method again, which clears the
                    // flag.
                    myFailedToLoadVersions.set(true)
                    startTrackingValidation()
                }
                // Reached after either outcome, but only by the current run, so a newer run's
                // spinner keeps turning.
                myAsyncProcessIcon.suspend()
            })
        }
    }

    companion object {
        /**
         * The application-wide PropertiesComponent key holding the last accepted target directory.
         */
        private const val DOWNLOAD_SDK_LAST_TARGET_PATH_KEY = "go.download.sdk.last.target.path"
    }
}
