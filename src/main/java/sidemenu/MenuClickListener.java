/*
 * A single click listener serves every side-menu row, and the integer given at construction
 * chooses the behavior. Codes 1, 3, 4 and 13 open a stored link in a particular installed app,
 * show a toast when the link is empty, or offer a download dialog when the app is missing. Code 2
 * opens a messaging deep link, with store fallbacks. Codes 5 to 11 swap the content fragment,
 * highlight the row and post a NavigationEvent; codes 6 and 8 do this only after a permission
 * check. Code 0 starts the authenticate activity, 12 asks to confirm logout, and any other value
 * toggles the drawer.
 */
package sidemenu;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dialogs.CancelClickListener;
import app.dialogs.OkClickListener;
import accountdetail.DialogActionListener;
import accountdetail.DialogDismissListener;
import app.callbacks.OnlineCustomerSupportFragment;
import app.language2.LanguageFragment;
import app.membership.MembershipInfoFragment;
import app.ui.company_profile.CompanyProfileFragment;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.event.NavigationEvent;
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity;
import com.alrilix.sbgerpapplication.ui.home.HomeFragment;
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment;

import org.greenrobot.eventbus.EventBus;
import location.OurLocationFragment;
import terms.TermsConditionsFragment;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values outside 0 to 13, negatives included, fall through to
     * the drawer toggle.
     */
    public final int action;

    /**
     * The side menu fragment that every branch reads for its URL fields, binding, drawer and
     * context. Calls to requireContext throw IllegalStateException if the fragment is no longer
     * attached.
     */
    public final SideMenuFragment fragment;
    public MenuClickListener(SideMenuFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View it) {
        int action = this.action;
        SideMenuFragment fragment = this.fragment;
        // Every case ends in return, so no branch falls through into the next.
        switch (action) {
            case 0: {
                AuthenticateActivity.Companion companion = AuthenticateActivity.Companion;
                Context context = fragment.requireContext();
                // newIntent builds the launch intent from the fragment's context.
                fragment.startActivity(companion.newIntent(context));
                return;
            }
            case 1: {
                String url = fragment.whatsappUrl;
                // A missing link becomes the empty string. Later, this selects the not-supported
                // toast instead of a view intent.
                if (url == null) {
                    url = "";
                }
                Context activity = fragment.getActivity();
                PackageManager packageManager;
                // getLaunchIntentForPackage returns null when the package isn't installed. A null
                // activity or package manager is treated the same way, which leads to the download
                // dialog.
                Intent launchIntent = (activity == null || (packageManager = activity.getPackageManager()) == null) ? null : packageManager.getLaunchIntentForPackage("com.whatsapp");
                if (launchIntent != null) {
                    // Three outcomes: installed with a link opens a VIEW intent for that link,
                    // installed without a link shows a toast, and not installed shows the dialog.
                    if (!url.equals("")) {
                        Uri uri = Uri.parse(url);
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        Context currentActivity = fragment.getActivity();
                        PackageManager currentPackageManager = currentActivity != null ? currentActivity.getPackageManager() : null;
                        // resolveActivity guards startActivity, which would throw
                        // ActivityNotFoundException if no app handles the link. When nothing
                        // resolves, the branch returns without any feedback.
                        if (viewIntent.resolveActivity(currentPackageManager) != null) {
                            fragment.startActivity(viewIntent);
                            return;
                        }
                        return;
                    }
                    Context toastContext = fragment.requireContext();
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(toastContext, "Not support WhatsApp", 0).show();
                    return;
                }
                Context context = fragment.requireContext();
                // Each app branch passes a different second argument here (5, 3, 4 or 2). The
                // resulting action runs only through OkClickListener when OK is pressed.
                AppDownloadAction downloadAction = new AppDownloadAction(fragment, 5);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("APP Download");
                builder.setMessage("You didn't have WhatsApp App in the mobile. Please download and install first.");
                // The dialog can't be cancelled, so back or a touch outside won't close it; only
                // OK or Cancel does.
                builder.setCancelable(false);
                OkClickListener okListener = new OkClickListener(downloadAction, 0);
                builder.setPositiveButton("OK", okListener);
                CancelClickListener cancelListener = new CancelClickListener(0);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();

                return;
            }
            // This branch reads no stored link and shows no download dialog. It relies on
            // resolveActivity and the catch below.
            case 2: {
                try {
                    PackageManager packageManager = fragment.requireActivity().getPackageManager();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("fb://messaging/000000000000000"));
                    // When no app resolves, only the toast is shown. The catch covers a launch
                    // that still fails after resolving.
                    if (intent.resolveActivity(packageManager) != null) {
                        fragment.startActivity(intent);
                    } else {
                        Context context = fragment.requireContext();
                        Toast.makeText(context, "Messenger app not installed in your phone", 0).show();
                    }
                } catch (ActivityNotFoundException notFound) {
                    // On failure, the toast appears and then a market: link to the store page is
                    // tried. If no store app handles that, the nested catch opens the same page
                    // over https.
                    Context context = fragment.requireContext();
                    Toast.makeText(context, "Messenger app not installed in your phone", 0).show();
                    try {
                        Context activity = fragment.getActivity();
                        if (activity != null) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.facebook.katana")));
                        }
                    } catch (ActivityNotFoundException storeNotFound) {
                        Context activity = fragment.getActivity();
                        if (activity != null) {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                        }
                    }
                }
                return;
            }
            case 3: {
                // This follows the same flow as case 1, using telegramUrl and a different package
                // name. Keep the app branches in step when changing any one of them.
                String url = fragment.telegramUrl;
                if (url == null) {
                    url = "";
                }
                Context activity = fragment.getActivity();
                PackageManager packageManager;
                Intent launchIntent = (activity == null || (packageManager = activity.getPackageManager()) == null) ? null : packageManager.getLaunchIntentForPackage("org.telegram.messenger");
                if (launchIntent != null) {
                    if (!url.equals("")) {
                        Uri uri = Uri.parse(url);
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        Context currentActivity = fragment.getActivity();
                        PackageManager currentPackageManager = currentActivity != null ? currentActivity.getPackageManager() : null;
                        if (viewIntent.resolveActivity(currentPackageManager) != null) {
                            fragment.startActivity(viewIntent);
                            return;
                        }
                        return;
                    }
                    Context toastContext = fragment.requireContext();
                    Toast.makeText(toastContext, "Not support Telegram", 0).show();
                    return;
                }
                Context context = fragment.requireContext();
                AppDownloadAction downloadAction = new AppDownloadAction(fragment, 3);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("APP Download");
                builder.setMessage("You didn't have Telegram App in the mobile. Please download and install first.");
                builder.setCancelable(false);
                OkClickListener okListener = new OkClickListener(downloadAction, 0);
                builder.setPositiveButton("OK", okListener);
                CancelClickListener cancelListener = new CancelClickListener(0);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();

                return;
            }

            case 4: {
                // Same flow as case 1, using viberUrl and its own package and download argument.
                String url = fragment.viberUrl;
                if (url == null) {
                    url = "";
                }
                Context activity = fragment.getActivity();
                PackageManager packageManager;
                Intent launchIntent = (activity == null || (packageManager = activity.getPackageManager()) == null) ? null : packageManager.getLaunchIntentForPackage("com.viber.voip");
                if (launchIntent != null) {
                    if (!url.equals("")) {
                        Uri uri = Uri.parse(url);
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        Context currentActivity = fragment.getActivity();
                        PackageManager currentPackageManager = currentActivity != null ? currentActivity.getPackageManager() : null;
                        if (viewIntent.resolveActivity(currentPackageManager) != null) {
                            fragment.startActivity(viewIntent);
                            return;
                        }
                        return;
                    }
                    Context toastContext = fragment.requireContext();
                    Toast.makeText(toastContext, "Not support Viber", 0).show();
                    return;
                }
                Context context = fragment.requireContext();
                AppDownloadAction downloadAction = new AppDownloadAction(fragment, 4);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("APP Download");
                builder.setMessage("You didn't have Viber App in the mobile. Please download and install first.");
                builder.setCancelable(false);
                OkClickListener okListener = new OkClickListener(downloadAction, 0);
                builder.setPositiveButton("OK", okListener);
                CancelClickListener cancelListener = new CancelClickListener(0);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();

                return;
            }

            case 5: {
                // The order is: clear every row highlight, highlight the chosen row, replace the
                // fragment, then post a NavigationEvent. Across cases 5 to 11, the event's second
                // argument runs from 0 to 6.
                fragment.resetMenuBackgrounds();
                LinearLayout lyMenuDashboard = fragment.getBinding().layoutMenu.layoutHome;
                fragment.setLayoutBackground(lyMenuDashboard);
                fragment.replaceFragment(new HomeFragment());
                EventBus.getDefault().post(new NavigationEvent("", 0));
                return;
            }

            case 6: {
                // checkPermissions gates the whole step. When it returns false, nothing changes:
                // no highlight, no fragment swap and no event.
                boolean status = fragment.checkPermissions();
                if (status){
                    fragment.resetMenuBackgrounds();
                    LinearLayout menuOurLocation = fragment.getBinding().layoutMenu.layoutWaterCost;

                    fragment.setLayoutBackground(menuOurLocation);
                    fragment.replaceFragment(new OurLocationFragment());
                    EventBus.getDefault().post(new NavigationEvent("", 1));
                }
                return;
            }

            case 7: {
                fragment.resetMenuBackgrounds();
                LinearLayout menuCompanyProfile = fragment.getBinding().layoutMenu.layoutEnvironmentLicence;
                fragment.setLayoutBackground(menuCompanyProfile);
                fragment.replaceFragment(new CompanyProfileFragment());
                EventBus.getDefault().post(new NavigationEvent("", 2));
                return;
            }

            case 8: {
                // Same gate as case 6. A false result leaves the current screen and highlight in
                // place.
                boolean status1 = fragment.checkPermissions();
                if (status1 ){
                    fragment.resetMenuBackgrounds();
                    LinearLayout menuOnlineCustomerSupport = fragment.getBinding().layoutMenu.layoutPermanentForm;
                    fragment.setLayoutBackground(menuOnlineCustomerSupport);
                    fragment.replaceFragment(new OnlineCustomerSupportFragment());
                    EventBus.getDefault().post(new NavigationEvent("", 3));
                }


                return;
            }
            case 9: {
                fragment.resetMenuBackgrounds();
                LinearLayout menuMembershipInfo = fragment.getBinding().layoutMenu.layoutLab;
                fragment.setLayoutBackground(menuMembershipInfo);
                fragment.replaceFragment(new MembershipInfoFragment());
                EventBus.getDefault().post(new NavigationEvent("", 4));
                return;
            }
            case 10: {
                fragment.resetMenuBackgrounds();
                LinearLayout menuLanguage = fragment.getBinding().layoutMenu.layoutOnlineConsultant;
                fragment.setLayoutBackground(menuLanguage);
                fragment.replaceFragment(new LanguageFragment());
                EventBus.getDefault().post(new NavigationEvent("", 5));
                return;
            }
            case 11: {
                fragment.resetMenuBackgrounds();
                LinearLayout menuTermsConditions = fragment.getBinding().layoutMenu.layoutContactUs;
                fragment.setLayoutBackground(menuTermsConditions);
                fragment.replaceFragment(new TermsConditionsFragment());
                EventBus.getDefault().post(new NavigationEvent("", 6));
                return;
            }
            case 12: {
                // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before
                // setContentView, and the order here keeps to that.
                Dialog confirm_dialog = new Dialog(fragment.requireContext());
                confirm_dialog.requestWindowFeature(1);
                // Because the dialog can't be cancelled, only its two buttons can close it.
                confirm_dialog.setCancelable(false);
                confirm_dialog.setContentView(R.layout.logout_dialog);
                // findViewById on the dialog finds these buttons only after setContentView has
                // inflated logout_dialog. A layout without these ids would make the
                // setOnClickListener calls below throw NullPointerException.
                Button btnLogout = confirm_dialog.findViewById(R.id.btnLogout);
                Button btnCancel = confirm_dialog.findViewById(R.id.btnCancel);
                // The logout listener gets both the fragment and the dialog; the cancel listener
                // gets only the dialog.
                btnLogout.setOnClickListener(new DialogActionListener(fragment,confirm_dialog,2));
                btnCancel.setOnClickListener(new DialogDismissListener(confirm_dialog,3));
                confirm_dialog.show();
                return;
            }
            case 13: {
                // Same flow as case 1, except that facebookUrl is appended unencoded after href=
                // inside a deep link instead of being parsed as the link itself.
                String url = fragment.facebookUrl;
                if (url == null) {
                    url = "";
                }
                Context activity = fragment.getActivity();
                PackageManager packageManager;
                Intent launchIntent = (activity == null || (packageManager = activity.getPackageManager()) == null) ? null : packageManager.getLaunchIntentForPackage("com.facebook.katana");
                if (launchIntent != null) {
                    if (!url.equals("")) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse("fb://facewebmodal/f?href=" + url));
                        Context currentActivity = fragment.getActivity();
                        PackageManager currentPackageManager = currentActivity != null ? currentActivity.getPackageManager() : null;
                        if (viewIntent.resolveActivity(currentPackageManager) != null) {
                            fragment.startActivity(viewIntent);
                            return;
                        }
                        return;

                    }
                    Context toastContext = fragment.requireContext();
                    Toast.makeText(toastContext, "Not support Facebook", 0).show();
                    return;
                }
                Context context = fragment.requireContext();
                AppDownloadAction downloadAction = new AppDownloadAction(fragment, 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("APP Download");
                builder.setMessage("You didn't have Facebook App in the mobile. Please download and install first.");
                builder.setCancelable(false);
                OkClickListener okListener = new OkClickListener(downloadAction, 0);
                builder.setPositiveButton("OK", okListener);
                CancelClickListener cancelListener = new CancelClickListener(0);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();

                return;
            }

            default: {
                // Toggles the start drawer (gravity 8388611 is Gravity.START).
                DrawerLayout drawerLayout = fragment.drawerLayout;
                // A missing DrawerLayout leaves isOpen null, which counts as closed. The else
                // branch then also finds drawerLayout2 null and returns, so the click does
                // nothing.
                Boolean isOpen;
                if (drawerLayout != null) {
                    isOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
                } else {
                    isOpen = null;
                }
                boolean booleanValue = isOpen != null && isOpen;
                DrawerLayout drawerLayout2 = fragment.drawerLayout;
                // An open drawer closes and a closed drawer opens, both on the START edge.
                if (booleanValue) {
                    if (drawerLayout2 != null) {
                        drawerLayout2.closeDrawer(GravityCompat.START);
                        return;
                    }
                    return;
                } else if (drawerLayout2 != null) {
                    drawerLayout2.openDrawer(GravityCompat.START);
                    return;
                } else {
                    return;
                }
            }
        }

    }
}
