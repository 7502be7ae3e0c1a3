package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData of results that its owner sets.
 */
class MutableResultLiveData<T> : MutableLiveData<T>()
