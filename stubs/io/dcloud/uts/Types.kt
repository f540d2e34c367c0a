// Stand-in for the app runtime's script types and helpers (io.dcloud.uts), which no registry
// serves: only what the modules call.
package io.dcloud.uts

import org.json.JSONObject

open class UTSError(message: String) : Throwable(message)

@Retention(AnnotationRetention.RUNTIME)
annotation class JsonNotNull

/** A script object: prints its fields as JSON, as the bridge hands it on. */
open class UTSObject {
	open fun toMap(): Map<String, Any?> {
		val map = LinkedHashMap<String, Any?>()
		var cls: Class<*> = javaClass
		while (cls != UTSObject::class.java) {
			for (field in cls.declaredFields) {
				if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
				field.isAccessible = true
				map[field.name] = field.get(this)
			}
			cls = cls.superclass
		}
		return map
	}

	override fun toString(): String = toJSON(this)
}

open class UTSJSONObject : UTSObject() {
	private val values = LinkedHashMap<String, Any?>()

	operator fun get(key: String): Any? = values[key]

	operator fun set(key: String, value: Any?) {
		values[key] = value
	}

	override fun toMap(): Map<String, Any?> = values
}

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject {
	val obj = UTSJSONObject()
	for ((key, value) in pairs) obj[key] = value
	return obj
}

open class UTSArray<E> : ArrayList<E>() {
	override fun toString(): String = toJSON(this)
}

class Uint8Array(val bytes: ByteArray) {
	override fun toString(): String = toJSON(bytes.map { it.toInt() and 0xff })
}

fun toJSON(value: Any?): String = when (value) {
	null, is Number, is Boolean -> "" + value
	is String -> JSONObject.quote(value)
	is UTSObject -> toJSON(value.toMap())
	is Map<*, *> -> value.entries.joinToString(",", "{", "}") { JSONObject.quote("" + it.key) + ":" + toJSON(it.value) }
	is Collection<*> -> value.joinToString(",", "[", "]") { toJSON(it) }
	else -> JSONObject.quote("" + value)
}

fun numberEquals(a: Number, b: Number): Boolean = a.toDouble() == b.toDouble()

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

fun Number.toString(radix: Number): String {
	val value = toDouble()
	if (value != Math.floor(value) || value.isInfinite()) return "" + value
	return java.lang.Long.toString(value.toLong(), radix.toInt())
}

fun toString(value: Any?, radix: Number): String = value.toString_number_nullable(radix)

fun Any?.toString_number_nullable(radix: Number): String =
	if (this is Number) this.toString(radix) else "" + this

fun String.toLowerCase(): String = lowercase()

fun String.includes(searchString: String): Boolean = contains(searchString)
