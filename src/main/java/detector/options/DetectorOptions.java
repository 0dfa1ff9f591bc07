/*
 * Holds the settings shared by detector options: a confidence threshold and an optional executor.
 * Both are copied from a builder in the constructor and are final afterwards. Each subclass
 * supplies a builder that fixes the generic self type, so setters return that subclass's builder
 * for chaining. Equality and hashing use the runtime class, the threshold and the executor, so
 * options of two different subclasses never compare equal.
 */
package detector.options;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public abstract class DetectorOptions {

    @Nullable
    private final Executor executor;
    private final float confidenceThreshold;

    protected DetectorOptions(@NonNull Builder<?> builder) {

        this.confidenceThreshold = builder.confidenceThreshold;
        this.executor = builder.executor;
    }

    @Override
    public boolean equals(@Nullable Object obj) {

        if (obj == this) {
            return true;
        } else if (!(obj instanceof DetectorOptions)) {
            return false;
        } else {
            DetectorOptions options = (DetectorOptions)obj;
            return this.getClass().equals(options.getClass())
                    && Float.compare(this.confidenceThreshold, options.confidenceThreshold) == 0
                    && Objects.equal(options.executor, this.executor);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal options always get equal
        // hash codes.
        Class<?> obj = this.getClass();
        float threshold = this.confidenceThreshold;

        return Objects.hashCode(obj, threshold, this.executor);
    }

    public float getConfidenceThreshold() {
        return this.confidenceThreshold;
    }

    public abstract static class Builder<B extends Builder<B>> {

        @Nullable
        private Executor executor;
        /**
         * Starts at -1.0, which is outside the accepted range, until setConfidenceThreshold stores
         * a value.
         */
        private float confidenceThreshold = -1.0F;

        public B setConfidenceThreshold(float confidenceThreshold) {
            // The bounds are inclusive, so 0.0 and 1.0 pass while 1.2 fails the check and throws
            // IllegalArgumentException. NaN also fails because Float.compare orders it above 1.0,
            // and -0.0 fails because Float.compare orders it below 0.0.
            Preconditions.checkArgument(Float.compare(confidenceThreshold, 0.0F) >= 0 && Float.compare(confidenceThreshold, 1.0F) <= 0, "Confidence Threshold should be in range [0.0f, 1.0f].");
            this.confidenceThreshold = confidenceThreshold;
            // The cast to the self type B lets chained calls keep the concrete builder type.
            return (B)this;
        }

        protected Builder() {
            super();
        }

    }

}
