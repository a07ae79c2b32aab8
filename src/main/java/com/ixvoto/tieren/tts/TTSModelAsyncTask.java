/*
 * Copies a named asset file to a fixed folder on storage in the background and skips the copy if
 * the file already exists. It hands the target path to onPostExecute, which only logs it.
 */
package com.ixvoto.tieren.tts;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.ixvoto.tieren.app.MyApplication;
import com.welrerel.lib.app.FileUtils;
import com.welrerel.lib.app.MyLog;

import java.io.File;

public class TTSModelAsyncTask extends AsyncTask<String, Integer, String> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {
        String filePath = null;
        // With no file name the task does nothing and returns null.
        if (params != null && params.length > 0) {
            String fileName;
            fileName = params[0];

            try {
                String PATH;
                // When external storage is not mounted, the path falls back to a root-relative
                // folder with the same layout.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myapp/file/asset/" + fileName;
                } else{
                    PATH = "/myapp/file/asset/"+ fileName;
                }
                filePath = PATH;

                File file = new File(PATH);
                if (!file.exists()) {
                    MyLog.d("TTSModelAsyncTask----" + "正在复制");
                    FileUtils.copyFilesFromAssets(MyApplication.getContext(), fileName, PATH);
                }
            } catch (Exception e) {
                // Any failure, including one during the copy, resets the result to null, so
                // onPostExecute logs nothing.
                e.printStackTrace();
                filePath = null;
            }
        }
        return filePath;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);

        if (!TextUtils.isEmpty(path)) {
            MyLog.d("TTSModelAsyncTask----" + "自定义百度语音合成模型" + path);
        }
    }
}
