// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The application's log sink; Endpoint writes its log lines to it.
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) {
    }
}
