/*
 * Response callback that turns the response body into a String with okgo's StringConvert and
 * closes the response before returning the text.
 */
package app.net.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringCallback extends ResponseCallback<String> {

    private StringConvert stringConverter;

    public StringCallback() {
        stringConverter = new StringConvert();
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        String string = stringConverter.convertResponse(response);
        response.close();
        return string;
    }
}
