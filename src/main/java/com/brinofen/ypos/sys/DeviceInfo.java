/*
 * Keeps one shared instance that holds the device id, the screen size with its scale ratios
 * against a 1280x800 layout, and the app's storage paths under external storage. checkDeviceId
 * fills the id once, first from the CPU serial and then from ANDROID_ID, and in the same step
 * calls calcScreen. Until that has run on an Activity, the size and ratio getters return zero.
 * Each path getter builds its folder under the previous one and makes sure the folder exists on
 * every call.
 */
package com.brinofen.ypos.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.brinofen.ypos.sys.file.FileUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;

/**
 * 获取设备号、屏幕尺寸及存储路径等
 */
public final class DeviceInfo
{
	/**
	 * Created on the first getInstance call and reused by every caller after that.
	 */
	private static DeviceInfo instance = null;

	private WindowManager windowManager;
	private DisplayMetrics metrics;
	private Method realHeightMethod = null;
	/**
	 * Read once, when the instance is built; every path getter starts from it.
	 */
	private String storagePath = Environment.getExternalStorageDirectory().getPath();

	private String deviceId = null;

	private int screenWidth;
	private int screenHeight;
	private float horizontalRatio;
	private float verticalRatio;

	private Boolean downloadMgrInitialized = false; // 是否已进行下载初始化

	private DeviceInfo()
	{

	}

	/**
	 * Scans at most 99 lines of /proc/cpuinfo and takes the first line that contains "Serial". The
	 * result is the trimmed text after that line's first colon, so "Serial : abc123" gives
	 * "abc123". If no such line exists, the file ends first, or reading fails, the sixteen-zero
	 * default is returned.
	 */
	public static String getCPUSerial(Context context)
	{
		// 读取CPU信息
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		Process process = null;
		try
		{
			// 读取CPU信息
			process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// 查找CPU序列号
			for (int i = 1; i < 100; i++)
			{
				str = input.readLine();
				if (str != null)
				{
					// 查找到序列号所在行
					if (str.indexOf("Serial") >= 0)
					{
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1, str.length());
						// 去空格
						cpuAddress = strCPU.trim();
						break;
					}
				}
				else
				{
					// 文件结尾
					break;
				}
			}
		}
		catch (IOException ex)
		{
			// 赋予默认值
			Log.e("InitializeEngine", "读取cpu序列号错误");
			ex.printStackTrace();
		}
		finally
		{
			// Ends the process and closes its streams, the reader's among them.
			if (process != null)
			{
				// Runs on both success and failure, so the cat process never outlives the call.
				process.destroy();
			}
		}

		return cpuAddress;
	}

	public static DeviceInfo getInstance()
	{
		if (instance == null)
			instance = new DeviceInfo();

		return instance;
	}

	/**
	 * Does work only while width or height is not positive, so the first call that gets real
	 * values fixes them for the instance's lifetime. The context is cast to Activity, so it must
	 * be one.
	 */
	public final void calcScreen(Context context)
	{
		if ((screenWidth <= 0) || (screenHeight <= 0))
		{
			int sdkInt = Build.VERSION.SDK_INT;
			metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
			// Matches only API 12 and 13, which lie strictly between Honeycomb (11) and Ice Cream
			// Sandwich (14); those levels read the height through a reflective getRealHeight call.
			if ((sdkInt > Build.VERSION_CODES.HONEYCOMB) && (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH))
			{
				windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				Display dis = windowManager.getDefaultDisplay();
				if (realHeightMethod == null)
				{
					try
					{
						realHeightMethod = dis.getClass().getMethod("getRealHeight");
						screenHeight = ((Integer) realHeightMethod.invoke(dis)).intValue();
					}
					catch (Exception e)
					{
						// If reflection fails, the height falls back to 800 and the width comes
						// from the metrics.
						screenHeight = 800;
						e.printStackTrace();
					}
				}
			}
			else
			{
				screenHeight = metrics.heightPixels;
				// Known widths get a minimum height; for example, 1280 wide with heightPixels 752
				// becomes 1280x800.
				if(screenWidth == 1280)
				{
					if(screenHeight < 800)
						screenHeight = 800;
				}
				else if(screenWidth == 1920)
				{
					if(screenHeight < 1200)
						screenHeight = 1200;
				}
				else if(screenWidth == 1024)
				{
					if(screenHeight < 768)
						screenHeight = 768;
				}
				else if(screenWidth == 800)
				{
					if(screenHeight < 480)
						screenHeight = 480;
				}
			}
			// Scale against the 1280x800 layout; 1920x1200 gives 1.5 for both ratios.
			horizontalRatio = (float) ((screenWidth * 1.0) / 1280);
			verticalRatio = (float) ((screenHeight * 1.0) / 800);
		}
	}

	/**
	 * 检查设备ID，未设置时读取CPU序列号或ANDROID_ID，并计算屏幕尺寸
	 * 
	 * @return 总是返回true
	 */
	public final boolean checkDeviceId(Context context)
	{
		// A non-empty id set through setDeviceId skips both the hardware lookup and calcScreen.
		if (deviceId == null || "".equals(deviceId))
		{
			deviceId = getCPUSerial(context);
			// The sixteen-zero string is the default getCPUSerial returns when it finds no serial,
			// so it triggers the fallback.
			if (deviceId == null || "0000000000000000".equals(deviceId))
			{
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			Log.i("InitializeEngine", "device id:" + deviceId);
			calcScreen(context);
		}
		return true;
	}

	public final String getDbFile_Logic()
	{
		return getPath_YPos_Database() + "/DB_YPos_Logic.db";
	}

	public final float getHorizontalRatio()
	{
		return horizontalRatio;
	}

	public final String getPath_YPosHome()
	{
		String path = storagePath + "/YPos";
		FileUtils.checkDir(path);

		return path;
	}

	public final String getPath_YPos_Database()
	{
		String path = getPath_YPosHome() + "/Database";
		FileUtils.checkDir(path);

		return path;
	}

	public final Integer getScreenHeight()
	{
		return Integer.valueOf(screenHeight);
	}

	public final int getScreenType()
	{
		int screenType = 0;
		// Checks either dimension in the order 1024, 1280, 1920, so 1280x1024 gives 1 and
		// 1920x1080 gives 3; any other size gives 0.
		if ((screenWidth == 1024) || (screenHeight == 1024))
		{
			screenType = 1;
		}
		else if ((screenWidth == 1280) || (screenHeight == 1280))
		{
			screenType = 2;
		}
		else if ((screenWidth == 1920) || (screenHeight == 1920))
		{
			screenType = 3;
		}

		return screenType;
	}

	public final Integer getScreenWidth()
	{
		return Integer.valueOf(screenWidth);
	}

	public final float getVerticalRatio()
	{
		return verticalRatio;
	}

	public final boolean initData(Context context)
	{
		return false;
	}

	public final void initDownloadMgr(Context context)
	{
		if (!downloadMgrInitialized.booleanValue())
			downloadMgrInitialized = true;
	}

	public final void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}
}
