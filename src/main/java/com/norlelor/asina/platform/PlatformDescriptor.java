package com.norlelor.asina.platform;

/**
 * Contains HTTP header keys, setting names and default values declared by the platform.
 */
public class PlatformDescriptor extends AbstractPlatformDescriptor {

	/**
	 * These are HTTP header names, and HTTP compares header names case-insensitively.
	 */
	public static final String HTTP_HEADER_KEY_APP_VERSION = "X-Asina-App-Version";
	public static final String HTTP_HEADER_KEY_APP_NAMESPACE = "X-Asina-App-Namespace";
	public static final String HTTP_HEADER_KEY_PLATFORM_SDK_VERSION = "X-Asina-Platform-SDK-Version";

	/**
	 * Setting keys are dotted, with the area first. SET_ constants hold keys, while the unprefixed
	 * VITALSIGNS_ constants further down hold default values.
	 */
	public static final String SET_SELFSERVICE_BASE_URL = "selfservice.baseUrl";

	public static final String SET_WEBSOCKET_SUBSCRIPTION_URL = "websocket.subscriptionUrl";

	// Careevent settings
	public static final String SET_SLEEPINGTOLERANCE = "careevent.sleepingTolerance";
	/**
	 * Care event keys come as time and tolerance pairs for sleeping and waking up.
	 */
	public static final String SET_SLEEPINGTIME = "careevent.sleepingTime";
	public static final String SET_WAKEUPTOLERANCE = "careevent.wakeUpTolerance";
	public static final String SET_WAKEUPTIME = "careevent.wakeUpTime";

	// Email settings
	public static final String SET_CANDELETEEMAIL = "email.canDeleteEmail";
	public static final String SET_CANFORWARDEMAIL = "email.canForwardEmail";
	public static final String SET_ENABLESPELLCHECK = "email.enableSpellCheck";
	public static final String SET_CANADDATTACHMENT = "email.canAddAttachment";
	public static final String SET_SUPPORTSMULTIPLEACCOUNTS = "email.supportsMultipleAccounts";
	public static final String SET_NOTIFYONNEWEMAIL = "email.notifyOnNewEmail";
	public static final String SET_DEFAULTACCOUNT = "email.defaultAccount";

	/** Plain name for cookies setting */
	public static final String SET_COOKIES = "webbrowser.cookies";

	/**
	 * This key sits below the cookies key but is distinct from webbrowser.cookies.
	 */
	public static final String SET_COOKIESCLEAR = "webbrowser.cookies.clear";

	/** Plain name for javascript setting */
	public static final String SET_JAVASCRIPT = "webbrowser.javascript";

	// Web browser settings
	public static final String SET_DATABASE = "webbrowser.database";
	/**
	 * The key is webbrowser.locationbar, without the Visible suffix of the constant name.
	 */
	public static final String SET_LOCATIONBARVISIBLE = "webbrowser.locationbar";
	public static final String SET_GEOLOCATION = "webbrowser.geolocation";
	/**
	 * The gesture keys share the webbrowser.gestures prefix.
	 */
	public static final String SET_GESTUREZOOM = "webbrowser.gestures.zoom";
	public static final String SET_GESTURESCROLLING = "webbrowser.gestures.scrolling";

	/** Plain name for areAppSettingsEnabled setting */
	public static final String SET_AREAPPSETTINGSENABLED = "smarthome.areAppSettingsEnabled";

	/** Plain name for areAppSettingsEnabled setting of dial plan items */
	public static final String SET_DIALPLANITEM_AREAPPSETTINGSENABLED = "contacts.dialPlanItem.areAppSettingsEnabled";

	/** Plain name for launcher tiles limit setting */
	public static final String SET_LAUNCHERTILES = "launcher.instances.limit";

	/** Plain name for fromAssist setting */
	public static final String SET_FROMASSIST = "gallery.fromAssist";

	/** Plain name for fromTablet setting */
	public static final String SET_FROMTABLET = "gallery.fromTablet";

	/** Plain name for keepScreenOn setting */
	public static final String SET_KEEP_SCREEN_ON = "screen.keepScreenOn";

	/** Plain name for alwaysUseMaxVolume setting */
	public static final String SET_ALWAYS_USE_MAX_VOLUME = "sound.alwaysUseMaxVolume";

	/** Plain name for automatic text to speach setting */
	public static final String SET_AUTOMATIC_TTS = "sound.automaticTts";

	/** Plain name for web browser keyboard setting */
	public static final String SET_KEYBOARD = "webbrowser.keyboard";

	/** Plain name for 3rd party button setting */
	public static final String SET_KEYBOARD3RDPARTY = "launcher.keyboard.allow3rdparty";

	/** Plain name for updates only on wifi setting */
	public static final String SET_UPDATES_ONLY_ON_WIFI = "network.updatesOnlyOnWifi";

	/** Plain name for analytics setting */
	public static final String SET_ANALYTICS = "launcher.analytics";

	/** Plain name for drug documenting active setting */
	public static final String SET_DOCUMENTING = "drugs.documenting";

	/** Plain name for title of bank account */
	public static final String SET_BANKACCOUNT = "selfservice.bankaccount";

	/** Plain name for the subscriptionscreen rate */
	public static final String LIMITATION_SUBSCRIPTION_SCREEN_RATE = "limitation.subscriptionScreenRate";

	/** Plain name for the timeout for displaying the subscriptionscreen */
	public static final String LIMITATION_SUBSCRIPTION_SCREEN_TIMEOUT = "limitation.subscriptionScreenTimeout";

	/** Plain name for displaying the upgrade-tile */
	public static final String LIMITATION_DISPLAY_UPGRADE_TILE = "limitation.displayUpgradeTile";

	/** Plain name for the allowed launcher pages */
	public static final String LIMITATION_ALLOWED_LAUNCHER_PAGES = "limitation.allowedLauncherPages";

	/** Plain name for showing the hint for 3rd party apps */
	public static final String SET_SHOWHINT = "thirdParty.showHint";

	/** Plain name for drug postpone dialog repetition settings */
	public static final String SET_POSTPONE_REPETITION = "drugs.postpone.repetition";

	/** Plain name for drug postpone dialog time settings */
	public static final String SET_POSTPONE_TIME = "drugs.postpone.time";

	// Drug daytime settings
	public static final String SET_DAYTIME_MORNING = "drugs.daytime.morning";
	/**
	 * There is one key per time of day under drugs.daytime, from morning to night.
	 */
	public static final String SET_DAYTIME_NOON = "drugs.daytime.noon";
	public static final String SET_DAYTIME_AFTERNOON = "drugs.daytime.afternoon";
	public static final String SET_DAYTIME_EVENING = "drugs.daytime.evening";
	public static final String SET_DAYTIME_NIGHT = "drugs.daytime.night";

	// Vital signs settings
	public static final String SET_VITALSIGNS_BLOODPRESSURE_UPPERBOUND = "vitalsigns.bloodpressure.upperBound";
	/**
	 * Upper and lower bounds come in pairs per vital sign; their defaults follow below.
	 */
	public static final String SET_VITALSIGNS_BLOODPRESSURE_LOWERBOUND = "vitalsigns.bloodpressure.lowerBound";
	public static final String SET_VITALSIGNS_BLOODSUGAR_UPPERBOUND = "vitalsigns.bloodsugar.upperBound";
	public static final String SET_VITALSIGNS_BLOODSUGAR_LOWERBOUND = "vitalsigns.bloodsugar.lowerBound";
	/**
	 * The blood sugar unit is kept apart from the bound values.
	 */
	public static final String SET_BLOODSUGAR_UNIT = "vitalsigns.bloodsugar.unit";

	// Vital signs default bounds
	public static final String VITALSIGNS_BLOODPRESSURE_UPPERBOUND = "120/90";
	/**
	 * Blood pressure defaults are two numbers joined by a slash, so they cannot be read as a
	 * single number.
	 */
	public static final String VITALSIGNS_BLOODPRESSURE_LOWERBOUND = "80/60";
	/**
	 * Blood sugar defaults are decimal strings without a unit; SET_BLOODSUGAR_UNIT carries the
	 * unit.
	 */
	public static final String VITALSIGNS_BLOODSUGAR_UPPERBOUND = "8.0";
	public static final String VITALSIGNS_BLOODSUGAR_LOWERBOUND = "4.0";

	// Night mode settings
	public static final String SET_NIGHTMODEACTIVE = "launcher.nightmode.active";
	/**
	 * Start and end belong to the night mode switched by SET_NIGHTMODEACTIVE.
	 */
	public static final String SET_NIGHTMODESTART = "launcher.nightmode.start";
	public static final String SET_NIGHTMODEEND = "launcher.nightmode.end";

	// Slide show settings
	public static final String SET_SLIDESHOWACTIVE = "imagegallery.slideshow.active";
	/**
	 * Slide show keys sit under imagegallery, unlike the gallery keys above.
	 */
	public static final String SET_SLIDESHOWDELAY = "imagegallery.slideshow.delay";
	public static final String SET_SLIDESHOWSPEED = "imagegallery.slideshow.speed";

	/** Plain name for self-service wizard setting */
	public static final String SET_WIZARD = "selfservice.wizard";

	/**
	 * Plain name for self service subscription path setting
	 */
	public static final String SET_SELFSERVICE_PATH_SUBSCRIPTION = "selfservice.path.subscription";

	/**
	 * Renaming or reordering these constants changes their name() and ordinal() values.
	 */
	public enum BloodSugarUnit {
		MMOL_L, MG_DL;
	}
}
