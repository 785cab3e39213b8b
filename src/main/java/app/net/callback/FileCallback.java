/*
 * Response callback that saves the response body to a file through okgo's FileConvert, with an
 * optional target directory and file name; the converter is handed this callback while writing.
 */
package app.net.callback;

import com.lzy.okgo.convert.FileConvert;

import java.io.File;

import okhttp3.Response;

public abstract class FileCallback extends ResponseCallback<File> {

    private FileConvert fileConverter;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        fileConverter = new FileConvert(destFileDir, destFileName);
        fileConverter.setCallback(this);
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        File file = fileConverter.convertResponse(response);
        response.close();
        return file;
    }
}
