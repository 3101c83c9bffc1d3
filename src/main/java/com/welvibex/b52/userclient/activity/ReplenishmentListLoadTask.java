/*
 * Background executor task that calls the activity's layer-loading superclass method. Any
 * throwable is handed to the default uncaught exception handler instead of escaping execute.
 */
package com.welvibex.b52.userclient.activity;

final class ReplenishmentListLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {

	ReplenishmentListLoadTask(ReplenishmentListActivity_ activity, String id, String tag) {
		// The middle argument is the delay, here zero.
		super(id, 0, tag);
		this.activity = activity;
	}

	public final void execute() {
		try {
			ReplenishmentListActivity_.callSuperLoadLayers(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	private final ReplenishmentListActivity_ activity;
}
