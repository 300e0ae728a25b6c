/*
 * Extends WelcomePageFragment to bind its one welcomeText view and then run afterViews. onCreate
 * makes this instance's notifier current while init_ registers the listener, then restores the
 * previous notifier. onCreateView inflates fragment_page_welcome only if the parent supplies no
 * view, and onViewCreated fires the notifier so onViewChanged can look up the text view.
 * onDestroyView clears both view references.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomePageFragment_ extends WelcomePageFragment
    implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier around init_ makes registerOnViewChangedListener target this
    // fragment's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null outside the span between onCreateView and onDestroyView.
    return (contentView_ == null ? null : (T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Passing attachToRoot as false leaves adding the view to the container to the fragment
      // manager.
      contentView_ = inflater.inflate(R.layout.fragment_page_welcome, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared so the fragment does not keep the old TextView after its view is gone.
    welcomeText = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    welcomeText = ((TextView) hasViews.internalFindViewById(R.id.welcomeText));
    // afterViews runs only after welcomeText has been looked up.
    afterViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WelcomePageFragment> {

    @Override
    public WelcomePageFragment build() {
      WelcomePageFragment_ fragment_ = new WelcomePageFragment_();
      // The builder's args become the arguments of the new fragment.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
