// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// A call. makeCall moves it through CALLING, EARLY (180 Ringing) and, a second later, CONFIRMED (200 OK,
// one active audio stream); hangup ends it with DISCONNECTED and the status code given. Each state reaches
// onCallState (and CONFIRMED onCallMediaState) later, on the main looper. Hold, re-INVITE and
// DTMF are accepted; no sound flows.
package org.pjsip.pjsua2;

import android.os.SystemClock;

public class Call {
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsip_status_code lastStatusCode = pjsip_status_code.PJSIP_SC_NULL;
    private long connectedAt;
    private long endedAt;
    // Counts makeCall and hangup, so that states still queued for an earlier one are dropped.
    private int generation;
    private final AudioMedia audio = new AudioMedia();
    // The callee answers after it rang this long (the app's pre-check answers meanwhile, as on a device).
    static final long RINGING_MILLIS = 1000;

    public Call(Account account) {
        this(account, -1);
    }

    public Call(Account account, int callId) {
    }

    public void makeCall(String dstUri, CallOpParam prm) {
        if (isActive()) {
            throw new IllegalStateException("call already active");
        }
        if (dstUri == null || !dstUri.startsWith("sip:")) {
            throw new IllegalArgumentException("invalid SIP URI: " + dstUri);
        }
        int current = ++generation;
        state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
        lastStatusCode = pjsip_status_code.PJSIP_SC_NULL;
        connectedAt = 0;
        endedAt = 0;
        Endpoint.log("calling " + dstUri);
        step(current, pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_NULL);
        step(current, pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING);
        step(current, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK, RINGING_MILLIS);
    }

    public void hangup(CallOpParam prm) {
        if (!isActive()) {
            return;
        }
        int current = ++generation;
        pjsip_status_code code = prm.getStatusCode();
        lastStatusCode = code == pjsip_status_code.PJSIP_SC_NULL ? pjsip_status_code.PJSIP_SC_DECLINE : code;
        state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
        endedAt = SystemClock.elapsedRealtime();
        step(current, state, lastStatusCode);
    }

    public boolean isActive() {
        return state != pjsip_inv_state.PJSIP_INV_STATE_NULL && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public CallInfo getInfo() {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            throw new IllegalStateException("no call made");
        }
        CallMediaInfoVector media = new CallMediaInfoVector();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE));
        }
        long end = endedAt != 0 ? endedAt : SystemClock.elapsedRealtime();
        int connectSec = connectedAt == 0 ? 0 : (int) ((end - connectedAt) / 1000);
        return new CallInfo(state, lastStatusCode, connectSec, media);
    }

    /** The call's audio stream (index 0) while the call is confirmed, else null. */
    public Media getMedia(long index) {
        return state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED && index == 0 ? audio : null;
    }

    public void sendDtmf(CallSendDtmfParam prm) {
        Endpoint.log("DTMF " + prm.getDigits());
    }

    public void setHold(CallOpParam prm) {
        Endpoint.log("call held");
    }

    public void reinvite(CallOpParam prm) {
        Endpoint.log("re-INVITE sent");
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    private void step(int current, pjsip_inv_state next, pjsip_status_code code) {
        step(current, next, code, 0);
    }

    private void step(int current, pjsip_inv_state next, pjsip_status_code code, long delayMillis) {
        Endpoint.post(() -> {
            if (generation != current) {
                return;
            }
            state = next;
            lastStatusCode = code;
            if (next == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                connectedAt = SystemClock.elapsedRealtime();
            }
            Endpoint.log("call state " + next + (code.swigValue() == 0 ? "" : ", " + code.swigValue() + " " + code.reason));
            onCallState(new OnCallStateParam("state " + next + ", status " + code.swigValue()));
            if (next == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                onCallMediaState(new OnCallMediaStateParam());
            }
        }, delayMillis);
    }
}
