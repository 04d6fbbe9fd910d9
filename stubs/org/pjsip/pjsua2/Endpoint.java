// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The endpoint: library lifecycle, transports, the sound device and the log. No SIP traffic is
// sent: accounts and calls answer by themselves (see Account and Call), and their callbacks are
// posted to the main looper, arriving later as a device stack's callbacks do from its own thread.
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Endpoint {
    private static Endpoint instance;
    private static Handler handler;
    private final ArrayList<Integer> transports = new ArrayList<>();
    private final AudDevManager audDevManager = new AudDevManager();
    private int nextTransportId;
    private boolean created;
    private LogConfig logConfig;

    public Endpoint() {
        instance = this;
    }

    public void libCreate() {
        if (created) {
            throw new IllegalStateException("library already created");
        }
        created = true;
    }

    public void libInit(EpConfig config) {
        requireCreated();
        logConfig = config.getLogConfig();
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig config) {
        requireCreated();
        transports.add(nextTransportId);
        log("transport " + nextTransportId + " created: " + type);
        return nextTransportId++;
    }

    public void libStart() {
        requireCreated();
        log("library started, version " + libVersion().getFull());
    }

    public Version libVersion() {
        return new Version();
    }

    public IntVector transportEnum() {
        IntVector ids = new IntVector();
        for (Integer id : transports) {
            ids.add(id);
        }
        return ids;
    }

    public void transportClose(int id) {
        transports.remove(Integer.valueOf(id));
    }

    public void libDestroy(long flags) {
        log("library destroyed");
        created = false;
        transports.clear();
        if (instance == this) {
            instance = null;
        }
    }

    /** The conference ports of the endpoint; the stand-in's calls keep theirs to themselves. */
    public AudioMediaVector mediaEnumPorts() {
        return new AudioMediaVector();
    }

    public void mediaRemove(AudioMedia media) {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public void handleIpChange(IpChangeParam param) {
        log("IP change handled");
    }

    public void delete() {
    }

    private void requireCreated() {
        if (!created) {
            throw new IllegalStateException("library not created");
        }
    }

    /** Writes a line to the application's log writer when the log level takes level 4. */
    static void log(String msg) {
        Endpoint endpoint = instance;
        LogConfig config = endpoint == null ? null : endpoint.logConfig;
        if (config != null && config.writer != null && config.level >= 4) {
            config.writer.write(new LogEntry("pjsua2 stand-in: " + msg));
        }
    }

    /** Delivers a callback on the main looper, after the current message. */
    static void post(Runnable callback) {
        post(callback, 0);
    }

    /** Delivers a callback on the main looper, that many milliseconds later. */
    static synchronized void post(Runnable callback, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(callback, delayMillis);
    }
}
