package com.brinofen.ypos.sys;

import a.c.a.a.e;

public final class PasswordEncoder {
	
	/**
	 * One encoder instance is shared by every call to encodePasswords.
	 */
	private static e encoder = new e();
	
    public static String encodePasswords(String password,String namespace){
    	return encoder.encryptLoginPwd(password, namespace);
    }
    
}
