// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// a list of CallMediaInfo values.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class CallMediaInfoVector {
    private final ArrayList<CallMediaInfo> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public CallMediaInfo get(int i) {
        return items.get(i);
    }

    void add(CallMediaInfo item) {
        items.add(item);
    }
}
