package com.bralatro.mcc.api.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * Base activity that binds to MccService from onStart and unbinds in onDestroy. Subclasses react
 * through the empty hook methods.
 */
public abstract class BoundActionBarActivity extends AppCompatActivity {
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
                // The top back-stack entry's name is looked up as a fragment tag, so back handling
                // only works for fragments added with a tag equal to their back-stack name.
                currentFragmentInFocus = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());

                // BackNavigableFragment takes precedence. A fragment implementing both interfaces
                // is asked only through that interface.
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
            DebugLog.log(BoundActionBarActivity.class.getName(), e);
        }
		
		// Runs when the stack is empty, no fragment consumed the press, or the lookup threw.
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// The hook and unbind run after super.onDestroy, so subclasses see serviceWillDisconnect
		// while the service reference is still set.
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
			// Rebinds whenever the service is missing, including after an unexpected disconnect,
			// which replaces the old connection without unbinding it.
			if(serviceConnection == null || service == null) {
				Intent intent = new Intent (this, MccService.class);
				serviceConnection = new ActionBarServiceConnection();
				// Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
				// running.
				bindService (intent, serviceConnection, 1);
			}
			else {
				// already registered
			}
		} catch(Exception e) {
		}
	}
	
    private class ActionBarServiceConnection implements ServiceConnection {
				
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			try {
				// The binder must be MccService's in-process ServiceBinder. Any other binder
				// causes a ClassCastException, which is logged and leaves service null.
				service = ((MccService.ServiceBinder) binder).getService();		
				serviceConnected(service);
			} catch(Exception e) {
				DebugLog.log(ActionBarServiceConnection.class.getName(), e);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			try {
				// Only clears the reference. The serviceDisconnected hook is not called here.
				service = null;
			} catch(Exception e) {
				DebugLog.log(ActionBarServiceConnection.class.getName(), e);
			}
		}

	}

	/**
	 * Retrieve the activity's context
	 * 
	 * @return the context of the Activity
	 */
	public Activity getActivity() {
		return this;
	}
	
}
