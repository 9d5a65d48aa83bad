// Replacement of the studio framework (not available): keeps the latest accelerometer reading from
// Android's sensor manager while it is registered.
package com.make.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerHandler implements SensorEventListener {
	private final SensorManager manager;
	private float x, y;

	public AccelerometerHandler(Context context) {
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		resume();
	}

	/** Registers for readings again. */
	public void resume() {
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/** Stops the readings. */
	public void disposal() {
		manager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		x = event.values[0];
		y = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
