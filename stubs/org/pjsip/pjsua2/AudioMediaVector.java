// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// a list of AudioMedia values.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AudioMediaVector {
    private final ArrayList<AudioMedia> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public AudioMedia get(int i) {
        return items.get(i);
    }

    void add(AudioMedia item) {
        items.add(item);
    }
}
