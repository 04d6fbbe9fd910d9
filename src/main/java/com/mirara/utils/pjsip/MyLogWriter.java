/*
 * Receives PJSUA2 log entries and prints each message to standard output as its own line.
 */
package com.mirara.utils.pjsip;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

class MyLogWriter extends LogWriter {

    public MyLogWriter() {
        super();
    }

    @Override
    public void write(LogEntry entry) {
        System.out.println(entry.getMsg());
    }
}
