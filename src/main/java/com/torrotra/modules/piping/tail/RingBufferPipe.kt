/*
 * Keeps a fixed window of the latest bytes written and reads them back oldest first. Writes wrap
 * modulo capacity and overwrite the oldest byte once full; asInputStream snapshots the current
 * position and size, so bytes written after that call are not seen by that stream.
 */
package com.torrotra.modules.piping.tail

import java.io.OutputStream

/** Keeps only the last [capacity] bytes written to it and replays them in order. */
class RingBufferPipe(private val capacity: Int) {
    private val buffer = IntArray(capacity)
    private var writeIndex = -1
    private var size = 0

    fun asInputStream(): java.io.InputStream =
        InputStream(capacity, buffer, writeIndex, size)

    fun asOutputStream(): OutputStream =
        object : OutputStream() {
            override fun write(byte: Int) {
                if (size < capacity)
                    ++size
                ++writeIndex
                buffer[writeIndex.mod(capacity)] = byte and 0xFF
            }
        }

    internal class InputStream(
        private val streamCapacity: Int,
        private val byteArray: IntArray,
        writeIndex: Int,
        private val streamLimit: Int
    ) : java.io.InputStream() {
        /**
         * Six writes into capacity 4 leave writeIndex 5, so reading starts after slot 1 and visits
         * slots 2, 3, 0, 1.
         */
        private var readIndex = writeIndex - streamLimit
        private var count = 0

        override fun read() =
            if (count == streamLimit) {
                -1
            } else {
                ++count
                ++readIndex
                byteArray[readIndex.mod(streamCapacity)]
            }
    }
}
