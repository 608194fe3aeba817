// Stand-in for the obfuscated outside encryption library (class a.c.a.a.e) that the app calls
// through sys.PasswordEncoder: RSA-encrypts a password with the server's public key.
package a.c.a.a;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class e {

	/**
	 * Encrypts pwd with the Base64 X.509 RSA public key (the server's PKVALUE) and returns the
	 * cipher text in Base64, or null when the key is missing or unusable.
	 */
	public String encryptLoginPwd(String pwd, String key) {
		try {
			byte[] der = Base64.getDecoder().decode(key.replaceAll("\\s", ""));
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return Base64.getEncoder().encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
