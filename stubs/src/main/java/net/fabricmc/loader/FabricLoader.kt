// Stands in for Fabric Loader: the mixin agent and entrypoints.
package net.fabricmc.loader

import com.llamalad7.mixinextras.MixinExtrasBootstrap
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry
import java.lang.instrument.*
import java.nio.file.Path
import java.security.ProtectionDomain
import kotlin.system.exitProcess
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import org.mozilla.javascript.Context
import org.mozilla.javascript.json.JsonParser
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.logging.LoggerAdapterJava
import org.spongepowered.asm.mixin.MixinEnvironment.Phase
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.*
import org.spongepowered.asm.service.*
import org.spongepowered.asm.util.IConsumer

object FabricLoader {
	val mods = ClassLoader.getSystemResources("fabric.mod.json").toList().map { json(it.readText()) as Map<*, *> }

	fun json(text: String): Any? = Context.enter().use { JsonParser(it, it.initStandardObjects()).parseValue(text) }

	/**
	 * Each entry must be a "Class::method" reference to a static method, which is called with
	 * args; Fabric Loader also accepts plain class names, which it instantiates and calls through
	 * the entrypoint interface.
	 */
	fun entrypoint(key: String, vararg args: Any) = mods.forEach { mod ->
		((mod["entrypoints"] as? Map<*, *>)?.get(key) as? List<*>)?.forEach { entry ->
			val (owner, name) = ((entry as? Map<*, *>)?.get("value") ?: entry).toString().split("::")
			Class.forName(owner).methods.single { it.name == name }.invoke(null, *args)
		}
	}

	fun boot() {
		ComponentRegistry.start()
		entrypoint("main")
		entrypoint("client")
		// Datagen runs only when the output-dir property is set, and the process then exits;
		// Fabric API turns it on with its separate fabric-api.datagen property.
		val output = System.getProperty("fabric-api.datagen.output-dir") ?: return
		FabricDataGenerator(Path.of(output)).also { entrypoint("fabric-datagen", it) }.run()
		exitProcess(0)
	}
}

/**
 * Fabric Loader applies mixins inside its own class loader, whereas here a Java agent registers
 * this service and transforms classes as the JVM loads them.
 */
class MixinAgent : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
	private val properties = HashMap<IPropertyKey, Any?>()

	data class Key(val name: String) : IPropertyKey

	override fun transform(loader: ClassLoader?, name: String, redefined: Class<*>?, domain: ProtectionDomain?, bytes: ByteArray): ByteArray? =
		if (loader == null) null
		else transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes)

	override fun wire(phase: Phase, setter: IConsumer<Phase>) = super.wire(phase, setter).also { MixinAgent.phase = setter }
	override fun createLogger(name: String) = LoggerAdapterJava(name)
	override fun getName() = "HexMu"
	override fun isValid() = true
	override fun getClassProvider() = this
	override fun getBytecodeProvider() = this
	override fun getTransformerProvider() = null
	override fun getClassTracker() = null
	override fun getAuditTrail() = null
	override fun getPlatformAgents() = listOf<String>()
	override fun getPrimaryContainer() = ContainerHandleVirtual(name)
	override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)

	@Deprecated("") override fun getClassPath() = arrayOf<java.net.URL>()
	override fun findClass(name: String) = Class.forName(name)
	override fun findClass(name: String, init: Boolean) = Class.forName(name, init, ClassLoader.getSystemClassLoader())
	override fun findAgentClass(name: String, init: Boolean) = findClass(name, init)
	override fun getClassNode(name: String) = getClassNode(name, true, 0)
	override fun getClassNode(name: String, transformers: Boolean) = getClassNode(name, transformers, 0)
	override fun getClassNode(name: String, transformers: Boolean, flags: Int) = ClassNode().also { node ->
		val input = getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)
		input.use { ClassReader(it).accept(node, flags) }
	}

	override fun resolveKey(name: String) = Key(name)
	override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
	override fun setProperty(key: IPropertyKey, value: Any?) = properties.set(key, value)
	override fun <T> getProperty(key: IPropertyKey, fallback: T) = properties.getOrDefault(key, fallback) as T
	override fun getPropertyString(key: IPropertyKey, fallback: String?) = properties[key]?.toString() ?: fallback

	companion object {
		private lateinit var phase: IConsumer<Phase>
		private lateinit var transformer: IMixinTransformer

		@JvmStatic
		fun premain(args: String?, instrumentation: Instrumentation) {
			MixinBootstrap.init()
			phase.accept(Phase.DEFAULT)
			FabricLoader.mods.flatMap { it["mixins"] as? List<*> ?: listOf<Any>() }.forEach { Mixins.addConfiguration("$it") }
			(MixinService.getService() as MixinAgent).install(instrumentation)
		}
	}

	private fun install(instrumentation: Instrumentation) {
		transformer = getInternal(IMixinTransformerFactory::class.java).createTransformer()
		MixinExtrasBootstrap.init()
		instrumentation.addTransformer(this)
	}
}
