// Stand-in for Play services Tasks, in memory on this machine: every task is already complete.
package com.google.android.gms.tasks

interface OnFailureListener {
    fun onFailure(error: Exception)
}

class Task<T>(private val result: T?) {

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply { listener.onSuccess(result) }

    /**
     * Ignores the listener because stub tasks never fail, whereas Play services calls it on
     * failure.
     */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}
