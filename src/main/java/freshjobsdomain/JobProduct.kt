package freshjobsdomain

import com.dorvodex.android.features.home.data.ProductResponse

/**
 * A product link shown in the fresh-jobs feed.
 */
class JobProduct(val product: ProductResponse) {
    fun url(): String = product.url
}
