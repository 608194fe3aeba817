/*
 * Two whole-string regex tests on a new password; String.matches anchors each pattern to the full
 * input.
 */
package com.brinofen.ypos.sys.check;

/**
 * 新密码强度检查
 */
public final class PasswordChecker {

	/**
	 * 密码为纯数字时返回true
	 */
	public static boolean checkNewPwdNum(String pwd) {
		return pwd.matches("[0-9]+");
	}

	/**
	 * 密码由同一个字符重复组成时返回true
	 */
	public static boolean checkNewPwdSameChar(String pwd) {
		// The backreference \1 repeats the first captured character, so "aaa" matches, while ""
		// fails because (.) needs one character.
		return pwd.matches("(.)\\1*");
	}
}
