/*
 * Plays fixed vibration patterns through the system vibrator. The instance methods use the context
 * that the constructor stores in a static field. Each pattern alternates off and on durations in
 * milliseconds, starting with a delay, and index is passed on as Vibrator's repeat index.
 * starttaiqi runs only when the vibrate setting is on (default true) and gives one pulse that
 * lasts one millisecond longer than the stored strength.
 */
package com.dalderen.qmp.presenters.UiHelper;

import android.content.Context;
import android.os.Vibrator;

import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.SharedPre;

public class Vibrat {

	/**
	 * Static and shared by all instances: it holds whichever vibrator the last start call fetched.
	 */
	static Vibrator vibrator;
	static Context con;

	public Vibrat(Context context) {
		con = context;
	}

	public void start1(int index) {
		vibrator = ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE));
		long[] pattern = {800, 80, 1800, 80, 1800, 80}; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, index);
	}

	public void start2(int index) {
		vibrator = ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE));
		long[] pattern = {200, 100, 200, 100, 200, 100}; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, index);
	}

	public void start3(int index) {
		vibrator = ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE));
		long[] pattern = {200, 300, 300, 400, 360, 460}; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, index);
	}

	public void start4(int index) {
		vibrator = ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE));
		long[] pattern = {200, 40, 800, 80, 800, 180, 800, 300, 800, 400, 800, 600, 800, 700, 800, 800}; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, index);
	}

	public void start5(int index) {
		vibrator = ((Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE));
		long[] pattern = {200, 800, 200, 1000, 200, 1200}; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, index);
	}

	public static void starttaiqi(int index, Context context) {
		if (SharedPre.getInstance().getBoolean(Config.vibrate,true)){
			// The default strength of 10 gives an 11 ms pulse with no delay before it.
			long[] pattern = {0, SharedPre.getInstance().getInt(Config.vibrateLiDu, 10) + 1}; // 停止 开启
			vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
			vibrator.vibrate(pattern, index);
		}
	}

	public static void stopVibrat() {
		// vibrator stays null until some start method has run.
		vibrator.cancel();
	}
}
