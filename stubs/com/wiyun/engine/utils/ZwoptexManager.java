// WiEngine stand-in (the engine is not rebuilt): reads the frame rectangles of a Zwoptex plist asset.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZwoptexManager {
	private static final HashMap<String, HashMap<String, WYRect>> sheets = new HashMap<String, HashMap<String, WYRect>>();
	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>(?:frame|textureRect)</key>\\s*<string>\\{\\{([-\\d.]+),([-\\d.]+)\\},\\{([-\\d.]+),([-\\d.]+)\\}\\}</string>");

	public static void addZwoptex(String name, String plistPath) {
		HashMap<String, WYRect> frames = new HashMap<String, WYRect>();
		try (InputStream in = Director.getInstance().getContext().getAssets().open(plistPath);
				Scanner s = new Scanner(in, "UTF-8")) {
			Matcher m = FRAME.matcher(s.useDelimiter("\\A").next());
			while (m.find()) {
				frames.put(m.group(1), WYRect.make(Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)),
						Float.parseFloat(m.group(4)), Float.parseFloat(m.group(5))));
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + plistPath, e);
		}
		sheets.put(name, frames);
	}

	public static WYRect getFrameRect(String name, String frameName) {
		return sheets.get(name).get(frameName);
	}
}
