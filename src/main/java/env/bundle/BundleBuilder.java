package env.bundle;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Bundle 对象构建器
 */
public class BundleBuilder {

    /**
     * Public and mutable, so callers can replace or edit the bundle directly, bypassing the
     * builder.
     */
    public Bundle bundle;

    /**
     * Wraps the given bundle without copying it. A null bundle makes every put throw.
     */
    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Each call starts from a new, empty bundle.
     */
    public static BundleBuilder create() {
        return new BundleBuilder(new Bundle());
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Each put returns this so calls can be chained.
     */
    public BundleBuilder putInt(String name, int value) {
        bundle.putInt(name, value);
        return this;
    }

    public BundleBuilder putBundle(String name, Bundle bd) {
        bundle.putBundle(name, bd);
        return this;
    }

    public BundleBuilder putSerializable(String name, Serializable s) {
        bundle.putSerializable(name, s);
        return this;
    }

    public BundleBuilder putString(String name, String value) {
        bundle.putString(name, value);
        return this;
    }

    public BundleBuilder putByteArray(String name, byte[] value) {
        bundle.putByteArray(name, value);
        return this;
    }

    public BundleBuilder putBoolean(String name, boolean value) {
        bundle.putBoolean(name, value);
        return this;
    }

    public BundleBuilder putIntArray(String name, int[] value) {
        bundle.putIntArray(name, value);
        return this;
    }

    public BundleBuilder putStringArray(String name, String[] value) {
        bundle.putStringArray(name, value);
        return this;
    }
}
