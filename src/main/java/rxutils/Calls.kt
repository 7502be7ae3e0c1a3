package rxutils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs the call on the io scheduler when subscribed and reports on the main thread; a non-2xx
 * answer is an HttpException.
 */
fun <T> Call<T>.toCompletable(): Completable =
    Completable.fromAction {
        val response = execute()
        if (!response.isSuccessful) throw HttpException(response)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
