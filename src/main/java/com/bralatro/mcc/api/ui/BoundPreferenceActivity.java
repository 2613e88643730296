package com.bralatro.mcc.api.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceActivity;

import androidx.fragment.app.FragmentManager;

import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * Concrete, not abstract, PreferenceActivity that binds MccService for its lifetime from start to
 * destroy.
 */
public class BoundPreferenceActivity extends PreferenceActivity {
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
	 * Always returns null because PreferenceActivity has no support fragment manager.
	 */
	public FragmentManager getSupportFragmentManager() {
		return null;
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
			// Runs after super.onDestroy. A throw from the hook prevents the unbind.
			serviceWillDisconnect();
			unbind();		
		} catch(Exception e) {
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
			// Binding is skipped only when both the connection and the service are present.
			if(serviceConnection == null || service == null) {
				Intent intent = new Intent (this, MccService.class);
				serviceConnection = new PreferenceActivityServiceConnection();
				// 1 is BIND_AUTO_CREATE.
				bindService (intent, serviceConnection, 1);
			}
			else {
				// already registered
			}
		} catch(Exception e) {
		}
	}
	
    private class PreferenceActivityServiceConnection implements ServiceConnection {
				
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			try {
				// The service is set before serviceConnected runs, so getService() works inside
				// the hook.
				service = ((MccService.ServiceBinder) binder).getService();		
				serviceConnected(service);
			} catch(Exception e) {
				DebugLog.log(PreferenceActivityServiceConnection.class.getName(), e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			try {
				// The serviceDisconnected hook is not called, and the connection object is kept
				// for rebinding.
				service = null;
			} catch(Exception e) {
				DebugLog.log(PreferenceActivityServiceConnection.class.getName(), e);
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
