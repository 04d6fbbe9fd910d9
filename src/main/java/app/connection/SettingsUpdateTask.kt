package app.connection

import app.concurrent.Task
import java.io.IOException

class SettingsUpdateTask(
    name: String?, private val connection: Http2Connection.ReaderRunnable, private val peerSettings: Settings?
) : Task(
    name, true
) {
    /**
     * Fixed at false, so incoming settings are always merged over the previous ones instead of
     * replacing them.
     */
    private val clearPrevious: Boolean = false
    override fun runOnce(): Long {
        // Throws if the task was created without settings.
        var peerSettings: Settings = peerSettings!!
        var deltaWindowSize = 0L
        var streamsToNotify: Array<Http2Stream>? = null
        // The writer lock is taken before the connection lock; other code holding both should use
        // the same order to avoid deadlock.
        synchronized(
            connection.getHttp2Connection().writer
        ) {
            synchronized(connection.getHttp2Connection()) {
                val previous: Settings = connection.getHttp2Connection().peerSettings
                // Copy the incoming settings to a new settings object.
                if (!clearPrevious) {
                    val merged = Settings()
                    merged.merge(previous)
                    merged.merge(peerSettings)
                    peerSettings = merged
                }
                // Store the settings, merged potentially.
                connection.getHttp2Connection().peerSettings = peerSettings

                val newSettings = peerSettings
                // Example: an initial window size of 3 before and 5 after gives a delta of 2.
                deltaWindowSize = newSettings.initialWindowSize.toLong() - previous.initialWindowSize
                if (deltaWindowSize != 0L && !connection.getHttp2Connection().streams.isEmpty()) {
                    // Copied while the connection lock is held, so later changes to the stream map
                    // do not affect the loop below.
                    streamsToNotify = connection.getHttp2Connection().streams.values
                        .toTypedArray()
                }
                connection.getHttp2Connection().taskRunner.schedule(
                    OnSettingsTask(
                        connection.getHttp2Connection().name + " onSettings", connection,
                        newSettings
                    ), 0L
                )
            }

            // Apply the settings before sending the ack. This reduces flake when testing a new
            // setting that the peer may respond to immediately.
            try {
                connection.getHttp2Connection().writer.applyAndAckSettings(peerSettings)
            } catch (e: IOException) {
                // A failed write fails the whole connection rather than escaping this task.
                connection.getHttp2Connection().failConnection(e)
            }
        }

        // If the peer sent a new setting to the receiving window size,
        // adjust all stream's windows by the delta.
        val streams = streamsToNotify
        if (streams != null) {
            for (stream in streams) {
                // Each stream is changed under its own monitor, after the writer and connection
                // locks are released.
                synchronized(stream) {
                    stream.writeBytesMaximum += deltaWindowSize
                    if (deltaWindowSize > 0L) {
                        (stream as Object).notifyAll() // Because we incremented the window.
                    }
                }
            }
        }

        return -1L
    }
}
