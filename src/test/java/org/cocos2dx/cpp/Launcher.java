package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import appwall.server.AppWallServer;

/**
 * Starts the app under Robolectric as Android would and stands for the C++ game: each line of
 * standard input is one call of a bridge entry point, such as
 * {@code RankGoogleServer.commit CgkI8_GNxOwDEAIQAQ 120 true true}; it prints what the call
 * returned, and the native stand-in prints every callback that comes back. Not a test.
 */
public class Launcher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Game.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Game {

		@Test
		public void play() throws Exception {
			AppWallServer.start();
			Robolectric.buildActivity(AppActivity.class).setup();
			settle();
			System.out.println("AppActivity started; one call a line, e.g. AppWall_SDK.getGiftList");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				if (line.trim().isEmpty()) {
					continue;
				}
				try {
					Object value = call(line.trim().split("\\s+"));
					System.out.println("-> " + value);
				} catch (Exception e) {
					System.out.println("-> failed: " + (e.getCause() != null ? e.getCause() : e));
				}
				settle();
			}
		}
	}

	/** Lets the main looper, standing for both the UI and the GL thread, and background loads run. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static Object call(String[] words) throws Exception {
		int dot = words[0].lastIndexOf('.');
		Class<?> type = Class.forName(Launcher.class.getPackage().getName() + "." + words[0].substring(0, dot));
		for (Method method : type.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(words[0].substring(dot + 1)) || types.length != words.length - 1) {
				continue;
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words[i + 1];
				args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == long.class ? Long.valueOf(word)
						: types[i] == boolean.class ? Boolean.valueOf(word) : word;
			}
			boolean isStatic = Modifier.isStatic(method.getModifiers());
			return method.invoke(isStatic ? null : type.getMethod("getInstance").invoke(null), args);
		}
		throw new NoSuchMethodException(words[0]);
	}
}
