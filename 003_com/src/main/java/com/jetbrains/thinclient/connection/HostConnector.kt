/*
 * Runs a caller's coroutine action either directly or inside a host session, depending on the
 * connection's hostInfo().a(). To set up a session, runSession gets a product descriptor and a
 * registry through reflective calls, and loadPlugins wraps each product plugin with a host-side
 * enabled check. It then registers a factory with the registry under the host session id. When the
 * registry calls that factory, createSession reads a server certificate extension and
 * createSessionForConnection builds one of two session kinds. A lifetime brackets the
 * registration, so unregistering and clearing application user data run when the caller is
 * cancelled or any step throws.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.U.H
import com.intellij.ide.U.d.o
import com.intellij.ide.U.g.B
import com.intellij.ide.U.g.K
import com.intellij.ide.U.g.av
import com.intellij.ide.U.g.b
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.m
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.a.Y
import com.jetbrains.rd.platform.codeWithMe.a.z
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificates.CertificateExtensions
import com.jetbrains.thinclient.connection.errors.UnknownProductException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer
import java.util.function.Function
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.ASN1ObjectIdentifier

object HostConnector {
    /**
     * Raw masked entries filled by init; decode reads them by slot and never writes back.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed, masked string table.
    init {
        // Twelve slots, matching decodedStrings; each segment fills one slot, so a thirteenth
        // segment would make the write to strings throw.
        val strings = arrayOfNulls<String>(12)
        var count = 0
        var data = ""
        var length = data.length
        // The first segment's length is the char code of '/', 47; each later length is read from
        // the char just before its segment.
        var segmentLength = '/'.code
        var position = -1
        var mask = 45
        var lastPart = false
        while (true) {
            position++
            val chars = data.substring(position, position + segmentLength).toCharArray()
            var j = 0
            do {
                // The key for each char is mask xor a shift that repeats every 7 positions; e.g.
                // at j = 2 with mask 45 the key is 45 xor 67 = 110.
                val shift = when (j % 7) {
                    0 -> 30; 1 -> 27; 2 -> 67; 3 -> 104; 4 -> 55; 5 -> 68; else -> 77
                }
                chars[j] = (chars[j].code xor (mask xor shift)).toChar()
                j++
            } while (j < chars.size)
            // Interned so equal entries share one instance.
            strings[count++] = String(chars).intern()
            // position now sits on the next length char, which the loop head steps past.
            position += segmentLength
            if (position < length) {
                segmentLength = data[position].code
                continue
            }
            // The second pass ends the table; otherwise every cursor is reset for the second
            // block, with mask 77 and a fixed first length of 11.
            if (lastPart) break
            data = ""
            length = data.length
            segmentLength = 11
            position = -1
            mask = 77
            lastPart = true
        }
        encodedStrings = strings
        decodedStrings = arrayOfNulls(12)
    }

    private val log = Logger.getInstance(HostConnector::class.java)

    /**
     * Both branches run action in a child scope of the caller's. Only when hostInfo().a() is true
     * is a session registered around it, and then the call returns only by throwing, cancellation
     * included.
     */
    internal suspend fun runWithConnection(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit) {
        if (connection.hostInfo().a()) {
            runSession(connection, action)
        } else {
            coroutineScope {
                action()
            }
        }
    }

    /**
     * Never returns normally: it throws from a setup step or from awaitCancellation, so the catch
     * always terminates the lifetime and the close half of the bracket runs.
     */
    private suspend fun runSession(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit) {
        // Each reflective call's argument seed is this value XORed with its own fixed constant.
        val seed = 131021490235456L
        val productSeed = seed xor 0x31da8f258aa1L
        val registrySeed = seed xor 0x7b112d7a8300L
        val hostInfo = connection.hostInfo()
        val product = connection.productInfo()
        val descriptorArgs = m.a(productSeed, product.o())
        val descriptorMethod = m.d(3152354849649885446L, seed)
        // Invoked with a null receiver, so the target is static. Unwrapping
        // InvocationTargetException hands callers the target's own exception; the same pattern
        // repeats below.
        val selectedProduct = try {
            descriptorMethod.invoke(null, *descriptorArgs) as H?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // An unmatched product aborts before any plugin is wrapped or anything is registered.
        if (selectedProduct == null) {
            throw UnknownProductException(product)
        }
        val protocol = connection.protocol()
        // Loaded once and shared by every session the factory later builds.
        val plugins = loadPlugins(protocol, product)
        val registryArgs = m.a(registrySeed)
        val registryMethod = m.d(3150643604053075262L, seed)
        val registry = try {
            registryMethod.invoke(null, *registryArgs) as av?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // The close action unregisters with this id, which matches the hostInfo().s() value the
        // open action registers under.
        val sessionId = connection.hostInfo().s()
        @Suppress("UNCHECKED_CAST")
        val userDataKey = m.c(3150464641671505483L, seed).get(null) as Key<String>

        // Owned by this call alone; the catch below is the only place it is terminated.
        val appLifetimeDef = LifetimeDefinition()
        try {
            // The first lambda registers and the second unregisters; the second is bound to
            // appLifetimeDef and runs when it terminates.
            val session = appLifetimeDef.lifetime.bracketOrThrow({
                val openSeed = 106460357622903L
                val registerSeed = openSeed xor 0x6dd465daa042L
                if (log.isDebugEnabled) {
                    log.debug(decode(1003227643, -1003234985, openSeed.toInt()), null)
                }
                // Publishes the host session id under userDataKey for as long as the bracket is
                // open.
                application.putUserData(userDataKey, connection.hostInfo().s())
                val hostSessionId = hostInfo.s()
                // Not called here. The registry receives it and calls it later with a string, and
                // each call runs createSession with this call's protocol, product, descriptor and
                // plugin list.
                val sessionFactory: (String) -> B = { jwt ->
                    createSession(protocol, product, selectedProduct, plugins, connection, jwt)
                }
                val registerArgs = m.a(registerSeed, hostSessionId, Function<String, B> { sessionFactory(it) })
                val registerMethod = m.d(9189773859898741511L, openSeed)
                try {
                    registerMethod.invoke(registry, *registerArgs) as B?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }, {
                val closeSeed = 81225395167504L
                val unregisterArgs = m.a(sessionId, closeSeed xor 0x569f266ea1aeL)
                val unregisterMethod = m.d(7282440553466755705L, closeSeed)
                try {
                    unregisterMethod.invoke(registry, *unregisterArgs)
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                // Runs after unregistering, so if unregister throws, the user data stays set.
                clearUserData(userDataKey)
            })
            // The inner withContext restores the caller's full context, so action runs on the
            // caller's dispatcher rather than IO.
            val parentContext = coroutineContext
            withContext(Dispatchers.IO) {
                withContext(parentContext) {
                    action()
                }
            }
            // The session stays open until the caller is cancelled.
            awaitCancellation()
        } catch (t: Throwable) {
            // Also reached by awaitCancellation's CancellationException, the normal end of a
            // session; rethrowing keeps cancellation propagating.
            appLifetimeDef.terminate()
            throw t
        }
    }

    /**
     * Wraps each entry of product.U() in order. An empty product list gives an empty result, and
     * the first failing wrapper call aborts the whole load.
     */
    private fun loadPlugins(protocol: IProtocol, product: Y): List<o> {
        val seed = 21195882578561L
        val allPlugins = ArrayList<o>()
        for (plugin in product.U()) {
            if (log.isDebugEnabled) {
                log.debug(decode(218969866, 218957446, seed.toInt()) + plugin.o() + "", null)
            }

            // The wrapped plugin and its enabled check share this id, so both refer to the same
            // plugin.
            val id = PluginId.getId(plugin.d())
            // The Producer is not evaluated here. Each time it is asked, it makes a blocking host
            // request, so the answer reflects the host's state at that moment rather than at load
            // time.
            val pluginArgs = m.a(
                plugin.o(),
                id,
                plugin.f(),
                plugin.U(),
                plugin.U(),
                plugin.a(),
                Producer { isPluginEnabled(protocol, id) }
            )
            val pluginMethod = m.d(4719342574937233530L, seed)
            val oPlugin = try {
                pluginMethod.invoke(null, *pluginArgs) as o
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
            allPlugins.add(oPlugin)
        }

        if (log.isDebugEnabled) {
            // Logs the count after the loop, so it equals the number of product plugins.
            log.debug(decode(218969864, -218967895, seed.toInt()) + allPlugins.size, null)
        }
        return allPlugins
    }

    /**
     * Called through the registry's factory. It passes the certificate extension value, possibly
     * null, on as flsUrl.
     */
    private fun createSession(
        protocol: IProtocol,
        product: Y,
        selectedProduct: H,
        plugins: List<o>,
        connection: ClientConnection,
        jwt: String
    ): B {
        val seed = 55228042523862L
        val cert = connection.serverCertificate()
        // The identifier object is turned into a string by a no-argument reflective call on it,
        // and that string selects which extension readExtension reads from cert.
        val flsUrlOid: ASN1ObjectIdentifier = z.a.a()
        val oidArgs = m.d()
        val oidMethod = m.d(3974896209185180212L, seed)
        val oid = try {
            oidMethod.invoke(flsUrlOid, *oidArgs) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return createSessionForConnection(protocol, product, selectedProduct, plugins, CertificateExtensions.readExtension(cert, oid))
    }

    /**
     * Builds b when productInfo.a() holds and some plugin's f() equals the product code. Otherwise
     * it builds K, including when a() holds but no plugin matches. Both get the same descriptor,
     * plugins, flsUrl, default project, config directory and licensing callbacks.
     */
    private fun createSessionForConnection(
        protocol: IProtocol,
        productInfo: Y,
        platformProductDescriptor: H,
        plugins: List<o>,
        flsUrl: String?
    ): B {
        val seed = 13034238530671L
        val productCodeSeed = seed xor 0x26a9ad8548daL
        val pluginSessionSeed = seed xor 0x594e4ce17bf2L
        val productSessionSeed = seed xor 0x6de99b5fec68L
        // These lambdas close over protocol, so the session's callbacks reach the host model
        // without receiving it directly.
        val licenseCheck: (Project, Boolean) -> Unit = { project, enabled ->
            syncCodeWithMeLicensing(protocol, project, enabled)
        }
        val facadeListener: (Project, LicensingFacade) -> Unit = { project, facade ->
            publishLicensingFacade(protocol, project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        // Already completed, so consumers get the default project without waiting.
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

        if (productInfo.a()) {
            val matchingPlugin = productInfo.U().firstOrNull { plugin ->
                val pluginCode = plugin.f()
                // The product code is fetched again for every plugin tested, up to the first
                // match.
                val codeHolder = m.c(6310073810185135093L, seed).get(null)
                val codeArgs = m.a(productCodeSeed)
                val codeMethod = m.d(6191227403514966185L, seed)
                val productCode = try {
                    codeMethod.invoke(codeHolder, *codeArgs) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                // Plain equality, so a null productCode matches only a plugin whose f() is also
                // null.
                pluginCode == productCode
            }
            if (matchingPlugin != null) {
                return b(
                    platformProductDescriptor,
                    productInfo.o(),
                    productInfo.d(),
                    plugins,
                    flsUrl,
                    defaultProject,
                    BiConsumer { project, enabled -> licenseCheck(project, enabled) },
                    BiConsumer { project, facade -> facadeListener(project, facade) },
                    pluginSessionSeed,
                    configDir
                )
            }
        }

        return K(
            platformProductDescriptor,
            productInfo.U(),
            productInfo.o(),
            productInfo.d(),
            productInfo.H(),
            plugins,
            flsUrl,
            defaultProject,
            productSessionSeed,
            BiConsumer { project, enabled -> licenseCheck(project, enabled) },
            BiConsumer { project, facade -> facadeListener(project, facade) },
            configDir
        )
    }

    /**
     * Because of short-circuit order, when enabled is false the notice is shown without contacting
     * the host. Otherwise the call blocks until checkLicense answers and notifies only on false.
     */
    private fun syncCodeWithMeLicensing(protocol: IProtocol, project: Project, enabled: Boolean) {
        if (!enabled || !runBlockingCancellable {
                protocol.codeWithMeUnattendedHostControlModel.checkLicense.startSuspending(Lifetime.Eternal, Unit)
            }) {
            LicenseNotifier.notifyUnlicensed()
        }
    }

    /**
     * Turns the facade into a string through a no-argument reflective call on it and sets that
     * string on the host model's licensingFacadeJson, replacing any earlier value.
     */
    private fun publishLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
        val seed = 98840381183689L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val jsonArgs = m.d()
        val jsonMethod = m.d(5965368140565752692L, seed)
        val json = try {
            jsonMethod.invoke(facade, *jsonArgs) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Blocks the calling thread until the host answers. Under Lifetime.Eternal, ending a session
     * lifetime does not cancel the request; only runBlockingCancellable's own cancellation does.
     */
    private fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean =
        runBlockingCancellable {
            protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.startSuspending(Lifetime.Eternal, id.idString)
        }

    /**
     * Counterpart to putUserData in the open action, and called only from the close action.
     */
    private fun clearUserData(userDataKey: Key<String>) {
        application.removeUserData(userDataKey)
    }

    // Decodes an entry of the string table on first use and caches it.
    private fun decode(index: Int, salt: Int, seed: Int): String {
        // slot must fall in 0..11, the table size; any index and seed pair mapping outside that
        // range throws ArrayIndexOutOfBoundsException.
        val slot = (index xor seed xor 0x758a) and 0xffff
        if (decodedStrings[slot] == null) {
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the first char picks an offset from a fixed 256-entry table; only
            // 255 reaches else.
            val offset = when (chars[0].code and 0xff) {
                0 -> 70; 1 -> 25; 2 -> 43; 3 -> 125; 4 -> 112; 5 -> 202; 6 -> 40; 7 -> 142
                8 -> 72; 9 -> 52; 10 -> 26; 11 -> 64; 12 -> 141; 13 -> 130; 14 -> 230; 15 -> 218
                16 -> 61; 17 -> 215; 18 -> 224; 19 -> 244; 20 -> 53; 21 -> 87; 22 -> 198; 23 -> 45
                24 -> 182; 25 -> 62; 26 -> 75; 27 -> 201; 28 -> 58; 29 -> 219; 30 -> 195; 31 -> 10
                32 -> 17; 33 -> 94; 34 -> 228; 35 -> 63; 36 -> 241; 37 -> 12; 38 -> 27; 39 -> 6
                40 -> 150; 41 -> 250; 42 -> 255; 43 -> 246; 44 -> 154; 45 -> 41; 46 -> 85; 47 -> 147
                48 -> 172; 49 -> 16; 50 -> 252; 51 -> 81; 52 -> 229; 53 -> 148; 54 -> 47; 55 -> 193
                56 -> 144; 57 -> 192; 58 -> 74; 59 -> 158; 60 -> 99; 61 -> 68; 62 -> 82; 63 -> 2
                64 -> 51; 65 -> 44; 66 -> 223; 67 -> 236; 68 -> 22; 69 -> 166; 70 -> 120; 71 -> 160
                72 -> 129; 73 -> 170; 74 -> 114; 75 -> 180; 76 -> 137; 77 -> 109; 78 -> 165; 79 -> 247
                80 -> 232; 81 -> 163; 82 -> 128; 83 -> 60; 84 -> 239; 85 -> 174; 86 -> 214; 87 -> 185
                88 -> 204; 89 -> 104; 90 -> 238; 91 -> 96; 92 -> 187; 93 -> 121; 94 -> 57; 95 -> 251
                96 -> 7; 97 -> 161; 98 -> 28; 99 -> 97; 100 -> 216; 101 -> 196; 102 -> 54; 103 -> 18
                104 -> 66; 105 -> 242; 106 -> 9; 107 -> 149; 108 -> 48; 109 -> 31; 110 -> 254; 111 -> 203
                112 -> 188; 113 -> 234; 114 -> 181; 115 -> 184; 116 -> 55; 117 -> 91; 118 -> 111; 119 -> 89
                120 -> 134; 121 -> 159; 122 -> 117; 123 -> 59; 124 -> 153; 125 -> 183; 126 -> 123; 127 -> 177
                128 -> 1; 129 -> 225; 130 -> 115; 131 -> 209; 132 -> 169; 133 -> 95; 134 -> 132; 135 -> 156
                136 -> 205; 137 -> 8; 138 -> 151; 139 -> 178; 140 -> 90; 141 -> 253; 142 -> 80; 143 -> 21
                144 -> 146; 145 -> 194; 146 -> 102; 147 -> 38; 148 -> 168; 149 -> 231; 150 -> 92; 151 -> 15
                152 -> 235; 153 -> 179; 154 -> 86; 155 -> 164; 156 -> 35; 157 -> 32; 158 -> 71; 159 -> 4
                160 -> 152; 161 -> 207; 162 -> 30; 163 -> 36; 164 -> 210; 165 -> 122; 166 -> 131; 167 -> 243
                168 -> 197; 169 -> 3; 170 -> 98; 171 -> 240; 172 -> 233; 173 -> 124; 174 -> 103; 175 -> 190
                176 -> 76; 177 -> 143; 178 -> 220; 179 -> 133; 180 -> 145; 181 -> 37; 182 -> 88; 183 -> 155
                184 -> 106; 185 -> 69; 186 -> 167; 187 -> 83; 188 -> 127; 189 -> 189; 190 -> 56; 191 -> 0
                192 -> 73; 193 -> 39; 194 -> 126; 195 -> 107; 196 -> 175; 197 -> 212; 198 -> 157; 199 -> 138
                200 -> 84; 201 -> 186; 202 -> 34; 203 -> 119; 204 -> 140; 205 -> 46; 206 -> 226; 207 -> 29
                208 -> 191; 209 -> 118; 210 -> 171; 211 -> 245; 212 -> 67; 213 -> 113; 214 -> 116; 215 -> 105
                216 -> 24; 217 -> 23; 218 -> 79; 219 -> 199; 220 -> 227; 221 -> 249; 222 -> 49; 223 -> 110
                224 -> 33; 225 -> 222; 226 -> 237; 227 -> 206; 228 -> 221; 229 -> 248; 230 -> 139; 231 -> 135
                232 -> 136; 233 -> 108; 234 -> 42; 235 -> 20; 236 -> 217; 237 -> 19; 238 -> 5; 239 -> 65
                240 -> 213; 241 -> 13; 242 -> 176; 243 -> 101; 244 -> 162; 245 -> 78; 246 -> 211; 247 -> 100
                248 -> 93; 249 -> 208; 250 -> 173; 251 -> 77; 252 -> 200; 253 -> 50; 254 -> 14
                else -> 11
            }
            val mixed = salt xor seed
            // Separate starting keys serve even and odd positions: the low and second bytes of
            // salt xor seed minus the offset, wrapped into 0..255. For example, a low byte of 10
            // with offset 70 gives -60, which wraps to 196.
            var even = (mixed and 0xff) - offset
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - offset
            if (odd < 0) {
                odd += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    // After each char, its key is rotated right by 3 bits within a byte and XORed
                    // with the char just decoded, so each char depends on all earlier chars of the
                    // same parity; e.g. key 1 rotates to 32.
                    even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Cached so later calls with the same slot skip decoding and return this string.
            decodedStrings[slot] = String(chars).intern()
        }
        return decodedStrings[slot]!!
    }
}
