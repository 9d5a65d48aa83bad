// Replacement of the studio framework (not available): tells its listeners when the device is
// shaken, from the accelerometer on Android's sensor manager, while it is started.
package com.make.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		void onShake();
	}

	/** A reading of more than this many times gravity is a shake. */
	private static final float SHAKE_G = 2.0f;
	private final SensorManager manager;
	private final ArrayList<OnShakeListener> listeners = new ArrayList<OnShakeListener>();

	public ShakeDetector(Context context) {
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterOnShakeListener(OnShakeListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		manager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_G) {
			for (OnShakeListener l : new ArrayList<OnShakeListener>(listeners)) {
				l.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
