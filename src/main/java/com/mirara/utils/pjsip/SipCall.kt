/*
 * Extends the pjsua2 Call class so that PJSIP call callbacks become app-level status updates and
 * audio routing. When the call state changes, onCallState reads the call info and saves the last
 * SIP status code. It then maps the invite state to a status string, posts that string to
 * callingStateLiveData and emits it on events. On disconnect and confirm it also saves the connect
 * duration in AppPreferences. onCallMediaState connects each usable audio stream to the endpoint's
 * capture and playback devices, which needs ep to have been set by a constructor.
 */
package com.mirara.utils.pjsip

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.mirara.MiraRa
import preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.Media
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_media_status

class SipCall: Call {



    /**
     * Only the two constructors that take an Endpoint assign this field. A call built with just
     * (app, callId) leaves it unset, so reading it in onCallMediaState throws, the catch there
     * logs the error, and that stream's audio is not connected.
     */
    lateinit var ep: Endpoint
    private val TAG = "SipCall"
    /**
     * This flow uses the default settings, with no replay and no buffer. An emit with no
     * collectors drops the value, so only current subscribers see a state. Each emit runs in its
     * own coroutine, so two quick callbacks can reach collectors in either order.
     */
    val _events = MutableSharedFlow<String>()

    constructor(app: MyApp, callId: Int) : super(app, callId)
    constructor(app: MyApp, ep: Endpoint) : super(app) {
        this.ep = ep
    }

    constructor(app: MyApp, ep: Endpoint, call_id: Int) : super(app, call_id) {
        this.ep = ep
    }

    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * postValue is used because PJSIP calls back off the main thread. If two states are posted
     * before the main thread runs, observers see only the later one.
     */
    var callingStateLiveData = androidx.lifecycle.MutableLiveData<String>()

    override fun onCallState(prm: OnCallStateParam) {
        super.onCallState(prm)
        println("PJSIP-KS*** On call state: ${prm.e}")

        var onCallStateCode: pjsip_status_code? = pjsip_status_code.PJSIP_SC_NULL

        // An exception from reading info ends the handler and is logged, so no later state update
        // or emit for this callback runs. A failed preference save is logged and skipped.
        try {
            val ci = info
            // swigValue gives the numeric SIP code, for example 200 for a confirmed call or 486
            // for busy, and that number is what gets saved.
            Log.d(TAG, "onCallStateCode: ${ci.lastStatusCode.swigValue()}")
            try {
                AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext().applicationContext).apply {
                    saveLastStatusCode(ci.lastStatusCode.swigValue())
                }
            } catch (e: Exception) {
                Log.e(TAG, "onCallState: saveLastStatusCode failed", e)
            }


            if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {

                // The toast is skipped only when the reason text is exactly "Decline". Toasts must
                // be shown on the main thread, which is why it is launched on Dispatchers.Main.
                if (ci.lastReason != "Decline") {
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(
                            MiraRa.ContextHelper.getAppContext(),
                            ci.lastReason,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                Log.d(TAG, "onCallState: ${ci.lastReason}")

                Log.d("MyCustomCalling", "onCallState: Disconnected")
                Log.d("MyCustomCalling", "onCallState: DisconnectedByTime : ${ci.connectDuration.sec}")
                try {
                    // Duration is also saved in the CONFIRMED branch, and this save at disconnect
                    // overwrites it with the elapsed seconds of the finished call.
                    AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext().applicationContext).apply {
                        saveCallDuration(ci.connectDuration.sec)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onCallState: saveCallDuration failed", e)
                }

                callingStateLiveData.postValue("Disconnected")

                CoroutineScope(Dispatchers.IO).launch {
                    // Unlike the other branches, this one emits the raw reason text rather than a
                    // fixed label. Collectors therefore cannot match on "Disconnected" here, while
                    // the LiveData does get "Disconnected".
                    _events.emit(ci.lastReason)
                }


            } else if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
                Log.d("MyCustomCalling", "onCallState: Calling")
                callingStateLiveData.postValue("Calling...")
                CoroutineScope(Dispatchers.IO).launch {
                    _events.emit("Calling...")
                }
            } else if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING) {
                Log.d("MyCustomCalling", "onCallState: Connecting")

                callingStateLiveData.postValue("Connecting...")

                CoroutineScope(Dispatchers.IO).launch {
                    _events.emit("Connecting...")
                }

            } else if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                Log.d("MyCustomCalling", "onCallState: Confirm")

                try {
                    AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext().applicationContext).apply {
                        saveCallDuration(ci.connectDuration.sec)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onCallState: saveCallDuration failed", e)
                }


                callingStateLiveData.postValue("Connected")

                CoroutineScope(Dispatchers.IO).launch {
                    _events.emit("Connected")
                }

            } else if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
                Log.d("MyCustomCalling", "onCallState: InComing")


                callingStateLiveData.postValue("InComing")
                CoroutineScope(Dispatchers.IO).launch {
                    _events.emit("InComing")
                }
            } else if (ci.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
                // The EARLY state is reported as "Ringing...". Any state without a branch here,
                // such as NULL, produces no post or emit.
                Log.d("MyCustomCalling", "onCallState: Ringing")
                callingStateLiveData.postValue("Ringing...")
                CoroutineScope(Dispatchers.IO).launch {
                    _events.emit("Ringing...")
                }

            }

        } catch (e: Exception) {
            Log.e(TAG, "onCallState exception", e)
        }
    }

    override fun onCallMediaState(prm: OnCallMediaStateParam) {
        println("PJSIP-KS*** onCallMediaState: $prm")

        // If the call info cannot be read, the handler returns before touching any media, so no
        // audio is connected for this callback.
        val ci = try {
            info
        } catch (e: Exception) {
            println("PJSIP-KS*** onCallMediaState exception: ${e.message}")
            return
        }

        val cmiv = ci.media
        // size() returns a Long, so the index is kept as a Long for getMedia and narrowed to Int
        // for the vector get.
        for (i in 0L until cmiv.size()) {
            val mediaItem = cmiv.get(i.toInt())
            // Remote hold is accepted alongside active, so audio stays connected while the other
            // side has the call on hold.
            if (mediaItem.type == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                (mediaItem.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
                        mediaItem.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)
            ) {
                val m = getMedia(i)
                val am = AudioMedia.typecastFromMedia(m)

                try {
                    // A level of 1.0 leaves the audio unchanged, so 1.5 raises both received and
                    // sent audio by half.
                    am.adjustRxLevel(1.5f)
                    am.adjustTxLevel(1.5f)
                    // Connect the call audio media to sound device
                    ep.audDevManager().captureDevMedia.startTransmit(am)
                    // Together with the line above, this makes the path two-way: microphone to
                    // call and call to speaker.
                    am.startTransmit(ep.audDevManager().playbackDevMedia)
                } catch (e: Exception) {
                    println("PJSIP-KS*** onCallMediaState exception in loop: ${e.message}")
                }
            }
        }
    }

    private fun handleAudioMedia(media: Media) {
        val audioMedia = AudioMedia.typecastFromMedia(media)

        try {
            val adm = ep.audDevManager()
            if (audioMedia != null) {
                try {
                    audioMedia.adjustRxLevel(1.5f)
                    audioMedia.adjustTxLevel(1.5f)
                } catch (e: Exception) {
                }
                audioMedia.startTransmit(adm.playbackDevMedia)
                adm.captureDevMedia.startTransmit(audioMedia)
            }
        } catch (e: Exception) {
        }
    }

}
