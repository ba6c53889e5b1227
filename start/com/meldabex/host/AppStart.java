package com.meldabex.host;

import android.content.ComponentName;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens the app at its launcher activity (or -Dactivity=class) and prints and
 * screenshots each screen. -Dsteps takes steps separated by ';': "tap:ID" (or "tap:TEXT"),
 * "row:N", "type:ID=TEXT" and "back", each followed by the new screen. The device's location
 * providers give the fix -Dlocation=LAT,LON, by default one in Midtown Manhattan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() {
		Device device = new Device(System.out, new File("target/screens"));
		// Split on ','. Spaces are trimmed. A value without a comma throws
		// ArrayIndexOutOfBoundsException.
		String[] location = System.getProperty("location", "40.7549,-73.9840").split(",");
		device.giveFix(Double.parseDouble(location[0].trim()), Double.parseDouble(location[1].trim()));
		// An empty value means the launcher activity. Otherwise it must be a fully qualified class
		// name.
		String activity = System.getProperty("activity", "");
		if (activity.isEmpty())
			device.launch();
		else
			device.launch(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity)));
		device.show();
		// Empty steps, such as one after a trailing ';' or all of them when -Dsteps is unset, are
		// skipped.
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			System.out.println("> " + step);
			if (step.equals("back"))
				device.back();
			else if (step.startsWith("tap:"))
				device.tap(step.substring(4));
			else if (step.startsWith("row:"))
				device.row(Integer.parseInt(step.substring(4)));
			else if (step.startsWith("type:"))
				device.type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
			else
				throw new IllegalArgumentException("unknown step " + step);
			device.show();
		}
	}
}
