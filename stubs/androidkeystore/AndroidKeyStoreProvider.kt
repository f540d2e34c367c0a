// Stand-in for the phone's "AndroidKeyStore" JCA provider, a device part that Robolectric lacks.
// Keys are real P-256 pairs from the first other provider that makes EC keys, kept in memory with
// a stand-in certificate chain whose encoding carries the public key and the attestation challenge.
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Stand-in for the device keystore") {
	private val storedKeys = LinkedHashMap<String, Pair<KeyPair, Array<Certificate>>>()

	init {
		putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
			override fun newInstance(constructorParameter: Any?): Any = Store(storedKeys)
		})
		putService(object : Service(this, "KeyPairGenerator", "EC", Generator::class.java.name, null, null) {
			override fun newInstance(constructorParameter: Any?): Any = Generator(storedKeys)
		})
	}

	companion object {
		/** Installs a fresh, empty keystore in place of any installed before. */
		fun install() {
			Security.removeProvider("AndroidKeyStore")
			Security.addProvider(AndroidKeyStoreProvider())
		}
	}

	/**
	 * A device's attestation certificate is a signed DER X.509 certificate. This one's encoding is
	 * only the public key bytes followed by the challenge, and verify always throws.
	 */
	class AttestationCertificate(private val key: PublicKey, private val challenge: ByteArray) : Certificate("X.509") {
		override fun getEncoded(): ByteArray = key.encoded + challenge

		override fun getPublicKey(): PublicKey = key

		override fun verify(key: PublicKey) = throw SignatureException("stand-in certificate carries no signature")

		override fun verify(key: PublicKey, sigProvider: String) = verify(key)

		override fun toString(): String = "AttestationCertificate(" + key + ")"
	}

	class Generator(private val entries: MutableMap<String, Pair<KeyPair, Array<Certificate>>>) : KeyPairGeneratorSpi() {
		private var spec: KeyGenParameterSpec? = null

		override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
			spec = params as KeyGenParameterSpec
		}

		override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("KeyGenParameterSpec required")

		override fun generateKeyPair(): KeyPair {
			val spec = spec ?: throw IllegalStateException("not initialized")
			val generator = KeyPairGenerator.getInstance("EC")
			generator.initialize(spec.algorithmParameterSpec ?: ECGenParameterSpec("secp256r1"))
			val pair = generator.generateKeyPair()
			// The chain always holds this one certificate, whereas a device attestation chain runs
			// from the leaf through intermediates up to a root.
			val chain: Array<Certificate> = arrayOf(AttestationCertificate(pair.public, spec.attestationChallenge ?: ByteArray(0)))
			entries[spec.keystoreAlias] = Pair(pair, chain)
			return pair
		}
	}

	class Store(private val entries: MutableMap<String, Pair<KeyPair, Array<Certificate>>>) : KeyStoreSpi() {
		override fun engineLoad(stream: InputStream?, password: CharArray?) {}

		override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.first?.private

		override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.second?.clone()

		override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.second?.get(0)

		override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)

		override fun engineDeleteEntry(alias: String) {
			entries.remove(alias)
		}

		override fun engineAliases(): Enumeration<String> = Collections.enumeration(ArrayList(entries.keys))

		override fun engineSize(): Int = entries.size

		override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)

		override fun engineIsCertificateEntry(alias: String): Boolean = false

		override fun engineGetCreationDate(alias: String): Date? = null

		override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.firstOrNull { it.value.second[0] == cert }?.key

		override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException("keys are made by the KeyPairGenerator")

		override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException("keys are made by the KeyPairGenerator")

		override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException("keys are made by the KeyPairGenerator")

		override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException("the device keystore is not exported")
	}
}
