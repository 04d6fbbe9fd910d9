// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The call settings inside CallOpParam.
package org.pjsip.pjsua2;

public class CallSetting {
    long audioCount = 1;
    long flag;

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }
}
