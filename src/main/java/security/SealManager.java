/*
 * Seals bytes with AES-GCM under a key of its own, a fresh IV in front; unseals them back.
 */
package security;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class SealManager {
    /**
     * Generated per instance and held only in memory, so only the same instance can unseal what it
     * sealed.
     */
    public final SecretKey key;

    public SealManager() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] process(byte[] bytes, boolean isSealing) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (isSealing) {
            // A fresh random 12-byte IV per call keeps IVs from repeating under this key.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(bytes);
            // Output is IV then ciphertext with its 16-byte tag: a 5-byte input gives 12 + 5 + 16
            // = 33 bytes.
            return ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array();
        }
        // The first 12 bytes are read back as the IV; altered bytes or another key make doFinal
        // throw AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, bytes, 0, 12));
        return cipher.doFinal(bytes, 12, bytes.length - 12);
    }
}
