/*
 * Subclass of ClientApplication that runs fetchRedptInfo and fetchCityList on BackgroundExecutor,
 * passing any escaped Throwable to the default handler, and in onCreate sets apiClient and
 * configures the REST template before the parent's startup code uses them.
 */
package com.syleren.android.client;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;

public final class KuaiDianApplication_ extends ClientApplication {

	private static ClientApplication instance2;

	/**
	 * Private, so unrelated to the parent's startCooldown; it only wires apiClient and its
	 * template.
	 */
	private void startCooldown() {
		apiClient = BackgroundApiService.getInstance( this);
		initRestClient();
	}

	@Override
	public void fetchRedptInfo() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					KuaiDianApplication_.super.fetchRedptInfo();
				} catch (Throwable e) {
					Thread
							.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void fetchCityList() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					KuaiDianApplication_.super.fetchCityList();
				} catch (Throwable e) {
					Thread
							.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void onCreate() {
		instance2 = this;
		startCooldown();
		super.onCreate();
	}

}
