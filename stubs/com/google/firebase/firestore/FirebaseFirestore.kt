// Stand-in for the Firestore Android SDK, in memory on this machine: one database per process.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import java.util.UUID

annotation class IgnoreExtraProperties

class FirebaseFirestoreException(message: String) : Exception(message)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor() {
    companion object {
        fun merge() = SetOptions()
    }
}

class FirebaseFirestore private constructor() {
    companion object {
        private val instance = FirebaseFirestore()
        fun getInstance() = instance
    }

    internal val collections = HashMap<String, LinkedHashMap<String, Map<String, Any?>>>()
    internal val listeners = HashMap<String, MutableList<() -> Unit>>()

    fun collection(path: String) = CollectionReference(this, path)
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    private val id: String
) {
    fun collection(id: String) = CollectionReference(firestore, "$path/${this.id}/$id")

    /**
     * Set always merges top-level fields here, whatever the options, so a nested map replaces the
     * old one whole, while Firestore's merge() merges nested fields.
     */
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> {
        val documents = firestore.collections.getOrPut(path) { LinkedHashMap() }
        documents[id] = documents[id].orEmpty() + data
        firestore.listeners[path]?.toList()?.forEach { it() }
        return Task(null)
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long = Int.MAX_VALUE.toLong()
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?) = Query(firestore, path, filters + (field to value), orders, limit)

    fun orderBy(field: String, direction: Direction) = Query(firestore, path, filters, orders + (field to direction), limit)

    fun limit(limit: Long) = Query(firestore, path, filters, orders, limit)

    fun get() = Task(snapshot())

    /**
     * The listener runs at once, on the calling thread, and again after every set to the
     * collection, and it never gets an error, while Firestore calls it asynchronously.
     */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val update = { listener.onEvent(snapshot(), null) }
        firestore.listeners.getOrPut(path) { mutableListOf() } += update
        update()
        return ListenerRegistration { firestore.listeners[path]?.remove(update) }
    }

    private fun snapshot(): QuerySnapshot {
        var documents = firestore.collections[path].orEmpty().values.filter { fields ->
            filters.all { (field, value) -> field in fields && fields[field] == value } && orders.all { it.first in fields }
        }
        // Stable sorts from the last key to the first order by all keys.
        for ((field, direction) in orders.reversed()) {
            val sign = if (direction == Direction.ASCENDING) 1 else -1
            documents = documents.sortedWith { a, b -> sign * compare(a[field], b[field]) }
        }
        return QuerySnapshot(documents.take(limit.toInt()).map { DocumentSnapshot(HashMap(it)) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int =
        if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble())
        else compareValues(a as Comparable<Any>?, b as Comparable<Any>?)
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {

    fun document() = document(UUID.randomUUID().toString())

    fun document(id: String) = DocumentReference(firestore, path, id)
}

class DocumentSnapshot internal constructor(val data: Map<String, Any?>)

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    private val gson = Gson()

    val isEmpty get() = documents.isEmpty()

    fun <T> toObjects(type: Class<T>): List<T> = documents.map { gson.fromJson(gson.toJsonTree(it.data), type) }
}
