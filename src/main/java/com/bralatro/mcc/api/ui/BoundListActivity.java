package com.bralatro.mcc.api.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.FragmentManager;

import com.bralatro.mcc.api.MccService;
import com.bralatro.mcc.api.tools.DebugLog;

/**
 * ListActivity version of the bound base. It has no support fragment back stack.
 */
public abstract class BoundListActivity extends ListActivity {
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
        // Unlike the other bound bases, this checks only service, not serviceConnection.
        if(service == null) {
            return false;
        }
        return true;
    }

    /**
     * Always returns null because ListActivity has no support fragment manager, so callers must
     * check for null.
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
            // The subclass hook runs before unbinding, and any exception from it skips the unbind.
            serviceWillDisconnect();
            unbind();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            bindToService();
        } catch (Exception e) {
        }
    }

    private final void bindToService() {
        try {
            // Rebinds if no connection exists or the service reference was cleared by a
            // disconnect.
            if (serviceConnection == null || service == null) {
                Intent intent = new Intent(this, MccService.class);
                serviceConnection = new ListActivityServiceConnection();
                // 1 is BIND_AUTO_CREATE.
                bindService(intent, serviceConnection, 1);
            } else {
                // already registered
            }
        } catch (Exception e) {
        }
    }

    private class ListActivityServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                // Any cast or hook failure is logged, not rethrown.
                service = ((MccService.ServiceBinder) binder).getService();
                serviceConnected(service);
            } catch (Exception e) {
                DebugLog.log(ListActivityServiceConnection.class.getName(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            try {
                // serviceConnection is kept, so isConnected depends only on service becoming
                // non-null again.
                service = null;
            } catch (Exception e) {
                DebugLog.log(ListActivityServiceConnection.class.getName(), e);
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
