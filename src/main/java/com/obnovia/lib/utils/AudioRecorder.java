/*
 * Records microphone audio as AMR narrowband into the app cache directory and reports its level
 * while it runs. startRecording builds the single MediaRecorder only when none is held.
 * stopRecording releases it and clears the field so a later start can run again. getSmoothedVolume
 * feeds getAmplitude into smoothedAmplitude, which each successful start resets to zero.
 */
package com.obnovia.lib.utils;

import android.content.Context;
import android.media.MediaRecorder;

public class AudioRecorder {

	private MediaRecorder recorder = null;

	/**
	 * 振幅平滑处理系数
	 */
	private static final double SMOOTHING_FACTOR = 0.6;

	/**
	 * 前一次的振幅平滑处理数
	 */
	private double smoothedAmplitude = 0.0;

	/**
	 * 开始录制
	 */
	public void startRecording(String fileName, Context context) {
		if (recorder == null) {
			try {
				recorder = new MediaRecorder();
				// 从麦克风源进行录音
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				// 设置输出格式
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				// 设置编码格式
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setAudioSamplingRate(8000);
				recorder.setAudioEncodingBitRate(16000);
				// output path after finished recording
				recorder.setOutputFile(context.getCacheDir() + "/" + fileName);
				recorder.prepare();

				recorder.start();
				smoothedAmplitude = 0;
			} catch (IllegalStateException e) {
				System.out.print(e.getMessage());
				// On failure the half-configured recorder is released and cleared so a later call
				// can retry from scratch.
				recorder.release();
				recorder = null;
			} catch (Exception e) {
				System.out.print(e.getMessage());
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * 停止录制
	 */
	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop can throw when no audio was captured; catching it lets reset and release
				// below still run.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 暂停录制
	 */
	public void pauseRecording() {
		if (recorder != null) {
			recorder.pause();
		}
	}

	/**
	 * 继续录制
	 */
	public void resumeRecording() {
		if (recorder != null) {
			recorder.resume();
		}
	}

	/**
	 * 获取当前振幅
	 */
	public double getAmplitude() {
		if (recorder != null)
			return (recorder.getMaxAmplitude() / 2700.0);
		else
			return 0;
	}

	/**
	 * 获取平滑处理后的振幅
	 */
	public double getSmoothedVolume() {
		double curAmplitude = getAmplitude();
		// Each new reading is weighted 0.6. Starting from 0, a reading of 1.0 gives 0.6, then a
		// reading of 0 gives 0.4 × 0.6 = 0.24.
		smoothedAmplitude = SMOOTHING_FACTOR * curAmplitude + (1 - SMOOTHING_FACTOR) * smoothedAmplitude;
		return smoothedAmplitude;
	}

}
