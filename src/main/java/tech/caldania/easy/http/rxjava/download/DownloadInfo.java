package tech.caldania.easy.http.rxjava.download;

import java.io.File;

/**
 * State of a running download: the file written, its total and current size, the percentage,
 * the speed (bytes per second) and the error that stopped it, if any.
 */
public class DownloadInfo {
    private File file;
    private long fileSize;
    private long currentSize;
    private int progress;
    private long speed;
    private Throwable errorMsg;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setErrorMsg(Throwable errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "DownloadInfo{file=" + file + ", " + currentSize + "/" + fileSize + " bytes, " + progress + "%, "
                + speed + " B/s" + (errorMsg != null ? ", error=" + errorMsg : "") + "}";
    }
}
