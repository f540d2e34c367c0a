// Stand-in for the HMS task API (com.huawei.hmf.tasks), a sign-in service's SDK that no registry
// here serves. Its tasks are finished when made, so a listener is called as it is added.
package com.huawei.hmf.tasks

fun interface OnSuccessListener<T> {
	fun onSuccess(result: T)
}

fun interface OnFailureListener {
	fun onFailure(e: Exception)
}

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {
	companion object {
		fun <T> succeeded(result: T): Task<T> = Task(result, null)

		fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
	}

	@Suppress("UNCHECKED_CAST")
	fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
		if (exception == null) listener.onSuccess(result as T)
		return this
	}

	fun addOnFailureListener(listener: OnFailureListener): Task<T> {
		if (exception != null) listener.onFailure(exception)
		return this
	}
}
