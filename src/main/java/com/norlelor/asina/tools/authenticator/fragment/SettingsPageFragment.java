/*
 * Shows the wizard's device settings as a list with sticky headers, with settings still to be made
 * first and those already made after them. Each header names the group its row belongs to.
 * loadOrRefreshData builds one cache of which setting classes are set and creates an instance of
 * each class in Constants.SETTINGS_CLASSES. It sorts the instances by that cache and gives both
 * list and cache to SettingsAdapter, which uses the same cache to bind rows and headers. Next is
 * always enabled and sends message 1 at once.
 */
package com.norlelor.asina.tools.authenticator.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.model.Setting;
import com.norlelor.asina.tools.authenticator.utils.BusStop;
import com.norlelor.asina.tools.authenticator.utils.Constants;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.norlelor.asina.tools.authenticator.view.ListItemSettingView;
import com.norlelor.asina.tools.authenticator.view.ListItemSettingView_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fourth wizard page: the device settings of Constants.SETTINGS_CLASSES, those still to be made
 * first. Each row opens its setting; the states are read again whenever the page comes back.
 */
@EFragment(R.layout.fragment_page_settings)
public class SettingsPageFragment extends WizardFragment {

    @ViewById
    StickyListHeadersListView listView;
    @ViewById
    TextView settingsPageIntro;
    /**
     * The pixel sizes below are injected from the dimension resources named after the fields, and
     * are used only to size and pad the header views built in getHeaderView.
     */
    @DimensionPixelSizeRes
    int textSizeDefault;
    @DimensionPixelSizeRes
    int margin;
    @DimensionPixelSizeRes
    int marginSmall;
    @DimensionPixelSizeRes
    int marginTiny;
    /**
     * Header text colours: okGreenDark for the group of settings already made, entertainmentColor
     * for the group still open.
     */
    @ColorRes
    int okGreenDark;
    @ColorRes
    int entertainmentColor;
    /**
     * Gives access to the event bus that delivers HasWindowFocusEvent; the fragment is subscribed
     * only between onResume and onPause.
     */
    @Bean
    BusStop busStop;

    @AfterViews
    void afterViews() {
        // Puts the product name into the placeholder of the intro string.
        settingsPageIntro.setText(getString(R.string.settingsPageIntro, getString(R.string.productName)));
    }

    /**
     * Runs on the UI thread 200 ms after each call. A call from onResume and a focus event close
     * together each schedule their own run, so the list can be rebuilt twice in a row.
     */
    @UiThread(delay = 200)
    void loadOrRefreshData() {
        Map<Class<? extends Setting>, Boolean> settingsCache = Utils.buildSettingsCache(getActivity());
        // A setting missing from the cache failed its check and counts as not set.
        List<Setting> open = new ArrayList<>();
        List<Setting> done = new ArrayList<>();
        // Order inside each group follows SETTINGS_CLASSES. For example, with classes A, B and C
        // where only B is set, the list becomes A, C, B.
        for (Class<? extends Setting> settingClass : Constants.SETTINGS_CLASSES) {
            try {
                // Needs a no-argument constructor it can reach; a class that fails here is printed
                // and left out of both groups.
                Setting setting = settingClass.newInstance();
                (Boolean.TRUE.equals(settingsCache.get(settingClass)) ? done : open).add(setting);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        // Putting open before done keeps each group contiguous, because getHeaderId gives 0 to
        // every open row and 1 to every done row, and the sticky list draws one header per run of
        // equal ids.
        List<Setting> settings = new ArrayList<>(open);
        settings.addAll(done);
        // A new adapter on each refresh carries the same cache used for sorting, so row states and
        // header groups always agree with the order.
        listView.setAdapter(new SettingsAdapter(getActivity(), settings, settingsCache));
    }

    @Subscribe
    public void onEvent(BusStop.HasWindowFocusEvent event) {
        // Each focus event schedules a fresh read, so a setting changed while the page stayed
        // resumed shows its new state.
        loadOrRefreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before the first refresh; the matching unregister in onPause keeps events from
        // arriving while the page is paused.
        busStop.getBus().register(this);
        loadOrRefreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        busStop.getBus().unregister(this);
    }

    @Override
    public String getHelpTitle() {
        return null;
    }

    @Override
    public String getHelpText() {
        return null;
    }

    @Override
    public boolean isNextEnabled() {
        return true;
    }

    @Override
    public void onNextClick(Handler hostActivityHandler) {
        hostActivityHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean shouldDisplayProgressBar() {
        return false;
    }

    class SettingsAdapter extends ArrayAdapter<Setting> implements StickyListHeadersAdapter {

        final Map<Class<? extends Setting>, Boolean> settingsCache;

        SettingsAdapter(Context context, List<Setting> settings,
                        Map<Class<? extends Setting>, Boolean> settingsCache) {
            // Resource id 0 is passed because getView builds its own rows and never uses the
            // adapter's default inflation.
            super(context, 0, settings);
            this.settingsCache = settingsCache;
        }

        boolean isChecked(int position) {
            // Looks the item up by its runtime class; a class with no cache entry counts as not
            // set.
            return Boolean.TRUE.equals(settingsCache.get(getItem(position).getClass()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Builds a row only when the list has none to recycle; recycled rows are rebound
                // below with the current item and state.
                convertView = ListItemSettingView_.build(getContext());
            }
            ((ListItemSettingView) convertView).bind(getItem(position), isChecked(position));
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Size, padding and layout are set once, when the header view is created; text and
                // colour are set on every bind, since a recycled header may have shown the other
                // group.
                convertView = new TextView(getContext());
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDefault);
                convertView.setPadding(margin, marginSmall, margin, marginTiny);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            boolean checked = isChecked(position);
            ((TextView) convertView).setText(checked ? R.string.settingsHeaderDone : R.string.settingsHeaderOpen);
            ((TextView) convertView).setTextColor(checked ? okGreenDark : entertainmentColor);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // For the list A (open), C (open), B (done), the ids are 0, 0, 1, which gives two
            // headers.
            return isChecked(position) ? 1 : 0;
        }
    }
}
