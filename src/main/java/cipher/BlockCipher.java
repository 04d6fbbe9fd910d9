/*
 * Block cipher contract: the record cipher feeds it bytes through update and encryptBlock, then
 * transforms block-aligned ranges with cryptInPlace.
 */
package cipher;

public interface BlockCipher {
    int blockSize();
    int cryptInPlace(byte[] plainText, int toEncipherOffset,
                     int toEncipherLength, byte[] cipherText,
                     int cipherTextOffset);
     void encryptBlock(byte[] iv, int offset, int length);
     void update(byte[] data, int offset, int length);
}
