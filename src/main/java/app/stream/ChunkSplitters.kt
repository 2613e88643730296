package app.stream

// Splits the data into consecutive pieces of at most chunkSize bytes.
val chunker: (ByteArray, Int) -> List<ByteArray> = { data, chunkSize ->
    val chunks = mutableListOf<ByteArray>()

    for (i in data.indices step chunkSize) {
        // The last piece may be shorter, so 10 bytes at size 4 give 4, 4 and 2.
        val end = minOf(i + chunkSize, data.size)
        chunks.add(data.copyOfRange(i, end))
    }

    chunks
}
