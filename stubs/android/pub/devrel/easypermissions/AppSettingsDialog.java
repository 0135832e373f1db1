// Stand-in for the EasyPermissions library's settings dialog: its button opens the app's system settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Context context;
    private String title, rationale, positiveButton;

    private AppSettingsDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(title).setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings open with startActivity here, so the host never gets
                        // onActivityResult, while the library starts them for a result. A title,
                        // rationale or button text left unset stays null here instead of taking
                        // the library's default text.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        private final AppSettingsDialog dialog;

        public Builder(Activity activity) {
            dialog = new AppSettingsDialog(activity);
        }

        public Builder(Fragment fragment) {
            dialog = new AppSettingsDialog(fragment.getActivity());
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            dialog.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            dialog.positiveButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return dialog;
        }
    }
}
