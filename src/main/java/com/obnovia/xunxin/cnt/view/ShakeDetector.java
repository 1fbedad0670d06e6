/*
 * Turns accelerometer readings into shake events. Construction registers this listener at game
 * rate. Each reading that arrives at least 70 ms after the last accepted one is compared with that
 * earlier reading, and a large enough change calls the ShakeListener. A listener must be set
 * before a shake is detected, and unregisterSensor stops delivery.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final int SHAKE_THRESHOLD = 3000;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeListener listener;
    private Context context;

    private static final int SHAKE_INTERVAL_MS = 70;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTime;

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    /** 注册加速度传感器 */
    public void registerSensor() {
        // 获取传感器管理器
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获取加速度传感器
            accelerometer = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // With no SensorManager or no accelerometer, nothing is registered and no shake is ever
        // reported.
        if (accelerometer != null) {
            // 注册加速度传感器监听
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** 取消监听传感器 */
    public void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    /** 设置摇动监听 */
    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - lastTime);
        // Readings closer than 70 ms to the last accepted one are dropped, so diffTime below is at
        // least 70 and the division never divides by zero.
        if (diffTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastTime = currentTime;

        // 获取三轴值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 获取三轴变化
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // 计算加速度
        double deltaAc = Math.sqrt((deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ));
        // The change magnitude per millisecond is scaled by 10000; for example, a change of 25
        // over 80 ms gives 25/80*10000 = 3125, which meets the threshold of 3000.
        double deltaSpeed = deltaAc / diffTime * 10000.0;
        // 达到速度阀值，通知监听
        if (deltaSpeed >= SHAKE_THRESHOLD) {
            listener.onShake();
        }
    }

    // 当传感器精度改变时回调该方法，一般无需处理
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** 摇动监听接口 */
    public interface ShakeListener {
        void onShake();
    }
}
