/*
 * Shows one Setting as a list row and lets the user open it. bind writes the title and description
 * and shows a checked or unchecked icon. A checked setting hides the description and the button. A
 * tap on the icon or on the button opens a MaterialDialog showing the setting's HTML message, and
 * its positive button sends the setting's PendingIntent. The annotated fields are filled in by the
 * subclass ListItemSettingView_.
 */
package com.norlelor.asina.tools.authenticator.view;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlelor.asina.core.ui.activity.AsinaBaseActivity;
import com.norlelor.asina.core.util.TouchFeedback;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.model.Setting;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.list_item_setting)
public class ListItemSettingView extends LinearLayout {

    @ViewById
    TextView title;
    @ViewById
    TextView subtitle;
    @ViewById
    ImageView checkedIcon;
    @ViewById
    Button goToSetting;

    @ColorRes
    int warmWhiteMinus3;

    /**
     * Set by bind and read by goToSetting, so bind must run before any tap.
     */
    Setting setting;

    public ListItemSettingView(Context context) {
        super(context);
    }

    public ListItemSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Setting setting, boolean checked) {
        this.setting = setting;

        title.setText(setting.getTitle(getContext()));
        subtitle.setText(setting.getDescription(getContext()));
        checkedIcon.setImageResource(checked ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // A checked row keeps only its title and icon.
        subtitle.setVisibility(checked ? GONE : VISIBLE);
        goToSetting.setVisibility(checked ? GONE : VISIBLE);
    }

    /**
     * The icon stays visible when checked, so the dialog can still be opened from it.
     */
    @Click
    void checkedIcon(View view) {
        goToSetting(view);
    }

    @Click
    void goToSetting(View v) {
        // Feedback is given only for a real view inside an AsinaBaseActivity.
        if (v != null && getContext() instanceof AsinaBaseActivity) {
            TouchFeedback.onClick(getContext());
        }

        // The title, message and pending intent are all read from the setting given to bind, using
        // the current context.
        new MaterialDialog.Builder(getContext())
                .title(setting.getTitle(getContext()))

                .content(Html.fromHtml(setting.getDialogMessage(getContext())))
                .positiveText(R.string.dialogButtonOk)
                .negativeText(R.string.dialogButtonCancel)
                .titleColorRes(R.color.entertainmentColor)
                .iconRes(R.drawable.ic_action_settings_blue)
                .positiveColor(Color.WHITE)
                .neutralColor(Color.WHITE)
                .backgroundColor(Color.WHITE)
                .negativeColorRes(R.color.warmWhiteMinus3)
                .btnSelector(R.drawable.button_enabled_pressed_bg_entertainment, DialogAction.POSITIVE)
                .btnSelector(R.drawable.button_enabled_bg, DialogAction.NEGATIVE)
                .contentColorRes(R.color.warmWhiteMinus3)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The dialog is closed before the intent is sent. A null intent just
                        // closes it.
                        if (which == DialogAction.POSITIVE) {
                            dialog.cancel();
                            PendingIntent pendingIntent = setting.getPendingIntent(getContext());
                            if (pendingIntent != null) {
                                try {
                                    pendingIntent.send();
                                } catch (NullPointerException | PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (which == DialogAction.NEGATIVE) {
                            dialog.cancel();
                        }
                    }
                }).show();
    }
}
