package com.selradex.sdk

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import java.nio.file.Files
import java.nio.file.Path

/** A Go SDK: a GOROOT folder and the release it holds. */
open class GoSdk(override val homeUrl: String, override val version: String, val name: String) : GoBasedSdk {
  val sdkRoot: VirtualFile? get() = if (homeUrl.isEmpty()) null else VirtualFileManager.getInstance().findFileByUrl(homeUrl)
  val homePath: String get() = VfsUtilCore.urlToPath(homeUrl)
  override val isValid: Boolean get() = version.isNotEmpty() && sdkRoot?.isValid == true
  val majorVersion: GoSdkVersion get() = GoSdkVersion.fromText(version)

  /** The go binary of this SDK. */
  val executable: Path get() = Path.of(homePath, "bin", if (System.getProperty("os.name").startsWith("Windows")) "go.exe" else "go")

  /** Go 1.21 and later can fetch and run the toolchain that go.mod or GOTOOLCHAIN asks for. */
  fun supportsToolchains(): Boolean = majorVersion.isAtLeast(GoSdkVersion.GO_1_21)

  override fun equals(other: Any?): Boolean = other is GoSdk && other.javaClass == javaClass && other.homeUrl == homeUrl && other.version == version
  override fun hashCode(): Int = homeUrl.hashCode() * 31 + version.hashCode()
  override fun toString(): String = "GoSdk($version at $homeUrl)"

  companion object {
    /** No SDK is configured. */
    @JvmField
    val NULL: GoSdk = GoSdk("", "", "")

    /** The SDK at [homePath], or [NULL] when the folder holds no Go release. */
    @JvmStatic
    fun fromHomePath(homePath: String, refresh: Boolean = false): GoSdk {
      val root = if (refresh) LocalFileSystem.getInstance().refreshAndFindFileByPath(homePath) else LocalFileSystem.getInstance().findFileByPath(homePath)
      root ?: return NULL
      val version = GoSdkUtil.retrieveGoVersion(root.toNioPath()) ?: return NULL
      return GoSdk(root.url, version, "Go $version")
    }

    @JvmStatic
    fun fromUrl(homeUrl: String): GoSdk = fromHomePath(VfsUtilCore.urlToPath(homeUrl))
  }
}
