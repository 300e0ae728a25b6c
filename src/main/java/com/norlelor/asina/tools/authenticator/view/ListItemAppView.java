/*
 * Shows one application as a list row: name, optional description, icon, and a ViewRevealAnimator
 * whose displayed child index is always an AnimatorSteps ordinal. bind fills the row and picks the
 * step from the app type and download status, and add asks apkDownloadManager to start a download,
 * passing the row itself. The manager then reports through onProgress, onDownloadComplete and
 * onDownloadFailed, and each of these acts only when its id equals downloadId. The annotated
 * fields are filled in by the subclass ListItemAppView_, so they are usable only on instances of
 * that class.
 */
package com.norlelor.asina.tools.authenticator.view;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.norlelor.asina.core.ui.activity.AsinaBaseActivity;
import com.norlelor.asina.core.util.AccountUtil;
import com.norlelor.asina.core.util.IconUtil;
import com.norlelor.asina.core.util.TouchFeedback;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.tools.authenticator.R;
import com.norlelor.asina.tools.authenticator.network.NetworkUtil;
import com.norlelor.asina.tools.authenticator.utils.ApkDownloadManager;
import com.norlelor.asina.tools.authenticator.utils.Utils;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.list_item_app)
public class ListItemAppView extends LinearLayout {
    private static final String TAG = "ListItemAppView";
    @StringRes
    String downloading;
    @StringRes
    String adding;
    @StringRes
    String added;
    @StringRes
    String installed;
    @StringRes
    String downloadError;
    @DimensionPixelSizeRes
    int marginTiny;
    @DimensionPixelSizeRes
    int marginSmall;
    @DimensionPixelSizeRes
    int listItemAppIconSize;
    @ViewById
    TextView title;
    @ViewById
    TextView subtitle;
    @ViewById
    TextView downloadingTextView;
    @ViewById
    TextView installedTextView;
    @ViewById
    Button install;
    @ViewById
    RoundCornerProgressBar progressBar;
    @ViewById
    ImageView icon;
    @ViewById
    ViewRevealAnimator animator;
    @Bean
    NetworkUtil networkUtil;
    @Bean
    ApkDownloadManager apkDownloadManager;
    @ColorRes
    int warmWhiteMinus2;
    /**
     * The application last bound. bind compares it with the new one before replacing it, to decide
     * whether to animate.
     */
    Application application;
    Account asinaAccount;
    /**
     * Id of the download this row follows, or -1 for none. The download callbacks ignore any other
     * id.
     */
    private Integer downloadId = -1;
    /**
     * Kept by onAttachedToWindow and onDetachedFromWindow. While it is false, add and the download
     * callbacks leave the animator as it is.
     */
    boolean isAttachedToWindow;

    public ListItemAppView(Context context) {
        super(context);
    }

    public ListItemAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null downloadId means there is no running download. The row registers with the download
     * manager here only when an id is given. Attaching to a window registers it too, detaching
     * unregisters it.
     */
    public void bind(Application application, Account asinaAccount, Integer downloadId,
            Utils.DownloadStatus downloadStatus, boolean addedToTeam) {
        this.asinaAccount = asinaAccount;
        if (downloadId != null) {
            apkDownloadManager.addUpdateListener(this);
            this.downloadId = downloadId;
        } else {
            this.downloadId = -1;
        }

        // Clears the previous icon first, so an old image does not stay while the new one loads.
        icon.setImageResource(android.R.color.transparent);
        title.setText(application.getName());
        subtitle.setText(application.getDescription());
        // TextUtils.isEmpty is true for both null and "", so either hides the subtitle.
        subtitle.setVisibility(TextUtils.isEmpty(application.getDescription()) ? GONE : VISIBLE);
        installedTextView.setText(Utils.getAppType(application) == Utils.AppType.THIRD_PARTY ? added : installed);



        if (Utils.getAppType(application) == Utils.AppType.THIRD_PARTY) {
            // Third-party rows store the application at once, because this branch never animates
            // and needs no comparison with the previous one.
            this.application = application;

            icon.setBackgroundResource(IconUtil.getIconBackground(application));
            // Cancels any Picasso load still pending for this ImageView, so a late network image
            // cannot replace the local drawable.
            Picasso.with(getContext()).cancelRequest(icon);
            Drawable thirdPartyAppIcon = Utils.getThirdPartyAppIcon(getContext(), application.getCallingParameter());
            if (thirdPartyAppIcon != null) {
                // A found icon is inset by marginSmall on each side. When the lookup returns null,
                // the view is simply left empty.
                icon.setPadding(marginSmall, marginSmall, marginSmall, marginSmall);
            }
            icon.setImageDrawable(thirdPartyAppIcon);
            // For third-party apps only addedToTeam counts: true shows INSTALLED and false shows
            // NONE. downloadStatus is ignored.
            animator.setDisplayedChild(
                    addedToTeam ? AnimatorSteps.INSTALLED.ordinal() : AnimatorSteps.NONE.ordinal(),
                    false);
        } else {
            int nextView;
            // Maps the status to a child index. DOWNLOADED without a valid APK falls through to
            // NONE, for example a downloaded file that was deleted gives nextView 0.
            switch (downloadStatus) {
                case DOWNLOADED:
                    if(Utils.hasValidApk(getContext(), application)) {
                        nextView = AnimatorSteps.DOWNLOADED.ordinal();
                        break;
                    }
                    //fall through
                case DOWNLOAD_FAILED:
                case NONE:
                    nextView = AnimatorSteps.NONE.ordinal();
                    break;
                case DOWNLOADING:
                    nextView = AnimatorSteps.DOWNLOADING.ordinal();
                    break;
                case INSTALLED:
                    nextView = AnimatorSteps.INSTALLED.ordinal();
                    break;
                default:
                    // 0 is the NONE ordinal, so an unknown status shows the add state.
                    nextView = 0;
                    break;
            }

            // Animates only when the same application object is bound again and the step moves up
            // by exactly one. For example, showing DOWNLOADING (1) and now DOWNLOADED (2)
            // animates, while another app or a jump from NONE to INSTALLED switches at once.
            animator.setDisplayedChild(nextView,
                    this.application == application && animator.getDisplayedChild() ==
                            nextView - 1);
            // Assigned only after the comparison above, so that check sees the previously bound
            // app.
            this.application = application;
            icon.setPadding(0, 0, 0, 0);
            icon.setBackgroundResource(IconUtil.getIconBackground(application));
            networkUtil.loadApplicationImageIntoView(
                    AccountUtil.getAsinaAccount(getContext()), application, icon);
            // A system application that is not installed, with no download running or only a
            // failed one, gets its download queued on its own. The null view means no touch
            // feedback is given.
            if(application.isSystemApplication() == Boolean.TRUE && (downloadStatus == Utils.DownloadStatus.NONE || downloadStatus == Utils.DownloadStatus.DOWNLOAD_FAILED)
                    && !Utils.isPackageInstalled(getContext(), application.getNamespace())) {
                Log.d(TAG, "adding delayed download for " + application.getNamespace());
                addDelayed(null);
            }
        }
    }

    /**
     * The generated subclass runs this on the UI thread 500 ms after it is called.
     */
    @UiThread(delay = 500)
    void addDelayed(View v) {
        add(v);
    }

    @Click
    void add(View v) {
        // Acts only from the NONE step, so repeated taps while a download runs do not queue it
        // again.
        if (animator.getDisplayedChild() == AnimatorSteps.NONE.ordinal()) {
            // Feedback is given only for real taps, since the automatic path passes null.
            if (v != null && getContext() instanceof AsinaBaseActivity) {
                TouchFeedback.onClick(getContext());
            }
            downloadingTextView.setText(
                    Utils.getAppType(application).equals(Utils.AppType.THIRD_PARTY) ? adding :
                            downloading);
            Log.d(TAG, application.getName() + " isAttachedToWindow? " + isAttachedToWindow);
            // A detached row skips the animation and the progress reset, but the request is still
            // sent.
            if (this.isAttachedToWindow) {
                animator.setDisplayedChild(AnimatorSteps.DOWNLOADING.ordinal(), true);
                progressBar.setProgress(0f);
            }
            Log.d(TAG, "addDownloadRequest for " + application.getNamespace());
            apkDownloadManager.addDownloadRequest(application, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // Registers again on every attach, so callbacks reach the row after it was detached and
        // reattached. downloadId is kept meanwhile.
        apkDownloadManager.addUpdateListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
        apkDownloadManager.removeUpdateListener(this);
    }

    /**
     * The generated listeners return true, so these long presses are consumed and do nothing else.
     */
    @LongClick({
            R.id.add,
            R.id.install,
            R.id.installed})
    void animatorLongClick(View v) {
    }

    /**
     * Opens the system package installer for the downloaded APK. If no valid APK is there, the row
     * goes back to NONE and a toast shows downloadError formatted with the app name.
     */
    @Click
    void install(View v) {
        if (v != null && getContext() instanceof AsinaBaseActivity) {
            TouchFeedback.onClick(getContext());
        }
        if(application != null && Utils.hasValidApk(getContext(), application)) {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                promptInstall.setDataAndType(FileProvider.getUriForFile(getContext(), "com.norlelor.asina.fileprovider", Utils.getApkFile(application)), "application/vnd.android.package-archive");
                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                promptInstall.setDataAndType(Uri.fromFile(Utils.getApkFile(application)), "application/vnd.android.package-archive");
            }
            getContext().startActivity(promptInstall);
        }
        else{
            animator.setDisplayedChild(AnimatorSteps.NONE.ordinal(), false);
            Toast.makeText(getContext(),
                    String.format(Locale.getDefault(), downloadError, application.getName()),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Third-party apps go straight to INSTALLED. Other apps go to DOWNLOADED, and non-system ones
     * open the installer at once, while system apps wait for a tap on install. The id is cleared
     * even while detached.
     */
    public void onDownloadComplete(final int id) {
        if (id == downloadId) {
            if (isAttachedToWindow) {
                if (Utils.getAppType(application) == Utils.AppType.THIRD_PARTY) {
                    animator.setDisplayedChild(AnimatorSteps.INSTALLED.ordinal(), true);
                } else {
                    animator.setDisplayedChild(AnimatorSteps.DOWNLOADED.ordinal(), true);

                    if(application.isSystemApplication() != Boolean.TRUE)
                        install(this.install);
                }

            }
            downloadId = -1;
        }
    }

    /**
     * The reset to NONE and the clearing of downloadId both happen only while the row is attached.
     */
    public void onDownloadFailed(final int id, final String error) {
        if (id == downloadId) {
            if (isAttachedToWindow) {
                animator.setDisplayedChild(AnimatorSteps.NONE.ordinal(), true);
                if(application != null){
                    Toast.makeText(getContext(),
                        String.format(Locale.getDefault(), downloadError, application.getName()),
                        Toast.LENGTH_LONG).show();
                    Log.e(TAG, error);
                }
                downloadId = -1;
            }
        }
    }

    public void onProgress(final int id, final int progress) {
        if (id == downloadId) {
            // The int progress is passed to the bar as a float, and this is done whether or not
            // the row is attached.
            progressBar.setProgress(progress);
        }
    }

    /**
     * The ordinals are used directly as animator child indexes, so this order must match the order
     * of the animator's children in list_item_app.
     */
    enum AnimatorSteps {
        NONE, DOWNLOADING, DOWNLOADED, INSTALLED;

    }

    /**
     * Sets the followed id directly. -1 means no download.
     */
    public void setDownloadId(Integer downloadId) {
        this.downloadId = downloadId;
    }

    public interface AddDownloadRequestListener {
        public void addUpdateListener(ListItemAppView listItemAppView);
    }
}
