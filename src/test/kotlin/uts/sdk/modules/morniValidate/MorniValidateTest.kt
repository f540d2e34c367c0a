/*
 * Runs every morni-validate method through the bridge, by id: 0 nonce attestation, 1 local
 * integrity, 2 base64 decode, 3 sign, 4 attestation, 5 generate, 6 check, 7 delete, 8 export. Each
 * test starts from a fresh, empty keystore.
 */
package uts.sdk.modules.morniValidate

import android.util.Base64
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.Uint8Array
import io.dcloud.uts.callAsync
import io.dcloud.uts.callSync
import io.dcloud.uts.startRuntime
import java.security.KeyFactory
import java.security.KeyStore
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class MorniValidateTest {
	@Before
	fun start() {
		startRuntime()
	}

	/**
	 * Decodes the leaf certificate and searches it for the bytes. ISO-8859-1 maps each byte to one
	 * char, so a byte search becomes a substring search.
	 */
	private fun chainCarries(chain: Any?, bytes: ByteArray): Boolean {
		val leaf = Base64.decode((chain as UTSArray<*>)[0] as String, Base64.DEFAULT)
		return String(leaf, Charsets.ISO_8859_1).contains(String(bytes, Charsets.ISO_8859_1))
	}

	@Test
	fun keyLifeFromGenerateToDelete() {
		assertEquals(true, callAsync("morni-validate", 5, "k").res)
		assertEquals(true, callAsync("morni-validate", 6, "k").res)
		// The exported key is parsed back as an EC public key and then verifies signatures made by
		// the module.
		val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(callAsync("morni-validate", 8, "k").res as String, Base64.DEFAULT)))
		val data = Uint8Array(byteArrayOf(1, 2, 3))
		val signed = callAsync("morni-validate", 3, "k", data).res as String
		val verifier = Signature.getInstance("SHA256withECDSA")
		verifier.initVerify(publicKey)
		verifier.update(data.bytes)
		assertTrue(verifier.verify(Base64.decode(signed, Base64.DEFAULT)))
		// NO_WRAP keeps signatures on one line.
		assertFalse(signed.contains("\n"))
		verifier.initVerify(publicKey)
		// A string argument is signed as its UTF-8 bytes, so the verifier is fed the same bytes.
		verifier.update("签名".toByteArray(Charsets.UTF_8))
		assertTrue(verifier.verify(Base64.decode(callAsync("morni-validate", 3, "k", "签名").res as String, Base64.DEFAULT)))
		assertEquals(true, callAsync("morni-validate", 7, "k").res)
		// After the delete, both the check and a second delete return false.
		assertEquals(false, callAsync("morni-validate", 6, "k").res)
		assertEquals(false, callAsync("morni-validate", 7, "k").res)
	}

	@Test
	fun signAndExportRejectWithoutKey() {
		// Both calls reject, leaving res null, with the alias in the message.
		for (answer in listOf(callAsync("morni-validate", 3, "none", "data"), callAsync("morni-validate", 8, "none"))) {
			assertNull(answer.res)
			assertEquals("密钥不存在: none", answer.message())
		}
	}

	@Test
	fun attestationChainsCarryTheChallengeAndNonceKeyIsDeleted() {
		val challenge = byteArrayOf(9, 8, 7, 6, 5)
		assertTrue(chainCarries(callAsync("morni-validate", 4, "att", Uint8Array(challenge)).res, challenge))
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)
		// Only "att" is present, and the list is unchanged after the nonce call, so its random
		// alias was deleted.
		assertEquals(listOf("att"), keyStore.aliases().toList())
		assertTrue(chainCarries(callAsync("morni-validate", 0, "随机数-nonce").res, "随机数-nonce".toByteArray(Charsets.UTF_8)))
		assertEquals(listOf("att"), keyStore.aliases().toList())
	}

	@Test
	fun localIntegrityFollowsBuildTags() {
		ShadowBuild.setTags("test-keys")
		val rooted = callAsync("morni-validate", 1).res as UTSJSONObject
		assertEquals(false, rooted["basicIntegrity"])
		assertEquals(listOf("test-keys"), rooted["detail"])
		ShadowBuild.setTags("release-keys")
		val clean = callAsync("morni-validate", 1).res as UTSJSONObject
		assertEquals(true, clean["basicIntegrity"])
		// This relies on none of the su paths existing on the machine running the test.
		assertEquals(listOf<String>(), clean["detail"])
	}

	@Test
	fun base64ToUint8ArrayDecodesOrThrows() {
		assertArrayEquals(byteArrayOf(1, 2, 3, -1), (callSync("morni-validate", 2, "AQID/w==") as Uint8Array).bytes)
		// '!' is not a base64 character, so decoding throws a UTSError synchronously.
		assertThrows(UTSError::class.java) { callSync("morni-validate", 2, "not base64!") }
	}
}
