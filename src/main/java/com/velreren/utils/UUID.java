/*
 * Produces a per-installation id and stores it in a file named INSTALLATION under
 * DeviceUtils.getUserDataSavePath. getUUID calls getSaveUDID, which reads the file if it exists.
 * Otherwise getSaveUDID builds an id once, prefixes it with H5UUID_KEY and writes it. Both results
 * are cached in static fields, so later calls skip the file. The built id is the OAID on API 29
 * and above, taken from setOaid or MiitUtils. Below that it is a hash of the telephony device id
 * and the CPU serial, with a random value used when neither path yields an id.
 */
package com.velreren.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;

public class UUID {

	private static String _UUID;
	private static String _saveUUID;
	private static String oaid;
	private final static String H5UUID_KEY 	   = "jiamih5_";
	private final static String INSTALLATION = "INSTALLATION";
	private final static String KEY_WORD = "Serial";//CPU序列号
	private final static String CPU_CMD = "cat /proc/cpuinfo";//cpu序列号
	private static String sID = null;

	public static String getUUID(Context mContext)
	{
		if(_UUID == null)   
		{   
			String udid = getSaveUDID(mContext);
			// The prefix is 8 characters long, so a saved "jiamih5_abc" yields "abc". Content
			// without the prefix is returned whole.
			if (udid.indexOf(H5UUID_KEY) == 0) {
				_UUID = udid.substring(8);
			} else {
				_UUID = udid;
			}
			
		} 
		return _UUID;
	}

	private static String getUDID(Context mContext) {
		String deviceId = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (oaid == null || TextUtils.equals(oaid, "")) {
				oaid = MiitUtils.getOaid();
			}
			deviceId = oaid;

		}  else {
			// Missing READ_PHONE_STATE, or an empty device id or serial, returns null here.
			// getSaveUDID then substitutes a random id.
			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return deviceId;
			}
			String deviceIdTemp = readDeviceID(mContext);
			String serial = readCPUSerial();
			if (deviceIdTemp.isEmpty() || serial.isEmpty()) {
				return deviceId;
			}

			int deviceIdHash = deviceIdTemp.hashCode(); //  硬件信息计算
			int serialHash = serial.hashCode(); //  cpu序列号计算
			// The int sum, which may wrap, and the OR are each widened to long and used as the
			// most and least significant bits. For example, hashes 1 and 2 give 3 and 3, printed
			// as 00000000-0000-0003-0000-000000000003.
			java.util.UUID deviceUuid = new java.util.UUID(deviceIdHash + serialHash,
					deviceIdHash | serialHash);
			deviceId = deviceUuid.toString().replace(" ", "");
		}
		return deviceId;
	}
	
	public static String getSaveUDID(Context mContext) {
		if(_saveUUID == null) {
			final String dataSavePath = DeviceUtils.getUserDataSavePath(mContext);
			File installation = new File(dataSavePath, INSTALLATION);
	        try {
	            if (!installation.exists()) {
					String udid = UUID.getUDID(mContext);
					if ( udid == null || udid.isEmpty()) {
						udid = getRandomUUID();
					}

					_saveUUID = H5UUID_KEY + udid;
					writeInstallationFile(installation,_saveUUID);
	            } else {
					_saveUUID = readInstallationFile(installation);
				}
	        } catch (Exception e) {
	            // I/O failures are rethrown unchecked, so callers of getUUID get a
	            // RuntimeException instead of an id.
	            throw new RuntimeException(e);
	        }
		}

		return _saveUUID;
	}

	private static String getRandomUUID() {
		return "install-" + java.util.UUID.randomUUID().toString();
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		// Reads the whole file and decodes it with the platform default charset, the same charset
		// getBytes uses when writing.
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation, String saveId) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		out.write(saveId.getBytes());
		out.close();
	}

	public static String readDeviceID(Context activity) {
		String devIDSting = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return devIDSting;
		}

		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String devString = tm.getDeviceId();
			if (devString != null) {
				devIDSting = devString;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return devIDSting;
	}

	//获取CPU序列号
	public static String readCPUSerial() {
		String str = "", strCPU = "", cpuAddress = "";
		try {

			Process pp = Runtime.getRuntime().exec(CPU_CMD);
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// Scans at most 999 lines of cpuinfo for the first line containing Serial. It keeps
			// the trimmed text after the first colon, or an empty string when no line matches.
			for (int i = 1; i < 1000; i++) {
				str = input.readLine();

				if (str != null) {

					if (str.contains(KEY_WORD)) {
						strCPU = str.substring(str.indexOf(":") + 1, str.length());
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}

		return cpuAddress;
	}



	/**
	 * True when the saved id starts with the prefix. Ids written by getSaveUDID always carry it.
	 */
	public static boolean isH5UUID(Context mContext) {
		String udid = getSaveUDID(mContext);
		if (udid.indexOf(H5UUID_KEY) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static void setOaid(String oaid) {
		UUID.oaid = oaid;
	}
}
