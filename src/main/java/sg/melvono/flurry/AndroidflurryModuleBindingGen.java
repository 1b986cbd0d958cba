/*
 * Exposes the AndroidflurryModule class to JavaScript under the API name Androidflurry by mapping
 * each script-visible name to either a constant value or a KrollMethod wrapper. The constructor
 * seeds the inherited bindings map, and getBinding builds each method wrapper on its first lookup
 * and stores it back, so later lookups return the same object. Each wrapper that takes arguments
 * checks how many were passed, converts each one from JavaScript to its Java type through
 * KrollConverter, and records it on the invocation. Every wrapper then calls the matching method
 * on the invocation's proxy, cast to AndroidflurryModule, and returns undefined.
 */
package sg.melvono.flurry;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class AndroidflurryModuleBindingGen extends KrollModuleBindingGen {
	/**
	 * The full and short API names are the same string, so getAPIName and getShortAPIName report
	 * one identical name.
	 */
	private static final String FULL_API_NAME = "Androidflurry";
	private static final String SHORT_API_NAME = "Androidflurry";
	/**
	 * Module identifier reported by getId.
	 */
	private static final String ID = "sg.flurry";
	private static final String TAG = "AndroidflurryModuleBindingGen";
	/**
	 * Key names for the two constants; their values are assigned in the constructor, not here.
	 */
	private static final String CONST_MALE = "MALE";
	private static final String CONST_FEMALE = "FEMALE";
	/**
	 * Each method-name string is used both as the key in bindings and as the name passed to
	 * KrollMethod, so renaming one changes the script-visible name and the lookup key together.
	 */
	private static final String METHOD_onEvent = "onEvent";
	private static final String METHOD_setGender = "setGender";
	private static final String METHOD_onError = "onError";
	private static final String METHOD_setUserID = "setUserID";
	private static final String METHOD_setReportLocation = "setReportLocation";
	private static final String METHOD_setAge = "setAge";
	private static final String METHOD_onStartSession = "onStartSession";
	private static final String METHOD_onPageView = "onPageView";
	private static final String METHOD_setContinueSessionMillis = "setContinueSessionMillis";
	private static final String METHOD_onEndSession = "onEndSession";


	public AndroidflurryModuleBindingGen() {
		super();
		// The constants are boxed as non-null Byte values, so getBinding returns them straight
		// from the map without building anything. FEMALE is 0 and MALE is 1, and setGender takes a
		// byte, so a script can pass these constants to it directly.
		bindings.put(CONST_FEMALE, (byte)0);
		bindings.put(CONST_MALE, (byte)1);
		// A null value marks a method name as known but not yet built. getBinding treats null as
		// the signal to construct the wrapper and replace the placeholder.
		bindings.put(METHOD_onEvent, null);
		bindings.put(METHOD_setGender, null);
		bindings.put(METHOD_onError, null);
		bindings.put(METHOD_setUserID, null);
		bindings.put(METHOD_setReportLocation, null);
		bindings.put(METHOD_setAge, null);
		bindings.put(METHOD_onStartSession, null);
		bindings.put(METHOD_onPageView, null);
		bindings.put(METHOD_setContinueSessionMillis, null);
		bindings.put(METHOD_onEndSession, null);
 	}

	/**
	 * Nothing is attached per bridge; every binding this class offers comes from the shared map
	 * through getBinding.
	 */
	@Override 
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy) {
	}

	@Override 
	public Object getBinding(String name) {
		// A non-null hit is either a constant or a wrapper cached by an earlier call, and it is
		// returned at the very end. A null result covers both placeholders and names missing from
		// the map; missing names fall through the whole chain to super.getBinding.
		Object value = bindings.get(name);
		if (value == null) {
			if (name.equals(METHOD_onEvent)) {
				// Anonymous wrapper whose invoke bridges one script call to
				// AndroidflurryModule.onEvent.
				KrollMethod onEvent_method = new KrollMethod(METHOD_onEvent) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						String eventId;
						// parameters is optional and may be filled with the converter's default
						// rather than a script value.
						KrollDict parameters;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_onEvent);

						// Each argument is recorded on the invocation under its script-facing
						// name, together with its optional flag and converted value.
						KrollArgument __eventId_argument = new KrollArgument("eventId");
						__eventId_argument.setOptional(false);
						eventId = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						__eventId_argument.setValue(eventId);
						__invocation.addArgument(__eventId_argument);

						KrollArgument __parameters_argument = new KrollArgument("parameters");
						__parameters_argument.setOptional(true);
						// For onEvent("login") the length is 1, so the else branch supplies a
						// default and flags it as defaulted. For onEvent("login", {k: "v"}) the
						// second element is converted to a KrollDict instead.
						if (__args.length >= 2) {
							parameters = (KrollDict) KrollConverter.getInstance().convertJavascript(__invocation, __args[1], KrollDict.class);
						} else {
							__parameters_argument.setValueDefault(true);
							parameters = (KrollDict) KrollConverter.getInstance().getDefaultValue(KrollDict.class);
						}
						__parameters_argument.setValue(parameters);
						__invocation.addArgument(__parameters_argument);

						// The cast requires the invocation's proxy to be an AndroidflurryModule,
						// the same class getProxyClass reports. Any other proxy type would throw
						// ClassCastException here, before the module is called.
						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.onEvent(eventId, parameters);
						// The script caller always receives undefined; the module method's work is
						// not passed back.
						return KrollProxy.UNDEFINED;
					}
				};
				// Caching the wrapper replaces the null placeholder, so the next getBinding for
				// this name takes the early non-null return.
				bindings.put(METHOD_onEvent, onEvent_method);
				return onEvent_method;
			} else if (name.equals(METHOD_setGender)) {
				KrollMethod setGender_method = new KrollMethod(METHOD_setGender) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						byte gender;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setGender);

						KrollArgument __gender_argument = new KrollArgument("gender");
						__gender_argument.setOptional(false);
						// The converter result is cast to Byte and then unboxed into the primitive
						// byte that setGender takes.
						gender = (Byte) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Byte.class);
						__gender_argument.setValue(gender);
						__invocation.addArgument(__gender_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.setGender(gender);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_setGender, setGender_method);
				return setGender_method;
			} else if (name.equals(METHOD_onError)) {
				KrollMethod onError_method = new KrollMethod(METHOD_onError) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						String errorId;
						String message;
						String errorClass;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 3, METHOD_onError);

						// All three arguments are required and positional: onError("E1", "boom",
						// "IOException") maps index 0 to errorId, 1 to message and 2 to
						// errorClass.
						KrollArgument __errorId_argument = new KrollArgument("errorId");
						__errorId_argument.setOptional(false);
						errorId = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						__errorId_argument.setValue(errorId);
						__invocation.addArgument(__errorId_argument);

						KrollArgument __message_argument = new KrollArgument("message");
						__message_argument.setOptional(false);
						message = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[1], String.class);
						__message_argument.setValue(message);
						__invocation.addArgument(__message_argument);

						KrollArgument __errorClass_argument = new KrollArgument("errorClass");
						__errorClass_argument.setOptional(false);
						errorClass = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[2], String.class);
						__errorClass_argument.setValue(errorClass);
						__invocation.addArgument(__errorClass_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.onError(errorId, message, errorClass);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_onError, onError_method);
				return onError_method;
			} else if (name.equals(METHOD_setUserID)) {
				KrollMethod setUserID_method = new KrollMethod(METHOD_setUserID) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						String userId;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setUserID);

						KrollArgument __userId_argument = new KrollArgument("userId");
						__userId_argument.setOptional(false);
						userId = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						__userId_argument.setValue(userId);
						__invocation.addArgument(__userId_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.setUserID(userId);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_setUserID, setUserID_method);
				return setUserID_method;
			} else if (name.equals(METHOD_setReportLocation)) {
				KrollMethod setReportLocation_method = new KrollMethod(METHOD_setReportLocation) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						boolean track;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setReportLocation);

						KrollArgument __track_argument = new KrollArgument("track");
						__track_argument.setOptional(false);
						// Converted as Boolean and unboxed, so setReportLocation receives a
						// primitive boolean.
						track = (Boolean) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Boolean.class);
						__track_argument.setValue(track);
						__invocation.addArgument(__track_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.setReportLocation(track);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_setReportLocation, setReportLocation_method);
				return setReportLocation_method;
			} else if (name.equals(METHOD_setAge)) {
				KrollMethod setAge_method = new KrollMethod(METHOD_setAge) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						int age;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setAge);

						KrollArgument __age_argument = new KrollArgument("age");
						__age_argument.setOptional(false);
						// Converted as Integer and unboxed to the int that setAge takes.
						age = (Integer) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Integer.class);
						__age_argument.setValue(age);
						__invocation.addArgument(__age_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.setAge(age);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_setAge, setAge_method);
				return setAge_method;
			} else if (name.equals(METHOD_onStartSession)) {
				KrollMethod onStartSession_method = new KrollMethod(METHOD_onStartSession) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						String apiKey;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_onStartSession);

						KrollArgument __apiKey_argument = new KrollArgument("apiKey");
						__apiKey_argument.setOptional(false);
						// The single required string is passed unchanged to onStartSession.
						apiKey = (String) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
						__apiKey_argument.setValue(apiKey);
						__invocation.addArgument(__apiKey_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.onStartSession(apiKey);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_onStartSession, onStartSession_method);
				return onStartSession_method;
			} else if (name.equals(METHOD_onPageView)) {
				KrollMethod onPageView_method = new KrollMethod(METHOD_onPageView) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// No arguments are read and there is no count check, so any arguments the
						// script passes are ignored.
						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.onPageView();
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_onPageView, onPageView_method);
				return onPageView_method;
			} else if (name.equals(METHOD_setContinueSessionMillis)) {
				KrollMethod setContinueSessionMillis_method = new KrollMethod(METHOD_setContinueSessionMillis) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Argument declaration

						long milliseconds;


						// Required arguments

						KrollBindingUtils.assertRequiredArgs(__args, 1, METHOD_setContinueSessionMillis);

						KrollArgument __milliseconds_argument = new KrollArgument("milliseconds");
						__milliseconds_argument.setOptional(false);
						// Converted as Long, so the full 64-bit range reaches
						// setContinueSessionMillis after unboxing.
						milliseconds = (Long) KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Long.class);
						__milliseconds_argument.setValue(milliseconds);
						__invocation.addArgument(__milliseconds_argument);

						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.setContinueSessionMillis(milliseconds);
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_setContinueSessionMillis, setContinueSessionMillis_method);
				return setContinueSessionMillis_method;
			} else if (name.equals(METHOD_onEndSession)) {
				KrollMethod onEndSession_method = new KrollMethod(METHOD_onEndSession) {
					public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {

						// Like onPageView, this wrapper takes no arguments and ignores any that
						// are passed.
						AndroidflurryModule __proxy = (AndroidflurryModule) __invocation.getProxy();

						__proxy.onEndSession();
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_onEndSession, onEndSession_method);
				return onEndSession_method;
			} else {return super.getBinding(name);}
		} else {return value;}
	}

	/**
	 * Returns the shared name that both API-name accessors report.
	 */
	@Override 
	public String getAPIName() { return FULL_API_NAME; }

	@Override 
	public String getShortAPIName() { return SHORT_API_NAME; }

	@Override 
	public String getId() { return ID; }

	/**
	 * Creates the module object whose methods the wrappers call, bound to the given context.
	 */
	@Override 
	public KrollModule newInstance(TiContext context) { return new AndroidflurryModule(context); }

	@Override 
	public Class<? extends KrollProxy> getProxyClass() { return AndroidflurryModule.class; }

	/**
	 * Marks this binding as describing a module rather than an ordinary proxy.
	 */
	@Override 
	public boolean isModule() { return true; }
}
