// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// An audio port of the conference bridge.
// No sound flows here, so level and transmit calls are accepted and change nothing.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    public static AudioMedia typecastFromMedia(Media media) {
        return media instanceof AudioMedia ? (AudioMedia) media : new AudioMedia();
    }

    public void adjustRxLevel(float level) {
    }

    public void adjustTxLevel(float level) {
    }

    public void startTransmit(AudioMedia sink) {
    }

    public void stopTransmit(AudioMedia sink) {
    }

    public void delete() {
    }
}
