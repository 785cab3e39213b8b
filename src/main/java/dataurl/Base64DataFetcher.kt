/*
 * Glide fetcher that decodes a data URL's Base64 payload into a ByteBuffer in memory, with nothing
 * to cancel or release.
 */
package dataurl

import android.util.Base64
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.nio.ByteBuffer

class Base64DataFetcher(private val data: String) : DataFetcher<ByteBuffer> {

    override fun cancel() {
// No op
}

    override fun cleanup() {
// No op
}

    override fun getDataClass() = ByteBuffer::class.java

    override fun getDataSource() = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        // Decoding runs synchronously on the calling thread. For "data:image/png;base64,AAAA",
        // only "AAAA" is decoded; with no comma, indexOf gives -1, so the whole string is decoded.
        callback.onDataReady(
            ByteBuffer.wrap(
                Base64.decode(getPayload(), Base64.DEFAULT)
            )
        )
    }

    // Everything after the first comma of the data URL
    private fun getPayload() = data.substring(data.indexOf(',') + 1)

}
