/*
 * Produces a Base64 string of an encoded signal request, with the path chosen by the action code.
 * Action 0 runs inside a trace span. It serializes the supplied request and encodes it with the
 * source's associated data. If the encoder rejects that input, it encodes a request holding only a
 * flag value instead. Any other action skips tracing and directly encodes a request that carries a
 * different flag value.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.Callable;

public final class Base64EncodeTask implements Callable {
    public final int action;
    public final SignalSource source;

    public Base64EncodeTask(SignalSource source, int action) {
        this.action = action;
        this.source = source;
    }

    // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING.
    @Override
    public final Object call() {
        int action = this.action;
        SignalSource source = this.source;
        switch(action) {
            // The span is ended once on each path: in the finally block when an error is thrown,
            // or after the try block on success.
            case 0: {
                TraceSpan span = source.tracer.startSpan(101);
                Object result;
                try {
                    span.start();
                    SerializedMessage params = (SignalRequest) source.paramsSupplier.get();
                    String associatedData = source.associatedData;
                    SignalEncoder primitive = source.primitive;
                    try {
                        result = Base64.encodeToString(((SignalResponse) primitive.encodeRequest(associatedData, params.toByteArray()).build()).toByteArray(), 11);
                    } catch (IllegalArgumentException e) {
                        SignalRequestBuilder builder = SignalRequest.newBuilder();
                        builder.setFlags(4096L);
                        result = Base64.encodeToString(primitive.encodeRaw(((SignalRequest) builder.build()).toByteArray(), associatedData, true), 11);
                    }
                } catch (Throwable e) {
                    try {
                        span.fail(e);
                        throw e;
                    } finally {
                        span.end();
                    }
                }
                span.end();
                return result;
            }
            default: {
                String associatedData = source.associatedData;
                SignalEncoder primitive = source.primitive;
                SignalRequestBuilder builder = SignalRequest.newBuilder();
                builder.setFlags(16384L);
                return Base64.encodeToString(primitive.encodeRaw(((SignalRequest) builder.build()).toByteArray(), associatedData, true), 11);
            }
        }
    }

}
