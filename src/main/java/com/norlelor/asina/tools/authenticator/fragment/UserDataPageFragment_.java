/*
 * Extends UserDataPageFragment to set up its resources, bind its widgets and move its methods onto
 * the right threads. onCreate makes this instance's OnViewChangedNotifier current while init_
 * loads preferences, strings, colours and shared helpers, and init_ registers this fragment as a
 * listener on that notifier. After the view exists, onViewCreated fires the notifier, and
 * onViewChanged looks up every widget, attaches the click and checked listeners, and then runs
 * afterViews. Loading, sign-up and login go to BackgroundExecutor and UI updates go to
 * UiThreadExecutor, and each skips the parent call once the activity is gone, or for
 * checkAsinaAccountStatus once the view is destroyed.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.accounts.Account;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil_;
import com.norlelor.asina.tools.authenticator.utils.BusStop_;
import com.norlelor.asina.tools.authenticator.utils.Prefs_;
import com.norlelor.asina.tools.authenticator.view.ClickableTextView;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDataPageFragment_ extends UserDataPageFragment implements HasViews, OnViewChangedListener {

   private View contentView_;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   /**
    * Starts true, so a checkAsinaAccountStatus task that runs before onCreateView or after
    * onDestroyView does nothing.
    */
   private volatile boolean viewDestroyed_ = true;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // replaceNotifier returns the notifier that was current, and it is restored after
      // super.onCreate, so the swap only covers init_ and the parent's onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      // init_ runs before super.onCreate, so prefs, strings, colours and helpers are already set
      // while the parent's onCreate executes.
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      // Returns null before onCreateView and after onDestroyView, so lookups in that window give
      // null views.
      return (contentView_ == null ? null : (T) contentView_.findViewById(id));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The parent's view is used if it returns one, and fragment_page_user_data is inflated only
      // when it returns null. Passing attachToRoot as false leaves adding the view to the
      // container to the fragment manager.
      contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if (contentView_ == null) {
         contentView_ = inflater.inflate(R.layout.fragment_page_user_data, container, false);
      }
      // From here on, queued checkAsinaAccountStatus tasks reach the parent again.
      this.viewDestroyed_ = false;
      return contentView_;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing every widget reference releases the old view hierarchy, and the fields stay null
      // until the next onViewChanged binds them again.
      this.contentView_ = null;
      this.deviceAccountName = null;
      this.maintainerAccountName = null;
      this.maintainerAccountEmailAddress = null;
      this.maintainerAccountEmailAddressRepeat = null;
      this.maintainerAccountPassword = null;
      this.deviceAccountUsername = null;
      this.deviceAccountPassword = null;
      this.loginOrSignupWrapper = null;
      this.loginWrapper = null;
      this.deviceAccountWrapper = null;
      this.maintainerAccountWrapper = null;
      this.successTextWrapper = null;
      this.signupLoginTitle = null;
      this.acceptTermsCheckBoxValidation = null;
      this.successText = null;
      this.deviceAccountNameValidation = null;
      this.maintainerIntro = null;
      this.maintainerAccountNameValidation = null;
      this.maintainerAccountEmailAddressValidation = null;
      this.maintainerAccountEmailAddressRepeatValidation = null;
      this.maintainerAccountPasswordValidation = null;
      this.deviceAccountUsernameValidation = null;
      this.deviceAccountPasswordValidation = null;
      this.imeiValidation = null;
      this.hiddenHostSelector = null;
      this.signupUserIntro = null;
      this.acceptTermsCheckBox = null;
      this.acceptTermsCheckBoxLabel = null;
      this.loginOrSignupRadioGroup = null;
      this.signupRadioButton = null;
      this.loginRadioButton = null;
      // Any checkAsinaAccountStatus task still queued now returns without calling the parent.
      this.viewDestroyed_ = true;
   }

   private void init_(Bundle savedInstanceState) {
      // getActivity() must be non-null here, which holds because init_ is only called from
      // onCreate, after the fragment is attached.
      Resources resources_ = getActivity().getResources();
      prefs = new Prefs_(getActivity());
      // Registers with whichever notifier is current, which onCreate has just set to
      // onViewChangedNotifier_, so this fragment is notified by its own onViewCreated.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      loginError = resources_.getString(R.string.loginError);
      signupError = resources_.getString(R.string.signupError);
      dialogButtonOk = resources_.getString(R.string.dialogButtonOk);
      entertainmentColor = ContextCompat.getColor(getActivity(), R.color.entertainmentColor);
      warmWhiteMinus3 = ContextCompat.getColor(getActivity(), R.color.warmWhiteMinus3);
      // "input_method" is the system service name for InputMethodManager, the same value as
      // Context.INPUT_METHOD_SERVICE.
      inputMethodManager = ((InputMethodManager) getActivity().getSystemService("input_method"));
      busStop = BusStop_.getInstance_(getActivity());
      networkUtil = NetworkUtil_.getInstance_(getActivity());
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // contentView_ is set by now, so onViewChanged can find the widgets through
      // internalFindViewById.
      onViewChangedNotifier_.notifyViewChanged(this);
   }

   /**
    * The builder creates this subclass rather than the bare parent, so the overrides here take
    * effect on the built fragment.
    */
   public static FragmentBuilder_ builder() {
      return new FragmentBuilder_();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Each lookup gives null when the id is absent from the view, and a cast throws
      // ClassCastException if the view has another type.
      deviceAccountName = ((EditText) hasViews.internalFindViewById(R.id.deviceAccountName));
      maintainerAccountName = ((EditText) hasViews.internalFindViewById(R.id.maintainerAccountName));
      maintainerAccountEmailAddress = ((EditText) hasViews.internalFindViewById(R.id.maintainerAccountEmailAddress));
      maintainerAccountEmailAddressRepeat = ((EditText) hasViews.internalFindViewById(R.id.maintainerAccountEmailAddressRepeat));
      maintainerAccountPassword = ((EditText) hasViews.internalFindViewById(R.id.maintainerAccountPassword));
      deviceAccountUsername = ((EditText) hasViews.internalFindViewById(R.id.deviceAccountUsername));
      deviceAccountPassword = ((EditText) hasViews.internalFindViewById(R.id.deviceAccountPassword));
      loginOrSignupWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.loginOrSignupWrapper));
      loginWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.loginWrapper));
      deviceAccountWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.deviceAccountWrapper));
      maintainerAccountWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.maintainerAccountWrapper));
      successTextWrapper = ((FrameLayout) hasViews.internalFindViewById(R.id.successTextWrapper));
      signupLoginTitle = ((TextView) hasViews.internalFindViewById(R.id.signupLoginTitle));
      acceptTermsCheckBoxValidation = ((TextView) hasViews.internalFindViewById(R.id.acceptTermsCheckBoxValidation));
      successText = ((TextView) hasViews.internalFindViewById(R.id.successText));
      deviceAccountNameValidation = ((TextView) hasViews.internalFindViewById(R.id.deviceAccountNameValidation));
      maintainerIntro = ((TextView) hasViews.internalFindViewById(R.id.maintainerIntro));
      maintainerAccountNameValidation = ((TextView) hasViews.internalFindViewById(R.id.maintainerAccountNameValidation));
      maintainerAccountEmailAddressValidation = ((TextView) hasViews.internalFindViewById(R.id.maintainerAccountEmailAddressValidation));
      maintainerAccountEmailAddressRepeatValidation = ((TextView) hasViews.internalFindViewById(R.id.maintainerAccountEmailAddressRepeatValidation));
      maintainerAccountPasswordValidation = ((TextView) hasViews.internalFindViewById(R.id.maintainerAccountPasswordValidation));
      deviceAccountUsernameValidation = ((TextView) hasViews.internalFindViewById(R.id.deviceAccountUsernameValidation));
      deviceAccountPasswordValidation = ((TextView) hasViews.internalFindViewById(R.id.deviceAccountPasswordValidation));
      imeiValidation = ((TextView) hasViews.internalFindViewById(R.id.imeiValidation));
      hiddenHostSelector = ((TextView) hasViews.internalFindViewById(R.id.hiddenHostSelector));
      signupUserIntro = ((TextView) hasViews.internalFindViewById(R.id.signupUserIntro));
      acceptTermsCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.acceptTermsCheckBox));
      acceptTermsCheckBoxLabel = ((ClickableTextView) hasViews.internalFindViewById(R.id.acceptTermsCheckBoxLabel));
      loginOrSignupRadioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.loginOrSignupRadioGroup));
      signupRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.signupRadioButton));
      loginRadioButton = ((RadioButton) hasViews.internalFindViewById(R.id.loginRadioButton));
      // The checked state of showMaintainerAccountPasswordCheckBox is passed to
      // showMaintainerAccountPasswordCheckBox(boolean).
      CompoundButton view_showMaintainerAccountPasswordCheckBox = ((CompoundButton) hasViews.internalFindViewById(R.id.showMaintainerAccountPasswordCheckBox));
      // A missing view skips listener setup instead of failing with a NullPointerException.
      if (hiddenHostSelector != null) {
         hiddenHostSelector.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
               // The qualified call reaches the parent's hiddenHostSelector(View) handler with the
               // clicked view.
               UserDataPageFragment_.this.hiddenHostSelector(view);
            }

         });
      }
      if (view_showMaintainerAccountPasswordCheckBox!= null) {
         view_showMaintainerAccountPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               showMaintainerAccountPasswordCheckBox(b);
            }

         });
      }
      // afterViews runs last, once every field and listener is in place.
      afterViews();
   }

   @Override
   public void checkAsinaAccountStatus() {
      // Posted to the main thread with zero delay. The viewDestroyed_ check stops the parent call
      // once the view is gone, even if the activity is still attached.
      UiThreadExecutor.runTask("", new Runnable() {


         @Override
         public void run() {
            if (viewDestroyed_) {
               return ;
            }
            // The qualified super call runs the parent's implementation, while a plain call would
            // re-enter this override and post again without end.
            UserDataPageFragment_.super.checkAsinaAccountStatus();
         }

      }, 0L);
   }

   @Override
   void loadLegalInfos() {
      // Queued on BackgroundExecutor with zero delay, so the parent's loadLegalInfos runs off the
      // main thread.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


         @Override
         public void execute() {
            try {
               // Skips the work if the fragment is detached by the time the task starts.
               if (getActivity() == null) {
                  return ;
               }
               UserDataPageFragment_.super.loadLegalInfos();
            } catch (Throwable e) {
               // Any throwable goes to the default uncaught exception handler, so a failure is not
               // swallowed inside the executor.
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }

      }
      );
   }

   @Override
   void loadMyDisplayName(final Account asinaAccount) {
      // asinaAccount is a final parameter, so the anonymous task can capture it and pass it to the
      // parent on the background thread.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


         @Override
         public void execute() {
            try {
               if (getActivity() == null) {
                  return ;
               }
               UserDataPageFragment_.super.loadMyDisplayName(asinaAccount);
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }

      }
      );
   }

   @Override
   public void showMyDisplayName(final com.norlelor.asina.platform.model.Account myAccount) {
      UiThreadExecutor.runTask("", new Runnable() {


         @Override
         public void run() {
            // This guard checks only the activity, not viewDestroyed_.
            if (getActivity() == null) {
               return ;
            }
            UserDataPageFragment_.super.showMyDisplayName(myAccount);
         }

      }, 0L);
   }

   @Override
   void signUp(final Handler handler) {
      // Runs the parent's signUp on a background thread and passes handler to it unchanged.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


         @Override
         public void execute() {
            try {
               if (getActivity() == null) {
                  return ;
               }
               UserDataPageFragment_.super.signUp(handler);
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }

      }
      );
   }

   @Override
   void login(final Handler handler) {
      // Same background dispatch as signUp, for the parent's login.
      BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


         @Override
         public void execute() {
            try {
               if (getActivity() == null) {
                  return ;
               }
               UserDataPageFragment_.super.login(handler);
            } catch (Throwable e) {
               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
         }

      }
      );
   }

   @Override
   void showErrors(final Map<String, List<String>> errors) {
      // The runnable captures the map reference, not a copy, so the parent sees the map as it is
      // when the task runs on the main thread.
      UiThreadExecutor.runTask("", new Runnable() {


         @Override
         public void run() {
            if (getActivity() == null) {
               return ;
            }
            UserDataPageFragment_.super.showErrors(errors);
         }

      }, 0L);
   }

   @Override
   void showAccessDeniedError() {
      UiThreadExecutor.runTask("", new Runnable() {


         @Override
         public void run() {
            if (getActivity() == null) {
               return ;
            }
            UserDataPageFragment_.super.showAccessDeniedError();
         }

      }, 0L);
   }

   @Override
   void setEditTextsEnabled(final boolean enabled) {
      // Re-posts to the main thread, so it can be called from the background tasks above.
      UiThreadExecutor.runTask("", new Runnable() {


         @Override
         public void run() {
            if (getActivity() == null) {
               return ;
            }
            UserDataPageFragment_.super.setEditTextsEnabled(enabled);
         }

      }, 0L);
   }

   /**
    * Fills the args bundle held by FragmentBuilder, and build wraps it in a new
    * UserDataPageFragment_ on each call.
    */
   public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, UserDataPageFragment>
   {


      @Override
      public UserDataPageFragment build() {
         UserDataPageFragment_ fragment_ = new UserDataPageFragment_();
         // The arguments are set on a fresh instance, before any transaction attaches it.
         fragment_.setArguments(args);
         return fragment_;
      }

   }

}
