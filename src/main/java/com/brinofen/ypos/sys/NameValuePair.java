/*
 * Mutable serializable holder pairing a name string with a value string.
 */
package com.brinofen.ypos.sys;

import java.io.Serializable;

public final class NameValuePair implements Serializable {

	public String name;

	public String value;

	public NameValuePair() {

	}
}
