// Stand-in for the IDE platform's VirtualFile: an abstract file of some file system; LocalVirtualFile is the local one.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract String getName();

  public abstract VirtualFileSystem getFileSystem();

  public abstract String getPath();

  public String getUrl() {
    return VirtualFileManager.constructUrl(getFileSystem().getProtocol(), getPath());
  }

  public String getPresentableUrl() {
    return getPath();
  }

  public CharSequence getNameSequence() {
    return getName();
  }

  public String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1);
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public abstract boolean isWritable();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public boolean exists() {
    return isValid();
  }

  public boolean isInLocalFileSystem() {
    return false;
  }

  public boolean is(VFileProperty property) {
    return property == VFileProperty.HIDDEN && getName().startsWith(".");
  }

  public abstract VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) {
      if (child != null && child.getName().equals(name)) return child;
    }
    return null;
  }

  public VirtualFile findFileByRelativePath(String relPath) {
    VirtualFile file = this;
    for (String part : relPath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  public Charset getCharset() {
    return StandardCharsets.UTF_8;
  }

  public abstract long getLength();

  public abstract long getTimeStamp();

  public long getModificationStamp() {
    return getTimeStamp();
  }

  public abstract InputStream getInputStream() throws IOException;

  public abstract OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException;

  public byte[] contentsToByteArray() throws IOException {
    try (InputStream in = getInputStream()) {
      return in.readAllBytes();
    }
  }

  public void setBinaryContent(byte[] content) throws IOException {
    try (OutputStream out = getOutputStream(this, -1, -1)) {
      out.write(content);
    }
  }

  /**
   * The base class throws here, and in createChildDirectory, delete and rename too, unlike the
   * platform, which hands these operations to the file's file system; only subclasses that
   * override them can do them.
   */
  public VirtualFile createChildData(Object requestor, String name) throws IOException {
    throw new IOException("Cannot create " + name + " in " + getPath());
  }

  public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
    throw new IOException("Cannot create " + name + " in " + getPath());
  }

  public void delete(Object requestor) throws IOException {
    throw new IOException("Cannot delete " + getPath());
  }

  /**
   * Nothing is reloaded here, and postRunnable runs at once on the calling thread even when
   * asynchronous is true; the platform runs it once the refresh is done.
   */
  public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) {
    refresh(asynchronous, recursive);
    if (postRunnable != null) postRunnable.run();
  }

  public void rename(Object requestor, String newName) throws IOException {
    throw new IOException("Can't rename " + getPath());
  }

  /**
   * The stamps are dropped here, unlike the platform, which passes them to getOutputStream.
   */
  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws IOException {
    setBinaryContent(content);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
    setBinaryContent(content);
  }

  public void refresh(boolean asynchronous, boolean recursive) {
  }

  public Path toNioPath() {
    throw new UnsupportedOperationException(getUrl() + " is not on the local file system");
  }

  @Override
  public String toString() {
    return getUrl();
  }
}
