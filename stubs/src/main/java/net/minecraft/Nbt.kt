// Stands in for Minecraft's NBT.
package net.minecraft

interface class_2520 {
	fun method_10711(): Byte
}

data class class_2519(val value: String) : class_2520 {
	override fun method_10711(): Byte = 8
	override fun toString() = "\"$value\""
}

data class class_2481(val value: Byte) : class_2520 {
	override fun method_10711(): Byte = 1
	override fun toString() = "${value}b"
}

data class class_2503(val value: Long) : class_2520 {
	override fun method_10711(): Byte = 4
	override fun toString() = "${value}L"
}

class class_2499 : ArrayList<class_2520>(), class_2520 {
	override fun method_10711(): Byte = 9
	fun method_10602(index: Int) = get(index) as class_2487
}

data class class_2487(private val entries: MutableMap<String, class_2520> = LinkedHashMap()) : class_2520 {
	override fun method_10711(): Byte = 10
	fun method_10580(key: String) = entries[key]
	fun method_10566(key: String, value: class_2520) = entries.put(key, value)
	fun method_10551(key: String) { entries.remove(key) }
	fun method_10545(key: String) = key in entries
	fun method_10573(key: String, type: Int) = entries[key]?.method_10711()?.toInt() == type
	fun method_33133() = entries.isEmpty()
	fun method_10543(other: class_2487) = apply { entries.putAll(other.entries) }
	fun method_10582(key: String, value: String) { entries[key] = class_2519(value) }
	fun method_10558(key: String) = (entries[key] as? class_2519)?.value ?: ""
	fun method_10556(key: String, value: Boolean) { entries[key] = class_2481(if (value) 1 else 0) }
	/**
	 * Only a byte tag holding exactly 1 reads as true, while Minecraft reads any numeric tag and
	 * treats every nonzero value as true.
	 */
	fun method_10577(key: String) = (entries[key] as? class_2481)?.value?.toInt() == 1
	fun method_10544(key: String, value: Long) { entries[key] = class_2503(value) }
	/**
	 * Only long tags are read and any other number tag gives 0, where Minecraft would convert it.
	 */
	fun method_10537(key: String) = (entries[key] as? class_2503)?.value ?: 0L
	fun method_10562(key: String) = entries[key] as? class_2487 ?: class_2487()
	fun method_10554(key: String, type: Int) = (entries[key] as? class_2499)?.takeIf { it.all { e -> e.method_10711().toInt() == type } } ?: class_2499()
	override fun toString() = entries.entries.joinToString(",", "{", "}") { (k, v) -> "\"$k\":$v" }
}
