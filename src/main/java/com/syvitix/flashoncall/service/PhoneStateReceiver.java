/*
 * Turns each phone-state broadcast into a fresh CallStateListener registered for call-state
 * changes.
 */
package com.syvitix.flashoncall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver{

    final AlertService service;
	
	PhoneStateReceiver(AlertService service)
    {
        super();
        this.service = service;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		service.telephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	// The field is overwritten each time, so CallStateListener unregisters the most recently
    	// created listener.
    	service.stateListener = new CallStateListener(this.service);
    	service.telephonyManager.listen(service.stateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
}
