// Stands in for Fabric Loader's side annotations.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FILE, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR)
annotation class Environment(val value: EnvType)
