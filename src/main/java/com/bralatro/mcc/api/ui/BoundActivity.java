package com.bralatro.mcc.api.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * Binds MccService from onStart and releases it in onDestroy. It has no back-button routing,
 * unlike the action bar and fragment variants.
 */
public abstract class BoundActivity extends AppCompatActivity {
	private MccService service = null;
	private ServiceConnection serviceConnection = null;

	private final void unbind() {
		if(serviceConnection != null) {
			unbindService(serviceConnection);
			serviceConnection = null;
		}
	}
	
	/**
	 * Retrieve the reference to the MccService
	 * 
	 * @return The MccService
	 */
	public final MccService getService() {
		return service;
	}
	
	/**
	 * If true, it indicates that the activity is connected to (bound to) the MCC service 
	 * 
	 * @return Boolean TRUE indicates we are connected to the service, FALSE indicates that we are not connected.
	 */
	public final boolean isConnected() {
		if(service == null || serviceConnection == null) {
			return false;
		}
		return true;
	}
	
	/**
	* The activity will now be aware that the Service is bound.
	* 
	*  @param service  The service which is now connected and available for use.
	*/
	public void serviceConnected(MccService service) {
	}

	/**
	* The activity or fragment is now aware that the service has been disconnected.
	*/
	public void serviceDisconnected() {
	}

	/**
	*  The activity or fragment will lose the connection to the MccService imminently.
	*/
	public void serviceWillDisconnect() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The hook fires before unbind, while getService() still returns the service.
			serviceWillDisconnect();
			unbind();		
		} catch(Exception e) {
			DebugLog.log(BoundActivity.class.getName(), e);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			bindToService();
		} catch(Exception e) {
		}
	}
	
	private final void bindToService() {
		try {
			// Binds again if the service reference was lost, so isConnected can return true after
			// a reconnect.
			if(serviceConnection == null || service == null) {
				Intent intent = new Intent (this, MccService.class);
				serviceConnection = new ActivityServiceConnection();
				// The value 1 is BIND_AUTO_CREATE.
				bindService (intent, serviceConnection, 1);
			}
			else {
				// already registered
			}
		} catch(Exception e) {
		}
	}
	
    private class ActivityServiceConnection implements ServiceConnection {
				
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			try {
				service = ((MccService.ServiceBinder) binder).getService();		
				serviceConnected(service);
			} catch(Exception e) {
				DebugLog.log(ActivityServiceConnection.class.getName(), e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			try {
				// The connection stays registered so the same binding can reconnect later, but
				// serviceDisconnected is never invoked from here.
				service = null;
			} catch(Exception e) {
				DebugLog.log(ActivityServiceConnection.class.getName(), e);
			}
		}

	}

	/**
	 * Retrieve the activity's context
	 *
	 * @return The context of the Activity
	 */
	public Activity getActivity() {
		return this;
	}
	
}
