/*
 * Dialog that offers an app update. On its first start it sizes itself and picks where the APK
 * file will live: public downloads, app-specific external downloads or internal files, depending
 * on storage and write permission. Confirm either opens an existing APK with the package installer
 * or starts UpdateDownloadTask with the confirm button's tag. It then locks the dialog and shows
 * the progress panel. updateInfo must be set before the dialog starts, because onStart reads its
 * version code.
 */
package com.welvibex.b52.userclient.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.R;
import com.welvibex.b52.userclient.model.UpDateInfo;
import com.welvibex.b52.userclient.utils.StorageUtils;
import com.welvibex.b52.userclient.widget.ProgressWheel;

import java.io.File;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_update)
public class UpdateDialogFragment extends DialogFragment {

    @ViewById(R.id.contentView)
    View contentView;

    @ViewById(R.id.contentView1)
    View contentPanel;

    @ViewById(R.id.title)
    TextView titleView;

    @ViewById(R.id.tv1)
    TextView versionView;

    @ViewById(R.id.tv2)
    TextView sizeView;

    @ViewById(R.id.content)
    TextView descriptionView;

    @ViewById(R.id.cancel)
    TextView cancelButton;

    @ViewById(R.id.confirm)
    TextView confirmButton;

    @ViewById(R.id.contentView2)
    View progressPanel;

    @ViewById(R.id.progress)
    ProgressWheel progressWheel;

    @ViewById(R.id.progress_tv)
    TextView progressText;

    /**
     * Set on the first onStart, so sizing and the path choice run once per instance and not on
     * every restart.
     */
    private boolean started;
    /**
     * Fixed at 1, matching the case in onRequestPermissionsResult and the code that
     * UpdateInstallPermissionListener sends.
     */
    private final int requestCode;

    /**
     * The pattern "##.0" keeps one decimal and drops a leading zero: 12.34 becomes "12.3" and 0.5
     * becomes ".5".
     */
    DecimalFormat sizeFormat;
    UpDateInfo updateInfo;
    String apkFileName;
    File apkFile;
    /**
     * True only when external storage is not mounted.
     */
    boolean useInternalStorage;

    public UpdateDialogFragment() {
        requestCode = 1;
        sizeFormat = new DecimalFormat("##.0");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MaterialDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            Window window = getDialog().getWindow();
            // The width is 90 percent of the screen, for example 972 pixels on a screen 1080
            // pixels wide. The height stays as the window already has it.
            window.setLayout((int) (App.getScreenWidth() * 0.9),
                    window.getAttributes().height);
            // 设置下载路径
            apkFileName = getActivity().getPackageName() + "_" + updateInfo.getVersionCode() + ".apk";
            // The file name joins the package name and the new version code. This branch, with
            // storage mounted and the permission held, targets public downloads.
            if (StorageUtils.isExternalStorageMounted()
                    && PermissionChecker.checkCallingOrSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                apkFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), apkFileName);
            } else if (StorageUtils.isExternalStorageMounted()) {
                // When a rationale is due, the app-specific folder is used for now. The permission
                // result may then move the target to public downloads.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    apkFile = new File(App.getInstance().getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS), apkFileName);
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                } else {
                    // Without a rationale, an explanation dialog appears and onStart returns with
                    // apkFile unset. Its buttons lead to UpdateInstallPermissionListener or
                    // DownloadPathListener.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("需要此权限将新版本Apk写入SD卡")
                            .setPositiveButton("确定", new UpdateInstallPermissionListener(UpdateDialogFragment.this))
                            .setNegativeButton("取消", new DownloadPathListener(UpdateDialogFragment.this))
                            .create().show();
                    return;
                }
            } else {
                useInternalStorage = true;
                apkFile = new File(getActivity().getFilesDir(), apkFileName);
            }
            // A directory at the target path is removed so that a file can be written there.
            if (apkFile.exists() && apkFile.isDirectory()) apkFile.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // A grant moves the target to public downloads. A denial, or an empty result such
                // as a cancelled request, falls back to the app-specific folder.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    apkFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), apkFileName);
                } else {
                    apkFile = new File(App.getInstance().getExternalFilesDir(
                            Environment.DIRECTORY_DOWNLOADS), apkFileName);
                }
                break;
            }
            default:
        }
    }

    @Click({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The confirm button's tag carries the download source handed to the task.
                String apk = view.getTag().toString();
                // An APK already at the target path is installed without being downloaded again.
                if (apkFile.exists() && apkFile.isFile()) {
                    dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    new UpdateDownloadTask(UpdateDialogFragment.this).execute(apk);
                }
                // Runs in both branches: the dialog can no longer be cancelled, and the progress
                // panel replaces the content.
                setCancelable(false);
                progressPanel.setVisibility(View.VISIBLE);
                contentPanel.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
