// Replacement of the studio framework (not available): the application's shared settings, which
// the app fills in before any activity starts.
package com.make.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class BaseApplication extends Application {
	public static int VERSION;
	public static float BASE_WIDTH = 640;
	public static float BASE_HEIGHT = 960;
	public static int PLATFORM;
	public static boolean DEBUG_INFO = false;
	public static int AD_HEIGHT;
	public static String appPackageName;
	public static boolean isSetContent;
	/** Decoration categories, with their list buttons and chosen-state buttons, index for index. */
	public static String[] currentCategory = new String[0];
	public static String[] listItems;
	public static String[] lvChooseItem;
	/** Folder of the decoration items: IMAGE_PATH + category + "/" + category + n + ".png". */
	public static String IMAGE_PATH;
	/** The category icons loaded by the home layer, by category name. */
	public static HashMap<String, Texture2D> type_icons;
	/** Background music asset. */
	public static String BG;
	/** Start page over the home scene: its background and the tap sign shown once loading is done. */
	public static boolean isLoadingPage;
	public static String bgPath;
	public static String tapPath;
}
