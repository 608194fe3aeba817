/*
 * Application object that keeps the session ID and public key both in the static sessionHolder
 * pair and in the private "yunpos" preferences file. Each setter updates the static field and then
 * commits the value to preferences. The getters return the in-memory values once a session ID is
 * cached and otherwise read the stored ones, so the values survive a process restart.
 */
package com.brinofen.ypos.sys;

import android.app.Activity;
import android.content.SharedPreferences;

import com.baidu.frontia.FrontiaApplication;

public class YPosApplication extends FrontiaApplication {
	
	/**
	 * Held only in memory and never written to preferences.
	 */
	private String currentPicketOrders;
	
	public static NameValuePair sessionHolder=new NameValuePair();

	
	private String readPreference(String key) {
        SharedPreferences settings = this.getSharedPreferences("yunpos", Activity.MODE_PRIVATE);

        // A missing key reads back as an empty string, not null.
        return settings.getString(key, "");
    }
	
	private void writePreference(String key, String value) {
        SharedPreferences settings = this.getSharedPreferences("yunpos", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        
        editor.commit();
    }

    public String getCurrentPicketOrders() {
        return currentPicketOrders;
    }

    public String getPublicKey() {
        // The check looks at name, so once a session ID is cached the in-memory value is returned
        // without reading preferences.
        if (sessionHolder.name != null) {
            return sessionHolder.value;
        }
        return readPreference("publicKey");
    }

    public String getSessionId() {
        if (sessionHolder.name != null) {
            return sessionHolder.name;
        }
        return readPreference("sessionId");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setCurrentPicketOrders(String currentPicketOrders) {
        this.currentPicketOrders = currentPicketOrders;
    }

    public void setPublicKey(String publicKey) {
        sessionHolder.value = publicKey;
        writePreference("publicKey", publicKey);
    }

    public void setSessionId(String sessionId) {
        sessionHolder.name = sessionId;
        writePreference("sessionId", sessionId);
    }
}
