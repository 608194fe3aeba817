/*
 * Forwards a password and public key to encryptLoginPwd on one shared static instance.
 */
package com.brinofen.ypos.sys;

import a.c.a.a.e;

public final class PasswordEncoder {
	
	private static e encoder = new e();
	
    public static String encodePasswords(String password,String publicKey){
    	return encoder.encryptLoginPwd(password, publicKey);
    }
    
}
