/*
 * Builds the app's single Retrofit-backed ApiService and the shared Gson that converts its JSON.
 * getInstance creates one object lazily, and its constructor runs initApiService. That method
 * picks a base URL from ApiSelector, builds an OkHttp client with fixed timeouts, full body
 * logging and an X-DEVICE-ID header, checks that ApiService and its parent interfaces declare no
 * type parameters, then asks Retrofit for the proxy. getGson is built once: it serialises only
 * @Expose fields, handles Date through the nested date classes, and reads Double leniently.
 */
package find.my.cellphone.data.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.JsonElement;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import com.google.gson.JsonSerializer;

import find.my.cellphone.data.preferences.SavedData;

import com.google.gson.stream.JsonToken;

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

import com.google.gson.stream.JsonReader;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Type;

public class RetrofitUtils {

	/**
	 * All three timeouts are in seconds, applied through TimeUnit.SECONDS in initApiService: reads
	 * wait up to 60, connects 15, writes 60.
	 */
	private static final int TIMEOUT = 60;
	private static final int CONNECT_TIMEOUT = 15;
	private static final int WRITE_TIMEOUT = 60;

	public static final String VIEW_TIME_FORMAT = "HH:mm";
	public static final String VIEW_TIME_FORMAT_2 = "HH:mm dd.MM.yyyy";
	public static final String VIEW_DATE_FORMAT = "dd.MM.yyyy";
	private static final String SERVER_DATE_FORMAT_1 = "yyyy-MM-dd";
	/**
	 * Uses 12-hour hh with an AM/PM marker, for example "03/15/2021 02:05:09 PM".
	 */
	private static final String SERVER_DATE_FORMAT_2 = "MM/dd/yyyy hh:mm:ss a";
	private static final String SERVER_DATE_FORMAT_3 = "yyyy-MM-dd HH:mm:ss";
	private static final String SERVER_DATE_FORMAT_4 = "MM/dd/yyyy";
	/**
	 * Only tried when the incoming string contains a 'T'.
	 */
	private static final String SERVER_DATE_FORMAT_5 = "yyyy-MM-dd'T'HH:mm:ss";

	private static final String TAG = RetrofitUtils.class.getCanonicalName();

	/**
	 * Order matters because the first pattern that parses wins and parse ignores trailing text.
	 * "2021-03-15 10:20:30" matches the first entry with its time kept; if yyyy-MM-dd came first
	 * it would match and silently drop the time.
	 */
	private static final String[] PARSE_DATE_FORMATS = {
			SERVER_DATE_FORMAT_3,
			SERVER_DATE_FORMAT_2,
			SERVER_DATE_FORMAT_1,
			SERVER_DATE_FORMAT_4,
			VIEW_DATE_FORMAT
	};

	public static void logDebug(String s) {
		printDebug(s);
	}

	private ApiService apiService;
	private static RetrofitUtils instance;
	private static Gson gson;

	/**
	 * Builds the converter on first call and then returns the same object. The date deserializer
	 * and serializer are registered separately, each covering one direction.
	 */
	public static Gson getGson() {
		if (gson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
			gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
			// Doubles are read from strings; unparsable values become null
			gsonBuilder.registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
				@Override
				public Double read(JsonReader in) throws IOException {

					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return null;
					}

					// nextString also accepts a JSON number token, so both 12.5 and "12.5" give
					// 12.5, while "abc" gives null instead of failing the whole response.
					String raw = in.nextString();
					Double result;
					try {
						result =  Double.valueOf(raw);
					} catch (NumberFormatException e) {
						return null;
					}

					return result;
				}

				@Override
				public void write(com.google.gson.stream.JsonWriter out, Double value) throws IOException {
					if (value == null) {
						out.nullValue();
						return;
					}

					out.value(value);
				}
			});

			gson = gsonBuilder.create();
		}

		return gson;
	}

	private ApiService initApiService() {
		ApiSelector.BaseApiUrl baseApiUrl = ApiSelector.getBestApi();

		// At BODY level every request and response, headers and bodies included, goes to Log.d
		// through logDebug.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(RetrofitUtils::logDebug);
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		OkHttpClient defaultClient = new OkHttpClient();
		OkHttpClient.Builder builder = defaultClient.newBuilder();
		TimeUnit unit = TimeUnit.SECONDS;
		builder.connectTimeout(CONNECT_TIMEOUT, unit);
		builder.readTimeout(TIMEOUT, unit);
		builder.writeTimeout(WRITE_TIMEOUT, unit);
		// Interceptors run in the order added, so this logger sees the request before the device
		// id header below is attached.
		builder.addInterceptor(loggingInterceptor);

		// Adds the device id header to every request
		Interceptor deviceIdInterceptor = chain -> {
			Request request = chain.request();
			Request.Builder headersBuilder = request.newBuilder();

			// Read on every request, so a changed id takes effect without rebuilding the client.
			// OkHttp rejects a null header value, so an id must be stored before any call.
			String deviceId = SavedData.getDeviceId();

			String deviceIdHeader = "X-DEVICE-ID";

			// addHeader appends rather than replaces, so a request that already carries this
			// header would send it twice.
			headersBuilder.addHeader(deviceIdHeader, deviceId);
			return chain.proceed(headersBuilder.build());
		};

		builder.addInterceptor(deviceIdInterceptor);

		OkHttpClient okHttpClient = builder.build();
		Gson gson = getGson();
		if (gson == null) {
			throw new NullPointerException("gson == null");
		}

		String api = baseApiUrl.getApi();
		// Retrofit also requires this URL to end with a slash for the relative endpoint paths to
		// resolve.
		Objects.requireNonNull(api, "baseUrl == null");
		Retrofit retrofit = new Retrofit.Builder().baseUrl(api).client(okHttpClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson)).build();
		if (!ApiService.class.isInterface()) {
			throw new IllegalArgumentException("API declarations must be interfaces.");
		}
		// Breadth-first walk over ApiService and every interface it extends; the first generic one
		// found stops construction with a message naming it.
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
		// Builds a dynamic proxy whose methods turn into HTTP calls through the client, the
		// RxJava2 adapter and the Gson converter configured above.
		apiService = retrofit.create(ApiService.class);

		return apiService;
	}

	public static final class DateDeserializer implements JsonDeserializer<Date> {

		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			Date result;
			try {
				JsonPrimitive longDate = json.getAsJsonPrimitive();
				long longValue;

				Object number = longDate.isNumber() ? longDate.getAsNumber() : null;

				if (number instanceof Number) {
					longValue = longDate.getAsNumber().longValue();
				} else {
					longValue = Long.parseLong(longDate.getAsString());
				}

				// Numbers are taken as Unix seconds: 1600000000 becomes 1600000000000
				// milliseconds. Numeric strings take the same route through Long.parseLong.
				result = new Date(longValue * 1000L);
			} catch (Exception ex) {
				result = null;
				String value = json.getAsString();
				// Parsed in the device time zone, since none is set. Because parse reads only from
				// the start, "2021-03-15T10:20:30.123Z" still succeeds and the fraction and zone
				// suffix are ignored.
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

			// Null when no route could read the value.
			return result;
		}
	}

	public static final class DateSerializer implements JsonSerializer<Date> {

		@Override
		public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
			// Writes only the calendar date, so a round trip through the deserializer loses the
			// time of day: "2021-03-15" is read back as midnight.
			DateFormat df = new SimpleDateFormat(SERVER_DATE_FORMAT_1);
			df.setTimeZone(TimeZone.getDefault());
			String dateStr = df.format(date);

			return new JsonPrimitive(dateStr);
		}
	}

	private RetrofitUtils() {
		initApiService();
	}

	/**
	 * The first call builds Gson, the client and the proxy, and later calls reuse them.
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
		// The constructor always sets the field or throws, so for an existing instance this
		// normally returns the cached service.
		return apiService == null ? initApiService() : apiService;
	}
}
