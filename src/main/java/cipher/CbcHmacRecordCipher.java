/*
 * Protects record fragments with block-cipher encryption, padding and a MAC, in one of two orders.
 * With explicitIv false, the MAC of the plaintext is encrypted along with it; with explicitIv
 * true, the ciphertext is MACed afterwards. The constructor splits one byte array from mb.b_2.k
 * among the two MAC objects and the two ciphers, then builds readerState and writerState. e()
 * seals records with readCipher and readerState, i() opens them with writeCipher and writerState,
 * and g(), b() and c() compute matching sizes. Failures raise w0_2 with a numeric code.
 */
package cipher;

import al.b0;
import al.k0_2;
import al.l1_2;
import al.w0_2;
import al.x_2;

import androidx.lifecycle.h0_2;

import bl.i_2;
import bl.k_2;

import java.io.IOException;

public final class CbcHmacRecordCipher implements bl.f {
    public final h0_2 context;
    public final BlockCipher readCipher;
    public final BlockCipher writeCipher;
    public final w0.c_2 readerState;
    public final w0.c_2 writerState;
    /**
     * Filled once from the context source; i() reads it as dummy padding and MAC input and
     * rewrites its first byte on each call.
     */
    public final byte[] randomPad;
    public final boolean explicitIv;
    /**
     * When true, records carry one extra leading cipher block, and the constructor primes both
     * ciphers with newly allocated blocks instead of slices of the derived bytes.
     */
    public final boolean emptyIv;
    /**
     * Bounds a padding run in i(): up to 256 bytes when true, otherwise at most one block.
     */
    public final boolean shortPadding;

    public CbcHmacRecordCipher(h0_2 context, BlockCipher readCipher, BlockCipher writeCipher,
                               k_2 readMac, k_2 writeMac,
                               int keyBlockLength) throws IOException {
        b0 securityParameters = ((al.b_2) (k0_2) context.d).c();
        x_2 negotiatedVersion = securityParameters.L;
        if (x_2.g.i(negotiatedVersion.e())) {
            throw new w0_2((short) 80, null, null);
        }

        this.context = context;
        this.randomPad = ((al.b_2) (k0_2) context.d).b.E(256);
        this.explicitIv = securityParameters.w;
        this.emptyIv = x_2.e.i(negotiatedVersion.e());
        this.shortPadding = !negotiatedVersion.k();
        this.readCipher = readCipher;
        this.writeCipher = writeCipher;

        if (context.H()) {
            BlockCipher tmp = readCipher;
            readCipher = writeCipher;
            writeCipher = tmp;
        }

        // The total length is both MAC sizes, two keys and, unless emptyIv, one IV per cipher; c()
        // values of 20, keyBlockLength 16 and 16-byte blocks give 20+20+16+16+16+16 = 104.
        int readMacLenEnd = 2*keyBlockLength + readMac.c();
        int writeMacLenEnd = readMacLenEnd + writeMac.c();
        int ivLenEnd = writeMacLenEnd;
        if (!this.emptyIv) {
            ivLenEnd += readCipher.blockSize() + writeCipher.blockSize();
        }

        byte[] all = mb.b_2.k(context, ivLenEnd);

        int pos = 0;
        // Slices are taken in the same order the sizes were summed, and the check below confirms
        // that every requested byte was used.
        readMac.a(all, pos, readMac.c());    pos += readMac.c();
        writeMac.a(all, pos, writeMac.c());  pos += writeMac.c();
        readCipher.update(all, pos, keyBlockLength);  pos += keyBlockLength;
        writeCipher.update(all, pos, keyBlockLength); pos += keyBlockLength;
        int readIvLength = readCipher.blockSize();
        int writeIvLength = writeCipher.blockSize();
        if (this.emptyIv) {
            readCipher.encryptBlock(new byte[readIvLength], 0, readIvLength);
            writeCipher.encryptBlock(new byte[writeIvLength], 0, writeIvLength);
        } else {
            readCipher.encryptBlock(all, pos, readIvLength);  pos += readIvLength;
            writeCipher.encryptBlock(all, pos, writeIvLength); pos += writeIvLength;
        }

        if (pos != ivLenEnd) {
            throw new w0_2((short) 80, null, null);
        }

        // With H() true the MAC objects are crossed, so readerState uses writeMac.
        if (context.H()) {
            this.readerState = new w0.c_2(context, writeMac);
            this.writerState = new w0.c_2(context, readMac);
        } else {
            this.readerState = new w0.c_2(context, readMac);
            this.writerState = new w0.c_2(context, writeMac);
        }
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public i_2 e(long seq, short type, x_2 rv,
                              byte[] fragment, int offset, int len) throws IOException {
        int blockSize = readCipher.blockSize();
        int macSize = readerState.c;

        int n = len;
        if (!explicitIv) {
            // The MAC is encrypted together with the data.
            n += macSize;
        }
        // Padding lifts the length to a block multiple and is 1 to blockSize bytes: blockSize 16,
        // len 10, macSize 20 and explicitIv false give n 30, padding 2 and a body of 20+10+2 = 32.
        int padding_length = blockSize - (n%blockSize);
        n = macSize + len + padding_length;
        // Add the explicit IV, if necessary.
        if (emptyIv) {
            n += blockSize;
        }

        // The first 5 bytes stay zero and lie outside the encrypted range.
        byte[] ciphertext = new byte[n + 5];
        int destOfs = 5;

        if (emptyIv) {
            System.arraycopy(((al.b_2) (k0_2) context.d).b.E(blockSize), 0, ciphertext, destOfs, blockSize);
            destOfs += blockSize;
        }

        System.arraycopy(fragment, offset, ciphertext, destOfs, len);
        destOfs += len;

        if (!explicitIv) {
            // Compute the MAC.
            byte[] tag = readerState.c(seq, type, fragment, offset, len);
            System.arraycopy(tag, 0, ciphertext, destOfs, tag.length);
            destOfs += tag.length;
        }

        for (int i = 0; i < padding_length; ++i){
            // Each padding byte holds padding_length minus one, the value i() reads back from the
            // last byte.
            ciphertext[destOfs++] = (byte)(padding_length - 1);
        }

        readCipher.cryptInPlace(ciphertext, 5, destOfs - 5, ciphertext, 5);

        if (explicitIv) {
            // Add the MAC.
            byte[] tag = readerState.c(seq, type, ciphertext, 5, destOfs - 5);
            System.arraycopy(tag, 0, ciphertext, destOfs, tag.length);
            destOfs += tag.length;
        }

        if (destOfs != ciphertext.length) {
            throw new w0_2((short) 80, null, null);
        }

        return new i_2(0, ciphertext.length, type, ciphertext);
    }

    @Override
    public int b(int len) {
        int blockSize = writeCipher.blockSize(), macSize = writerState.c;
        if (emptyIv) {
            len += blockSize;
        }
        len += 256;  // padding and length byte
        if (explicitIv) {
            return len - len%blockSize + macSize;
        } else {
            return len + macSize - (len + macSize)%blockSize;
        }
    }

    @Override
    public i_2 i(long seq, short type, x_2 rv, byte[] ciphertext,
                                  int offset, int len) throws IOException {
        int blockSize = writeCipher.blockSize(), macSize = writerState.c;
        int minimumLength;
        if (explicitIv) {
            minimumLength = blockSize + macSize;
        } else {
            minimumLength = Math.max(blockSize, macSize + 1);
        }
        if (emptyIv) {
            minimumLength += blockSize;
        }
        if (len < minimumLength) {
            throw new w0_2((short) 50, null, null);
        }

        int ciphertextLength = len;
        if (explicitIv) {
            ciphertextLength -= macSize;
        }
        if (ciphertextLength%blockSize != 0) {
            throw new w0_2((short) 21, null, null);
        }

        // Here the MAC covers the ciphertext, so it is checked before decrypting.
        if (explicitIv) {
            byte[] tag = writerState.c(seq, type, ciphertext, offset, len-macSize);
            boolean good = l1_2.m(tag, macSize, ciphertext, offset+len-macSize);
            if (!good) {
                throw new w0_2((short) 20, null, null);
            }

        }

        writeCipher.cryptInPlace(ciphertext, offset,
                ciphertextLength, ciphertext, offset);
        if (emptyIv) {
            offset += blockSize;
            ciphertextLength -= blockSize;
        }

        // Check the padding bytes without branching on each of them.
        int macLength = explicitIv ? 0 : macSize;
        int end = offset + ciphertextLength;
        // The last byte is the padding count minus one: a value of 3 means the final 4 bytes must
        // all be 3, giving paddingGood 4; any other case leaves paddingGood at 0.
        byte paddingLength = ciphertext[end - 1];
        int toCheck = (paddingLength & 0xff) + 1;
        byte paddingOk = 0;
        int paddingGood = 0;
        if (toCheck <= Math.min(shortPadding ? 256 : blockSize, ciphertextLength - macLength)) {
            for (int i = end - toCheck; i < end; i++) {
                paddingOk |= ciphertext[i] ^ paddingLength;
            }
            if (paddingOk == 0) {
                paddingGood = toCheck;
            }
        } else {
            toCheck = 0;
        }
        // Go over the rest of the random pad so the work done does not depend on the padding length.
        for (int i = toCheck; i < 256; ++i) {
            paddingOk |= randomPad[i] ^ paddingLength;
        }
        randomPad[0] ^= paddingOk;

        boolean paddingInvalid = (paddingGood == 0);

        // On bad padding paddingGood is 0, so the MAC is still computed over the longest input
        // before the failure is raised.
        len = ciphertextLength - paddingGood;
        if (!explicitIv) {
            // Checks the MAC.
            len -= macSize;
            w0.c_2 verifyState = writerState;
            int ad_fragment_length = ciphertextLength - macSize;
            byte[] dummyBlockToMac = randomPad;
            byte[] tag = verifyState.c(seq, type,
                    ciphertext, offset, len);

            int header_length = ((h0_2) verifyState.d).F().k() ? 11 : 13;
            int out_total_length = ad_fragment_length + header_length;
            int in_total_length = len + header_length;

            // Extra MAC work on dummy data, sized by the difference between the
            // longest possible and the actual MAC input.
            int rounds_more = (out_total_length + verifyState.b)/verifyState.a -
                    (in_total_length + verifyState.b)/verifyState.a;
            for (int k = 0; k < rounds_more; k++) {
                ((k_2) verifyState.e).update(dummyBlockToMac, 0, verifyState.a);
            }
            ((k_2) verifyState.e).update(dummyBlockToMac, 0, 1);
            ((k_2) verifyState.e).reset();

            // Bad padding and a MAC mismatch share one flag and therefore raise the same code 20.
            paddingInvalid |= !l1_2.m(tag, macSize,
                    ciphertext, offset + len);
        }
        if (paddingInvalid) {
            throw new w0_2((short) 20, null, null);
        }

        return new i_2(offset, len, type, ciphertext);
    }

    /**
     * Gives the length e() builds after its 5 leading bytes: with blockSize 16, macSize 20 and
     * both flags false, 100 becomes 116, then 136 rounded down to 128.
     */
    @Override
    public int g(int plaintextLength, int spareRoom) {
        int blockSize = readCipher.blockSize(), macSize = readerState.c;
        int effectiveLength = plaintextLength;
        if (emptyIv) {
            effectiveLength += blockSize;
        }
        effectiveLength += blockSize;  // room for the padding
        if (explicitIv) {
            return effectiveLength - effectiveLength%blockSize + macSize;
        } else {
            return effectiveLength + macSize - (effectiveLength + macSize)%blockSize;
        }
    }

    /**
     * Reverses g(): with the same values, 128 stays 128, drops to 108, then to 107, and e() on 107
     * bytes builds 128.
     */
    @Override
    public int c(int len) {
        int blockSize = readCipher.blockSize(), macSize = readerState.c;
        int n = len;
        if (explicitIv) {
            n -= macSize;
            n -= n%blockSize;
        } else {
            n -= n%blockSize;
            n -= macSize;
        }
        n -= 1;  // minimum amount of padding
        if (emptyIv) {
            n -= blockSize;
        }
        return n;
    }

    @Override
    public void m() throws w0_2 {
        throw new w0_2((short) 80, null, null);
    }

    @Override
    public void j() throws w0_2 {
        throw new w0_2((short) 80, null, null);
    }


}
