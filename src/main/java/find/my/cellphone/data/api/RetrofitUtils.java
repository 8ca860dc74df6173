package find.my.cellphone.data.api;

import android.util.Log;

import ca.i_2;
import ca.j_2;
import ca.m_2;
import ca.n_2;
import ca.z_2;

import cf.t_2;
import cf.u_2;
import cf.x_2;

import ea.f_2;

import fa.q_2;
import fa.s_2;

import fe.o_2;

import find.my.cellphone.data.preferences.SavedData;

import ia.d_2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import ka.a_2;

import rf.d0_2;
import rf.e;
import rf.e0_2;
import rf.v_2;

import sf.h_2;

/**
 * Holds the single ApiService and the shared gson. The base URL comes from ApiSelector only when
 * the service is built, so a later choice applies only after a rebuild.
 */
public class RetrofitUtils {

	private static final int TIMEOUT = 60;
	private static final int CONNECT_TIMEOUT = 15;
	private static final int WRITE_TIMEOUT = 60;

	public static final String VIEW_TIME_FORMAT = "HH:mm";
	public static final String VIEW_TIME_FORMAT_2 = "HH:mm dd.MM.yyyy";
	public static final String VIEW_DATE_FORMAT = "dd.MM.yyyy";
	private static final String SERVER_DATE_FORMAT_1 = "yyyy-MM-dd";
	private static final String SERVER_DATE_FORMAT_2 = "MM/dd/yyyy HH:mm:ss a";
	private static final String SERVER_DATE_FORMAT_3 = "yyyy-MM-dd HH:mm:ss";
	private static final String SERVER_DATE_FORMAT_4 = "MM/dd/yyyy";
	private static final String SERVER_DATE_FORMAT_5 = "yyyy-MM-dd'T'HH:mm:ss";

	private static final String TAG = RetrofitUtils.class.getCanonicalName();

	/**
	 * Tried in this order, and the first that parses wins. Parsing may stop before the end of the
	 * text, so "yyyy-MM-dd HH:mm:ss" must come before "yyyy-MM-dd". In the other order, a value
	 * with a time would parse with its time dropped.
	 */
	private static final String[] PARSE_DATE_FORMATS = {
			SERVER_DATE_FORMAT_3,
			SERVER_DATE_FORMAT_4,
			SERVER_DATE_FORMAT_1,
			SERVER_DATE_FORMAT_2,
			VIEW_DATE_FORMAT
	};

	public static void logDebug(String s) {
		printDebug(s);
	}

	private ApiService apiService;
	private static RetrofitUtils instance;
	private static i_2 gson;

	/**
	 * Built on the first call and kept in a static field. Every later call returns the same
	 * object.
	 */
	public static i_2 getGson() {
		if (gson == null) {
			j_2 gsonBuilder = new j_2();
			f_2 excluder = gsonBuilder.a.clone();
			excluder.d = true;
			gsonBuilder.a = excluder;
			gsonBuilder.a(Date.class, new DateDeserializer());
			gsonBuilder.a(Date.class, new DateSerializer());
			// Doubles are read from strings; unparsable values become null
			gsonBuilder.a(Double.class, new z_2<Double>() {
				@Override
				public Double a(a_2 in) {

					if (in.e0() == 9) {
						in.X();
						return null;
					}

					String raw = in.b0();
					Double result;
					try {
						// Any text Double.valueOf rejects yields null instead of failing the whole
						// response.
						result =  Double.valueOf(raw);
					} catch (NumberFormatException e) {
						return null;
					}

					return result;
				}

				@Override
				public void b(ka.b_2 out, Double value) throws IOException {
					if (value == null) {
						out.i();
						return;
					}

					out.y(value);
				}
			});

			ArrayList factories = gsonBuilder.e;
			ArrayList hierarchyFactories = gsonBuilder.f;
			// Registered factories go first, in reverse order of registration, then the hierarchy
			// factories, also reversed. Date factories are appended after both.
			ArrayList allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
			allFactories.addAll(factories);
			Collections.reverse(allFactories);
			ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
			Collections.reverse(reversedHierarchyFactories);
			allFactories.addAll(reversedHierarchyFactories);

			boolean sqlTypesSupported = d_2.a;
			fa.d_2.a_2 dateType = fa.d_2.a_2.b;
			int dateStyle = gsonBuilder.g;
			if (dateStyle != 2) {
				int timeStyle = gsonBuilder.h;
				if (timeStyle != 2) {
					fa.d_2 dateAdapter = new fa.d_2<>(dateType, dateStyle, timeStyle);
					s_2 unusedFactory = q_2.a;
					s_2 dateFactory = new s_2(Date.class, dateAdapter);
					s_2 timestampFactory;
					s_2 sqlDateFactory;
					if (sqlTypesSupported) {
						fa.d_2.a_2 timestampDateType = d_2.c;
						fa.d_2 timestampAdapter = new fa.d_2<>(timestampDateType, dateStyle, timeStyle);
						timestampFactory = new s_2(timestampDateType.a, timestampAdapter);
						fa.d_2.a_2 sqlDateType = d_2.b;
						fa.d_2 sqlDateAdapter = new fa.d_2<>(sqlDateType, dateStyle, timeStyle);
						sqlDateFactory = new s_2(sqlDateType.a, sqlDateAdapter);
					} else {
						timestampFactory = null;
						sqlDateFactory = null;
					}
					allFactories.add(dateFactory);
					if (sqlTypesSupported) {
						allFactories.add(timestampFactory);
						allFactories.add(sqlDateFactory);
					}
				}
			}

			gson = new i_2(gsonBuilder.a, gsonBuilder.c, gsonBuilder.d, gsonBuilder.b, factories, hierarchyFactories,
					allFactories, gsonBuilder.i, gsonBuilder.j);
		}

		return gson;
	}

	private ApiService initApiService() {
		ApiSelector.BaseApiUrl baseApiUrl = ApiSelector.getBestApi();

		of.a_2 loggingInterceptor = new of.a_2(RetrofitUtils::logDebug);
		loggingInterceptor.b = 4;

		x_2 defaultClient = new x_2();
		x_2.a_2 builder = new x_2.a_2(defaultClient);
		TimeUnit unit = TimeUnit.SECONDS;
		builder.x = df.c_2.b(unit);
		builder.y = df.c_2.b(unit);
		builder.z = df.c_2.b(unit);
		builder.c.add(loggingInterceptor);

		// Adds the device id header to every request
		u_2 deviceIdInterceptor = chain -> {
			// Rebuilds the request with the same url, method, body and tags; only the headers
			// change. The device id is read from SavedData on every request, so a new id takes
			// effect without rebuilding the client.
			cf.z_2 request = chain.i();

			new LinkedHashMap<>();
			String method = request.c;
			cf.d0_2 body = request.e;
			Map tags = request.f;
			Map tagsCopy;
			if (tags.isEmpty()) {
				tagsCopy = new LinkedHashMap<>();
			} else {
				tagsCopy = new LinkedHashMap<>(tags);
			}

			cf.s_2.a_2 headersBuilder = request.d.i();

			String deviceId = SavedData.getDeviceId();

			String header1 = "X-DEVICE-ID";

			headersBuilder.a(header1, deviceId);

			t_2 url = request.b;
			if (url == null) {
				throw new IllegalStateException("url == null");
			}
			cf.s_2 headers = headersBuilder.c();
			byte[] emptyBytes = df.c_2.a;
			Map immutableTags;
			// Empty tags share o_2.a. Otherwise a copy is wrapped unmodifiable, so later changes
			// to tagsCopy do not reach the new request.
			if (tagsCopy.isEmpty()) {
				immutableTags = o_2.a;
			} else {
				immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tagsCopy));
			}
			return chain.a(new cf.z_2(url, method, headers, body, immutableTags));
		};

		builder.c.add(deviceIdInterceptor);

		x_2 okHttpClient = new x_2(builder);

		rf.z_2 platform = rf.z_2.c;
		ArrayList converterFactories = new ArrayList<>();
		ArrayList callAdapterFactories = new ArrayList<>();
		callAdapterFactories.add(new h_2());
		i_2 gson = getGson();
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}
		converterFactories.add(new tf.a_2(gson));

		String api = baseApiUrl.getApi();
		Objects.requireNonNull(api, "baseUrl == null");
		t_2.a_2 urlBuilder = new t_2.a_2();
		urlBuilder.c(null, api);
		t_2 baseUrl = urlBuilder.a();
		List<String> pathSegments = baseUrl.g;
		// The last path segment is "" only when the base ends in "/". A base ending in "api/"
		// passes, while one ending in "api" has last segment "api" and is rejected.
		if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
			throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
		}

		Executor callbackExecutor = platform.a();
		ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
		rf.j_2 defaultCallAdapterFactory = new rf.j_2(callbackExecutor);
		allCallAdapterFactories.addAll(platform.a
				? Arrays.asList(new rf.c_2.a_2[]{e.a, defaultCallAdapterFactory})
				: Collections.singletonList(defaultCallAdapterFactory));
		ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
		allConverterFactories.add(new rf.a_2());
		allConverterFactories.addAll(converterFactories);
		allConverterFactories.addAll(platform.a ? Collections.singletonList(v_2.a) : Collections.emptyList());

		e0_2 retrofit = new e0_2(okHttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories),
				Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor);

		// ApiService and every interface it extends, walked breadth-first, must declare no type
		// parameters. The message names the offending interface, and ApiService as well when the
		// offender is a parent.
		if (!ApiService.class.isInterface()) {
			throw new IllegalArgumentException("API declarations must be interfaces.");
		}
		ArrayDeque deque = new ArrayDeque<>(1);
		deque.add(ApiService.class);
		while (!deque.isEmpty()) {
			Class candidate = (Class) deque.removeFirst();
			if (candidate.getTypeParameters().length != 0) {
				StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
				message.append(candidate.getName());
				if (candidate != ApiService.class) {
					message.append(" which is an interface of ");
					message.append(ApiService.class.getName());
				}
				throw new IllegalArgumentException(message.toString());
			}
			Collections.addAll(deque, candidate.getInterfaces());
		}
		// When retrofit.g is set, every non-static declared method goes through retrofit.b during
		// setup. Default methods are skipped only when currentPlatform.a is true.
		if (retrofit.g) {
			rf.z_2 currentPlatform = rf.z_2.c;
			for (Method method : ApiService.class.getDeclaredMethods()) {
				if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
					retrofit.b(method);
				}
			}
		}

		// Every ApiService call is dispatched to the d0_2 handler bound to this retrofit.
		apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
				new Class[]{ApiService.class}, new d0_2(retrofit));

		return apiService;
	}

	public static final class DateDeserializer implements m_2<Date> {

		@Override
		public Date a(n_2 json) {
			Date result;
			try {
				ca.s_2 longDate = json.b();
				long longValue;

				Object primitive = longDate.a;

				if (primitive instanceof Number) {
					longValue = longDate.j().longValue();
				} else {
					longValue = Long.parseLong(longDate.c());
				}

				// Numbers, bare or quoted, are taken as seconds and scaled to milliseconds: 90
				// becomes 90000.
				result = new Date(longValue * 1000L);
			} catch (Exception ex) {
				result = null;
				// Reached for any value that is not a whole number. Text containing "T" tries only
				// the ISO-style pattern; anything else tries PARSE_DATE_FORMATS in order. Parsing
				// uses Locale.US and the default time zone, and null is returned when nothing
				// matches.
				String value = json.c();
				if (value.contains("T")) {
					try {
						result = new SimpleDateFormat(SERVER_DATE_FORMAT_5, Locale.US).parse(value);
						return result;
					} catch (ParseException e) {
						// unparsable, result stays null
					}
				} else {
					for (String format : PARSE_DATE_FORMATS) {
						try {
							return new SimpleDateFormat(format, Locale.US).parse(value);
						} catch (ParseException e) {
							// try the next format
						}
					}
				}
			}

			return result;
		}
	}

	public static final class DateSerializer implements ca.t_2<Date> {

		@Override
		public ca.s_2 a(Date date) {
			// Writes only the date in the default time zone, dropping the time of day. Read back,
			// such text fails the seconds parse and the first two patterns, then matches
			// yyyy-MM-dd at local midnight.
			DateFormat df = new SimpleDateFormat(SERVER_DATE_FORMAT_1);
			df.setTimeZone(TimeZone.getDefault());
			String dateStr = df.format(date);

			return new ca.s_2(dateStr);
		}
	}

	private RetrofitUtils() {
		initApiService();
	}

	/**
	 * Created on first use. The constructor builds the ApiService, so this first call also picks
	 * the base URL.
	 */
	public static RetrofitUtils getInstance() {
		if (instance == null) {
			instance = new RetrofitUtils();
		}

		return instance;
	}

	private static void printDebug(String text) {
		Log.d(TAG, text);
	}

	public ApiService getApiService() {
		// Rebuilds only when apiService is null; a rebuild also asks ApiSelector for the base URL
		// again.
		return apiService == null ? initApiService() : apiService;
	}
}
