/*
 * Downloads the update from the URL given as the first argument, copying it in 1 KB chunks into
 * either a private internal file or the dialog's apkFile. While copying, it reports progress on
 * the dialog's wheel and label. On success the installer is opened for apkFile. On an I/O failure
 * the file is deleted, false is returned, and a toast is shown.
 */
package com.welvibex.b52.userclient.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welvibex.b52.userclient.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK for an {@link UpdateDialogFragment}, reports the progress
 * and opens the installer when the download succeeded.
 */
final class UpdateDownloadTask extends AsyncTask<String, Float, Boolean> {

    final UpdateDialogFragment dialog;

    UpdateDownloadTask(final UpdateDialogFragment dialog) {
        this.dialog = dialog;
    }

	@Override
	protected Boolean doInBackground(String... strings) {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        byte buffer[];
        int bufferEntries, totalBufferEntries;

		try {
            connection = (HttpURLConnection) new URL(strings[0]).openConnection();
			input = connection.getInputStream();

            buffer = new byte[1024];
            totalBufferEntries = 0;
            // The flag picks the destination: an app-private internal file named apkFileName, or
            // the path already held in apkFile.
            if (dialog.useInternalStorage) {
                output = App.getInstance().openFileOutput(dialog.apkFileName, Context.MODE_PRIVATE);
            } else {
                output = new FileOutputStream(dialog.apkFile);
            }

            while ((bufferEntries = input.read(buffer)) != -1) {
                output.write(buffer, 0, bufferEntries);
                totalBufferEntries += bufferEntries;
                // Progress is a fraction of the declared length, so 512000 of 1024000 bytes gives
                // 0.5. Without a declared length, nothing is published.
                if (connection.getContentLength() > 0) publishProgress(1f * totalBufferEntries / connection.getContentLength());
            }
            output.close();
            input.close();
		} catch (IOException e) {
            e.printStackTrace();
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
            // A file cut off midway would later be taken as complete and installed.
            dialog.apkFile.delete();
			return false;
		}

        // Success is judged by apkFile rather than by the stream written, so apkFile must name the
        // written file.
        return dialog.apkFile.exists() && dialog.apkFile.isFile();
	}

	@Override
	protected void onProgressUpdate(Float... progress) {
        dialog.progressWheel.setProgress(progress[0]);
        // The fraction is multiplied by 100, so 0.5 shows as 50 formatted by sizeFormat, followed
        // by a percent sign.
        dialog.progressText.setText(dialog.sizeFormat.format(progress[0] * 100) + "%");
	}

	@Override
	protected void onPostExecute(Boolean result) {
        dialog.dismiss();
		if (result) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(dialog.apkFile), "application/vnd.android.package-archive");
			// Needed because the activity is started from the application context instead of an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.getInstance().startActivity(intent);
		} else {
			Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
		}
	}

}
