/*
 * Keeps a single OkHttp WebSocket to the session user's service URL, with automatic retry for some
 * failures. Each connect() builds a fresh client and attaches the one shared listener, whose
 * callbacks keep the isConnected flag up to date. On an SSL or EOF failure, reconnect() picks a
 * backoff delay, and connect(delay) posts a delayed connect() to a main-looper Handler. socket,
 * reconnectDelay, connectHandler and connectRunnable are shared state, and the synchronized
 * methods guard them by locking on this object.
 */
package com.main.controllers.sockets

import android.os.Handler
import android.os.Looper

import com.main.controllers.SessionController
import com.main.devutilities.BaseLog

import okio.ByteString

import java.io.EOFException

import javax.net.ssl.SSLException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import kotlin.random.Random

object SocketController {

    private var reconnectDelay: Long? = null
    private var isConnected: Boolean = false
    private var socket: WebSocket? = null
    private var connectHandler: Handler? = null
    private var connectRunnable: Runnable? = null
    private val socketListener = object : WebSocketListener() {

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {

            super.onClosed(webSocket, code, reason)

            BaseLog.i("SocketController", "Disconnected")

            // Once a newer socket has replaced this one, a late close from the old one must not
            // mark the current connection as down. A null socket means disconnect() has already
            // run.
            if (socket == null || webSocket == socket) setConnected(false)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {

            super.onClosing(webSocket, code, reason)

            // The server has started the closing handshake, so it is answered with the
            // normal-closure code 1000.
            webSocket.close(1000, null)

            BaseLog.i("SocketController", "Disconnecting")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)

            BaseLog.i("SocketController", "Error: ${t.message}")

            setConnected(false)

            // Only these two failure types on the current socket schedule a retry; any other failure leaves the
            // controller disconnected until connect is called again.
            synchronized(SocketController) {
                if (webSocket == socket && (t is SSLException || t is EOFException)) {
                    reconnect()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

            super.onMessage(webSocket, bytes)

            BaseLog.d("SocketController", "Bytes received")
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {

            super.onOpen(webSocket, response)

            BaseLog.i("SocketController", "Connected")

            setConnected(true)

            // Resets the backoff so that the next reconnect() starts again from a random delay
            // below 1 s.
            reconnectDelay = null
        }

        override fun onMessage(webSocket: WebSocket, text: String) {

            super.onMessage(webSocket, text)

            BaseLog.d("SocketController", "Message received")
        }
    }

    private fun cancelQueuedConnectCalls() {

        // disconnect() nulls the handler, so it is recreated here on the main looper
        // before any delayed post.
        connectHandler = connectHandler ?: Handler(Looper.getMainLooper())

        connectRunnable?.run {
            connectHandler?.removeCallbacks(this)
        }

        connectRunnable = null
    }

    @Synchronized
    fun connect(delay: Long) {

        if (delay > 0L) {

            // Drops any pending delayed connect, so only the latest delayed request stays queued.
            cancelQueuedConnectCalls()

            val runnable = Runnable { connect() }
            connectRunnable = runnable

            // When the runnable fires, connect() runs on the main thread and clears
            // connectRunnable through cancelQueuedConnectCalls().
            connectHandler?.postDelayed(runnable, delay)

        } else {
            // A delay of zero or less connects at once, on the caller's thread.
            connect()
        }
    }

    @Synchronized
    fun disconnect(): Boolean {

        BaseLog.i("SocketController", "Disconnecting")

        cancelQueuedConnectCalls()

        connectHandler = null
        reconnectDelay = null

        return try {
            // If there is no socket, the result is false, so the caller gets true only when a
            // close was started here.
            val result = socket?.close(1000, null) ?: false
            socket = null
            result
        } catch (e: Exception) { false }
    }

    fun isConnected(): Boolean = isConnected

    @Synchronized
    fun reconnect() {

        BaseLog.i("SocketController", "Reconnecting")

        // Doubles the previous delay up to 10 s, or starts with a random delay below 1 s
        val delay = reconnectDelay?.let { (it * 2).coerceAtMost(10000L) } ?: Random.nextLong(1L, 1000L)

        // For example, a random start of 400 ms gives 800, 1600, 3200, 6400 and then 10000 ms on
        // each further failure.
        reconnectDelay = delay

        connect(delay)
    }

    fun setConnected(value: Boolean) {
        this.isConnected = value
    }

    @Synchronized
    fun connect(): Boolean {

        BaseLog.i("SocketController", "Connecting")

        cancelQueuedConnectCalls()

        // If the user, service or URL is null, nothing is opened, the method returns false, and
        // the old socket reference is kept.
        SessionController.instance.user?.let {
            it.service?.let { service ->
                service.websocket_url?.let { url ->

                    val request = Request.Builder().url(url).build()

                    val client = OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .build()

                    // Storing the new socket here makes the listener's webSocket == socket checks
                    // ignore callbacks from earlier sockets.
                    socket = client.newWebSocket(request, socketListener)

                    // ExecutorService.shutdown lets tasks already submitted finish but refuses new
                    // ones, so this client takes no further calls.
                    client.dispatcher.executorService.shutdown()
                    return true
                }
            }
        }

        return false
    }
}
