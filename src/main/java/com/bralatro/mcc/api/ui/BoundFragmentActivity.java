package com.bralatro.mcc.api.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * FragmentActivity version of the bound base, with back presses routed first to the tagged top
 * fragment on the support back stack.
 */
public abstract class BoundFragmentActivity extends FragmentActivity {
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
	public void onBackPressed() {
		try {
            FragmentManager fm = getSupportFragmentManager();

            if (fm.getBackStackEntryCount() > 0) {
                Fragment currentFragmentInFocus = null;
                // Fragments must be added with a tag equal to the back-stack entry name, or the
                // lookup returns null and the normal back behaviour applies.
                currentFragmentInFocus = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());

                // If handleBackPressed returns false, the press falls through to the default back
                // handling.
                if (currentFragmentInFocus != null && currentFragmentInFocus instanceof BackNavigableFragment) {
                    BackNavigableFragment navigableFragment = (BackNavigableFragment) currentFragmentInFocus;
                    if (navigableFragment.handleBackPressed()) {
                        return;
                    }
                } else if(currentFragmentInFocus != null && currentFragmentInFocus instanceof BackHandlingFragment) {
                    BackHandlingFragment backHandlingFragment = (BackHandlingFragment) currentFragmentInFocus;
                    if (backHandlingFragment.handleBackPressed()) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(BoundFragmentActivity.class.getName(), e);
        }
		
		// Also reached when the fragment lookup throws, since the exception is only logged.
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Exceptions from the hook or unbind are swallowed without logging.
		super.onDestroy();
		try {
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
			// A connection created while the service is null replaces any earlier one without
			// unbinding it first.
			if(serviceConnection == null || service == null) {
				Intent intent = new Intent (this, MccService.class);
				serviceConnection = new FragmentActivityServiceConnection();
				// 1 is BIND_AUTO_CREATE.
				bindService (intent, serviceConnection, 1);
			}
			else {
				// already registered
			}
		} catch(Exception e) {
		}
	}
	
    private class FragmentActivityServiceConnection implements ServiceConnection {
				
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			try {
				// The cast assumes a local binder from MccService. If it fails, the error is
				// logged and service stays null.
				service = ((MccService.ServiceBinder) binder).getService();		
				serviceConnected(service);
			} catch(Exception e) {
				DebugLog.log(FragmentActivityServiceConnection.class.getName(), e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			try {
				// Does not call serviceDisconnected, and serviceConnection is kept.
				service = null;
			} catch(Exception e) {
				DebugLog.log(FragmentActivityServiceConnection.class.getName(), e);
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
