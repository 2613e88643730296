/*
 * Encrypts and decrypts strings with javax.crypto using AES (CBC, ECB and GCM), DES, TripleDES and
 * RSA, and uses Base64 as the text form on both sides. Every helper sits in the companion object
 * and builds a fresh Cipher on each call from a key string, which is used as raw UTF-8 bytes, as a
 * SHA-256 digest prefix, or through a DES or DESede key factory. The helpers share only the
 * companion fields for provider name, fixed IV and sizes. An encrypt and decrypt pair must agree
 * on mode, padding, IV source and Base64 flags to round-trip. Many helpers catch exceptions and
 * return an empty string or null, while encrypt, encryptIso, encryptAESCBCNew, encryptRSA and the
 * TripleDES helpers let exceptions reach the caller.
 */
package com.galbenia.jazzworld.data.network.security

import android.os.Build
import android.util.Base64
import app.util.AppLogger
import app.util.AppUtils
import com.google.gson.Gson
import com.galbenia.jazzworld.data.manager.DataManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Has no instance members, so callers reach every helper through the companion, as in
 * EncryptionServices.decrypt(...).
 */
class EncryptionServices {

    companion object {

    /**
     * Only the two AES/ECB helpers pass this provider name to Cipher.getInstance. It is a var, so
     * reassigning it changes every later call of those helpers in the process.
     */
    var AES_PROVIDER = "BC"
    /**
     * Fixed IV used by encryptAESCBCNew. Its 16 ASCII characters give 16 UTF-8 bytes, which is the
     * AES block size that CBC requires for an IV.
     */
    val mIV: String = "TEST_IV_16_BYTES"
    /**
     * Length of the random IV that encryptAESCBC prepends and decryptAESCBC strips off. Both
     * helpers must see the same value.
     */
    val ivSize = 16
    /**
     * Number of leading SHA-256 digest bytes that the CBC helpers use as the AES key, so 16
     * selects AES-128.
     */
    val keySize = 16

    @Throws(Exception::class)
    private fun cipher(opmode: Int, secretKey: String): Cipher {
        // Counting characters gives 32 key bytes only for single-byte text. An ASCII key yields
        // AES-256, while non-ASCII characters add bytes and make init reject the key length.
        if (secretKey.length != 32) {
            throw RuntimeException("SecretKey length is not 32 chars")
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val skey = SecretKeySpec(secretKey.toByteArray(charset("UTF-8")), "AES")
        // The IV is the first 16 characters of the key, so encrypt, encryptIso and decrypt rebuild
        // the same IV from the key alone and no IV travels with the ciphertext.
        val iv = secretKey.substring(0, 16)
        val ivSpec = IvParameterSpec(iv.toByteArray(charset("UTF-8")))
        cipher.init(opmode, skey, ivSpec)
        return cipher
    }

    /**
     * Expects Base64 of the ciphertext followed by its 128-bit tag, which is the form
     * encryptionGCM writes. With a wrong key, a wrong IV or altered data, doFinal fails tag
     * verification, and the catch turns that into an empty string.
     */
    fun decryptionGCM(encryptedText: String, key: String = DataManager.getInstance().keyDec2018(), iv: String = "GCM_IV_PLACEHOLD") : String {
        AppLogger.log("TAG_HEADER","decryptionGCM encryptedText:$encryptedText")

        try {

            val mKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128 is the tag length in bits. The nonce is the UTF-8 bytes of iv, so a
            // 16-character ASCII iv gives a 16-byte nonce.
            cipher.init(Cipher.DECRYPT_MODE, mKeySpec, GCMParameterSpec(128, iv.toByteArray(StandardCharsets.UTF_8)))

            // java.util.Base64 exists only from API 26. Its basic decoder rejects line breaks, so
            // text wrapped by android.util.Base64 DEFAULT decodes only on older devices.
            val numArray =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    cipher.doFinal(java.util.Base64.getDecoder().decode(encryptedText))
                } else {
                    cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
                }

            val stringVal = String(numArray, StandardCharsets.UTF_8)
            AppLogger.log("TAG_HEADER","decrypt: decrypt-> $encryptedText string-> $stringVal")
            return stringVal

        }catch (ex: Exception) {

            ex.printStackTrace()
            AppLogger.log("TAG_HEADER","decryption Exception :  ${ex.message}")
        }

        return ""
    }

    /**
     * Here iv comes before key, the reverse of decryptionGCM, so positional callers must swap
     * them. The output grows by the 16-byte tag; for example, 5 plaintext bytes become 21 bytes,
     * which encode to 28 Base64 characters.
     */
    fun encryptionGCM(plaintext: String, iv: String = "GCM_IV_PLACEHOLD", key: String = DataManager.getInstance().keyDec2018()) : String {
        try {
            val mKeySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, mKeySpec, GCMParameterSpec(128, iv.toByteArray(StandardCharsets.UTF_8)))

            val numArray = cipher.doFinal(plaintext.toByteArray(StandardCharsets.UTF_8))

            val returnStr =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    java.util.Base64.getEncoder().encodeToString(numArray)
                } else {
                    Base64.encodeToString(numArray, Base64.DEFAULT)
                }
            AppLogger.log("TAG_SIMOSA_TITLE","encryption: encryption-> $returnStr string-> $plaintext")

            return returnStr

        }catch (ex: Exception) {

            ex.printStackTrace()
            AppLogger.log("TAG_SIMOSA_TITLE","encryption Exception :  ${ex.printStackTrace()}")

        }
        return ""
    }

    /**
     * Malformed Base64 throws IllegalArgumentException to the caller, because nothing here catches
     * it.
     */
    fun base64Decode(value: String): String {
        return String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
    }

    /**
     * NO_WRAP keeps the result on one line, and it pairs with convertEncordedStringToBytes, which
     * uses the same flag.
     */
    fun convertBytesToEncordedString(bytesArray: ByteArray): String {
        return Base64.encodeToString(bytesArray, Base64.NO_WRAP)
    }

    fun convertEncordedStringToBytes(encordedString: String): ByteArray {
        return Base64.decode(encordedString, Base64.NO_WRAP)
    }

    /**
     * Decodes the Base64 to UTF-8 JSON and maps it onto targetClass with Gson. Any decoding or
     * parsing exception yields null.
     */
    fun <T> convertStringWithBase64(encryptedText: String, targetClass: Class<T>): T? {
        try {
            val text = String(Base64.decode(encryptedText, Base64.DEFAULT), Charsets.UTF_8)
            return Gson().fromJson(text, targetClass)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reverses encrypt and encryptIso using the key-derived CBC cipher. Any failure, including a
     * key that is not 32 characters, returns an empty string. Text that encryptIso encrypted from
     * non-ASCII characters will not come back unchanged, because the bytes are read as UTF-8; for
     * example, 'é' becomes the single byte 0xE9, which is not valid UTF-8.
     */
    fun decrypt(str: String, secretKey: String): String {
        try {
            AppLogger.log("TAG_ENCRYPTION","decrypt str:$str")
            val decoded = Base64.decode(str.toByteArray(Charsets.UTF_8),Base64.DEFAULT)
            val text = String(cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(decoded),Charsets.UTF_8)
            AppLogger.log("TAG_ENCRYPTION","decrypt decodedStr:$text")
            return text
        }catch (e: Exception) {
            AppLogger.log("TAG_ENCRYPTION","Exception Encryption:${e.message}")
            return ""
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * DESedeKeySpec reads the first 24 bytes of the key, so a key shorter than 24 UTF-8 bytes
     * throws InvalidKeyException and any extra bytes are ignored. DEFAULT decoding accepts the
     * wrapped output of encrypt3DESECB.
     */
    fun decrypt3DESECB(encryptedText: String, secretKey: String): String {
        // Build the TripleDES key spec from the UTF-8 key bytes
        val secret24BitKey = DESedeKeySpec(secretKey.toByteArray(Charsets.UTF_8))
        val encryptedDESSecretKey = SecretKeyFactory.getInstance("DESede").generateSecret(secret24BitKey).encoded
        // Create a TripleDES key from the generated key bytes
        val secretKey = SecretKeySpec(encryptedDESSecretKey, "DESede")
        // Initialize the cipher for DECRYPTION
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // Decrypt the Base64-decoded ciphertext
        val clearTextBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        return clearTextBytes.toString(Charsets.UTF_8)
    }

    @Throws(Exception::class)
    fun decryptAESCBC(encryptedIvTextBytes: String, key: String): String {
        try {
            val encryptedIvTextBytes = convertEncordedStringToBytes(encryptedIvTextBytes)
            val ivBytes = ByteArray(ivSize)
            System.arraycopy(encryptedIvTextBytes, 0, ivBytes, 0, ivBytes.size)
            val ivSpec = IvParameterSpec(ivBytes)
            // Example: 48 decoded bytes give a 16-byte IV and 32 bytes of ciphertext.
            val encryptedSize = encryptedIvTextBytes.size - ivSize
            val encryptedBytes = ByteArray(encryptedSize)
            System.arraycopy(encryptedIvTextBytes, ivSize, encryptedBytes, 0, encryptedBytes.size)
            val keyBytes = ByteArray(keySize)
            val md = MessageDigest.getInstance("SHA-256")
            // Kotlin's toByteArray() defaults to UTF-8, which matches the explicit charset in
            // encryptAESCBC, so both helpers derive the same key.
            md.update(key.toByteArray())
            val digestOfPassword = md.digest()
            System.arraycopy(digestOfPassword, 0, keyBytes, 0, keyBytes.size)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            // For AES's 16-byte blocks, PKCS7Padding adds the same bytes as the PKCS5Padding used
            // elsewhere in this object.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
            val decrypted = cipher.doFinal(encryptedBytes)
            return String(decrypted, Charsets.UTF_8)
        } catch (ex: java.lang.Exception) {
            AppLogger.log("TAG", ex.message?:"")
            return ""
        }
    }

    @Throws(Exception::class)
    fun decryptAESECB(encryptedData: String, keySec: String): String {
        return try {
            // The flag 0 is Base64.DEFAULT.
            val encrypted = Base64.decode(encryptedData.toByteArray(Charsets.UTF_8), 0)
            val secretKeySpec = SecretKeySpec(keySec.toByteArray(Charsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", AES_PROVIDER)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            // getOutputSize can exceed the real plaintext length, so only the first total bytes,
            // the sum of what update and doFinal wrote, become text.
            val uncrypted = ByteArray(cipher.getOutputSize(encrypted.size))
            val len = cipher.update(encrypted,0,encrypted.size,uncrypted,0)
            val total = len + cipher.doFinal(uncrypted, len)
            String(uncrypted, 0, total, Charsets.UTF_8)
        } catch (e: java.lang.Exception) {
            ""
        }
    }


    /**
     * Takes key before input, the reverse of symmetricEncrypt, and returns null on failure.
     */
    fun desEncrypt(key: String, input: String): String?
    {
        return symmetricEncrypt(input, key, "DES")
    }

    /**
     * Unlike decrypt, this lets the 32-character RuntimeException and any cipher exception reach
     * the caller. The DEFAULT output is wrapped and ends in a newline, which decrypt's DEFAULT
     * decoding accepts.
     */
    fun encrypt(str: String, secretKey: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, secretKey)
        return String(Base64.encode(cipher.doFinal(str.toByteArray(Charsets.UTF_8)), Base64.DEFAULT),Charsets.UTF_8)
    }

    /**
     * Follows the same 24-byte key rule as decrypt3DESECB. PKCS5 pads to 8-byte blocks; for
     * example, 10 plaintext bytes become 16 cipher bytes and 24 Base64 characters plus a newline.
     */
    fun encrypt3DESECB(plainText: String, secretKey: String): String {
        // Build the TripleDES key spec from the UTF-8 key bytes
        val secret24BitKey = DESedeKeySpec(secretKey.toByteArray(Charsets.UTF_8))
        val encryptedDESSecretKey = SecretKeyFactory.getInstance("DESede").generateSecret(secret24BitKey).encoded
        // Create a TripleDES key from the generated key bytes
        val secretKey = SecretKeySpec(encryptedDESSecretKey, "DESede")
        // Initialize the cipher for ENCRYPTION
        val cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // Encrypt the cleartext
        val clearTextBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(clearTextBytes, Base64.DEFAULT)
    }

    @Throws(Exception::class)
    fun encryptAESCBC(plainText: String, key: String): String {
        try {
            val plainTextBytes = plainText.toByteArray(Charsets.UTF_8)
            val ivBytes = ByteArray(ivSize)
            val random = SecureRandom()
            random.nextBytes(ivBytes)
            val ivSpec = IvParameterSpec(ivBytes)
            val md = MessageDigest.getInstance("SHA-256")
            md.update(key.toByteArray(Charset.forName("UTF-8")))
            val digestOfPassword = md.digest()
            val keyBytes = ByteArray(keySize)
            System.arraycopy(digestOfPassword, 0, keyBytes, 0, keyBytes.size)
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec)
            val encrypted = cipher.doFinal(plainTextBytes)
            val encryptedIVValue = ByteArray(ivBytes.size + encrypted.size)
            System.arraycopy(ivBytes, 0, encryptedIVValue, 0, ivSize)
            System.arraycopy(encrypted, 0, encryptedIVValue, ivBytes.size, encrypted.size)
            return convertBytesToEncordedString(encryptedIVValue)
        } catch (ex: java.lang.Exception) {
            AppLogger.log("TAG", ex.message?:"")
            return ""
        }
    }

    /** AES/CBC Encryption using the fixed mIV vector */
    fun encryptAESCBCNew(plainText: String, secretKey: String) : String {
        // The raw UTF-8 key must be 16, 24 or 32 bytes or init throws to the caller. Because the
        // IV is the fixed mIV, the same text and key always give the same output.
        val skey = SecretKeySpec(secretKey.toByteArray(charset("UTF-8")), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val ivSpec = IvParameterSpec(mIV.toByteArray(charset("UTF-8")))
        cipher.init(Cipher.ENCRYPT_MODE, skey, ivSpec)

        val returnStr = String(Base64.encode(cipher.doFinal(plainText.toByteArray(charset("UTF-8"))), Base64.DEFAULT), charset("UTF-8"))

        return returnStr
    }

    /** AES/ECB Encryption */
    @Throws(Exception::class)
    fun encryptAESECB(input: String, keySec: String ): String {
        // Any failure, including a wrong key length or a missing AES_PROVIDER, returns an empty
        // string.
        return try {
            val source = keySec.toByteArray(Charsets.UTF_8)
            val password = input.toByteArray(Charsets.UTF_8)
            val secretKeySpec = SecretKeySpec(source, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", AES_PROVIDER)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encrypted = ByteArray(cipher.getOutputSize(password.size))
            // The byte count from update becomes doFinal's output offset, so the final block lands
            // after the bytes update already wrote.
            cipher.doFinal(encrypted, cipher.update(password,0,password.size,encrypted,0))
            try {
                return String(Base64.encode(encrypted, 0),Charsets.UTF_8)
            }catch (e1:Exception) {
                AppLogger.log("TAG", e1.message?:"")
                ""
            }
        } catch (e: java.lang.Exception) {

            ""
        }
    }

    /**
     * Reads the text as ISO-8859-1, one byte per character, so characters outside that set become
     * '?' before encryption.
     */
    fun encryptIso(str: String, secretKey: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, secretKey)
        return String(Base64.encode(cipher.doFinal(str.toByteArray(Charsets.ISO_8859_1)), Base64.DEFAULT), Charsets.UTF_8)
    }

    /** RSA Encryption Service */
    @Throws(
        UnsupportedEncodingException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Expects the public key as Base64 of an X.509 SubjectPublicKeyInfo, and returns an empty
     * string when AppUtils.isNotEmptyString rejects either input. PKCS#1 v1.5 limits the plaintext
     * to the key size minus 11 bytes, which is 245 bytes for a 2048-bit key; longer input makes
     * doFinal throw.
     */
    fun encryptRSA(plainText: String, publicKeyString: String): String {
        if( AppUtils.isNotEmptyString(plainText) && AppUtils.isNotEmptyString(publicKeyString) ) {
            val publicKeyBytes = Base64.decode(publicKeyString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val kf = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = kf.generatePublic(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val encrypted = cipher.doFinal(plainText.toByteArray(Charset.forName("UTF-8")))
            val encryptedString = Base64.encodeToString(encrypted, Base64.DEFAULT)
            // URL encoding turns '+', '/', '=' and the DEFAULT line breaks into percent escapes.
            val encoded = URLEncoder.encode(encryptedString, "utf-8")
            AppLogger.log("encrypted: ", encoded)
            return encoded
        } else {
            return ""
        }
    }

    /**
     * Passes the algorithm name to both SecretKeyFactory and Cipher, and that factory must accept
     * a DESKeySpec. DESKeySpec reads the first 8 key bytes, so a shorter key throws and the method
     * returns null. Since only a name is given, mode and padding follow the provider's defaults.
     */
    fun symmetricEncrypt(input: String, key: String, algorithm: String): String?
    {
       try {
           var result: String? = null
           val keyFactory = SecretKeyFactory.getInstance(algorithm)
           val myDesKey = DESKeySpec(key.toByteArray(Charsets.UTF_8))
           val mySecretKeyGenerated = keyFactory.generateSecret(myDesKey)
           val mychiper = Cipher.getInstance(algorithm)
           mychiper.init(Cipher.ENCRYPT_MODE, mySecretKeyGenerated)
           val input_uft8 = input.toByteArray(Charsets.UTF_8)
           result = String(Base64.encode(mychiper.doFinal(input_uft8),0),Charsets.UTF_8)
           return result
       } catch (e: Exception) {
           e.printStackTrace()
       }
        return null
    }
    }
}
