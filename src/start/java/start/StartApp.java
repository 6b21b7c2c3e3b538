package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dorrazo.bamboo.screen.activity.LogoActivity;

/**
 * The start command (README): starts the stand-in quote server of stubs/ on 127.0.0.1 (unless -DnoServers), points the
 * app at it through files/ips.xml as ServerIpSelector reads it, creates the application the manifest names (on a
 * device of a maker the push code knows: StartApplication) and
 * launches LogoActivity with the launcher intent, then runs the main looper (starting the services and activities the
 * app starts, as Android would) until the home screen shows. It prints the foreground activity and the texts on its
 * screen and writes target/start-screen.png. Not a test: only the start profile runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		int quotePort = Integer.getInteger("quotePort", 18206);
		int optionPort = Integer.getInteger("optionPort", 18200);
		if (!Boolean.getBoolean("noServers")) {
			Thread quotes = new Thread(() -> {
				try {
					quoteserver.QuoteServer.main(new String[] {"" + quotePort, "" + optionPort, "stubs/quoteserver/quotes.txt"});
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			quotes.setDaemon(true);
			quotes.start();
		}
		// the app's web requests name hosts of their own: a proxy setting points them at 127.0.0.1, at the cloud sign-in
		// stand-in (which answers the cloud hosts and refuses the others; its certificate is trusted), or at a dead port
		int cloudPort = Integer.getInteger("cloudPort", 18280);
		if (!Boolean.getBoolean("noServers")) {
			Thread cloud = new Thread(() -> {
				try {
					cloudserver.CloudServer.main(new String[] {"" + cloudPort, "stubs/cloudserver/cloudserver.p12"});
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			cloud.setDaemon(true);
			cloud.start();
			System.setProperty("javax.net.ssl.trustStore", "stubs/cloudserver/cloudserver.p12");
			System.setProperty("javax.net.ssl.trustStorePassword", "cloudserver");
		}
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", Boolean.getBoolean("noServers") ? "9" : "" + cloudPort);
		}
		// the update server of the app's update setting (res/xml/dorrazo.xml: 127.0.0.1:8080, or -DupdatePort)
		if (!Boolean.getBoolean("noServers")) {
			updateserver.UpdateServer.main(new String[] {"" + Integer.getInteger("updatePort", 8080), "stubs/updateserver/update.xml"});
			app.net.DomainConfig.updateDomain = "http://127.0.0.1:" + updateserver.UpdateServer.listening.getAddress().getPort();
		}
		// Android's runtime has a default handler for uncaught exceptions (CrashHandler hands on to it); here it prints
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		Application app = RuntimeEnvironment.getApplication();
		try (FileWriter ips = new FileWriter(new File(app.getFilesDir(), "ips.xml"))) {
			ips.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ips version=\"1\" useIPv6=\"0\">\n");
			for (int net = 1; net <= 2; net++) {
				ips.write("<ip serviceType=\"1\" netType=\"" + net + "\" name=\"127.0.0.1\" port=\"" + quotePort + "\"/>\n");
				ips.write("<ip serviceType=\"3\" netType=\"" + net + "\" name=\"127.0.0.1\" port=\"" + optionPort + "\"/>\n");
			}
			// the stand-in trade server, in the list of trade servers (serviceType 2) the trading login picks from
			int tradePort = Integer.getInteger("tradePort", 19902);
			if (!Boolean.getBoolean("noServers")) {
				Thread trade = new Thread(() -> {
					try {
						tradeserver.TradeServer.main(new String[] {"" + tradePort, "stubs/tradeserver/trade.txt"});
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				trade.setDaemon(true);
				trade.start();
			}
			for (int net = 1; net <= 2; net++) {
				ips.write("<ip serviceType=\"2\" netType=\"" + net + "\" name=\"127.0.0.1\" port=\"" + tradePort + "\" tradeServerType=\"0\"/>\n");
			}
			ips.write("</ips>\n");
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, LogoActivity.class.getName());
		Activity current = show(app, Robolectric.buildActivity(LogoActivity.class, launcher));
		long end = System.currentTimeMillis() + Long.getLong("startSeconds", 60L) * 1000;
		long homeSince = 0;
		boolean swiped = false;
		while (System.currentTimeMillis() < end && (homeSince == 0 || System.currentTimeMillis() - homeSince < 5000)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			startServices(app);
			View root = current.getWindow().getDecorView();
			root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				current = show(app, Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i));
			}
			if (current.getClass().getSimpleName().equals("MarketOptionActivity")) {
				AdapterView<?> gallery = current.findViewById(current.getResources().getIdentifier("market_gallery", "id", current.getPackageName()));
				if (homeSince == 0) {
					homeSince = System.currentTimeMillis();
				}
				// the self-select page is empty on a first start: once the code table's pages are in, swipe to the first of them
				if (!swiped && gallery.getCount() > 1) {
					gallery.setSelection(1);
					swiped = true;
					homeSince = System.currentTimeMillis();
				}
			}
		}
		View root = current.getWindow().getDecorView();
		System.out.println("Foreground activity: " + current.getClass().getName());
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Texts on screen:" + texts);
		int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Screen: target/start-screen.png");
	}

	/** Creates, starts and resumes the activity, starts the services it asked for, then gives its window the focus, as Android does. */
	private static Activity show(Application app, ActivityController<? extends Activity> controller) throws Exception {
		controller.setup();
		startServices(app);
		return controller.windowFocusChanged(true).get();
	}

	private static void startServices(Application app) throws Exception {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i)
					.create().startCommand(0, 1);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
