/*
 * Runs a RequestDecoder decode with the captured key, context and style as a Callable; kind
 * chooses how the request is supplied and whether errors escape.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadCallable implements Callable {
    public final int kind;
    public final String key;
    public final Context context;
    public final Object request;
    public final int style;

    public LoadCallable(String key, Context context, Object request, int style, int kind) {
        this.kind = kind;
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        int style = this.style;
        Object request = this.request;
        Context context = this.context;
        String key = this.key;
        switch (kind) {
            case 0:
                {
                    // Kind 0 wraps one DecodeRequest in an unmodifiable one-element list. A null
                    // request throws NullPointerException from requireNonNull, and that exception
                    // leaves call.
                    Object[] requests = {(DecodeRequest) request};
                    ArrayList list = new ArrayList<>(1);
                    Object item = requests[0];
                    Objects.requireNonNull(item);
                    list.add(item);
                    return RequestDecoder.decode(key, context, Collections.unmodifiableList(list), style);
                }
            default:
                {
                    DecodeResult result;
                    // Other kinds pass the request list as is and turn any Throwable into a
                    // DecodeResult with code -3, so call returns normally.
                    try {
                        result = RequestDecoder.decode(key, context, (ArrayList) request, style);
                    } catch (Throwable e) {
                        result = new DecodeResult(-3);
                    }
                    return result;
                }
        }
    }
}
