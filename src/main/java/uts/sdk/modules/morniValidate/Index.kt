/*
 * Implements the morni-validate module on the Android Keystore. Each exported function runs its
 * work through runValidateTask, which returns a promise and turns any failure into a UTSError.
 * createKeyPair makes EC P-256 signing keys under a caller-chosen alias. attestationChain
 * regenerates that key with a challenge and returns its certificate chain as base64. The nonce
 * check uses a throwaway random alias, while the local check only reads build tags and su files.
 */
package uts.sdk.modules.morniValidate

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.Uint8Array
import io.dcloud.uts._uO
import io.dcloud.uts.console
import io.dcloud.uts.wrapUTSPromise
import java.io.File
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.UUID

/**
 * morni-validate — Android 端密钥与设备完整性校验，基于 Android Keystore。
 */

val ANDROID_KEY_STORE = "AndroidKeyStore"

/// root 后常见的 su 路径
val SU_PATHS = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su")

fun loadKeyStore(): KeyStore {
	val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
	keyStore.load(null)
	return keyStore
}

fun toBase64(bytes: ByteArray): String {
	return Base64.encodeToString(bytes, Base64.NO_WRAP)
}

/// 在 alias 下生成 EC P-256 签名密钥（同名则替换）；challenge 非空时作为证明挑战
fun createKeyPair(alias: String, challenge: ByteArray?) {
	val builder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
		.setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
		.setDigests(KeyProperties.DIGEST_SHA256)
	if (challenge != null) {
		builder.setAttestationChallenge(challenge)
	}
	// Generating stores the pair under the spec's alias as a side effect, and the returned pair
	// itself is not kept.
	val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE)
	generator.initialize(builder.build())
	generator.generateKeyPair()
}

/// alias 的证书链，叶子证书在前，每张 base64
fun attestationChain(alias: String, challenge: ByteArray): UTSArray<String> {
	// The key is always regenerated, so an existing key under the alias is replaced before its
	// chain is read.
	createKeyPair(alias, challenge)
	val chain = UTSArray<String>()
	for (cert in loadKeyStore().getCertificateChain(alias)) {
		chain.add(toBase64(cert.encoded))
	}
	return chain
}

/// 在协程中执行校验任务；失败时打印并以 UTSError 拒绝
fun <T> runValidateTask(name: String, task: () -> T): UTSPromise<T> {
	return wrapUTSPromise(suspend w@{
		try {
			return@w task()
		} catch (e: Throwable) {
			console.warn("[morni-validate][android] " + name + " failed: " + e)
			// A UTSError thrown by the task keeps its message, and any other throwable is wrapped,
			// so callers always get a UTSError.
			throw if (e is UTSError) e else UTSError("校验操作失败: " + e)
		}
	})
}

val checkSysIntegrityByNonce = fun(nonce: String): UTSPromise<UTSArray<String>> {
	return runValidateTask("checkSysIntegrityByNonce") {
		// 临时密钥只用于这次证明，用完即删
		val alias = "morni-validate-nonce-" + UUID.randomUUID()
		// finally removes the key whether or not attestation succeeded, so a failed call leaves no
		// alias behind.
		try {
			attestationChain(alias, nonce.toByteArray(Charsets.UTF_8))
		} finally {
			loadKeyStore().deleteEntry(alias)
		}
	}
}

val checkSysIntegrityOnLocal = fun(): UTSPromise<UTSJSONObject> {
	return runValidateTask("checkSysIntegrityOnLocal") {
		val detail = UTSArray<String>()
		if (("" + Build.TAGS).contains("test-keys")) {
			detail.add("test-keys")
		}
		for (path in SU_PATHS) {
			if (File(path).exists()) {
				detail.add(path)
			}
		}
		// basicIntegrity is true only when nothing was found. For example, test-keys plus an
		// existing /system/xbin/su gives false with two detail entries.
		_uO("basicIntegrity" to (detail.size == 0), "detail" to detail)
	}
}

val Base64ToUint8Array = fun(input: Any): Uint8Array {
	try {
		// Unlike the promise-based functions, this one throws synchronously. "AQID/w==" decodes to
		// the bytes 1, 2, 3 and 255 (-1 as a signed byte).
		return Uint8Array(Base64.decode("" + input, Base64.DEFAULT))
	} catch (e: Throwable) {
		console.warn("[morni-validate][android] Base64ToUint8Array failed: " + e)
		throw UTSError("Base64 解码失败: " + e.message)
	}
}

val signData = fun(alias: String, data: Any): UTSPromise<String> {
	return runValidateTask("signData") {
		// getKey gives null for an unknown alias, and the nullable cast passes that null on to the
		// 密钥不存在 error.
		val key = loadKeyStore().getKey(alias, null) as PrivateKey? ?: throw UTSError("密钥不存在: " + alias)
		// A Uint8Array is signed as its raw bytes, and any other value as the UTF-8 of its string
		// form.
		val bytes = if (data is Uint8Array) data.bytes else ("" + data).toByteArray(Charsets.UTF_8)
		val signature = Signature.getInstance("SHA256withECDSA")
		signature.initSign(key)
		signature.update(bytes)
		toBase64(signature.sign())
	}
}

val generateAttestation = fun(alias: String, challenge: Uint8Array): UTSPromise<UTSArray<String>> {
	return runValidateTask("generateAttestation") {
		attestationChain(alias, challenge.bytes)
	}
}

val generateKey = fun(alias: String): UTSPromise<Boolean> {
	return runValidateTask("generateKey") {
		createKeyPair(alias, null)
		true
	}
}

val checkKeyItem = fun(alias: String): UTSPromise<Boolean> {
	return runValidateTask("checkKeyItem") {
		loadKeyStore().containsAlias(alias)
	}
}

val deleteKeyItem = fun(alias: String): UTSPromise<Boolean> {
	return runValidateTask("deleteKeyItem") {
		val keyStore = loadKeyStore()
		// Returns false instead of failing when the alias is absent, so a second delete just
		// reports false.
		if (!keyStore.containsAlias(alias)) {
			return@runValidateTask false
		}
		keyStore.deleteEntry(alias)
		true
	}
}

val exportPublicKey = fun(alias: String): UTSPromise<String> {
	return runValidateTask("exportPublicKey") {
		val cert = loadKeyStore().getCertificate(alias) ?: throw UTSError("密钥不存在: " + alias)
		// Exports the X.509 SubjectPublicKeyInfo encoding, which KeyFactory can read back through
		// X509EncodedKeySpec.
		toBase64(cert.publicKey.encoded)
	}
}
