// Stand-in for Expo's records: a class whose @Field properties cross to JavaScript as an object.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String = "")

/** The record's @Field values by name, as JavaScript receives them. */
fun Record.toMap(): Map<String, Any?> = javaClass.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }
  .associate { f -> f.isAccessible = true; (f.getAnnotation(Field::class.java).key.ifEmpty { f.name }) to f.get(this) }
