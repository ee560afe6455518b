package tech.caldania.easy.mp.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解压工具 (zip4j).
 */
public class CompressUtil {

    /**
     * Extracts a (possibly password protected) zip into a folder.
     *
     * @param zip      the package
     * @param dest     the folder to extract into; made when missing
     * @param password used when the package is encrypted
     * @return the extracted files (folders left out)
     * @throws ZipException when the file is not a valid zip, an entry would land outside
     *                      {@code dest}, or extracting fails (e.g. a wrong password)
     */
    public static File[] unzip(File zip, String dest, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zip);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法: " + zip.getName());
        }
        File destDir = new File(dest);
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new ZipException("无法创建目录: " + dest);
        }
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password);
        }
        List<File> files = new ArrayList<>();
        try {
            String base = destDir.getCanonicalPath() + File.separator;
            for (Object item : zipFile.getFileHeaders()) {
                FileHeader header = (FileHeader) item;
                File target = new File(destDir, header.getFileName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new ZipException("非法的压缩路径: " + header.getFileName());
                }
                if (!header.isDirectory()) {
                    files.add(target);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e);
        }
        zipFile.extractAll(dest);
        return files.toArray(new File[0]);
    }
}
