/*
 * Keeps the same key and value pairs a plain SharedPreferences would. Every value, booleans
 * included, is written as one Base64 string holding the IV followed by the ciphertext. Reads and
 * writes share the single key made in the constructor. edit returns an Editor that encrypts on
 * each put and writes only on commit.
 */
package es.brararex.adie.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps SharedPreferences and stores every value AES-encrypted and Base64-encoded, with a key
 * made from the package name and the device's android_id. Keys are stored plain. A value that
 * can't be decrypted (another device, say) reads as the default.
 */
public class ObscuredSharedPreferences {
    private static final String LOGTAG = "ObscuredSharedPreferences";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES block size: CBC IVs are this long, and decrypt reads the first 16 decoded bytes back as
     * the IV.
     */
    private static final int IV_LENGTH = 16;

    private final SharedPreferences delegate;
    private final SecretKeySpec secretKey;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate) {
        this.delegate = delegate;
        String seed = context.getPackageName()
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // SHA-256 gives 32 bytes; only the first 16 are used, so the key is a 128-bit AES key.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(hash, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key, String defValue) {
        // Reads with a null default, so a missing key and an unreadable value both return
        // defValue.
        String value = decrypt(delegate.getString(key, null));
        return value != null ? value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = decrypt(delegate.getString(key, null));
        // Booleans are stored as their text; Boolean.parseBoolean gives true only for "true" in
        // any letter case and false for any other decrypted text.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public Editor edit() {
        return new Editor(delegate.edit());
    }

    private String encrypt(String value) {
        // null stays null, so putString(key, null) hands null to the delegate, which
        // SharedPreferences treats as removing the key.
        if (value == null) return null;
        try {
            // A fresh random IV for each value, stored in front of it.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is the 16 IV bytes, then the ciphertext. For example, a 5-byte value pads to
            // one 16-byte block, giving 32 bytes before Base64.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(cipher.getIV(), 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (stored == null) return null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which the catch
            // below turns into the default.
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(LOGTAG, "Stored value can't be read, using the default", e);
            return null;
        }
    }

    public class Editor {
        private final SharedPreferences.Editor delegate;

        private Editor(SharedPreferences.Editor delegate) {
            this.delegate = delegate;
        }

        public Editor putString(String key, String value) {
            delegate.putString(key, encrypt(value));
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            // Stored through putString as text, so the value must be read back with getBoolean;
            // the underlying preference holds a string.
            delegate.putString(key, encrypt(Boolean.toString(value)));
            return this;
        }

        public boolean commit() {
            // Synchronous write; none of the puts is stored until this is called.
            return delegate.commit();
        }
    }
}
