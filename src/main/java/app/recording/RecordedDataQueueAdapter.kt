/*
 * Adapts a RecordedDataQueueRefs to RecordedDataQueue: release clears it, and finish flushes it,
 * then closes it.
 */
package app.recording

import refs.RecordedDataQueueRefs
import queue.RecordedDataQueue

class RecordedDataQueueAdapter(

  private val queueRefs: RecordedDataQueueRefs

) : RecordedDataQueue {

  override fun release() = queueRefs.clear()

  override fun finish() = queueRefs.run {

    flush()
    close()
  }
}
