// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// a list of Integer values.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class IntVector {
    private final ArrayList<Integer> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public Integer get(int i) {
        return items.get(i);
    }

    void add(Integer item) {
        items.add(item);
    }
}
