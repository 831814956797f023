/*
 * Downloads one image straight into a target file and reports the outcome to an
 * ImageDownLoadListener. getInstance turns the local path into that File, and
 * HttpRequest.getDownloadImage runs the transfer. The listener also carries a retry counter that
 * callers raise with count() and read with getCount(); nothing in this class reads or changes it.
 */
package com.zenlara.sdk.ad.http.response;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * 图片下载到本地文件
 */
public class ImageDownLoad extends FileAsyncHttpResponseHandler {

    /**
     * 下载监听
     */
    private final ImageDownLoadListener listener;

    /** 下载到file */
    private ImageDownLoad(final File file, final ImageDownLoadListener listener) {
        super(file);
        this.listener = listener;
    }

    /** @return 下载到localImagePath的处理 */
    public static ImageDownLoad getInstance(final Context context, final String localImagePath,
                                            final ImageDownLoadListener listener) {
        return new ImageDownLoad(new File(localImagePath), listener);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final File file) {
        listener.onSuccess();
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final File file) {
        // 失败时删除不完整的文件，以免被当作已缓存的图片
        deleteTargetFile();
        // By the time onFail runs the partial file is gone, so a listener that retries starts from
        // an empty target.
        listener.onFail(throwable);
    }

    /**
     * 下载监听，带重试次数
     */
    public abstract static class ImageDownLoadListener {

        /**
         * 重试次数
         */
        private int count;

        /**
         * 下载成功
         */
        public abstract void onSuccess();

        /** 下载失败 */
        public abstract void onFail(Throwable throwable);

        /**
         * @return 重试次数
         */
        public int getCount() {
            return count;
        }

        /**
         * 重试次数加1
         */
        public void count() {
            // The counter lives in the listener, so passing the same listener to each new attempt
            // keeps the running total.
            ++count;
        }
    }
}
