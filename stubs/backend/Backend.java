package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's backends, which can't be had here: one HTTP server on 127.0.0.1, port 80
 * (http) and 443 (https), that answers every path the app calls whatever host it names (the hosts
 * file given by -Djdk.net.hosts.file maps them all to 127.0.0.1). Each backend family is a
 * {@link Handler} in its own file; each reply is computed from the request and the data set
 * places.json beside this file. The https side uses the key in -Djavax.net.ssl.keyStore.
 */
public class Backend {
	/** One backend family: answers the paths it knows and returns false for the others. */
	public interface Handler {
		boolean handle(Exchange x) throws IOException;
	}

	private static final String STARTED = "backend.started";
	/** Requests being answered, kept where every sandbox's copy of this class sees the same one. */
	private static final String ANSWERING = "backend.answering";

	private final List<Handler> handlers = new ArrayList<Handler>();

	Backend(Places places) {
		Users users = new Users();
		// one line per backend family
		handlers.add(new Listings(places));
		handlers.add(new Parkopedia(places));
		handlers.add(new CityGrid(places));
		handlers.add(new AllMenus(places));
		handlers.add(new AdEngine(places));
		handlers.add(new Google(places));
		handlers.add(new GeoNames(places));
		handlers.add(new Yahoo(places));
		handlers.add(new FoursquareV1(places));
		handlers.add(new Yelp(places));
		handlers.add(new Favorites(users));
		handlers.add(new MyPlaces(users));
		handlers.add(new Trips(users));
		handlers.add(new MyLists(users));
		handlers.add(new SharedLists(users, places));
		handlers.add(new Pushes(places));
		handlers.add(new Sections());
		handlers.add(new Inspections());
		handlers.add(new EmergencyResponse(places));
	}

	/**
	 * Starts the server once per JVM (Robolectric loads this class once per sandbox, so the mark
	 * is kept in the system properties). Another JVM on this machine that holds the ports is
	 * waited for, so two runs never answer each other's requests.
	 */
	public static void start() {
		if (System.getProperties().putIfAbsent(STARTED, "starting") != null)
			return;
		try {
			File lockFile = new File(System.getProperty("java.io.tmpdir"), "nyc-guide-backend.lock");
			FileChannel channel = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
			FileLock lock = channel.tryLock();
			if (lock == null) {
				System.out.println("backend: waiting for another run to free ports 80 and 443");
				lock = channel.lock();
			}
			System.getProperties().put(STARTED, lock);
			System.getProperties().put(ANSWERING, new AtomicInteger());
			Backend backend = new Backend(Places.load(new File("stubs/backend/places.json")));
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
			http.createContext("/", backend::serve);
			http.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", backend::serve);
			https.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
			http.start();
			https.start();
		} catch (Exception e) {
			System.getProperties().remove(STARTED);
			throw new IllegalStateException("backend: can't start on 127.0.0.1:80/443", e);
		}
	}

	/** Whether a request is being answered, so a caller waiting for the app's work can wait for it too. */
	public static boolean answering() {
		Object count = System.getProperties().get(ANSWERING);
		return count instanceof AtomicInteger && ((AtomicInteger) count).get() > 0;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	}

	private static SSLContext sslContext() throws Exception {
		String path = System.getProperty("javax.net.ssl.keyStore");
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void serve(HttpExchange exchange) throws IOException {
		AtomicInteger count = (AtomicInteger) System.getProperties().get(ANSWERING);
		count.incrementAndGet();
		try {
			Exchange x = new Exchange(exchange);
			answer(x);
		} finally {
			count.decrementAndGet();
			exchange.close();
		}
	}

	private void answer(Exchange x) throws IOException {
		try {
			for (Handler handler : handlers)
				if (handler.handle(x))
					return;
			x.reply(404, "text/plain", "no such path: " + x.path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			x.reply(500, "text/plain", String.valueOf(e));
		}
	}
}
