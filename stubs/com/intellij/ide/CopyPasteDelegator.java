// Stand-in for the IDE platform's CopyPasteDelegator: copy, cut and paste of the selected files and folders over the
// in-process clipboard (their paths, one a line, marked when cut); paste copies them, folders with their contents, or
// moves what was cut, into the target folder.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

import javax.swing.JComponent;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public abstract class CopyPasteDelegator {
  private final Project project;
  private final JComponent component;

  public CopyPasteDelegator(Project project, JComponent component) {
    this.project = project;
    this.component = component;
  }

  protected abstract PsiElement[] getSelectedElements(DataContext dataContext);

  /**
   * The selected files' paths go on the clipboard as plain text, unlike the platform, which hands
   * the PSI elements to its PsiCopyPasteManager.
   */
  private void copy(DataContext dataContext, boolean isCut) {
    List<String> paths = new ArrayList<>();
    for (PsiElement element : getSelectedElements(dataContext)) {
      VirtualFile file = PsiUtilCore.getVirtualFile(element);
      if (file != null) paths.add(file.getPath());
    }
    CopyPasteManager.getInstance().setContents(new PathSelection(String.join("\n", paths), isCut));
  }

  /** The clipboard's paths, and whether they were cut: whichever delegator pastes them moves them then. */
  private static final class PathSelection extends StringSelection {
    final boolean cut;

    PathSelection(String paths, boolean cut) {
      super(paths);
      this.cut = cut;
    }
  }

  private static void copyTree(Path source, Path destination) throws IOException {
    try (Stream<Path> paths = Files.walk(source)) {
      for (Path path : (Iterable<Path>)paths::iterator) Files.copy(path, destination.resolve(source.relativize(path)));
    }
  }

  private static String clipboardText() {
    Transferable contents = CopyPasteManager.getInstance().getContents();
    try {
      return contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor) ? (String)contents.getTransferData(DataFlavor.stringFlavor) : null;
    }
    catch (Exception e) {
      return null;
    }
  }

  public CopyProvider getCopyProvider() {
    return new CopyProvider() {
      @Override public void performCopy(DataContext dataContext) { copy(dataContext, false); }
      @Override public boolean isCopyEnabled(DataContext dataContext) { return getSelectedElements(dataContext).length > 0; }
    };
  }

  public CutProvider getCutProvider() {
    return new CutProvider() {
      @Override public void performCut(DataContext dataContext) { copy(dataContext, true); }
      @Override public boolean isCutEnabled(DataContext dataContext) { return getSelectedElements(dataContext).length > 0; }
    };
  }

  public PasteProvider getPasteProvider() {
    return new PasteProvider() {
      @Override
      public void performPaste(DataContext dataContext) {
        String text = clipboardText();
        PsiElement target = LangDataKeys.PASTE_TARGET_PSI_ELEMENT.getData(dataContext);
        if (text == null || text.isEmpty() || !(target instanceof PsiDirectory)) return;
        Path dir = Path.of(((PsiDirectory)target).getVirtualFile().getPath());
        boolean cut = CopyPasteManager.getInstance().getContents() instanceof PathSelection selection && selection.cut;
        try {
          for (String line : text.split("\n")) {
            Path source = Path.of(line);
            Path destination = dir.resolve(source.getFileName());
            if (cut) Files.move(source, destination); else copyTree(source, destination);
          }
        }
        catch (IOException e) {
          throw new UncheckedIOException(e);
        }
        ((PsiDirectory)target).getVirtualFile().refresh(false, true);
      }

      // Any text on the clipboard counts here, not only copied or cut elements.
      @Override public boolean isPastePossible(DataContext dataContext) { return clipboardText() != null; }
      @Override public boolean isPasteEnabled(DataContext dataContext) { return isPastePossible(dataContext); }
    };
  }
}
