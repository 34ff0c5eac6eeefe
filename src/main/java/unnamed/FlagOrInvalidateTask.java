package unnamed;

/**
 * Callback that either sets the k flag on an hj4 target (kinds 0 to 2) or, for any other kind,
 * keeps an ht layer's x flag in step with whether r.l() is exactly 1.0f, invalidating o only when
 * that flag changes.
 */
public final class FlagOrInvalidateTask implements ct {
    public final Object target;
    public final int kind;

    public FlagOrInvalidateTask(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void a() {
        boolean visible;
        switch (kind) {
            case 0: {
                ((hj4) this.target).k = true;
                break;
            }
            case 1: {
                ((hj4) this.target).k = true;
                break;
            }
            case 2: {
                ((hj4) this.target).k = true;
                break;
            }
            default: {
                ht layer = (ht) this.target;
                visible = layer.r.l() == 1.0f;
                // Returning early when the flag is unchanged avoids an invalidateSelf call on
                // every invocation.
                if (visible == layer.x) {
                    return;
                }
                layer.x = visible;
                layer.o.invalidateSelf();
            }
        }
    }
}
