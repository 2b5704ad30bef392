package com.intellij.cwm.plugin.licensing

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.license.CertificateBundle
import com.jetbrains.codeWithMe.license.LicenseKey
import com.jetbrains.codeWithMe.model.LicensingReflection.argsOf
import com.jetbrains.codeWithMe.model.LicensingReflection.emptyArgs
import com.jetbrains.codeWithMe.model.LicensingReflection.lookup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

public class LicenseVerifier private constructor() {
    public companion object {
        @JvmField
        public val instance: LicenseVerifier = LicenseVerifier()

        private const val stringSeed: Long = 55214561443177L

        private val chunkMask: IntArray = intArrayOf(5, 29, 63, 89, 72, 66, 86)

        private val keyShifts: IntArray = intArrayOf(
            219, 107, 205, 165, 203, 87, 86, 48, 139, 194,
            85, 25, 130, 218, 96, 51, 91, 15, 100, 27,
            117, 45, 66, 250, 89, 77, 160, 123, 142, 81,
            126, 133, 191, 193, 147, 76, 88, 94, 172, 10,
            242, 170, 225, 64, 243, 21, 84, 204, 180, 114,
            188, 18, 11, 192, 35, 68, 12, 189, 120, 41,
            144, 230, 59, 201, 174, 141, 97, 171, 24, 211,
            131, 113, 71, 82, 17, 249, 63, 146, 1, 90,
            186, 39, 95, 196, 251, 185, 62, 3, 136, 215,
            74, 29, 57, 150, 245, 103, 111, 122, 32, 140,
            2, 119, 125, 112, 151, 128, 20, 4, 69, 79,
            212, 37, 54, 164, 208, 236, 198, 65, 46, 154,
            34, 169, 22, 168, 102, 23, 231, 156, 7, 157,
            238, 118, 33, 13, 108, 0, 78, 92, 222, 116,
            75, 30, 8, 223, 190, 70, 6, 105, 173, 200,
            129, 53, 158, 177, 214, 167, 179, 49, 207, 60,
            183, 36, 213, 202, 229, 14, 216, 166, 47, 138,
            16, 132, 83, 206, 9, 233, 239, 248, 246, 224,
            161, 135, 254, 195, 234, 115, 184, 98, 106, 226,
            28, 67, 127, 80, 5, 44, 220, 228, 50, 109,
            217, 187, 26, 145, 197, 148, 237, 134, 209, 162,
            247, 40, 73, 232, 56, 240, 210, 61, 72, 19,
            153, 155, 178, 104, 235, 176, 253, 143, 42, 149,
            31, 137, 55, 175, 163, 93, 199, 99, 182, 244,
            58, 101, 255, 38, 152, 43, 181, 227, 121, 252,
            241, 110, 221, 159, 52, 124
        )

        private val encodedStrings: Array<String?> = unpackStrings()

        private val decodedCache: Array<String?> =
            arrayOfNulls(29)

        @JvmStatic
        public val productCode: String = decodeString(-1538106450 - 9305, 1538106450 + 10420, stringSeed.toInt())

        @JvmStatic
        public val licenseLabel: String = decodeString(-1538106450 - 9300, 1538106450 + 22212, stringSeed.toInt())

        @JvmStatic
        public val licenseSuffix: String = decodeString(-1538106450 - 9299, -1538106450 + 5622, stringSeed.toInt())

        private const val millisPerSecond: Long = 1000L

        private const val millisPerMinute: Long = 60L * millisPerSecond

        private const val millisPerHour: Long = 60L * millisPerMinute

        @JvmStatic
        public val gracePeriodMillis: Long = 48L * millisPerHour

        @JvmStatic
        public val keyPrefix: String = decodeString(-1538106450 - 9302, -1538106450 - 582, stringSeed.toInt())

        @JvmStatic
        public val demoPrefix: String = decodeString(-1538106450 - 9301, -1538106450 - 8750, stringSeed.toInt())

        @JvmStatic
        public val expirationPrefix: String = decodeString(-1538106450 - 9296, -1538106450 - 14892, stringSeed.toInt())

        // Распаковывает зашифрованную таблицу строк из двух блоков.
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(29)
            var count = 0
            count = unpackBlob("", 11, 14, result, count)
            unpackBlob("", 6, 24, result, count)
            return result
        }

        // Каждый фрагмент блока предваряется символом длины; символы ксорятся с ключом блока и циклической маской.
        private fun unpackBlob(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor chunkMask[j % 7])).toChar()
                }
                out[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) {
                    return count
                }
                length = blob[pos].code
                pos++
            }
        }

        // Лениво расшифровывает строку таблицы и кэширует результат.
        private fun decodeString(id: Int, mask: Int, seed: Int): String {
            val index = (id xor seed xor 0xa2b) and 0xffff
            if (decodedCache[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                val shift = keyShifts[chars[0].code and 0xff]
                val mixed = mask xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decodedCache[index] = String(chars).intern()
            }
            return decodedCache[index]!!
        }
    }

    public fun isProductLicensed(productCode: String): Boolean {
        val flags = Flags.currentFlags()
        if (flags != null) {
            return false
        }
        val facade = invokeReflect<LicensingFacade?>(lookup(-1900955724018271123L, 52961774921575L),
            null,
            emptyArgs())
        facade ?: return false
        val stamp = invokeReflect<String?>(lookup(-1900881548463435270L, 52961774921575L),
            facade,
            argsOf(productCode))
        return stamp != null
    }

    /**
     * Проверяет штамп подтверждения лицензии для продукта.
     */
    public fun verifyLicenseKey(productCode: String): Boolean {
        try {
            val flags = Flags.currentFlags()
            if (flags != null) {
                return false
            }

            val facade = invokeReflect<LicensingFacade?>(lookup(-3875526543893720124L, 35014427068622L),
                null,
                emptyArgs())
                ?: return false

            val stamp = invokeReflect<String?>(lookup(-3875459908744429997L, 35014427068622L),
                facade,
                argsOf(productCode))
                ?: return false

            // Ветка 1: ключ лицензии (keyPrefix)
            if (stamp.startsWith(keyPrefix)) {
                try {
                    val rest = stamp.substring(keyPrefix.length)
                    val keyValid = checkLicenseKey(rest, productCode)
                    return !keyValid
                } catch (e: Throwable) {
                    return false
                }
            }

            // Ветка 2: подписанный штамп (demoPrefix)
            if (stamp.startsWith(demoPrefix)) {
                try {
                    val rest = stamp.substring(demoPrefix.length)
                    return checkStamp(rest)
                } catch (e: Throwable) {
                    return false
                }
            }

            // Ветка 3: срок действия для EAP-сборок (expirationPrefix)
            if (stamp.startsWith(expirationPrefix)) {
                val isEap = ApplicationInfoImpl.getShadowInstance().isEAP()
                if (!isEap) return false
                val expStr = stamp.substring(expirationPrefix.length)
                return isNotExpired(expStr)
            }

            return false
        } catch (e: Throwable) {
            return false
        }
    }

    public fun checkKeyForProduct(key: String, productCode: String): Boolean =
        try {
            val licenseKey = LicenseKey(key)
            val valid = invokeReflect<Boolean>(lookup(689237747147967329L, 112691943312233L),
                licenseKey,
                argsOf(productCode))
            !valid
        } catch (e: Throwable) {
            false
        }

    public fun isNotExpired(expirationTime: String): Boolean =
        try {
            val expiration = Date(expirationTime.toLong())
            Date().before(expiration)
        } catch (e: Throwable) {
            false
        }

    public fun verifyServerStamp(serverStamp: String): Boolean =
        try {
            checkStamp(serverStamp)
        } catch (e: Throwable) {
            false
        }

    public fun buildCertificate(
        certBytes: ByteArray,
        intermediateCertsBytes: Collection<ByteArray>,
        checkValidityAtCurrentDate: Boolean
    ): X509Certificate {
        val bundle = CertificateBundle(listOf(
            licenseLabel.toByteArray(StandardCharsets.UTF_8),
            licenseSuffix.toByteArray(StandardCharsets.UTF_8)
        ))
        val verifier = invokeReflect<Any>(lookup(-4953179979663784971L, 77445742639544L),
            bundle,
            argsOf(certBytes, intermediateCertsBytes, checkValidityAtCurrentDate))
        return invokeReflect<X509Certificate>(lookup(-4953571592994030037L, 77445742639544L),
            verifier,
            emptyArgs())
    }

    public fun showMessage(message: String?) {
        if (Flags.currentFlags() != null) return
        val app = ApplicationManager.getApplication() ?: return
        app.invokeLater(Runnable { notifyUser(message) }, ModalityState.nonModal())
    }

    private fun notifyUser(message: String?) {
        instance.performLicenseAction(productCode, message)
    }

    public fun safeInvoke(action: () -> Boolean): Boolean {
        return try {
            action()
        } catch (e: Throwable) {
            false
        }
    }

    // Штамп: поля через разделитель, подпись над временем и идентификатором, затем сертификат и цепочка.
    private fun checkStamp(stamp: String): Boolean {
        val parts = stamp.split("")
        val decoder = invokeReflect<Base64.Decoder>(lookup(-6244946382862543719L, 112330991446959L),
            null,
            emptyArgs())
        val stampId = parts[0]
        val timeStamp = parts[1].toLong()
        val signedId = parts[2]
        val algorithm = parts[3]
        val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
        val certBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
        val intermediateCerts = ArrayList<ByteArray>()
        for (i in 6 until parts.size) {
            intermediateCerts.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
        }
        val signature = invokeReflect<Signature>(lookup(-6245055612706577642L, 112330991446959L),
            null,
            argsOf(algorithm))
        val certificate = buildCertificate(certBytes, intermediateCerts, true)
        invokeReflect<Any?>(lookup(-6244894659727400002L, 112330991446959L),
            signature,
            argsOf(certificate as Certificate))
        val signedData = timeStamp.toString() + "" + signedId
        invokeReflect<Any?>(lookup(-6245269492970128638L, 112330991446959L),
            signature,
            argsOf(signedData.toByteArray(StandardCharsets.UTF_8)))
        val verified = invokeReflect<Boolean>(lookup(-6245366243173295998L, 112330991446959L),
            signature,
            argsOf(signatureBytes))
        if (!verified || stampId != signedId) {
            return false
        }
        val now = invokeReflect<Long>(lookup(-6167984966288523741L, 112330991446959L),
            null,
            emptyArgs())
        return Math.abs(now - timeStamp) < gracePeriodMillis
    }

    private fun checkLicenseKey(licenseKey: String, productCode: String): Boolean {
        val key = LicenseKey(licenseKey)
        val valid = invokeReflect<Boolean>(lookup(-3875396192842594106L, 35014427068622L),
            key,
            argsOf(productCode))
        return valid
    }

    private fun createDataContext(productCode: String, message: String?): DataContext =
        object : DataContext {
            override fun getData(dataId: String): Any? =
                provideData(productCode, message, dataId)
        }

    private fun provideData(productCode: String, message: String?, dataId: String): Any? {
        val seed = 50263454109084L.toInt()
        return when (dataId) {
            decodeString(-548134740 - 22794, -548134740 - 33444, seed) -> productCode
            decodeString(-548134740 - 22795, -548134740 - 25046, seed) -> message
            else -> null
        }
    }

    private fun performLicenseAction(productCode: String, message: String?) {
        val seed = 18312483245044L.toInt()
        val manager = ActionManager.getInstance() ?: return
        val action: AnAction = manager.getAction(decodeString(-1257354510 + 46812, -1257223440 - 61811, seed))
            ?: manager.getAction(decodeString(-1257354510 + 46811, -1257354510 + 62786, seed))
            ?: return
        val event = AnActionEvent.createFromDataContext("", Presentation(), createDataContext(productCode, message))
        action.actionPerformed(event)
    }

    private fun <T> invokeReflect(method: Method, target: Any?, args: Array<Any?>): T {
        try {
            @Suppress("UNCHECKED_CAST")
            return method.invoke(target, *args) as T
        } catch (e: InvocationTargetException) {
            throw e.getTargetException()
        }
    }
}
