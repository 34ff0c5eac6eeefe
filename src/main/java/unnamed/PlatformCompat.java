/*
 * Static helpers around newer Android APIs: view translation, notification action authentication,
 * job stop reasons, edge-effect stretching and display cutouts. The two translation methods share
 * TranslationContext.nodesById, with each long id cast to int for the lookup. Requests carry a
 * node's text, and responses are applied back through the node's set-text action. The edge-effect
 * helpers fall back to older behaviour when the newer call throws.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Path;
import android.util.LongSparseArray;
import android.view.DisplayCutout;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.widget.EdgeEffect;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;
import java.util.function.Consumer;

/**
 * Helpers for platform version dependent features.
 */
public abstract class PlatformCompat {

    /**
     * For each response key, the translated text is pushed into the matching node's set-text
     * callback. Each step is null-checked, so a missing response, text, node, property or callback
     * silently skips that entry.
     */
    public static void applyViewTranslationResponses(TranslationContext translationContext, LongSparseArray viewTranslationResponses) {
        final int size = viewTranslationResponses.size();
        int i = 0;
        while (i < size) {
            final long keyAt = viewTranslationResponses.keyAt(i);
            final ViewTranslationResponse viewTranslationResponse = (ViewTranslationResponse) viewTranslationResponses.get(keyAt);
            if (viewTranslationResponse != null) {
                final TranslationResponseValue responseValue = TranslationCompat.textValue(viewTranslationResponse);
                if (responseValue != null) {
                    final CharSequence text = responseValue.getText();
                    if (text != null) {
                        final ViewNodeEntry viewNodeEntry = (ViewNodeEntry) translationContext.nodesById().get((int) keyAt);
                        if (viewNodeEntry != null) {
                            final ViewNodeState node = viewNodeEntry.node;
                            if (node != null) {
                                final ViewNodeProperties properties = node.properties;
                                final PropertyKey key = TranslationProperties.SET_TEXT;
                                Object value = properties.config.getOrNull(key);
                                if (value == null) {
                                    value = null;
                                }
                                final PropertyWrapper propertyWrapper = (PropertyWrapper) value;
                                if (propertyWrapper != null) {
                                    final ValueCallback callback = (ValueCallback) propertyWrapper.action;
                                    if (callback != null) {
                                        // The translated text is passed as a new TextValue; the
                                        // callback's Boolean result is not used afterwards.
                                        final Boolean success = (Boolean) callback.invoke(new TextValue(text.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ++i;
        }
    }

    /**
     * Builds one translation request per id and hands each to the consumer. Ids with no node or no
     * text property produce nothing.
     */
    public static void sendViewTranslationRequests(final TranslationContext translationContext, final long[] array, final Consumer consumer) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final ViewNodeEntry viewNodeEntry = (ViewNodeEntry) translationContext.nodesById().get((int) array[i]);
            if (viewNodeEntry != null) {
                final ViewNodeState node = viewNodeEntry.node;
                if (node != null) {
                    final AutofillId autofillId = translationContext.view.getAutofillId();
                    final long id = node.id;
                    // The request is keyed by the host view's autofill id plus the node's own id.
                    final ViewTranslationRequest.Builder viewTranslationRequestBuilder = new ViewTranslationRequest.Builder(autofillId, id);
                    final ViewNodeProperties properties = node.properties;
                    final PropertyKey key = ContentPropertyKeys.TEXT;
                    Object value = properties.config.getOrNull(key);
                    if (value == null) {
                        value = null;
                    }
                    final List list = (List) value;
                    if (list != null) {
                        // Multiple text entries are joined with newlines, so ["a", "b"] becomes
                        // "a\nb".
                        final String joined = StringUtils.joinToString(list, "\n", null, 62);
                        viewTranslationRequestBuilder.setValue("android:text", TranslationRequestValue.forText(new TextValue(joined)));
                        consumer.accept(viewTranslationRequestBuilder.build());
                    }
                }
            }
        }
    }

    public static void disableAuthenticationRequired(final Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    /**
     * Returns the job's stop reason with any value outside the accepted range replaced by a single
     * code.
     */
    public static int sanitizeStopReason(final JobParameters jobParameters) {
        int stopReason = jobParameters.getStopReason();
        final String tag = SystemJobService.z;
        // Stop reasons outside 0..15 are reported as -512
        switch (stopReason) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                break;
            default:
                // For example, 20 or -1 becomes -512, while 7 is returned as is.
                stopReason = -512;
                break;
        }
        return stopReason;
    }

    /**
     * Tries the constructor that takes an attribute set (passed null) and falls back to the
     * context-only constructor if anything is thrown.
     */
    public static EdgeEffect createEdgeEffect(final Context context) {
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable t) {
            return new EdgeEffect(context);
        }
    }

    /**
     * Reports zero distance when getDistance throws.
     */
    public static float getEdgeDistance(final EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable t) {
            return 0.0f;
        }
    }

    public static float onEdgePullDistance(final EdgeEffect edgeEffect, final float n, final float n2) {
        float distance;
        try {
            // If onPullDistance throws, the pull is still applied with onPull and zero is returned
            // as the distance consumed.
            distance = edgeEffect.onPullDistance(n, n2);
        } catch (Throwable t) {
            final float distance2 = 0.0F;
            edgeEffect.onPull(n, n2);
            distance = distance2;
        }
        return distance;
    }

    public static Path getCutoutPath(final DisplayCutout displayCutout) {
        return displayCutout.getCutoutPath();
    }
}
