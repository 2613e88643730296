/*
 * Turns network and service-state changes into alerts of four kinds (no data, no service,
 * emergency only, roaming), with at most one open alert per kind. The two state-change methods
 * open an alert and report its start to the listener. When the condition clears they end the alert
 * and, if it lasted longer than the configured minimum, queue a copy in pendingAlerts.
 * schedulePendingAlerts holds a partial wake lock and posts processTask to the main looper, and
 * that run checks each due entry against a fresh snapshot before reporting its end. shutdown
 * reports still-open alerts at once and cancels the wake lock and any posted run; the
 * state-change, scheduling, processing and hasAlertStarted methods are synchronized on the
 * instance, while shutdown and setListener are not.
 */
package com.bralatro.mcc.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;
import com.bralatro.mcc.api.types.AlertEvent;
import com.bralatro.mcc.api.types.DataCollection;
import com.bralatro.mcc.api.types.DataSnapshotProvider;

import java.util.ArrayList;

public class AlertCollector {

	/**
	 * The alert currently open for each kind, or null; a non-null field stops a second alert of
	 * that kind from starting. The AlertEvent type numbers (3, 4, 8, 2 in field order) differ from
	 * the listener codes (1, 2, 3, 4 in the same order).
	 */
	private AlertEvent noServiceAlert = null;
	private AlertEvent emergencyOnlyAlert = null;
	private AlertEvent roamingAlert = null;
	private AlertEvent noDataAlert = null;

	/**
	 * Holds ended alerts waiting for their delayed report; processPendingAlerts removes each entry
	 * once handled, and serviceStateChanged empties it when the SIM is missing or telephony is
	 * off.
	 */
	private ArrayList pendingAlerts;
	private AlertEvent lastAlertEvent = null;
	private MccService service = null;
	private AlertCollectorListener listener = null;
	/**
	 * Partial wake lock, replaced on each schedule so the device stays awake until the posted run;
	 * released in shutdown.
	 */
	private PowerManager.WakeLock wl;
	private Handler handler;
	/**
	 * Set once a no-service entry has been processed and never reset in this class; after that,
	 * runs are posted with no delay and entries are handled whatever their age.
	 */
	private boolean forceProcess = false;

	/**
	 * One shared instance, so a single removeCallbacks in shutdown cancels every posted run.
	 */
	private Runnable processTask = new Runnable() {
		@Override
		public void run() {
			processPendingAlerts();
		}
	};
	
	/**
	 * The wake lock lasts delay+500 ms, 250 ms longer than the delay+250 post, so the run happens
	 * while the device is held awake. Each call posts another run, and a run that finds nothing
	 * due does nothing.
	 */
	private synchronized void schedulePendingAlerts() {
		try {
			long delay = MccServiceSettings.ALERT_END_DELAY;
			
			if (BralatroTools.checkSelfPermission(service, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
				// The old lock is released before a new one is made, so only one is held at a
				// time.
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				PowerManager mgr = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
				wl = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BralatroAlertCollector");
				wl.acquire(delay + 500);
			}
			
			if (handler == null) {
				// Created on the main looper, so processTask runs on the main thread; shutdown
				// nulls it and the next schedule builds it again.
				handler = new Handler(Looper.getMainLooper());
			}
			
			if (forceProcess) {
				handler.postDelayed(processTask, 0);
			} else {
				handler.postDelayed(processTask, MccServiceSettings.ALERT_END_DELAY+250);	// wait a quarter of a second past the end delay
			}
		} catch (Exception e) {
			BralatroTools.logException(AlertCollector.class.getName(), e);
			// If taking the lock or posting fails, the queue is processed at once rather than left
			// unposted.
			processPendingAlerts();
		}
	}
	
	public AlertCollector(MccService service) {
		this.service = service;
		pendingAlerts = new ArrayList();
	}
	
	/**
	 * Reports each queued alert whose end time is at least ALERT_END_DELAY ago, or every entry
	 * once forceProcess is set; entries not yet due stay for a later run.
	 */
	private synchronized void processPendingAlerts() {
		try {
			for (int i=0;i<pendingAlerts.size();i++) {
				AlertEvent nextAlertEvent = (AlertEvent)pendingAlerts.get(i);
				
				long nextAlertApplyTime = nextAlertEvent.getEndTime();
				long currentTime = BralatroTools.currentTimeMillis();
				if ((currentTime - nextAlertApplyTime) >= MccServiceSettings.ALERT_END_DELAY || forceProcess) {
					boolean metadataCollected = true;
					// Entries aged twice the delay or more are reported without using the
					// snapshot: if ALERT_END_DELAY were 5000, an entry ended at t is due from
					// t+5000, uses the snapshot up to t+9999, and from t+10000 on is reported
					// without being ended again.
					if ((currentTime - nextAlertApplyTime) >= 2*MccServiceSettings.ALERT_END_DELAY) {
						metadataCollected = false;
					}
					
					DataCollection d = DataSnapshotProvider.Companion.getInstance(service).getSnapshot(false);
					
					// Without a snapshot the entry is still reported and removed, but not ended
					// with the current state.
					if (d == null) {
						metadataCollected = false;
					}
					boolean currentDataState = metadataCollected && d.getBoolean("mobile_data_available");
					String currentServiceState = metadataCollected ? d.getString("service_state") : null;
					boolean currentRoamingState = metadataCollected && d.getBoolean("service_is_roaming");
					// Saved states come from the data kept when the alert ended, and are compared
					// below with the current snapshot.
					boolean savedDataState = nextAlertEvent.getEndDataCollection().getBoolean("mobile_data_available");
					boolean savedRoamingState = nextAlertEvent.getEndDataCollection().getBoolean("service_is_roaming");
					
					if (nextAlertEvent.getType() == 2) {
						
						// Ended again with the current snapshot only while data availability still
						// equals the saved state.
						if (metadataCollected && savedDataState == currentDataState) {
							nextAlertEvent.endEvent(d,true);
						}
						
						if (listener != null) {
							// The listener receives a new AlertEvent built from the entry, with
							// code 4 for no data.
							listener.alertEventEnded(new AlertEvent(nextAlertEvent), 4, false);
						}
					} else if (nextAlertEvent.getType() == 3) {
						
						// No-service entries are ended again only if service is now in_service or
						// emergency_only.
						if (metadataCollected && (currentServiceState.equals("in_service") || currentServiceState.equals("emergency_only"))) {
							nextAlertEvent.endEvent(d,true);
						}
						
						// From now on pending alerts are processed without waiting for the end delay
						forceProcess = true;
						
						if (listener != null) {
							// Code 1 is the only branch here that passes postAutoTestStart as
							// true, because forceProcess was just set.
							listener.alertEventEnded(new AlertEvent(nextAlertEvent), 1, forceProcess);
						}
					} else if (nextAlertEvent.getType() == 4) {
						
						// Emergency-only entries are ended again when service is now in_service or
						// out_of_service.
						if (metadataCollected && (currentServiceState.equals("in_service") || currentServiceState.equals("out_of_service"))) {
							nextAlertEvent.endEvent(d,true);
						}
						
						if (listener != null) {
							listener.alertEventEnded(new AlertEvent(nextAlertEvent), 2, false);
						}
					} else if (nextAlertEvent.getType() == 8) {
						
						// Roaming entries are ended again only while the roaming flag still equals
						// the saved one.
						if (metadataCollected && currentRoamingState == savedRoamingState) {
							nextAlertEvent.endEvent(d,true);
						}
						
						if (listener != null) {
							listener.alertEventEnded(new AlertEvent(nextAlertEvent), 3, false);
						}
					}
					
					// Step back so the element shifted into slot i is not skipped.
					pendingAlerts.remove(i);
					i--;
				}
			}
		} catch (Exception e) {
			// An exception stops this pass; entries not yet removed stay queued.
			BralatroTools.logException(AlertCollector.class.getName(), e);
		}
	}

	/**
	 * True only when fine or coarse location is granted, and network-state and wake-lock
	 * permissions are both granted.
	 */
	public static boolean hasRequiredPermissions(Context context) {
		boolean r = true;
		
		if 	(
				(BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
				(BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			) {
			r = false;
		}
		
		if (BralatroTools.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
			r = false;
		}

		if (BralatroTools.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
			r = false;
		}

		return r;
	}

	/**
	 * Takes a listener code from 1 to 4 and returns true if that kind's alert is open and either
	 * the minimum is 0 or it has run at least the minimum. With a minimum of 60000 ms, an alert
	 * running 60000 ms counts here, though the end paths need strictly more before queuing.
	 * Unknown codes and exceptions give false.
	 */
	public synchronized boolean hasAlertStarted(int type) {
		boolean hasStarted = false;
		
		try {

			long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);
			
			if (type==1) {
				if (noServiceAlert != null) {
					if (minimumDuration == 0) {
						hasStarted = true;
					} else if (noServiceAlert.getRunningDuration() >= minimumDuration) {
						hasStarted = true;
					}
				}
				
			} else if (type==2) {
				if (emergencyOnlyAlert != null) {
					if (minimumDuration == 0) {
						hasStarted = true;
					} else if (emergencyOnlyAlert.getRunningDuration() >= minimumDuration) {
						hasStarted = true;
					}
				}
				
			} else if (type==3) {
				if (roamingAlert != null) {
					if (minimumDuration == 0) {
						hasStarted = true;
					} else if (roamingAlert.getRunningDuration() >= minimumDuration) {
						hasStarted = true;
					}
				}
				
			} else if (type==4) {
				if (noDataAlert != null) {
					if (minimumDuration == 0) {
						hasStarted = true;
					} else if (noDataAlert.getRunningDuration() >= minimumDuration) {
						hasStarted = true;
					}
				}
			}
			
		} catch(Exception e) {
		}
		
		return hasStarted;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean inAirplaneMode()
    {
    	// A missing setting or any exception is treated as airplane mode off.
    	boolean airplaneModeOn = false;
    	
    	try {
    		airplaneModeOn = Settings.Global.getInt(service.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    	} catch (Exception e){}
    	
    	return airplaneModeOn;
    }

	/**
	 * Drives the no-data alert from a fresh snapshot; with no snapshot nothing changes.
	 */
	public synchronized void networkConnectionStateChanged(Context context) {
		DataCollection d = DataSnapshotProvider.Companion.getInstance(context).getSnapshot(false);
		if (d != null) {
			boolean dataAvailable = d.getBoolean("mobile_data_available");
			String currentServiceStateString = d.getString("service_state");
			String callStateString = d.getString("call_state");
			
			if (!BralatroNetworkTools.isSimPresent(service)) {
				BralatroTools.log(AlertCollector.class.getName(), "networkConnectionStateChanged: SIM not ready");
				// Without a SIM the open no-data alert is dropped without being reported.
				noDataAlert = null;
				return;
			}
			
			if (currentServiceStateString == null) {
				return;
			}
			
			try {
				if (currentServiceStateString.equals("telephony_off") || inAirplaneMode()) {
					BralatroTools.log(getClass().getName(), "networkConnectionStateChanged: telephony_off");
					noDataAlert = null;
					return;
				}
			} catch (Exception e) {
			}
			
			if (!dataAvailable) {
				// Start an alert (if service is otherwise in service and if call state is idle)
				if (	!currentServiceStateString.equals("out_of_service")
						&& !currentServiceStateString.equals("emergency_only")
						&& noServiceAlert == null && emergencyOnlyAlert == null
						&& callStateString != null && callStateString.equals("idle")) {
					
					// Only the first loss opens the alert; later unavailable reports keep its
					// original start.
					if (noDataAlert == null) {
						noDataAlert = new AlertEvent(2, d);
						
						if (listener != null) {
							listener.alertEventStarted(noDataAlert, 4);
						}
					}
				}
			} else {
				// Alert has now ended...!
				if (noDataAlert != null) {
					// If endEvent fails, the alert stays open for the next change; on success it
					// is cleared whether or not it was long enough to queue.
					boolean successfullyEndedEvent = noDataAlert.endEvent(d);
					if (successfullyEndedEvent) {
						long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

						// Strictly greater: an alert that lasted exactly the minimum is dropped
						// without a report.
						if (minimumDuration==0 || noDataAlert.getDuration() > minimumDuration) {
							AlertEvent alert = new AlertEvent(noDataAlert);
							
							BralatroTools.log(AlertCollector.class.getName(), "NoDataAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");
							
							pendingAlerts.add(new AlertEvent(noDataAlert));
							schedulePendingAlerts();
						}

						noDataAlert = null;
					}
				}
			}
		}
	}
	
	/**
	 * Drives the no-service, emergency-only and roaming alerts; the passed state replaces the
	 * snapshot's service_state before d is handed to any AlertEvent.
	 */
	public synchronized void serviceStateChanged(Context context, String currentServiceStateString) {
		DataCollection d = DataSnapshotProvider.Companion.getInstance(context).getSnapshot(false);
		if (d != null) {
			d.putString("service_state", currentServiceStateString);
			boolean isRoaming = d.getBoolean("service_is_roaming");

			if (!BralatroNetworkTools.isSimPresent(service)) {
				BralatroTools.log(AlertCollector.class.getName(), "serviceStateChanged: SIM not ready");
				// Discards the three service alerts and every queued entry without reporting; the
				// no-data alert is left as is.
				roamingAlert = null;
				noServiceAlert = null;
				emergencyOnlyAlert = null;
				pendingAlerts.clear();
				return;
			}
			
			try {
				if (currentServiceStateString.equals("telephony_off") || inAirplaneMode()) {
					BralatroTools.log(getClass().getName(), "serviceStateChanged: telephony_off");
					roamingAlert = null;
					noServiceAlert = null;
					emergencyOnlyAlert = null;
					pendingAlerts.clear();
					return;
				}
			} catch (Exception e) {
			}
			
			long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

			if (currentServiceStateString.equals("out_of_service") || currentServiceStateString.equals("emergency_only")) {
				
				if (roamingAlert != null) {
					// When service drops, roaming and no-data alerts younger than
					// ALERT_SERVICE_CHANGE_THRESHOLD are discarded without a report; older ones
					// stay open.
					if (roamingAlert.getRunningDuration() < MccServiceSettings.ALERT_SERVICE_CHANGE_THRESHOLD) {
						BralatroTools.log(AlertCollector.class.getName(), "Clearing recent RoamingAlertEvent");
						roamingAlert = null;
					}
				}
				
				if (noDataAlert != null) {
					if (noDataAlert.getRunningDuration() < MccServiceSettings.ALERT_SERVICE_CHANGE_THRESHOLD) {
						BralatroTools.log(AlertCollector.class.getName(), "Clearing recent NoDataAlertEvent");
						noDataAlert = null;
					}
				}

				
				// Out-of-service and emergency-only exclude each other: opening one ends the other
				// and queues it if it was long enough.
				if (currentServiceStateString.equals("out_of_service")) {
					if (noServiceAlert == null) {
						noServiceAlert = new AlertEvent(3, d);
						
						if (listener != null) {
							listener.alertEventStarted(noServiceAlert, 1);
						}
					}
					
					if (emergencyOnlyAlert != null) {
						boolean successfullyEndedEvent = emergencyOnlyAlert.endEvent(d);
						
						if (successfullyEndedEvent) {
							if (minimumDuration==0 || emergencyOnlyAlert.getDuration() > minimumDuration) {
								AlertEvent alert = new AlertEvent(emergencyOnlyAlert);
								
								BralatroTools.log(AlertCollector.class.getName(), "EmergencyOnlyAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

								pendingAlerts.add(new AlertEvent(emergencyOnlyAlert));
								schedulePendingAlerts();
							}
							
							emergencyOnlyAlert = null;
						}
					}
				} else {
					if (emergencyOnlyAlert == null) {
						emergencyOnlyAlert = new AlertEvent(4, d);
						
						if (listener != null) {
							listener.alertEventStarted(emergencyOnlyAlert, 2);
						}
					}
					
					if (noServiceAlert != null) {
						boolean successfullyEndedEvent = noServiceAlert.endEvent(d);
						if (successfullyEndedEvent) {
							if (minimumDuration==0 || noServiceAlert.getDuration() > minimumDuration) {
								AlertEvent alert = new AlertEvent(noServiceAlert);
								
								BralatroTools.log(AlertCollector.class.getName(), "NoServiceAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

								pendingAlerts.add(new AlertEvent(noServiceAlert));
								schedulePendingAlerts();
							}
							
							noServiceAlert = null;
						}
					}
				}
			} else if (currentServiceStateString.equals("in_service")) {
				
				// Roaming opens and closes only in in_service; other states keep it, apart from
				// the discard of young alerts above.
				if (isRoaming) {
					
					if (roamingAlert == null) {
						roamingAlert = new AlertEvent(8,d);
						
						if (listener != null) {
							listener.alertEventStarted(roamingAlert, 3);
						}
					}
					
				} else {
					
					if (roamingAlert != null) {
						boolean successfullyEndedEvent = roamingAlert.endEvent(d, true);
						if (successfullyEndedEvent) {
							
							if (minimumDuration==0 || roamingAlert.getDuration() > minimumDuration) {
								// This line keeps a copy of the ended roaming alert in
								// lastAlertEvent; the roaming alert is queued on the next lines.
								lastAlertEvent = new AlertEvent(roamingAlert);
								
								BralatroTools.log(AlertCollector.class.getName(), "RoamingAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

								pendingAlerts.add(new AlertEvent(roamingAlert));
								schedulePendingAlerts();
							}
							
							roamingAlert = null;
						}
					}
					
				}
				
				
				// Returning to service ends any open emergency-only and no-service alerts, roaming
				// or not.
				if (emergencyOnlyAlert != null) {
					
					boolean successfullyEndedEvent = emergencyOnlyAlert.endEvent(d, true);
					
					if (successfullyEndedEvent) {
						if (minimumDuration==0 || emergencyOnlyAlert.getDuration() > minimumDuration) {
							AlertEvent alert = new AlertEvent(emergencyOnlyAlert);
							
							BralatroTools.log(AlertCollector.class.getName(), "EmergencyOnlyAlert ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

							pendingAlerts.add(new AlertEvent(emergencyOnlyAlert));
							schedulePendingAlerts();
						}
						
						emergencyOnlyAlert = null;
					}
				}
				
				if (noServiceAlert != null) {
					boolean successfullyEndedEvent = noServiceAlert.endEvent(d, true);
					if (successfullyEndedEvent) {
						if (minimumDuration==0 || noServiceAlert.getDuration() > minimumDuration) {
							AlertEvent alert = new AlertEvent(noServiceAlert);
							
							BralatroTools.log(AlertCollector.class.getName(), "NoServiceAlertEvent ended, enqueuing alert in " + MccServiceSettings.ALERT_END_DELAY + " ms");

							pendingAlerts.add(new AlertEvent(noServiceAlert));
							schedulePendingAlerts();
						}
						
						noServiceAlert = null;
					}
				}
				
			}
		}
	}
	
	public void setListener(AlertCollectorListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends each open alert with the current snapshot and reports it straight to the listener with
	 * postAutoTestStart true, bypassing the queue; an alert that is too short or not finished
	 * stays set. Queued entries are not reported here, and the finally block always releases the
	 * wake lock and cancels posted runs, even with no snapshot.
	 */
	public void shutdown() {
		try {
			DataCollection d = DataSnapshotProvider.Companion.getInstance(service).getSnapshot(false);
			if (d != null) {
				long minimumDuration = MccServiceSettings.getAutoAlertMinimumDuration(service);

				if (roamingAlert != null) {
					roamingAlert.endEvent(d);
					if (minimumDuration==0 || roamingAlert.getDuration() > minimumDuration) {
						if (roamingAlert!=null) {
							if (roamingAlert.hasFinished()) {
								if (listener != null) {
									listener.alertEventEnded(roamingAlert, 3, true);
								}
								roamingAlert = null;
							}
						}
					}
				}
				
				if (noServiceAlert != null) {
					noServiceAlert.endEvent(d,true);
					if (minimumDuration==0 || noServiceAlert.getDuration() > minimumDuration) {
						if (noServiceAlert!=null && noServiceAlert.hasFinished()) {
							if (listener != null) {
								listener.alertEventEnded(noServiceAlert, 1, true);
							}
							noServiceAlert = null;
						}
					}
				}

				if (noDataAlert != null) {
					noDataAlert.endEvent(d);
					if (minimumDuration==0 || noDataAlert.getDuration() > minimumDuration) {
						if (noDataAlert!=null && noDataAlert.hasFinished()) {
							if (listener != null) {
								listener.alertEventEnded(noDataAlert, 4, true);
							}
							noDataAlert = null;
						}
					}
				}
				
				if (emergencyOnlyAlert != null) {
					emergencyOnlyAlert.endEvent(d);
					if (minimumDuration==0 || emergencyOnlyAlert.getDuration() > minimumDuration) {
						if (emergencyOnlyAlert!=null && emergencyOnlyAlert.hasFinished()) {
							if (listener != null) {
								listener.alertEventEnded(emergencyOnlyAlert, 2, true);
							}
							emergencyOnlyAlert = null;
						}
					}
				}
				
			}
		} catch (Exception e){
		} finally {
			if (BralatroTools.checkSelfPermission(service, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
				if (wl != null && wl.isHeld()) {
					wl.release();
					wl = null;
				}
			}
				
			if (handler != null) {
				handler.removeCallbacks(processTask);
				handler = null;
			}
				
		}
	}

}
