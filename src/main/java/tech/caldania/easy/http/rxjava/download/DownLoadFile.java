/*
 * Downloads a file and reports its progress. downLoadFile builds a flatMap function through
 * creatFun for the target directory and name, then subscribes to the given ResponseBody source.
 * The inner observable copies the body into a ".temp" file, emits a DownloadInfo each time the
 * whole percentage changes, renames the file and completes, while callbacks reach the handler
 * after observeOn. Each subscription's Disposable stays in mdisp until it ends, so onCancal stops
 * every download still running, and the copy loop sees that on its next chunk.
 */
package tech.caldania.easy.http.rxjava.download;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Static helper that streams a ResponseBody to disk and reports progress on the main thread. Each
 * download has its own DownloadInfo; all downloads share one CompositeDisposable.
 */
public class DownLoadFile {

    private static String TAG = DownLoadFile.class.getSimpleName();

    /**
     * Overwritten on every downLoadFile call; each chain keeps the function that was passed to
     * flatMap at the time, so a later call does not change an earlier download.
     */
    private static Function<ResponseBody, ObservableSource<DownloadInfo>> function;

    /**
     * delete removes a finished download's Disposable without disposing it, so only downloads
     * still in progress are left here for onCancal.
     */
    private static CompositeDisposable mdisp = new CompositeDisposable();

    public static void downLoadFile(Observable<ResponseBody> downLoadFile, final String dirName, final String fileName, final DownloadProgressHandler progressHandler) {
        function = creatFun(dirName,fileName);
        // No subscribeOn is applied, so the copy runs on whatever thread the source emits its
        // ResponseBody on; observeOn moves only the handler callbacks to the main thread.
        downLoadFile.unsubscribeOn(Schedulers.io())
            .flatMap(function)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<DownloadInfo>() {
                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    Log.e(TAG, "onSubscribe: ");
                    // onSubscribe is called on the thread that calls subscribe, so onStart runs on
                    // the caller's thread rather than after the main-thread hop.
                    progressHandler.onStart();
                    disposable = d;
                    mdisp.add(d);
                }

                @Override
                public void onNext(DownloadInfo downloadInfo) {
                    progressHandler.onProgress(downloadInfo.getProgress(),downloadInfo.getFileSize(),downloadInfo.getSpeed());
                }

                @Override
                public void onError(Throwable e) {
                    mdisp.delete(disposable);
                    progressHandler.onError(e);
                }

                @Override
                public void onComplete() {
                    // The file is the final, renamed file that the writer produced.
                    mdisp.delete(disposable);
                    // Built again from dirName and fileName, not taken from the DownloadInfo.
                    progressHandler.onCompleted(new File(dirName, fileName));
                }
            });

    }


    /**
     * Nothing is read when apply returns; the copy starts only when flatMap subscribes to the
     * created observable.
     */
    private static Function<ResponseBody, ObservableSource<DownloadInfo>> creatFun(final String dirName, final String fileName) {
        return new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
            @Override
            public ObservableSource<DownloadInfo> apply(ResponseBody responseBody) throws Exception {
                return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                        Log.e(TAG, "subscribe: " + fileName);
                        // One instance is changed and emitted again and again, so the object the
                        // handler sees is shared with the writer thread.
                        final DownloadInfo downloadInfo = new DownloadInfo();

                        InputStream inputStream = null;
                        FileOutputStream fos = null;
                        try {
                            byte[] buf = new byte[1024];
                            int len = 0;
                            int progress = 0;
                            int lastProgress = 0;
                            long current = 0;
                            long total = responseBody.contentLength();

                            inputStream = responseBody.byteStream();//获取源文件,写入temp文件

                            // Partial data is kept under the ".temp" name until the loop ends.
                            File file = new File(dirName, fileName + ".temp");
                            downloadInfo.setFile(file);
                            downloadInfo.setFileSize(total);

                            File dir = new File(dirName);
                            if (!dir.exists()) {
                                // If the directory cannot be made, the FileOutputStream
                                // constructor throws and the catch below reports it through
                                // onError.
                                dir.mkdirs();
                            }

                            fos = new FileOutputStream(file);
                            long startTime = System.currentTimeMillis();
                            while ((len = inputStream.read(buf)) != -1) {

                                // Cancelling returns before the write, so there is no rename and
                                // no completion, while finally still closes both streams.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                fos.write(buf, 0, len);
                                current += len;
                                lastProgress = progress;
                                // Multiplying before dividing keeps precision: with total 2048,
                                // the first 1024-byte chunk gives current 1024 and progress 50.
                                progress = (int) (current * 100 / total);
                                // Elapsed whole seconds, raised to 1 to avoid dividing by zero:
                                // 3000 bytes after 1.5 s gives 1 s and a speed of 3000 bytes per
                                // second.
                                long lastTime = (System.currentTimeMillis() - startTime) / 1000;
                                if(lastTime==0){
                                    lastTime = 1;
                                }
                                long speed = current / lastTime;
                                // only report when the percentage actually changes
                                if (progress > 0 && progress != lastProgress) {
                                    downloadInfo.setSpeed(speed);
                                    downloadInfo.setProgress(progress);
                                    downloadInfo.setCurrentSize(current);
                                    // After cancellation the loop stops at its next pass, and
                                    // nothing more is emitted.
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(downloadInfo);
                                    }
                                }
                            }
                            // Data is flushed before the temp file takes the final name.
                            fos.flush();
                            File newFile = new File(dirName, fileName);
                            file.renameTo(newFile);//temp 重命名
                            downloadInfo.setFile(newFile);//file文件变了

                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }

                        } catch (Exception e) {
                            // The error is kept on the DownloadInfo and is forwarded only while
                            // the subscriber is still there.
                            downloadInfo.setErrorMsg(e);
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        } finally {
                            // Errors from closing are swallowed, so they never reach the handler.
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        };
    }

    /**
     * clear disposes every download still held and empties the container, which can still take
     * later downloads.
     */
    public static void onCancal() {
        mdisp.clear();
    }
}
