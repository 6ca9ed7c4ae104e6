package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads the "sign" of the SMS-code request: the phone, AES/CBC encrypted as AESUtil2 does. */
class Crypto {
    static final String KEY = "AES_KEY_PLACEHOLDER";

    static String decryptPhone(String sign) {
        return decryptPhone(sign, KEY);
    }

    /** With the key the caller uses (the hospital's verify screen has its own). */
    static String decryptPhone(String sign, String keyText) {
        try {
            byte[] key = keyText.getBytes(StandardCharsets.UTF_8);
            if (key.length != 16 && key.length != 24 && key.length != 32) {
                key = Arrays.copyOf(key, 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(keyText.getBytes(StandardCharsets.UTF_8), 16)));
            // The app puts the Base64 text in the query unencoded, so a '+' arrives as a space.
            return new String(cipher.doFinal(Base64.getDecoder().decode(sign.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.Fail(1002, "sign 无效");
        }
    }
}
