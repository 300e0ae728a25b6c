/*
 * A setup-wizard page where the user either logs in with existing device credentials or signs up a
 * new device account together with a maintainer account, and which switches to a logged-in summary
 * once an account of this app exists on the device. Edits in the form post bus events; silent
 * validation via isNextEnabled and full validation in onNextClick read the same field checks. A
 * valid submit hands off to background login or signUp, which call the network layer and then
 * Utils.createAsinaAccount with the wizard's handler. Failures are reported as
 * ShowValidationErrorsEvent. Bus registration in onResume, window-focus events and AccountManager
 * updates all re-run checkAsinaAccountStatus, and a hidden tap sequence on the title lets the
 * stored host URL be changed.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.helper.InAppMessage;
import com.norlelor.asina.core.network.ClientManager_;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.DeviceUtil;
import com.norlelor.asina.core.util.KeyboardUtil;
import com.norlelor.asina.platform.exception.AccessDeniedException;
import com.norlelor.asina.platform.exception.AccessTokenExpiredException;
import com.norlelor.asina.platform.exception.GenericHttpRequestException;
import com.norlelor.asina.platform.model.AccessToken;
import com.norlelor.asina.platform.model.LegalInfo;
import com.norlelor.asina.platform.tools.RandomCodeGenerator;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;
import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.NoUnderlineClickableSpan;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.norlelor.asina.tools.authenticator.view.ClickableTextView;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.Subscribe;

/**
 * AndroidAnnotations generates the concrete subclass that inflates this layout and injects the
 * annotated views, beans, preferences and resources; the AccountManager calls back through
 * onAccountsUpdated.
 */
@EFragment(R.layout.fragment_page_user_data)
public class UserDataPageFragment extends WizardFragment implements OnAccountsUpdateListener {

	private final static String TAG = UserDataPageFragment.class.getSimpleName();

	/**
	 * Both labels serve two purposes: they are matched word-for-word against the split acceptTerms
	 * text to get their dialog spans, and against LegalInfo titles in loadLegalInfos.
	 */
	final static String LABEL_TERMS          = "Nutzungsbedingungen";
	final static String LABEL_PRIVACY        = "Datenschutzbestimmungen";
	/**
	 * First entry of the hidden host chooser; picking index 0 opens a free-text dialog instead of
	 * storing this label.
	 */
	public           static String CUSTOM_HOST = "Eigener Host...";

	/**
	 * While true, an existing device account is ignored: checkAsinaAccountStatus changes nothing,
	 * and isNextEnabled and onNextClick demand a filled login form.
	 */
	boolean isRePrompting;

	@ViewById
    TextView signupLoginTitle;

	@ViewById
    TextView maintainerIntro;

	@ViewById
    RadioGroup loginOrSignupRadioGroup;

	@ViewById
    RadioButton loginRadioButton;

	@ViewById
    RadioButton signupRadioButton;

	@ViewById
    LinearLayout loginOrSignupWrapper;

	@ViewById
    LinearLayout maintainerAccountWrapper;

	@ViewById
    FrameLayout successTextWrapper;

	@ViewById
    TextView successText;

	@ViewById
    EditText maintainerAccountName;

	@ViewById
    TextView maintainerAccountNameValidation;

	@ViewById
    EditText maintainerAccountEmailAddress;

	@ViewById
    TextView maintainerAccountEmailAddressValidation;

	@ViewById
    EditText maintainerAccountPassword;

	@ViewById
    TextView maintainerAccountPasswordValidation;

	@ViewById
    EditText maintainerAccountEmailAddressRepeat;

	@ViewById
    TextView maintainerAccountEmailAddressRepeatValidation;

	@ViewById
    LinearLayout deviceAccountWrapper;

	@ViewById
    EditText deviceAccountName;

	@ViewById
    TextView deviceAccountNameValidation;

	@ViewById
    EditText deviceAccountUsername;

	@ViewById
    TextView deviceAccountUsernameValidation;

	@ViewById
    EditText deviceAccountPassword;

	@ViewById
    TextView deviceAccountPasswordValidation;

	@ViewById
    CheckBox acceptTermsCheckBox;

	@ViewById
    TextView acceptTermsCheckBoxValidation;

	@ViewById
    LinearLayout loginWrapper;

	@ViewById
    ClickableTextView acceptTermsCheckBoxLabel;

	@ViewById
    TextView signupUserIntro;

	@ViewById
    TextView imeiValidation;

	/**
	 * Shared event bus carrying button re-evaluation requests and validation error lists.
	 */
	@Bean
	BusStop busStop;

	@Bean
	NetworkUtil networkUtil;

	@Pref
	Prefs_ prefs;

	@SystemService
	InputMethodManager inputMethodManager;

	@ViewById
	TextView hiddenHostSelector;

	/**
	 * Tap-counting state for hiddenHostSelector: the time of the previous tap and the length of
	 * the current run of quick taps.
	 */
	long hiddenHostSelectorLastClickTime = 0;
	int hiddenHostSelectorClickCount     = 0;

	@StringRes
	String dialogButtonOk;

	@StringRes
	String loginError;

	@StringRes
	String signupError;
	@ColorRes
	int    entertainmentColor;
	@ColorRes
	int    warmWhiteMinus3;

	/**
	 * HTML bodies filled by loadLegalInfos on a background thread; they stay null until that load
	 * succeeds, so a tap on a label before then triggers another load.
	 */
	private String contentTerms;
	private String contentPrivacy;

	/**
	 * Kept as a field so checkAsinaAccountStatus can call it directly to restore the wrappers
	 * after the success view hid them. Signup shows the device and maintainer sections, while
	 * login shows only the login section. The semibold font marks the chosen option. Any other id,
	 * such as -1 when nothing is checked, leaves visibility unchanged.
	 */
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.signupRadioButton) {
				deviceAccountWrapper.setVisibility(View.VISIBLE);
				maintainerAccountWrapper.setVisibility(View.VISIBLE);
				loginWrapper.setVisibility(View.GONE);

				CalligraphyUtils.applyFontToTextView(getActivity(), signupRadioButton, getString(R.string.fontPathSemibold));
				CalligraphyUtils.applyFontToTextView(getActivity(), loginRadioButton, getString(R.string.fontPathRegular));
			} else if (checkedId == R.id.loginRadioButton) {
				loginWrapper.setVisibility(View.VISIBLE);
				deviceAccountWrapper.setVisibility(View.GONE);
				maintainerAccountWrapper.setVisibility(View.GONE);

				CalligraphyUtils.applyFontToTextView(getActivity(), signupRadioButton, getString(R.string.fontPathRegular));
				CalligraphyUtils.applyFontToTextView(getActivity(), loginRadioButton, getString(R.string.fontPathSemibold));
			}
		}
	};

	/**
	 * Persists the URL, confirms it to the user and drops cached network clients so later requests
	 * are built against the new host.
	 */
	void setHostUrl(String hostUrl) {
		prefs.edit().hostUrl().put(hostUrl).apply();

		InAppMessage.show(getActivity(), "Host-URL: " + hostUrl, InAppMessage.MessageStyle.CONFIRM);
		ClientManager_.getInstance_(getActivity()).clearClients();
	}

	/**
	 * Must run before validate or setEditTextsEnabled, since both iterate editTextsToValidate,
	 * which is only assigned here.
	 */
	@AfterViews
	void afterViews() {
		signupLoginTitle.setText(getString(R.string.signupLoginTitle, getString(R.string.productName)));
		maintainerIntro.setText(getString(R.string.configuratorText, getString(R.string.selfserviceName)));
		hiddenHostSelector.setText(getString(R.string.signupTitle, getString(R.string.productName)));
		signupUserIntro.setText(getString(R.string.signupUserText, getString(R.string.productName)));
		// Starts fetching the legal texts early so the dialogs usually have content by the time a
		// label is tapped.
		loadLegalInfos();

		//Clickable Words
		ArrayList<ClickableTextView.ClickableWord> clickableTextViewWords = new ArrayList<>();

		clickableTextViewWords.add(new ClickableTextView.ClickableWord(LABEL_TERMS, new NoUnderlineClickableSpan(entertainmentColor) {
			@Override
			public void onClick(View view) {
				// An empty or not-yet-loaded text shows no dialog; the tap only retries the load,
				// and the user has to tap again.
				if (!TextUtils.isEmpty(contentTerms)) {
					new MaterialDialog.Builder(getActivity())
						.title(LABEL_TERMS)
						.btnSelector(R.drawable.button_enabled_pressed_bg_entertainment)
						.iconRes(R.drawable.ic_action_help)
						.content((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(contentTerms, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(contentTerms))
						.neutralText(dialogButtonOk)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.WHITE)
						.buttonsGravity((GravityEnum.END))
						.titleColorRes(R.color.entertainmentColor)
						.contentColorRes(R.color.warmWhiteMinus3)
						.show();
				} else {
					loadLegalInfos();
				}
			}

		}));

		clickableTextViewWords.add(new ClickableTextView.ClickableWord(LABEL_PRIVACY, new NoUnderlineClickableSpan(entertainmentColor) {
			@Override
			public void onClick(View view) {
				if (!TextUtils.isEmpty(contentPrivacy)) {
					new MaterialDialog.Builder(getActivity())
						.title(LABEL_PRIVACY)
						.btnSelector(R.drawable.button_enabled_pressed_bg_entertainment)
						.iconRes(R.drawable.ic_action_help)
						.content((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Html.fromHtml(contentPrivacy, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(contentPrivacy))
						.neutralText(dialogButtonOk)
						.neutralColor(Color.WHITE)
						.backgroundColor(Color.WHITE)
						.buttonsGravity((GravityEnum.END))
						.titleColorRes(R.color.entertainmentColor)
						.contentColorRes(R.color.warmWhiteMinus3)
						.show();
				} else {
					loadLegalInfos();
				}
			}

		}));

		acceptTermsCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// The acceptTerms string is formatted with both labels and split on single spaces. Only
		// tokens exactly equal to a label keep the dialog spans, so a label with punctuation
		// attached would not match.
		String splitLabel = getString(R.string.acceptTerms, LABEL_TERMS, LABEL_PRIVACY);

		String[] splitWords = splitLabel.split(" ");

		// Every other word gets a span that toggles the checkbox, so tapping any part of the
		// sentence except the two legal words acts like tapping the box itself.
		for (final String s : splitWords) {
			if (!s.equals(LABEL_TERMS) && !s.equals(LABEL_PRIVACY))
				clickableTextViewWords.add(new ClickableTextView.ClickableWord(s, new NoUnderlineClickableSpan(warmWhiteMinus3) {
					@Override
					public void onClick(View view) {
						acceptTermsCheckBox.toggle();
					}
				}));
		}

		acceptTermsCheckBoxLabel.setTextWithClickableWords(splitLabel, clickableTextViewWords);

		//Add a text watcher to evaluate if the button should be enabled or not
		TextWatcher evaluateNextButtonStateTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				busStop.getBus().post(new BusStop.RequestEvaluateButtonsEvent());
			}

		};

		// Contains the fields of both modes. isValid decides per field whether the current mode
		// needs it. The same list defines which fields are disabled during network calls.
		editTextsToValidate = Arrays.asList(deviceAccountName, maintainerAccountName, maintainerAccountEmailAddress, maintainerAccountEmailAddressRepeat, maintainerAccountPassword, deviceAccountUsername, deviceAccountPassword);

		for (EditText editText : editTextsToValidate) {
			editText.addTextChangedListener(evaluateNextButtonStateTextWatcher);
		}

		// Ticking or unticking the terms box requests the same button re-evaluation as a text
		// edit.
		acceptTermsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				busStop.getBus().post(new BusStop.RequestEvaluateButtonsEvent());
			}
		});

		loginOrSignupRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

		// Hides the soft keyboard on Done or on a hardware Enter (IME_NULL). Returning false
		// leaves the default editor action handling in place.
		TextView.OnEditorActionListener keyDownListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_NULL) {
					KeyboardUtil.setKeyboardShown(textView, false);
				}
				return false;
			}
		};

		maintainerAccountPassword.setOnEditorActionListener(keyDownListener);
		deviceAccountPassword.setOnEditorActionListener(keyDownListener);

		// Prefills the maintainer email with a guess so the user often only has to repeat it.
		maintainerAccountEmailAddress.setText(Utils.guessEmailAddress(getActivity()));
	}

	List<EditText> editTextsToValidate;

	/**
	 * Uses &= instead of an early return so every field is checked and every message is shown or
	 * hidden in one pass. The terms box counts only in signup mode. A missing Android ID fails
	 * validation in both modes and shows its support message even during silent validation. The
	 * posted list is empty when the form is valid or messages are off, which lets receivers clear
	 * earlier errors. Nothing is posted while the fragment is detached.
	 */
	boolean validate(boolean withErrorMessages) {
		List<String> errorList = new ArrayList<String>();

		boolean valid = true;
		for (EditText editText : editTextsToValidate) {
			valid &= isValid(editText, withErrorMessages);
		}

		if (loginOrSignupRadioGroup.getCheckedRadioButtonId() == R.id.signupRadioButton) {
			if (!acceptTermsCheckBox.isChecked()) {
				// Same effect as valid = false.
				valid &= false;

				acceptTermsCheckBoxValidation.setVisibility(withErrorMessages ? View.VISIBLE : View.GONE);
			} else {
				acceptTermsCheckBoxValidation.setVisibility(View.GONE);
			}
		}

		if (getActivity() != null) {
			if (TextUtils.isEmpty(DeviceUtil.getAndroidId(getActivity()))) {
				imeiValidation.setText(getString(R.string.errorNoImeiOrMacAddress, getString(R.string.supportPhoneNumberFormatted), getString(R.string.supportEmailAddress)));
				imeiValidation.setVisibility(View.VISIBLE);
				valid = false;
			}

			if (!valid && withErrorMessages)
				errorList.add(getString(R.string.validationError));

			busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(errorList));
		}

		return valid;
	}

	/**
	 * Signup-only fields are required only outside login mode, and the username and password
	 * fields only in login mode. When a check passes or does not apply, the message is hidden even
	 * if withErrorMessages is false, so silent validation clears stale errors but never shows new
	 * ones. Views with other ids count as valid.
	 */
	boolean isValid(EditText editText, boolean withErrorMessages) {
		boolean loginMode = loginOrSignupRadioGroup.getCheckedRadioButtonId() == R.id.loginRadioButton;

		switch (editText.getId()) {
			case R.id.deviceAccountName:
				if (!loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						deviceAccountNameValidation.setText(R.string.pleaseEnterDeviceAccountName);
						deviceAccountNameValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					deviceAccountNameValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.maintainerAccountName:
				if (!loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						maintainerAccountNameValidation.setText(R.string.pleaseEnterConfiguratorName);
						maintainerAccountNameValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					maintainerAccountNameValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.maintainerAccountEmailAddress:
				if (!loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						maintainerAccountEmailAddressValidation.setText(R.string.pleaseEnterEmailAddress);
						maintainerAccountEmailAddressValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else if (!loginMode && !Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {

					if (withErrorMessages) {
						maintainerAccountEmailAddressValidation.setText(R.string.pleaseEnterValidEmailAddress);
						maintainerAccountEmailAddressValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					maintainerAccountEmailAddressValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.maintainerAccountEmailAddressRepeat:
				if (!loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						maintainerAccountEmailAddressRepeatValidation.setText(R.string.pleaseEnterEmailAddress);
						maintainerAccountEmailAddressRepeatValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else if (!loginMode && !editText.getText().toString().equals(maintainerAccountEmailAddress.getText().toString())) {

					if (withErrorMessages) {
						maintainerAccountEmailAddressRepeatValidation.setText(R.string.pleaseRepeatEmailAddress);
						maintainerAccountEmailAddressRepeatValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					maintainerAccountEmailAddressRepeatValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.maintainerAccountPassword:
				if (!loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						maintainerAccountPasswordValidation.setText(R.string.pleaseEnterPassword);
						maintainerAccountPasswordValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else if (!loginMode && editText.getText().length() < 6) {

					if (withErrorMessages) {
						maintainerAccountPasswordValidation.setText(R.string.pleaseEnterValidPassword);
						maintainerAccountPasswordValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					maintainerAccountPasswordValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.deviceAccountUsername:
				if (loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						deviceAccountUsernameValidation.setText(R.string.pleaseEnterDeviceAccountUsername);
						deviceAccountUsernameValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					deviceAccountUsernameValidation.setVisibility(View.GONE);
				}

				break;
			case R.id.deviceAccountPassword:
				if (loginMode && TextUtils.isEmpty(editText.getText())) {

					if (withErrorMessages) {
						deviceAccountPasswordValidation.setText(R.string.pleaseEnterDeviceAccountPassword);
						deviceAccountPasswordValidation.setVisibility(View.VISIBLE);
					}

					return false;
				} else {
					deviceAccountPasswordValidation.setVisibility(View.GONE);
				}

				break;
		}

		return true;
	}

	/**
	 * Runs on the UI thread and is skipped once the view is gone. With an account present it shows
	 * the success text, hides every form section and starts loading the display name. Without one
	 * it shows the chooser and replays the radio listener for the current choice.
	 */
	@IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
	@UiThread
	public void checkAsinaAccountStatus() {
		if (!isRePrompting) {
			android.accounts.Account asinaAccount = AccountUtil.getAsinaAccount(getActivity());

			if (asinaAccount != null) {
				successText.setText(getString(R.string.loggedInMessage, asinaAccount.name));
				successTextWrapper.setVisibility(View.VISIBLE);
				loginWrapper.setVisibility(View.GONE);
				deviceAccountWrapper.setVisibility(View.GONE);
				maintainerAccountWrapper.setVisibility(View.GONE);
				loginOrSignupWrapper.setVisibility(View.GONE);

				loadMyDisplayName(asinaAccount);
			} else {
				successTextWrapper.setVisibility(View.GONE);
				loginOrSignupWrapper.setVisibility(View.VISIBLE);

				onCheckedChangeListener.onCheckedChanged(loginOrSignupRadioGroup, loginOrSignupRadioGroup.getCheckedRadioButtonId());
			}
		}
	}

	/**
	 * Runs off the UI thread. Only entries whose titles equal a label are kept, and a later
	 * duplicate overwrites an earlier one. A null list leaves both fields as they were. A
	 * NullPointerException, for example from an entry with a null title, is printed and ends the
	 * loop.
	 */
	@Background
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	void loadLegalInfos() {
		try {
			List<LegalInfo> legalInfos = networkUtil.getLegalInfos();

			if (legalInfos != null) {
				for (LegalInfo legalInfo : legalInfos) {
					if (legalInfo.getTitle().equals(LABEL_TERMS)) {
						contentTerms = legalInfo.getContent();
					}

					if (legalInfo.getTitle().equals(LABEL_PRIVACY)) {
						contentPrivacy = legalInfo.getContent();
					}
				}
			}
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the account details off the UI thread, then passes the result, possibly null, to
	 * showMyDisplayName on the UI thread.
	 */
	@Background
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	void loadMyDisplayName(android.accounts.Account asinaAccount) {
		try {
			final com.norlelor.asina.platform.model.Account myAccount = networkUtil.getMyAccount(asinaAccount);

			showMyDisplayName(myAccount);
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins first and last name with a space and trims the result, treating null parts as empty.
	 * If only the first name is set, the trailing space is removed. If both are missing, the
	 * result is "", so the username is shown instead. The appended sentence depends on
	 * maintainerEmailAddressOnSignUp: empty selects credentialsSentAtSignup, and an address
	 * selects credentialsJustSent with that address.
	 */
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	@UiThread
	public void showMyDisplayName(com.norlelor.asina.platform.model.Account myAccount) {
		if (myAccount == null)
			return;

		String myDisplayName = (myAccount.getFirstname() == null ? "" : myAccount.getFirstname()) + " " + (myAccount.getLastname() == null ? "" : myAccount.getLastname());
		myDisplayName = myDisplayName.trim();

		if (myDisplayName.equals(""))
			myDisplayName = myAccount.getUsername();

		try {
			successText.setText(Html.fromHtml("Angemeldet als <b>" + myDisplayName + "</b> (Ger\u00e4tenummer " + myAccount.getUsername() + ")." + (TextUtils.isEmpty(maintainerEmailAddressOnSignUp) ? getString(R.string.credentialsSentAtSignup, getString(R.string.productName)) : getString(R.string.credentialsJustSent, getString(R.string.productName), maintainerEmailAddressOnSignUp))));
		} catch (final NullPointerException e) {
			e.printStackTrace();
		}
	}

	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	@UiThread
	void showErrors(Map<String, List<String>> errorsMap) {
	}

	public boolean isRePrompting() {
		return isRePrompting;
	}

	/**
	 * Needs bound views. Turning it on forces login mode and hides the login/signup chooser;
	 * turning it off shows the chooser again without changing the selection.
	 */
	public void setRePrompting(boolean rePrompting) {
		this.isRePrompting = rePrompting;

		if (rePrompting) {
			loginOrSignupRadioGroup.check(R.id.loginRadioButton);
		}

		loginOrSignupWrapper.setVisibility(rePrompting ? View.GONE : View.VISIBLE);
	}

	public void setDeviceAccountUsernameText(String username) {
		deviceAccountUsername.setText(username);
	}

	/**
	 * Fills the login form and stores the host directly in the preferences, without the
	 * confirmation or client reset of setHostUrl. It then takes the same path as a press on Next,
	 * including the early exit when an account already exists.
	 */
	public void loginWithExtras(String username, String password, String hostUrl, Handler pageFragmentHandler) {
		loginOrSignupRadioGroup.check(R.id.loginRadioButton);

		deviceAccountUsername.setText(username);
		deviceAccountPassword.setText(password);
		prefs.hostUrl().put(hostUrl);

		onNextClick(pageFragmentHandler);
	}

	/**
	 * Window focus, possibly after returning from account settings, re-checks whether an account
	 * now exists.
	 */
	@Subscribe
	public void onEvent(BusStop.HasWindowFocusEvent event) {
		checkAsinaAccountStatus();
	}

	/**
	 * Registers for bus events and re-checks the account state. The AccountManager listener is
	 * added only when GET_ACCOUNTS is granted. With a null handler, callbacks arrive on the main
	 * thread, and false means no immediate callback at registration.
	 */
	@Override
	public void onResume() {
		super.onResume();

		busStop.getBus().register(this);

		checkAsinaAccountStatus();

		if (getActivity() != null) {
			if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
				return;

			AccountManager.get(getActivity()).addOnAccountsUpdatedListener(this, null, false);
		}
	}

	/**
	 * Unregisters from the bus. Any exception from removing the account listener, which was never
	 * added when the permission is missing, is printed so the pause can finish.
	 */
	@Override
	public void onPause() {
		super.onPause();

		busStop.getBus().unregister(this);

		try {
			AccountManager.get(getActivity()).removeOnAccountsUpdatedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parsed as (!isRePrompting && account exists) || validate(false). An existing account enables
	 * Next without validating, because || short-circuits; otherwise the form is checked silently.
	 */
	@Override
	public boolean isNextEnabled() {
		return !isRePrompting && AccountUtil.getAsinaAccount(getActivity()) != null || validate(false);
	}

	/**
	 * Set only on the signup path before signUp runs, and read later by showMyDisplayName to pick
	 * the success message; the login path never sets it.
	 */
	String maintainerEmailAddressOnSignUp;

	/**
	 * With an account already present and no re-prompt, it sends message 1 to the wizard handler
	 * at once, without any network call. Otherwise it runs full validation with visible messages
	 * and stops if the form is invalid.
	 */
	@Override
	public void onNextClick(Handler handler) {
		if (!isRePrompting && AccountUtil.getAsinaAccount(getActivity()) != null) {
			handler.sendEmptyMessage(1);

			return;
		}

		if (!validate(true)) {
			return;
		}

		switch (loginOrSignupRadioGroup.getCheckedRadioButtonId()) {
			case R.id.loginRadioButton:
				login(handler);

				break;
			case R.id.signupRadioButton:
				maintainerEmailAddressOnSignUp = maintainerAccountEmailAddress.getText().toString();

				signUp(handler);

				break;
		}
	}

	/**
	 * Bound to the view with this id. Checked sets only the password variation without a class,
	 * and unchecked sets text class plus password variation. The monospace font is then reapplied,
	 * and the caret is moved to the end of the text.
	 */
	@CheckedChange
	void showMaintainerAccountPasswordCheckBox(boolean checked) {
		maintainerAccountPassword.setInputType(checked ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		CalligraphyUtils.applyFontToTextView(getActivity(), maintainerAccountPassword, getString(R.string.fontPathMonospaceRegular));

		maintainerAccountPassword.setSelection(maintainerAccountPassword.getText().length());
	}

	/**
	 * Also displays validation messages as a side effect, because it calls validate(true) whenever
	 * no account exists.
	 */
	@Override
	public boolean shouldDisplayProgressBar() {
		return AccountUtil.getAsinaAccount(getActivity()) == null && validate(true);
	}

	/**
	 * The device password is never typed in: eight random characters are generated here and used
	 * both for the server signup and for the local account. If the token has no username, no
	 * account is created and no error is posted. Access denied marks the signup fields and posts
	 * the server's message, while other failures post signupError. The fields are re-enabled on
	 * each of these paths.
	 */
	@Background
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	void signUp(Handler handler) {
		setEditTextsEnabled(false);

		try {

			String deviceAccountPassword    = RandomCodeGenerator.generate(8);
			String deviceAccountName        = UserDataPageFragment.this.deviceAccountName.getText().toString().trim();
			String maintainerAccountName    = UserDataPageFragment.this.maintainerAccountName.getText().toString().trim();
			String maintainerAccountPasswordString = UserDataPageFragment.this.maintainerAccountPassword.getText().toString().trim();
			String maintainerEmailAddress   = maintainerAccountEmailAddress.getText().toString().trim();

			AccessToken token          = networkUtil.setupSignup(prefs.hostUrl().get(), deviceAccountName, deviceAccountPassword, maintainerAccountName, maintainerAccountPasswordString, maintainerEmailAddress);

			if (token != null && token.getAccount() != null && !TextUtils.isEmpty(token.getAccount().getUsername())) {

				Utils.createAsinaAccount(getActivity(), prefs.hostUrl().get(), token.getAccount().getUsername(), deviceAccountPassword, handler);
			}

		} catch (AccessDeniedException e) {
			e.printStackTrace();

			showAccessDeniedError();

			busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(Collections.singletonList(e.getMessage())));
		} catch (GenericHttpRequestException | IOException | AccessTokenExpiredException e) {
			e.printStackTrace();

			busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(Collections.singletonList(signupError)));
		}

		setEditTextsEnabled(true);
	}

	@Background
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	void login(Handler handler) {
		setEditTextsEnabled(false);

		String deviceAccountUsernameString = deviceAccountUsername.getText().toString().trim();
		String deviceAccountPasswordString = deviceAccountPassword.getText().toString().trim();

		// Stays null after any caught exception, which skips account creation. An expired token
		// posts only loginError, while HTTP and IO failures also mark both login fields. On
		// success, the local account stores the trimmed username and password as entered.
		AccessToken token = null;

		try {
			token = networkUtil.setupLogin(prefs.hostUrl().get(), deviceAccountUsernameString, deviceAccountPasswordString);
		} catch (AccessTokenExpiredException e) {
			e.printStackTrace();

			busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(Collections.singletonList(loginError)));
		} catch (GenericHttpRequestException | IOException e) {
			e.printStackTrace();

			showAccessDeniedError();

			busStop.getBus().post(new BusStop.ShowValidationErrorsEvent(Collections.singletonList(loginError)));
		}

		if (token != null)
			Utils.createAsinaAccount(getActivity(), prefs.hostUrl().get(), deviceAccountUsernameString, deviceAccountPasswordString, handler);

		setEditTextsEnabled(true);
	}

	/**
	 * Marks the fields of the active mode with pleaseCheckLoginData; in signup mode, these are the
	 * maintainer email and password fields.
	 */
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	@UiThread
	void showAccessDeniedError() {
		switch (loginOrSignupRadioGroup.getCheckedRadioButtonId()) {
			case R.id.loginRadioButton:
				deviceAccountUsernameValidation.setText(R.string.pleaseCheckLoginData);
				deviceAccountUsernameValidation.setVisibility(View.VISIBLE);

				deviceAccountPasswordValidation.setText(R.string.pleaseCheckLoginData);
				deviceAccountPasswordValidation.setVisibility(View.VISIBLE);

				break;
			case R.id.signupRadioButton:
				maintainerAccountEmailAddressValidation.setText(R.string.pleaseCheckLoginData);
				maintainerAccountEmailAddressValidation.setVisibility(View.VISIBLE);

				maintainerAccountPasswordValidation.setText(R.string.pleaseCheckLoginData);
				maintainerAccountPasswordValidation.setVisibility(View.VISIBLE);

				break;
		}
	}

	/**
	 * Disabled fields are also dimmed to 70% opacity; this runs on the UI thread because login and
	 * signUp call it from background threads.
	 */
	@IgnoreWhen(IgnoreWhen.State.DETACHED)
	@UiThread
	void setEditTextsEnabled(boolean enabled) {
		for (final EditText e : editTextsToValidate) {
			e.setEnabled(enabled);
			e.setAlpha(enabled ? 1f : 0.7f);
		}
	}

	/**
	 * A tap less than 500 ms after the previous one extends the run, and a slower tap starts a new
	 * run at 1. For example, ten taps 300 ms apart reach 10 and open the chooser, while a 600 ms
	 * pause midway restarts the count. The count is reset to 0 when the chooser opens.
	 */
	@Click
	void hiddenHostSelector(View view) {
		if ((System.currentTimeMillis() - hiddenHostSelectorLastClickTime < 500)) {
			hiddenHostSelectorClickCount++;
		} else {
			hiddenHostSelectorClickCount = 1;
		}

		hiddenHostSelectorLastClickTime = System.currentTimeMillis();

		if (hiddenHostSelectorClickCount == 10) {
			hiddenHostSelectorClickCount = 0;

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			String[] host = new String[] {
				CUSTOM_HOST,
				getString(R.string.hostUrlLive),
				getString(R.string.hostUrlDemo),
				getString(R.string.hostUrlDev)
			};

			// Preselects the stored host. A custom URL not in the list gives -1, so the custom
			// entry at index 0 is preselected instead.
			int hostIndex = Arrays.asList(host).indexOf(prefs.hostUrl().get());

			builder.setSingleChoiceItems(host, hostIndex != -1 ? hostIndex : 0, new DialogInterface.OnClickListener() {

				public void onClick(final DialogInterface hostUrlDialog, int which) {
					// The custom entry opens a text dialog prefilled with the current host. OK
					// stores the text as typed and closes both dialogs, while Cancel closes only
					// the text dialog and leaves the chooser open.
					if (which == 0) {
						final EditText customHostUrlEditText = new EditText(getActivity());
						customHostUrlEditText.setText(prefs.hostUrl().get());
						new AlertDialog.Builder(getActivity())
							.setTitle(R.string.enterOwnHostUrl)
							.setView(customHostUrlEditText)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String url = customHostUrlEditText.getText().toString();
									setHostUrl(url);
									dialog.dismiss();
									hostUrlDialog.dismiss();
								}
							})
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.show();
					} else {
						// Any other entry stores its URL and closes the chooser.
						setHostUrl(host[which]);
						hostUrlDialog.dismiss();
					}
				}
			});

			builder.setNegativeButton(R.string.cancel, null);
			builder.setTitle(R.string.pleaseChooseHost);
			builder.show();
		}
	}

	@Override
	public String getHelpTitle() {
		return getString(R.string.helpTitleUserData);
	}

	/**
	 * The help text follows the account state: the to-do variant without an account and the done
	 * variant once one exists.
	 */
	@Override
	public String getHelpText() {
		return AccountUtil.getAsinaAccount(getActivity()) == null ? getString(R.string.helpTextUserDataTodo, getString(R.string.productName)) : getString(R.string.helpTextUserDataDone, getString(R.string.productName));
	}

	/**
	 * Any change to device accounts re-checks whether this page should show the form or the
	 * success text.
	 */
	@Override
	public void onAccountsUpdated(android.accounts.Account[] accounts) {
		checkAsinaAccountStatus();
	}

}
